/*
 * Receives a fragment result holding picture content for the card avatar and, on the UI thread,
 * shows it in the edit fragment's avatar view with rounded corners.
 */
package ru.telnezo.digitalcard

import android.os.Bundle
import ru.telnezo.digitalcard.Models.BusinessCard

class AvatarPictureListener(
    private val fragment: EditCardFragment,
    private val card: BusinessCard
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.activity?.runOnUiThread {
            // The tag is cleared on every result, including one without a picture.
            fragment.binding.ceAvatarPicture.tag = null

            val avatarContent = bundle.getString("cardPicture")
            if (avatarContent != null) {
                // Stored before conversion, so the card keeps the content even when no bitmap can
                // be made from it.
                card.avatarImageContent = avatarContent
                val bitmap = avatarContent.getBitmap()
                if (bitmap != null) {
                    // A null at any step leaves the view's previous image unchanged.
                    val scaledBitmap = bitmap.resizeByWidth(270)
                    if (scaledBitmap != null) {
                        val radius = fragment.resources
                            .getDimension(R.dimen.avatar_corner_radius)
                        val roundBitmap =
                            ImageHelper.getRoundedCornerBitmap(
                                scaledBitmap, radius.toInt()
                            )
                        fragment.binding.ceAvatarPicture
                            .setImageBitmap(roundBitmap)
                    }
                }
            }
        }
    }
}
