/*
 * Provides one shared Octopus payment handler tagged "octopuspay", with all behaviour inherited
 * from PaymentHandler.
 */
package com.quaravia.sim.Common.GooglePayUtil

import com.quaravia.sim.Common.payment.handler.PaymentHandler

class OctopusPayPaymentHandler : PaymentHandler() {
    companion object {
        val instance = OctopusPayPaymentHandler()
    }

    override val tag: String = "octopuspay"

}
