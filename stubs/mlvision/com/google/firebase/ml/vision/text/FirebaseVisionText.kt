// Stand-in for Firebase ML Vision's recognised text (see FirebaseVision.kt): blocks of lines.
package com.google.firebase.ml.vision.text

class FirebaseVisionText(val text: String, val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String, val lines: List<Line>)
    class Line(val text: String)
}
