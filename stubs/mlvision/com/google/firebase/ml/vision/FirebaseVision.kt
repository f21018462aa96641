// Stand-in for the cloud text recognition of Firebase ML Vision, which no registry serves: only the
// members the app calls. The text is read from the picture by Tesseract (tess4j) on this machine.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

class FirebaseVision private constructor() {
    val cloudTextRecognizer: FirebaseVisionTextRecognizer
        get() = FirebaseVisionTextRecognizer()

    companion object {
        private val instance = FirebaseVision()

        @JvmStatic
        fun getInstance(): FirebaseVision = instance
    }
}
