/*
 * Serializable card requisite whose properties map to the JSON keys id, card_id, req_type and
 * req_value. Every field is nullable and starts as null.
 */
package ru.telnezo.digitalcard.Models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.telnezo.digitalcard.CardRequisiteKind

@Serializable
class CardRequisite {
    @SerialName("id") var id: Int? = null
    @SerialName("card_id") var cardID: Int? = null
    @SerialName("req_type") var reqType: CardRequisiteKind? = null
    @SerialName("req_value") var reqValue: String? = null
}
