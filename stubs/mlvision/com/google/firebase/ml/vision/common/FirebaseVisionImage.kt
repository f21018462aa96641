// Stand-in for Firebase ML Vision's image (see FirebaseVision.kt): it holds the picture's pixels.
package com.google.firebase.ml.vision.common

import android.graphics.Bitmap
import java.awt.image.BufferedImage

/**
 * Copies bitmap pixels into an RGB image for Tesseract, dropping alpha.
 */
class FirebaseVisionImage private constructor(val image: BufferedImage) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): FirebaseVisionImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_RGB)
            image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
            return FirebaseVisionImage(image)
        }
    }
}
