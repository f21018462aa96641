/*
 * Serializable user record; every field has a default, so JSON may omit any key. SerialName maps
 * the snake_case keys and the token key to these property names.
 */
package ru.telnezo.digitalcard.Models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable class User {
    var id: Int = 0
    var name: String? = null
    var email: String? = null
    var password: String? = null
    @SerialName("personal_promo") var promo: String? = null
    @SerialName("token") var tokenOnline: String? = null
    @SerialName("bonus_balance") var bonusBalance: Double? = null
    @SerialName("discount_value") var discountValue: Double? = null
}
