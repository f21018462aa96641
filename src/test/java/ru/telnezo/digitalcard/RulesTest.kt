/*
 * Checks, one test each, the helper rules the jobs rest on. They cover how affected and deleted
 * cards are sorted into the GlobalVars lists, how makeNetworkRequest treats replies from a local
 * HTTP server, phone and social-name cleaning, GMT date parsing and expiry, the home-toggle and
 * receipt callbacks, and the geometry of two custom views. The list test compares whole lists, so
 * it expects the GlobalVars lists to start empty.
 */
package ru.telnezo.digitalcard

import com.android.billingclient.api.Purchase
import android.graphics.Region
import android.view.View.MeasureSpec
import com.sun.net.httpserver.HttpServer
import io.github.florent37.shapeofview.ShapeOfView
import io.github.florent37.shapeofview.manager.ClipManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.Models.ToggleHomeCallback
import ru.telnezo.digitalcard.ViewClasses.CameraHoleView
import ru.telnezo.digitalcard.ViewClasses.CircleArcView
import ru.telnezo.digitalcard.Models.VerifyReceiptCallback
import java.net.InetSocketAddress

/** The rules the jobs rest on: list merging, reply handling, input cleaning, dates, callbacks. */
@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTest() {
    /**
     * A null exp leaves the card with no expiry date, which the checks below treat as
     * unregistered.
     */
    private fun card(id: Int, catalog: Int, updated: String, exp: String? = null) = BusinessCard().apply {
        this.id = id; this.catalog = catalog; dateUpdated = updated; expDateSrc = exp
    }

    @Test
    fun affectedCardsGoToTheirListsByCatalogAndDeletedOnesLeave() {
        // The asserts below fix the sorting: catalog 2 goes to digitalCards, 3 to favoriteCards, 4
        // to paperCards, 5 with an expiry to myCards and 5 without one to drafts, while the
        // catalog-1 card 7 lands in none of these five lists.
        processAffectedCards(arrayOf(card(1, 2, "2026-01-01 00:00:00"), card(2, 2, "2026-03-01 00:00:00"),
            card(3, 3, "2026-01-01 00:00:00"), card(4, 4, "2026-01-01 00:00:00"),
            card(5, 5, "2026-01-01 00:00:00", "2027-01-01 00:00:00"), card(6, 5, "2026-01-01 00:00:00"),
            card(7, 1, "2026-01-01 00:00:00")))
        // Card 2 (updated in March) comes before card 1 (updated in January), so each list is
        // ordered newest update first.
        assertEquals(listOf(2, 1), GlobalVars.digitalCards.map { it.id })
        assertEquals(listOf(3), GlobalVars.favoriteCards.map { it.id })
        assertEquals(listOf(4), GlobalVars.paperCards.map { it.id })
        assertEquals(listOf(5), GlobalVars.myCards.map { it.id })
        assertEquals(listOf(6), GlobalVars.drafts.map { it.id })

        // The same id replaces the entry in place of adding another, and the newest comes first.
        val newer = card(1, 2, "2026-05-01 00:00:00").apply { fio = "Новое имя" }
        processAffectedCards(arrayOf(newer))
        assertEquals(listOf(1, 2), GlobalVars.digitalCards.map { it.id })
        // The list holds the very object that was passed in, not a copy of it.
        assertSame(newer, GlobalVars.digitalCards[0])

        // A registered draft goes to my cards (its draft copy stays until deleted); a deletion takes
        // a catalog-5 card from the list its expiry picks.
        processAffectedCards(arrayOf(card(6, 5, "2026-06-01 00:00:00", "2027-06-01 00:00:00")))
        // Card 6, updated in June, comes before card 5, updated in January.
        assertEquals(listOf(6, 5), GlobalVars.myCards.map { it.id })
        // Card 6 has no expiry, so it leaves drafts and its registered copy stays in myCards; card
        // 5 has an expiry, so it leaves myCards; card 1 leaves digitalCards.
        processDeletedCards(arrayOf(card(6, 5, "", null), card(1, 2, ""), card(5, 5, "", "2027-01-01 00:00:00")))
        assertEquals(listOf(6), GlobalVars.myCards.map { it.id })
        assertTrue(GlobalVars.drafts.isEmpty())
        assertEquals(listOf(2), GlobalVars.digitalCards.map { it.id })
    }

    @Test
    fun networkRepliesSucceedOnlyAsCleanJson() {
        // Each path maps to a status code and a body: a JSON object, a JSON array, an app error,
        // plain text and a server error.
        val replies = mapOf("/api/object" to (200 to "{\"a\":1}"), "/api/array" to (200 to "[1,2]"),
            "/api/app-error" to (200 to "{\"internal_error_code\":5,\"internal_error_description\":\"Нет доступа\"}"),
            "/api/text" to (200 to "not json"), "/api/broken" to (500 to "{}"))
        // Port 0 lets the system pick a free port, which is read back from http.address.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        replies.forEach { (path, reply) ->
            http.createContext(path) { ex ->
                val body = reply.second.toByteArray()
                ex.sendResponseHeaders(reply.first, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
        }
        http.start()
        try {
            // The base URL ends in "/api/", so the request paths below are given without that
            // prefix.
            GlobalVars.baseURL = "http://127.0.0.1:${http.address.port}/api/"
            val outcome = HashMap<String, String>()
            replies.keys.map { it.removePrefix("/api/") }.forEach { path ->
                makeNetworkRequest("GET", path, null, null, { outcome[path] = "ok:$it" }, { outcome[path] = "error:$it" })
            }
            // The callbacks run asynchronously, so the wait lasts until all five paths have
            // answered.
            waitFor("all replies") { outcome.size == replies.size }
            // Only a 200 reply with a JSON object or array that has no internal_error_code
            // succeeds; the app error gives its description, and non-JSON text and status 500 both
            // give errors.
            assertEquals("ok:{\"a\":1}", outcome["object"])
            assertEquals("ok:[1,2]", outcome["array"])
            assertEquals("error:Нет доступа", outcome["app-error"])
            assertTrue(outcome["text"]!!.startsWith("error:"))
            assertTrue(outcome["broken"]!!.startsWith("error:"))
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun phonesAndSocialNamesAreCleaned() {
        // Spaces, parentheses and dashes are dropped, a bare "+7" with no number becomes empty,
        // and a code made of * and # is kept as it is.
        assertEquals("+79123456789", getCorrectedPhone("+7 (912) 345-67-89"))
        assertEquals("", getCorrectedPhone("+7"))
        assertEquals("*100#", getCorrectedPhone("*100#"))
        // A full link with a trailing slash, an @-prefixed name and a bare domain path all reduce
        // to the same name, and null stays null.
        assertEquals("anna", getCorrectedSocial("https://instagram.com/anna/", "instagram.com/", ""))
        assertEquals("anna", getCorrectedSocial("@anna", "instagram.com/", ""))
        assertEquals("anna", getCorrectedSocial("instagram.com/anna", "instagram.com/", ""))
        assertNull(getCorrectedSocial(null, "instagram.com/", ""))
        // "89123456789".replaceFirst("8", "+7") gives "+79123456789", which must match the stored
        // "+7 912 345-67-89" despite its spaces and dash.
        assertTrue(card(1, 5, "").apply { mobilephone = "+7 912 345-67-89" }.hasPhone("89123456789".replaceFirst("8", "+7")))
    }

    @Test
    fun expiryIsReadInGmtAndComparedWithNow() {
        val date = stringToDateTime("yyyy-MM-dd HH:mm:ss", "2030-01-02 03:04:05", null, null, null)!!
        // 2030-01-01 00:00:00 GMT is 1893456000 s, plus one day (86400) and 3 h 4 min 5 s (11045)
        // gives 1893553445 s, so the string is read as GMT whatever the zone.
        assertEquals(1893553445000L, date.time)
        assertFalse(card(1, 5, "", "2030-01-02 03:04:05").isExpired)
        assertTrue(card(1, 5, "", "2020-01-02 03:04:05").isExpired)
        // With no expiry source there is no date, and the card does not count as expired.
        assertNull(card(1, 5, "").expDate)
        assertFalse(card(1, 5, "").isExpired)
    }

    @Test
    fun homeToggleFallsBackToTheOwnerAndFailureGivesNoCard() {
        val owner = card(1, 5, "")
        val results = ArrayList<Pair<BusinessCard?, CompletionResult>>()
        val callback = ToggleHomeCallback({ c, r -> results.add(c to r) }, owner)
        val returned = card(2, 5, "")
        callback(returned, CompletionResult.ok)
        callback(null, CompletionResult.ok)
        callback(returned, CompletionResult.fail)
        // A returned card passes through, a null card with ok falls back to the owner, and a
        // failure gives null even when a card was returned.
        assertEquals(listOf(returned to CompletionResult.ok, owner to CompletionResult.ok, null to CompletionResult.fail), results)
    }

    @Test
    fun receiptIsPaidOnlyOnTheServersOk() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val purchase = Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"ru.telnezo.digitalcard.one\",\"purchaseToken\":\"t1\"}", "sig")
        val results = ArrayList<CompletionResult>()
        // Only a reply whose status is "ok" gives ok; "pending" and a null reply both give fail.
        VerifyReceiptCallback(main, purchase) { results.add(it) }.invoke("{\"status\":\"ok\"}")
        VerifyReceiptCallback(main, purchase) { results.add(it) }.invoke("{\"status\":\"pending\"}")
        VerifyReceiptCallback(main, purchase) { results.add(it) }.invoke(null)
        assertEquals(listOf(CompletionResult.ok, CompletionResult.fail, CompletionResult.fail), results)

        // The server replacement cannot check a store receipt: a purchase is never confirmed by it.
        card(1, 5, "").apply { qrcode = "abc" }.verifyReceipt(main, 0.0, purchase) { results.add(it) }
        // The receipt check goes through the server asynchronously, so the test waits for a fourth
        // result after the three above.
        waitFor("the receipt check") { results.size == 4 }
        assertEquals(CompletionResult.fail, results[3])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraHoleTakesANewLayoutAndTheLeftArcIsACircle() {
        val context = RuntimeEnvironment.getApplication()
        val hole = CameraHoleView(context)
        // Measures the view at exactly 1000 x 2000 and lays it out, so the hole rectangle is
        // computed again.
        fun layOut() {
            hole.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
            hole.layout(0, 0, 1000, 2000)
        }
        layOut()
        // By default the hole's width is 650 of the view's 1000.
        assertEquals(650f, hole.holeRectF.width(), 0.01f)
        // Takes effect only at the next layout: the width becomes 0.9 x 1000 = 900 and the height
        // 0.57 x 900 = 513.
        hole.setHoleLayout(0.9f, 0.57f, 0.15f)
        layOut()
        assertEquals(900f, hole.holeRectF.width(), 0.01f)
        assertEquals(513f, hole.holeRectF.height(), 0.01f)

        // A 200 x 100 view cut by a circle of radius 100 from the left: (10, 10) lies inside it.
        val arc = CircleArcView(context).apply { arcPosition = CircleArcView.POSITION_LEFT; arcRadius = 100f }
        // The clip manager is read through reflection from a ShapeOfView field.
        val clip = ShapeOfView::class.java.getDeclaredField("clipManager").apply { isAccessible = true }.get(arc) as ClipManager
        clip.setupClipLayout(200, 100)
        // The mask path is turned into a region clipped to the view's 200 x 100 bounds; the point
        // (10, 10) lies inside the left circle.
        assertTrue(Region().apply { setPath(clip.createMask(200, 100), Region(0, 0, 200, 100)) }.contains(10, 10))
    }
}
