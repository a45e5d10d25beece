/*
 * Provides one shared credit card payment handler tagged "creditcard", with all behaviour
 * inherited from PaymentHandler.
 */
package com.quaravia.sim.Common.GooglePayUtil

import com.quaravia.sim.Common.payment.handler.PaymentHandler

class CreditCardPaymentHandler : PaymentHandler() {

    companion object {
        val instance = CreditCardPaymentHandler()
    }

    override val tag: String = "creditcard"

}
