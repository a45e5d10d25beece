/*
 * Holds a card's number, name and expiry date as strings that can be reassigned after
 * construction.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Setting

data class CreditCardInfo (
    var cardNumber: String,
    var cardName: String,
    var expiryDate: String
)
