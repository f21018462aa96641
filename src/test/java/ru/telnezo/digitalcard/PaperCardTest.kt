/*
 * Runs the paper-card job end to end in Robolectric. It goes from the home screen to the paper
 * list and into the card editor, then to the camera screen, where a gallery photo is picked and a
 * failed shot is tried. It comes back to the editor with a photo whose text fills the e-mail and
 * mobile fields, saves, checks what the test server stored, and deletes the card. The steps must
 * run in this order because each one waits for the screen the previous step opened. The
 * activity-context property is set before the test and cleared after it.
 */
package ru.telnezo.digitalcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.telnezo.digitalcard.ui.CardListFragment
import java.io.File

/** Job 5: a paper card from a photo of it, its text read into the fields. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaperCardTest : AppTest() {
    /** A photo of a paper card: three printed lines. */
    private fun photo(): Bitmap {
        // A white 1000 x 600 canvas with black 56-pixel text on the baselines y = 150, 300 and 450
        // keeps the three lines well apart for text recognition.
        val bitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 56f; isAntiAlias = true }
        canvas.drawText("Romashka Ltd", 60f, 150f, paint)
        canvas.drawText("anna.white@romashka.com", 60f, 300f, paint)
        canvas.drawText("+7 912 345 67 89", 60f, 450f, paint)
        return bitmap
    }

    @Before
    fun activityContexts() {
        // CameraX asks the fragment's context for its display, which only activity contexts have.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    /**
     * The system property is JVM-wide, so it is cleared after each test; later tests then run with
     * Robolectric's default contexts.
     */
    @After
    fun defaultContexts() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun paperCardFromGalleryPhotoIsReadSavedAndDeleted() {
        // The camera permission is granted on the shadow application before the app starts, so the
        // app finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = startApp()
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.homeBtnPaperCards).performClick()
        waitFor("paper cards") { main.currentFragment() is CardListFragment }
        val list = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        // Adapter position 0 of the paper list is the add row; card rows start at position 1, as
        // the checks below rely on.
        waitFor("the add row") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.paperButtonAddNew).performClick()
        waitFor("the editor") { main.currentFragment() is EditCardFragment }
        val editor = main.currentFragment()!!.requireView()
        // Rows typed before the trip to the camera come back each with its own text.
        editor.findViewById<Button>(R.id.ceBtnAddPhone).performClick()
        // Child 0 is the phone row the click just added; the e-mail row below is found the same
        // way.
        editor.findViewById<LinearLayout>(R.id.ceLayoutPhones).getChildAt(0).findViewById<EditText>(R.id.ceSocialEdit).setText("+73832102020")
        editor.findViewById<Button>(R.id.ceBtnAddEmail).performClick()
        editor.findViewById<LinearLayout>(R.id.ceLayoutEmails).getChildAt(0).findViewById<EditText>(R.id.ceSocialEdit).setText("mira@kim.dev")
        // A ViewPager2 keeps its pages in an inner RecyclerView, its first child, which gives
        // access to adapter positions.
        val pictures = editor.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.cePicturesPager).getChildAt(0) as RecyclerView
        waitFor("the add-picture page") { pictures.findViewHolderForAdapterPosition(0) != null }
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.ciButtonAdd).performClick()
        waitFor("the camera") { main.currentFragment() is CameraFragment }

        // The gallery: the picker hands back a photo file.
        val camera = main.currentFragment() as CameraFragment
        // The photo goes to a file in the cache directory, so Uri.fromFile can hand a file URI
        // back as the picker's answer.
        val file = File(main.cacheDir, "photo.png")
        file.outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }
        camera.requireView().findViewById<Button>(R.id.cvButtonShowLibrary).performClick()
        // The library button must have started an activity for a result, and its intent must ask
        // for content to be chosen.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Delivers RESULT_OK with the photo's URI as though the picker had answered, so the camera
        // screen loads the picked file.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("the photo on screen") { camera.requireView().findViewById<ImageView>(R.id.cvPictureView).drawable != null }

        // With no camera device the shot fails, and the shutter can be tapped again.
        val shutter = camera.requireView().findViewById<Button>(R.id.cvButtonTakePicture)
        // After the tap the shutter must become clickable again, which proves the screen recovers
        // from the failed shot.
        shutter.performClick()
        waitFor("the shutter again") { shutter.isClickable }

        // The shutter needs the camera device; the test stands in for it and returns the photo.
        camera.setFragmentResult("cardPicture", bundleOf("cardPicture" to photo().base64String(1000)))
        // Popping back starts the editor again, and that is when it receives the "cardPicture"
        // result set on the line above.
        camera.findNavController().popBackStack()
        waitFor("the editor again") { main.currentFragment() is EditCardFragment }
        val fields = main.currentFragment()!!.requireView()
        // The text is read on a background thread, so this wait ends only once the e-mail field
        // has been filled.
        waitFor("the recognised text", 60) { fields.findViewById<EditText>(R.id.ceEmail).text.isNotEmpty() }
        assertEquals("anna.white@romashka.com", fields.findViewById<EditText>(R.id.ceEmail).text.toString())
        // The phone printed as "+7 912 345 67 89" comes back with its spaces removed.
        assertEquals("+79123456789", fields.findViewById<EditText>(R.id.ceMobilePhone).text.toString())

        fields.findViewById<Button>(R.id.ceSaveButton).performClick()
        waitFor("the paper list") { main.currentFragment() is CardListFragment }
        // The server's cards map keeps insertion order, so last() is the newest card and its owner
        // is the current account; single throws unless exactly one paper card belongs to that
        // owner.
        val stored = server.cards.values.single { it.paper && it.owner == server.cards.values.last().owner }
        // On save the server turns the uploaded picture content into a generated image name; the
        // name must lead to stored bytes.
        assertTrue(server.images.containsKey(stored.json.getString("image")))
        val props = stored.json.getJSONArray("cardProperties")
        // The phone and e-mail typed before the camera trip must reach the server in that order,
        // each as its own property.
        assertEquals(listOf("+73832102020", "mira@kim.dev"), (0 until props.length()).map { props.getJSONObject(it).getString("req_value") })
        assertEquals(1, GlobalVars.paperCards.size)
        val rows = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        waitFor("the card row") { rows.findViewHolderForAdapterPosition(1) != null }
        waitFor("its picture") { rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.pCardPicture).drawable != null }
        screenshot(main, "paper-cards")

        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Button>(R.id.pclButtonDelete).performClick()
        // Delete opens a confirmation dialog, and its positive button confirms.
        latestDialog().findViewById<Button>(R.id.cbsdBtnPositive).performClick()
        waitFor("the deletion") { GlobalVars.paperCards.isEmpty() }
        assertNotNull(stored)
        // The server drops an owner's deleted card from its map altogether.
        assertTrue(server.cards[stored.id] == null)
    }
}
