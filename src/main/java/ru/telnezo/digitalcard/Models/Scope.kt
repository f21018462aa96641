/*
 * Serializable scope record; every field has a default, so JSON may omit keys, and the image_name
 * key fills imageName.
 */
package ru.telnezo.digitalcard.Models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Scope {
    var id: Int = 0
    var scope: String? = null
    var color: String? = null
    var category = 0

    @SerialName("image_name") var imageName: String? = null
}
