// Stand-in for Firebase ML Vision's cloud text recognizer (see FirebaseVision.kt). Tesseract reads
// the picture off the main thread; its paragraphs become the blocks and their non-blank lines the lines.
package com.google.firebase.ml.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import net.sourceforge.tess4j.Tesseract
import java.util.concurrent.Executors

class FirebaseVisionTextRecognizer {
    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> = Tasks.call(executor) {
        val tesseract = Tesseract()
        tesseract.setDatapath(System.getenv("TESSDATA_PREFIX") ?: "/usr/share/tesseract-ocr/5/tessdata")
        tesseract.setLanguage("rus+eng")
        val text = tesseract.doOCR(image.image)
        val blocks = text.split(Regex("\\n\\s*\\n")).map { paragraph ->
            FirebaseVisionText.TextBlock(paragraph.trim(),
                paragraph.lines().map { it.trim() }.filter { it.isNotEmpty() }.map { FirebaseVisionText.Line(it) })
        }.filter { it.lines.isNotEmpty() }
        FirebaseVisionText(text, blocks)
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
