// Stand-in for Firebase ML Vision's recognizer options (see FirebaseVision.kt); it has none to set.
package com.google.firebase.ml.vision.text

class FirebaseVisionCloudTextRecognizerOptions private constructor() {
    class Builder {
        fun build() = FirebaseVisionCloudTextRecognizerOptions()
    }
}
