/*
 * Shared top-level helpers for the digital card app: server calls, on-disk caching of card lists,
 * in-memory card lists and their change listeners, dialogs, and bitmap and string tools. Network
 * calls run through makeNetworkRequest or makeImageRequest, which do the I/O on a background
 * thread and deliver results to callbacks on the main thread. Catalog loaders decode the JSON,
 * sort it, save it to a file in the app cache directory, and fall back to that file when the
 * request fails. Server replies that change cards go through processAffectedCards or
 * processDeletedCards, which update the lists held in GlobalVars, rewrite the cache file and
 * notify the matching listeners.
 */
package ru.telnezo.digitalcard

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.navigation.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import ru.telnezo.digitalcard.GlobalVars.authorizationToken
import ru.telnezo.digitalcard.GlobalVars.baseURL
import ru.telnezo.digitalcard.GlobalVars.imageCache
import ru.telnezo.digitalcard.GlobalVars.imageURL
import ru.telnezo.digitalcard.GlobalVars.myApp
import ru.telnezo.digitalcard.GlobalVars.getTokens
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.Models.Scope
import ru.telnezo.digitalcard.Models.User

const val NOTIFICATION_CHANNEL_ID = "10001"

const val ARG_URL = "url"
const val ARG_TITLE = "title"

const val ARG_DBCARD = "dBCard"

const val ARG_CARD_PICTURE = "cardPicture"
const val ARG_CARD_PICTURE_TYPE = "cardPictureType"
const val ARG_CARD_PICTURE_TYPE_AVATAR = "cardPictureTypeAvatar"
const val ARG_CARD_PICTURE_TYPE_CARD = "cardPictureTypeCard"


const val ARG_SCOPE = "scope"
const val ARG_DBCARDS = "dBCards"
const val ARG_COUNTRY_SELECT_LISTENER = "countrySelectListener"
const val ARG_CARD_EDITOR = "cardEditor"
const val ARG_REGION_CODE = "regionCode"
const val ARG_REGION_CODE_SCOPE = "scopeRegionCode"
const val ARG_LIST_TYPE = "listType"

const val VIEW_CARD_ACTION = "VIEW_DIGITAL_CARD"
const val CameraPermissionRequestCode = 200
/**
 * Passed to requestPermissions in requestContactsPermission, so the activity's permission-result
 * callback can tell the contacts request apart from the camera one.
 */
const val ContactPermissionRequestCode = 300

const val mSkuID = "ru.telnezo.digitalcard.one"
const val mSkuIDFive = "ru.telnezo.digitalcard.five"

/**
 * Picks the formatter by precedence: an explicit pattern wins, then date and time styles together,
 * then a time style alone. A date style with no time style matches no branch, so the result is
 * null. A null dateStr also gives null.
 */
fun stringToDateTime (formatStr: String?, dateStr: String?, timeZone: TimeZone?, dateStyle: Int?, timeStyle: Int?): Date? {
    var dt : Date? = null
    if (dateStr != null) {
        val df: DateFormat? = when {
            formatStr != null -> SimpleDateFormat(formatStr)
            dateStyle != null && timeStyle != null -> SimpleDateFormat.getDateTimeInstance(dateStyle, timeStyle)
            dateStyle == null && timeStyle != null -> SimpleDateFormat.getTimeInstance(timeStyle)
            else -> null
        }
        // With no zone given, the text is read as GMT, which matches how dateToStr formats, so a
        // round trip keeps the same day.
        if (timeZone != null) df?.timeZone = timeZone
        else df?.timeZone = TimeZone.getTimeZone("GMT")
        // DateFormat.parse throws ParseException when the text does not fit the formatter, so
        // callers must expect that rather than a null.
        dt = df?.parse(dateStr)
    }
    return dt
}

/**
 * Formats only the date part in the given DateFormat style, always in GMT. A null date gives null.
 */
fun dateToStr(date: Date?, dateStyle : Int) : String? {
    if (date != null) {
        val df: DateFormat = SimpleDateFormat.getDateInstance(dateStyle)
        df.timeZone = TimeZone.getTimeZone("GMT")
        return df.format(date)
    }
    return null
}

/**
 * Treats a bare country or trunk prefix as empty, then keeps only '+', '*', '#' and digits. For
 * example "+7 (900) 12-34" becomes "+79001234", while "+7" alone becomes "".
 */
fun getCorrectedPhone(text: String): String {

    // These four inputs are exactly what a user has typed before any real digits, so they are
    // dropped instead of being saved as a number.
    val formattedPhone = if (text == "+" || text == "+7" || text == "7" || text == "8") ""
    else text

    return formattedPhone.filter {
        "+*#0123456789".contains(it)
    }

}

fun getCorrectedSocial(social : String?, prefix : String, stripSymbols : String) : String? {
    if (social == null) return null

    //фильтруем полные линки, убираю в сокращения
    var intermediate = social
    val soc = Uri.parse(social)
    // Uri.parse gives a null scheme for text with no "scheme:" part, so handles such as "@name" go
    // to the prefix checks below.
    if (soc != null && soc.scheme != null && soc.host != null) {
        intermediate = intermediate.replace("${soc.scheme}://", "")
        intermediate = intermediate.replace("${soc.host}/", "")
    } else if (intermediate.startsWith("HTTP://$prefix", true)) {
        intermediate = intermediate.removeRange(0, "HTTP://$prefix".length)
    } else if (intermediate.startsWith("HTTPS://$prefix", true)) {
        intermediate = intermediate.removeRange(0, "HTTPS://$prefix".length)
    } else if (intermediate.startsWith(prefix, true)) {
        intermediate = intermediate.removeRange(0, prefix.length)
    } else if (intermediate.startsWith("WWW.$prefix", true)) {
        intermediate = intermediate.removeRange(0, "WWW.$prefix".length)
    }
    //убираю все, что ненужно
    intermediate = intermediate.filter {
        // Each character listed in stripSymbols is removed wherever it appears, not only at the
        // ends.
        !stripSymbols.contains(it)
    }
    // The trim runs last, so "@name/" left over from a link ends up as "name".
    intermediate = intermediate.trim('@',' ', '/')

    return intermediate
}

/**
 * Blocking variant of makeNetworkRequest that returns a Result instead of calling back. It opens
 * and reads the connection on the calling thread, so it must not be called from the main thread.
 * Success needs HTTP 200 and a JSON object whose internal_error_code is 0 or absent; otherwise the
 * error carries the server's description, the raw body or the parse exception.
 */
@Throws(IOException::class)
fun makeNetworkRequestNew (method: String, address: String, requestParams: String?, headers: HashMap<String, String>?) : Result<String> {
    val connection = URL(baseURL + address).openConnection() as? HttpURLConnection
    if (connection != null) {
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type",
                "application/json; utf-8")

        headers?.forEach {
            (key, value) -> connection.setRequestProperty(key, value)
        }

        // Output is enabled only when there is a body. A GET with no params therefore sends no
        // request body.
        connection.doOutput = requestParams != null
        connection.doInput = true

        if (requestParams != null) {
            val os: OutputStream = connection.outputStream
            val input: ByteArray = requestParams.toByteArray(Charsets.UTF_8)
            os.write(input, 0, input.size)
            connection.outputStream.flush()
            connection.outputStream.close()
        }

        // The body is read in full before responseCode is checked, so resultJson is also what goes
        // into the error for a non-200 reply.
        val stream = connection.inputStream
        val resultJson =  stream.bufferedReader().use { it.readText() }
        if (connection.responseCode == 200) {
            try {
                val resJSON = JSONObject(resultJson)
                // optInt gives 0 for a missing key, so replies without an error field count as
                // success.
                val error = resJSON.optInt("internal_error_code")
                if (error == 0) {
                    return Result.Success(resultJson)
                } else {
                    val erDesc = resJSON.optString("internal_error_description")
                    return Result.Error(Exception(erDesc))
                }
            } catch (e: Exception) {
                return Result.Error(e)
            }
        } else {
            return Result.Error(Exception(resultJson))
        }
    } else return Result.Error(Exception(Resources.getSystem().getString(R.string.errorServerConnection)))
}

/**
 * Runs one request on an AsyncTask and calls exactly one of proc or errorproc on the main thread,
 * except when no connection could be opened; then neither is called. The Content-Type header is
 * set before the custom headers, so a header in the map can override it. Any exception thrown
 * while setting up the task is swallowed.
 */
@Suppress("DEPRECATION")
fun makeNetworkRequest (method: String, address: String, requestParams: String?, headers: HashMap<String, String>?, proc: (String?) -> Unit, errorproc : (String?) -> Unit) {
    try {
        class DataGetTask : AsyncTask<String, String, String>() {
            private var urlConnection: HttpURLConnection? = null
            private var resultJson = ""
            /**
             * Runs off the main thread. An exception becomes its text as the result, so
             * onPostExecute cannot tell a body from an error by the string alone and relies on
             * responseCode.
             */
            override fun doInBackground(vararg params: String?): String {
                try {
                    val url = URL(baseURL + address)
                    urlConnection = url.openConnection() as HttpURLConnection
                    val urlConnection = urlConnection!!
                    urlConnection.requestMethod = method
                    urlConnection.connectTimeout = 10000
                    urlConnection.doOutput = requestParams != null
                    urlConnection.doInput = true
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    headers?.forEach {
                        (key, value) -> urlConnection.setRequestProperty(key, value)
                    }
                    // connect() opens the connection with every property already set. Writing the
                    // body afterwards uses the same connection.
                    urlConnection.connect()

                    if (requestParams != null) {
                        val wr = DataOutputStream(urlConnection.outputStream)
                        wr.write(requestParams.toByteArray(Charsets.UTF_8))
                        wr.flush()
                        wr.close()
                    }

                    val stream = urlConnection.inputStream
                    resultJson =  stream.bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    // The return value here is the exception's toString. urlConnection keeps
                    // whatever was assigned before the failure, which decides the branch taken in
                    // onPostExecute.
                    return e.toString()
                }
                return resultJson
            }

            override fun onPostExecute(result: String) {
                super.onPostExecute(result)
                try {
                    // A null connection means the URL could not even be opened. The method returns
                    // here without calling either callback.
                    val urlConnection = urlConnection ?: return
                    if (urlConnection.responseCode == 200) {
                        try {
                            val resJSON = JSONObject(result)
                            val error = resJSON.optInt("internal_error_code")
                            // Missing internal_error_code reads as 0 and counts as success. A
                            // non-zero code sends the server's description to errorproc.
                            if (error == 0) {
                                proc(result)
                            } else {
                                val erDesc = resJSON.optString("internal_error_description")
                                errorproc(erDesc)
                            }
                        } catch (ex: Exception) {
                            //а может там массив?
                            try {
                                // A JSON array top level also counts as success. The parsed value
                                // is only a check, and proc still gets the raw text.
                                val res = JSONArray(result)
                                proc(result)
                            } catch (e: Exception) {
                                errorproc(e.message)
                            }
                        }
                    } else {
                        // For a non-200 code, errorproc gets result, which for a failed read is
                        // the exception text rather than a server body.
                        errorproc(result)
                    }
                } catch (ex: IOException) {
                    // Reading responseCode can throw IOException when the connection broke. The
                    // user then sees the generic connection error string.
                    errorproc(myApp?.applicationContext?.getString(R.string.errorServerConnection))
                }
            }
        }
        val dataGetTask = DataGetTask()
        dataGetTask.execute()
    } catch (e: Exception) {}
}

/**
 * Fetches an image on an AsyncTask and gives proc a bitmap on the main thread, or null when the
 * status is not 200 or the bytes do not decode. Decoding errors inside the stream are ignored, and
 * bitmap stays null.
 */
@Suppress("DEPRECATION")
fun makeImageRequest (address: String, newWidth : Int?, imgType : String = "jpeg", proc: (Bitmap?) -> Unit) {
    try {
        class DataGetTask : AsyncTask<String, String, Bitmap?>() {
            private var urlConnection: HttpURLConnection? = null
            private var bitmap: Bitmap? = null
            override fun doInBackground(vararg params: String?): Bitmap? {
                try {
                    // The path is address, then width, then image type, for example address "abc"
                    // with width 300 gives "abc/300/jpeg". A null width is written as "null".
                    val url = URL(imageURL + address + "/" + newWidth + "/" +imgType)
                    urlConnection = url.openConnection() as HttpURLConnection
                    val urlConnection = urlConnection!!
                    urlConnection.requestMethod = "GET"
                    urlConnection.connectTimeout = 10000
                    urlConnection.doInput = true
                    urlConnection.connect()
                    urlConnection.inputStream.use { inp ->
                        try {
                            bitmap = BitmapFactory.decodeStream(inp)
                        } catch (e : Exception) {
                        }
                    }
                } catch (e: Exception) {
                    return bitmap
                }
                return bitmap
            }

            override fun onPostExecute(result: Bitmap?) {
                super.onPostExecute(result)
                try {
                    val urlConnection = urlConnection!!
                    // proc gets the bitmap field filled in doInBackground, the same object passed
                    // in as result.
                    if (urlConnection.responseCode == 200) {
                        proc(bitmap)
                    } else {
                        proc(null)
                    }
                } catch (ex: IOException) {
                    proc(null)
                }
            }
        }
        val dataGetTask = DataGetTask()
        dataGetTask.execute()
    } catch (e: Exception) {}
}

/**
 * Registers the user and, on success only, stores the submitted password and email in GlobalVars
 * before calling proc. Errors are ignored, so proc is not called on failure. A null user or an
 * empty email sends nothing.
 */
fun signUp (signUser: User?, proc: () -> Unit) {
    if (signUser != null && signUser.email != "") {
        val params = json().encodeToString(User.serializer(), signUser)

        // The endpoint name is spelled "singup" and must match the server path as it stands.
        makeNetworkRequest("POST", "singup", params, getTokens(), {
            res1 ->
            val userData = JSONObject(res1)

            // Fields that are null in signUser leave the stored values unchanged.
            signUser.password?.let {GlobalVars.password = it}
            signUser.email?.let {GlobalVars.email = it}

            proc()
         }, { })
    }
}

/**
 * Logs in and reports ok or fail through proc. On success the token from the reply is written both
 * to the user, which is handed to myApp, and to authorizationToken. Every failure path clears
 * authorizationToken, so later calls do not reuse a stale token.
 */
fun tryLogin (activity : Activity?, user: User?, proc: (CompletionResult) -> Unit) {
    // A missing user or email fails at once without a request, and proc runs synchronously.
    if (user == null || user.email == null || user.email == "") {
        authorizationToken = ""
        proc(CompletionResult.fail)
    } else {
        val params = json().encodeToString(User.serializer(), user)

        makeNetworkRequest("POST", "auth", params, getTokens(), {
            res1 ->
            if (res1 != null) {
                val userData = JSONObject(res1)

                // optString gives "" when the reply has no token field, which then still reports
                // ok.
                user.tokenOnline = userData.optString("token")
                myApp?.setUser(user)
                authorizationToken = userData.optString("token")

                proc(CompletionResult.ok)
            } else {
                authorizationToken = ""
                proc(CompletionResult.fail)
            }
        }, {msg ->
            errorDialog(activity, text = msg)
            // Cleared after the error dialog is shown, so any request made from proc sees no
            // token.
            authorizationToken = ""
            proc(CompletionResult.fail)
        })
    }
}

fun extendedInitLoads(completed: () -> Unit) {
    // Paper cards load first, then my cards; each list that arrives is stored. completed runs
    // after both, whatever their outcome.
    loadPaperCards {
        paperCards, completionResult ->
            if (paperCards != null) {
                GlobalVars.paperCards = paperCards
            }
             loadMyCards { myCards, _ ->
                 if (myCards != null) {
                     GlobalVars.myCards = myCards
                 }
                 completed()
             }
    }

}

/**
 * Loads the user's digital cards, sorted newest first, and caches them in the "digital" file. When
 * the request fails, the last cached list is returned instead, or an empty list if there is none.
 * Both paths report CompletionResult.ok, so callers cannot tell cached data from fresh data.
 */
fun loadDigitalCards(proc: (ArrayList<BusinessCard>?, CompletionResult) -> Unit) {
    makeNetworkRequest("GET", "get-catalog-user", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
            if (cards.size > 1) {
                // sortByDescending puts null dates last, because nulls compare as smallest.
                cards.sortByDescending { it?.dateUpdated }
            }
            // The file write is posted and happens later on the current thread's looper, after
            // proc has already run.
            saveCardsToFile("digital", cards)
            proc(cards, CompletionResult.ok)
        } else {
            val tmpCards = loadCardsFromFile("digital")
            proc(tmpCards, CompletionResult.ok)
        }
    }, {
        // The error text is dropped. The fallback list is read synchronously on the main thread.
        val tmpCards = loadCardsFromFile("digital")
        proc(tmpCards, CompletionResult.ok)
    })
}

/**
 * Same flow as loadDigitalCards for paper cards, cached in the "paper" file.
 */
fun loadPaperCards(proc: (ArrayList<BusinessCard>?, CompletionResult) -> Unit) {
    makeNetworkRequest("GET", "get-catalog-paper", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
            if (cards.size > 1) {
                cards.sortByDescending { it?.dateUpdated }
            }
            saveCardsToFile("paper", cards)
            proc(cards, CompletionResult.ok)
        } else {
            val tmpCards = loadCardsFromFile("paper")
            proc(tmpCards, CompletionResult.ok)
        }
    }, {
        val tmpCards = loadCardsFromFile("paper")
        proc(tmpCards, CompletionResult.ok)
    })
}

/**
 * Same flow as loadDigitalCards for the user's own cards, cached in the "mycards" file.
 */
fun loadMyCards(proc: (ArrayList<BusinessCard>?, CompletionResult) -> Unit) {
    makeNetworkRequest("GET", "get-catalog", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
            if (cards.size > 1) {
                cards.sortByDescending { it?.dateUpdated }
            }
            saveCardsToFile("mycards",cards)
            proc(cards, CompletionResult.ok)
        } else {
            val tmpCards = loadCardsFromFile("mycards")
            proc(tmpCards, CompletionResult.ok)
        }
    }, {
        val tmpCards = loadCardsFromFile("mycards")
        proc(tmpCards, CompletionResult.ok)
    })
}

fun loadCatalog(selectedScope: String?, countryCode : String?, proc: (ArrayList<BusinessCard>?, CompletionResult) -> Unit) {
    // selectedScope and countryCode go into the path percent-encoded (scope names are Cyrillic and
    // may hold spaces), and a null becomes the text "null".
    makeNetworkRequest("GET", "getbusinesscatalogv2/${Uri.encode(selectedScope)}/$countryCode", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
            if (cards.size > 1) {
                cards.sortByDescending { it?.dateUpdated }
            }
            // Catalog search results are not written to a file. A failed request gives null with
            // CompletionResult.fail, unlike the cached loaders, which always report ok.
            proc(cards, CompletionResult.ok)
        } else proc(null, CompletionResult.ok)
    }, {
        proc(null, CompletionResult.fail)
    })
}

/**
 * Drafts have no cache file, here and in processAffectedCards. A failed request gives null with
 * CompletionResult.fail.
 */
fun loadDrafts(proc: (ArrayList<BusinessCard>?, CompletionResult) -> Unit) {
    makeNetworkRequest("GET", "get-basket", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
            if (cards.size > 1) {
                cards.sortByDescending { it?.dateUpdated }
            }
            proc(cards, CompletionResult.ok)
        } else proc(null, CompletionResult.ok)
    }, {
        proc(null, CompletionResult.fail)
    })
}

/**
 * Same flow as loadDigitalCards for favorite cards, cached in the "favorite" file.
 */
fun loadFavoriteCards(proc: (ArrayList<BusinessCard>?, CompletionResult) -> Unit) {
    makeNetworkRequest("GET", "get-catalog-selected", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
            if (cards.size > 1) {
                cards.sortByDescending { it?.dateUpdated }
            }
            saveCardsToFile("favorite",cards)
            proc(cards, CompletionResult.ok)
        } else {
            val tmpCards = loadCardsFromFile("favorite")
            proc(tmpCards, CompletionResult.ok)
        }
    }, {
        val tmpCards = loadCardsFromFile("favorite")
        proc(tmpCards, CompletionResult.ok)
    })
}

/**
 * Loads the scope list and caches it in the "scopes" file, falling back to that file on failure.
 * Scopes are not sorted.
 */
fun loadScopes(proc: (ArrayList<Scope>?, CompletionResult) -> Unit) {
    makeNetworkRequest("GET", "get-scope", null, getTokens(), {
        res1 ->
        if (res1 != null)  {
            val list = json().decodeFromString<ArrayList<Scope>>(res1)
            saveScopesToFile(list)
            proc(list, CompletionResult.ok)
        } else {
            val tmpScopes = loadScopesFromFile()
            proc(tmpScopes, CompletionResult.ok)
        }
    }, {
        val tmpScopes = loadScopesFromFile()
        proc(tmpScopes, CompletionResult.ok)
    })
}

/**
 * Fetches one card by id and passes it to completion, or null on any failure. The default
 * completion does nothing.
 */
fun getCardByID(cardID: Int?, completion: ((BusinessCard?) -> Unit) = {}) {
    // A null or zero id sends no request, and completion runs synchronously.
    if (cardID == null || cardID == 0) completion(null)
    else {
        val params = JSONObject()
        params.put("id", cardID)

        makeNetworkRequest("POST", "get-card", params.toString(), getTokens(), {
            res1 ->
            val card = if (res1 != null) json().decodeFromString<BusinessCard>(res1) else null
            completion(card)
        }, {
            completion(null)
        })
    }
}

/**
 * Posts the write to the current thread's Handler, so it runs later on that same thread, not in
 * the background. Handler() needs a looper on the calling thread, which the main-thread callbacks
 * above have.
 */
fun saveCardsToFile(fileName: String, cards: ArrayList<BusinessCard>) {
    Handler().post {
        val file = File(myApp?.cacheDir, fileName)
        file.writeText(json().encodeToString(cards))
    }
}

/**
 * Writes at once. processAffectedCards and processDeletedCards use this so the file matches the
 * in-memory list before listeners run.
 */
fun saveCardsToFileNoAsync(fileName: String, cards: ArrayList<BusinessCard>) {
    val file = File(myApp?.cacheDir, fileName)
    file.writeText(json().encodeToString(cards))
}

/**
 * Returns an empty list when the file does not exist. A file that fails to decode throws instead
 * of falling back.
 */
fun loadCardsFromFile(fileName: String) : ArrayList<BusinessCard> {
    val file = File(myApp?.cacheDir, fileName)
    if (file.exists()) {
        val res1 = file.readText()
        val cards = json().decodeFromString<ArrayList<BusinessCard>>(res1)
        return cards
    } else {
        return ArrayList<BusinessCard>()
    }
}

fun saveScopesToFile(scopes: ArrayList<Scope>) {
    Handler().post {
        val file = File(myApp?.cacheDir, "scopes")
        file.writeText(json().encodeToString(scopes))
    }
}

/**
 * Same rules as loadCardsFromFile for the "scopes" file.
 */
fun loadScopesFromFile() : ArrayList<Scope> {
    val file = File(myApp?.cacheDir, "scopes")
    if (file.exists()) {
        val res1 = file.readText()
        val scopes = json().decodeFromString<ArrayList<Scope>>(res1)
        return scopes
    } else {
        return ArrayList<Scope>()
    }
}

/**
 * Looks in the in-memory imageCache first, then in a cacheDir file with the same name. A disk hit
 * is decoded but not put back into imageCache, so every later call decodes the file again.
 */
fun getImageFromCache(named : String) : Bitmap? {
    var bmp = imageCache[named]
    if (bmp == null) {
        val file = File(myApp?.cacheDir, named)
        if (file.exists()) {
            // decodeFile returns null for a file that is not a readable image, and the result is
            // then null.
            bmp = BitmapFactory.decodeFile(file.absolutePath)
        }
    }
    return bmp
}

/**
 * Writes the bitmap as JPEG at quality 100 under name in cacheDir. The write is posted to the
 * current thread's Handler and runs later.
 */
fun saveImageToCache(name: String, bitmap: Bitmap) {
    Handler().post{
        val file = File(myApp?.cacheDir, name)
        val os = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
        os.flush()
        os.close()
    }
}

/**
 * Serves an image from cache or the network and reports through proc the bitmap, whether it came
 * from cache, and the name. A null name calls nothing. A network hit goes into imageCache and,
 * when storeToCache is true, onto disk under the same name, so the next call finds it.
 */
fun getImage (named: String?, newWidth : Int?, storeToCache : Boolean = true, imgType : String = "jpeg", proc: (Bitmap?, Boolean, String?) -> Unit) {
    if (named != null) {
        var cachedImage = getImageFromCache(named)
        if (cachedImage != null) {
            // Cache hits call proc synchronously. Network results arrive later, from
            // makeImageRequest's main-thread callback.
            proc(cachedImage, true, named)
        } else {
            makeImageRequest(named, newWidth, imgType) { bitmap ->
                if (bitmap != null) {
                    // Posted, so imageCache is updated after proc runs. A second getImage call
                    // made from inside proc may still miss the memory cache and find the disk copy
                    // or fetch again.
                    Handler().post {
                        GlobalVars.imageCache[named] = bitmap
                    }
                    if (storeToCache) {
                        saveImageToCache(named, bitmap)
                    }
                    proc(bitmap, false, named)
                } else {
                    // A failed fetch is still reported, with a null bitmap and false, so callers
                    // can stop waiting.
                    proc(bitmap, false, named)
                }
            }
        }
    }
}

/**
 * Builds a string of length characters, each drawn independently from allowedChars. A length of 0
 * or less gives "".
 */
fun getRandomString(length: Int) : String {
    val allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz0123456789"
    return (1..length)
            .map { allowedChars.random() }
            .joinToString("")
}

/**
 * Encodes the card with the shared json() configuration for use as a request body.
 */
fun cardToParams(card: BusinessCard): String {
    return json().encodeToString(BusinessCard.serializer(), card)
}

/**
 * Merges server-changed cards into the in-memory list chosen by catalog: 2 digital, 3 favorites, 4
 * paper, 5 own cards or drafts. Each card replaces the entry with the same id or is appended. The
 * list is then re-sorted newest first, saved synchronously and its listeners notified. Catalog
 * values outside 2–5 are skipped.
 */
fun processAffectedCards(affectedCards: Array<BusinessCard>) {
    affectedCards.forEach {
        when (it.catalog) {
            2 -> {
                // Matching is by id only, so a card whose id appears in the list is overwritten in
                // place even if its other fields differ.
                val i = GlobalVars.digitalCards.indexOfFirst { crd -> crd?.id == it.id }
                if (i >= 0) GlobalVars.digitalCards[i] = it
                else GlobalVars.digitalCards.add(it)
                // Re-sorting after each card keeps the newest-first order the loaders use, so an
                // appended card does not stay at the end.
                if (GlobalVars.digitalCards.size > 1) {
                    GlobalVars.digitalCards.sortByDescending { it?.dateUpdated }
                }
                saveCardsToFileNoAsync("digital", GlobalVars.digitalCards)
                notifyDigitalCardsChanged()
            }
            3 -> {
                val i = GlobalVars.favoriteCards.indexOfFirst { crd -> crd?.id == it.id }
                if (i >= 0) GlobalVars.favoriteCards[i] = it
                else GlobalVars.favoriteCards.add(it)
                if (GlobalVars.favoriteCards.size > 1) {
                    GlobalVars.favoriteCards.sortByDescending { it?.dateUpdated }
                }
                saveCardsToFileNoAsync("favorite", GlobalVars.favoriteCards)
                notifyFavoriteCardsChanged()
            }
            4 -> {
                val i = GlobalVars.paperCards.indexOfFirst { crd -> crd?.id == it.id }
                if (i >= 0) GlobalVars.paperCards[i] = it
                else GlobalVars.paperCards.add(it)
                if (GlobalVars.paperCards.size > 1) {
                    GlobalVars.paperCards.sortByDescending { it?.dateUpdated }
                }
                saveCardsToFileNoAsync("paper", GlobalVars.paperCards)
                notifyPaperCardsChanged()
            }
            5 -> {
                // Catalog 5 splits on expDateSrc. A card with a non-empty value goes to myCards; a
                // null or empty value goes to drafts.
                if (!it.expDateSrc.isNullOrEmpty()) {
                    val i = GlobalVars.myCards.indexOfFirst { crd -> crd?.id == it.id }
                    if (i >= 0) GlobalVars.myCards[i] = it
                    else GlobalVars.myCards.add(it)
                    if (GlobalVars.myCards.size > 1) {
                        GlobalVars.myCards.sortByDescending { it?.dateUpdated }
                    }
                    saveCardsToFileNoAsync("mycards", GlobalVars.myCards)
                    notifyMyCardsChanged()
                } else {
                    // Drafts are only kept in memory; no file is written for them.
                    val i = GlobalVars.drafts.indexOfFirst { crd -> crd?.id == it.id }
                    if (i >= 0) GlobalVars.drafts[i] = it
                    else GlobalVars.drafts.add(it)
                    if (GlobalVars.drafts.size > 1) {
                        GlobalVars.drafts.sortByDescending { it?.dateUpdated }
                    }
                    notifyDraftsChanged()
                }
            }
        }
    }
}

/**
 * Removes each card by id from the list chosen by the same catalog rules as processAffectedCards,
 * saves that list and notifies its listeners. An id not present leaves the list unchanged, but the
 * file is still rewritten and listeners still notified.
 */
fun processDeletedCards(affectedCards: Array<BusinessCard>) {
    affectedCards.forEach {
        if (it.catalog == 2) {
            GlobalVars.digitalCards.removeIf { crd -> crd?.id == it.id }
            saveCardsToFileNoAsync("digital", GlobalVars.digitalCards)
            notifyDigitalCardsChanged()
        } else if (it.catalog == 3) {
            GlobalVars.favoriteCards.removeIf { crd -> crd?.id == it.id }
            saveCardsToFileNoAsync("favorite", GlobalVars.favoriteCards)
            notifyFavoriteCardsChanged()
        } else if (it.catalog == 4) {
            GlobalVars.paperCards.removeIf { crd -> crd?.id == it.id }
            saveCardsToFileNoAsync("paper", GlobalVars.paperCards)
            notifyPaperCardsChanged()
        } else if (it.catalog == 5) {
            // The same expDateSrc rule as in processAffectedCards decides between myCards and
            // drafts, so a deletion must carry the same value the card was filed with.
            if (!it.expDateSrc.isNullOrEmpty()) {
                GlobalVars.myCards.removeIf { crd -> crd?.id == it.id }
                saveCardsToFileNoAsync("mycards", GlobalVars.myCards)
                notifyMyCardsChanged()
            } else {
                GlobalVars.drafts.removeIf { crd -> crd?.id == it.id }
                notifyDraftsChanged()
            }
        }
    }
}

/**
 * Calls each registered listener in turn, skipping null entries. The same pattern is used by the
 * four notify functions below.
 */
fun notifyMyCardsChanged() {
    GlobalVars.myCardsChangedListeners.forEach {
        it?.onMyCardsChanged()
    }
}

fun notifyDraftsChanged() {
    GlobalVars.draftsChangedListeners.forEach {
        it?.onDraftsChanged()
    }
}

fun notifyPaperCardsChanged() {
    GlobalVars.paperCardsChangedListeners.forEach {
        it?.onPaperCardsChanged()
    }
}

fun notifyDigitalCardsChanged() {
    GlobalVars.digitalCardsChangedListeners.forEach {
        it?.onDigitalCardsChanged()
    }
}

fun notifyFavoriteCardsChanged() {
    GlobalVars.favoriteCardsChangedListeners.forEach {
        it?.onFavoriteCardsChanged()
    }
}

fun notifyCardUpdated(aCard : BusinessCard) {
    // Over a copy: a listener removes itself when it is told.
    GlobalVars.cardUpdateListeners.toList().forEach {
        it?.onCardChanged(aCard)
    }
}

/**
 * Registers a listener for notifyCardUpdated. The same listener added twice will be told twice.
 */
fun addCardUpdateListener(cul : CardUpdatedListener) {
    GlobalVars.cardUpdateListeners.add(cul)
}

fun removeCardUpdateListener(cul : CardUpdatedListener) {
    GlobalVars.cardUpdateListeners.remove(cul)
}

/**
 * Renders text as a black-on-white QR bitmap. ZXing may return a matrix larger than requested, so
 * the bitmap takes the matrix's own size. Null or empty text, or sizes ZXing rejects with
 * IllegalArgumentException, give null.
 */
fun getQR(qr: String?, bcWidth: Int, bcHeight: Int): Bitmap? {
    if (qr == null || qr == "") return null
    val barcodeEncoder = MultiFormatWriter()
    val bitMatrix: BitMatrix
    try {
        bitMatrix = barcodeEncoder.encode(qr, BarcodeFormat.QR_CODE, bcWidth, bcHeight)
    } catch (e: IllegalArgumentException) {
        return null
    }

    val bmWidth = bitMatrix.width
    val bmHeight = bitMatrix.height
    // One ARGB int per module, row-major. In a 3-wide matrix, point (x=1, y=1) lands at index
    // 1*3+1 = 4.
    val pixels = IntArray(bmWidth * bmHeight)
    for (y in 0 until bmHeight) {
        val offset = y * bmWidth
        for (x in 0 until bmWidth) {
            pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
        }
    }
    val bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight)
    return bitmap
}

/**
 * Asks the server for purchased and free card counts and passes both to proc. Both stay 0 unless
 * the reply's "result" is "OK". A failed request never calls proc.
 */
fun getPurchasedCardsCount(proc: (Int, Int) -> Unit) {
    makeNetworkRequest("POST", "get-purchased-cards-count", null, getTokens(), {
        res1 ->
        val res = JSONObject(res1)
        var cardsCount = 0
        var freeCardsCount = 0
        if (res.optString("result") == "OK") {
            cardsCount = res.optInt("cards_count")
            freeCardsCount = res.optInt("free_cards_count")
        }
        proc(cardsCount, freeCardsCount)
    }, { })
}

/**
 * Shows a bottom-sheet confirmation with a title, text and two buttons. The buttons do not close
 * the sheet by themselves; each callback gets the dialog and must dismiss it. Defaults come from
 * the application context. A null activity shows nothing.
 */
fun confirmDialog(activity: Activity?, title: String?, text: String?,
                  background: Drawable? = myApp?.applicationContext?.getDrawable(
                      R.drawable.rounded_corners_bg
                  ),
                  positiveTitle : String? = myApp?.applicationContext?.getString(
                          R.string.btnTitleConfirm),
                  negativeTitle : String? = myApp?.applicationContext?.getString(
                          R.string.btnTitleCancel), autoCloseTime: Long? = null,
                  onPositiveClick: (bsd : BottomSheetDialog) -> Unit,
                  onNegativeClick: (bsd : BottomSheetDialog) -> Unit) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_confirm)
        bsd.findViewById<TextView>(R.id.cbsdText)?.text = text
        bsd.findViewById<Button>(R.id.cbsdBtnNegative)?.text = negativeTitle
        bsd.findViewById<Button>(R.id.cbsdBtnPositive)?.text = positiveTitle
        bsd.findViewById<TextView>(R.id.cbsdTitle)?.text = title
        bsd.findViewById<LinearLayout>(R.id.cbsdMainLayout)?.background = background
        // Only the callback runs on click, so a callback that does not dismiss leaves the sheet
        // open.
        bsd.findViewById<Button>(R.id.cbsdBtnPositive)?.setOnClickListener {
            onPositiveClick(bsd)
        }
        bsd.findViewById<Button>(R.id.cbsdBtnNegative)?.setOnClickListener {
            onNegativeClick(bsd)
        }
        bsd.show()
        // Unlike errorDialog, infoDialog and customDialog, autoCloseTime here is in milliseconds
        // and is passed to postDelayed unchanged.
        if (autoCloseTime != null) {
            Handler().postDelayed({
                activity.runOnUiThread{
                    bsd.dismiss()
                }
            }, autoCloseTime)
        }
    }
}

/**
 * Shows an error sheet with a title and text that always closes itself after autoCloseTime
 * seconds; the default of 3 gives a 3000 ms delay. Messages from failed requests elsewhere in this
 * file go through here.
 */
fun errorDialog(activity: Activity?, title: String? = myApp?.applicationContext?.getString(R.string.titleError), text: String?,
                background: Drawable? = myApp?.applicationContext?.getDrawable(
                    R.drawable.rounded_corners_error_bg
                ),
                btnTitle: String? = myApp?.applicationContext?.getString(R.string.btnTitleOK), autoCloseTime: Long = 3L,
                onOkClick: ((bsd : BottomSheetDialog) -> Unit) = {}) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_error)
        bsd.findViewById<TextView>(R.id.edText)?.text = text
        bsd.findViewById<TextView>(R.id.edTitle)?.text = title
        bsd.findViewById<LinearLayout>(R.id.edMainLayout)?.background = background
        bsd.show()
        // runOnUiThread makes sure dismiss runs on the UI thread even if the Handler belongs to
        // another looper.
        Handler().postDelayed({
            activity.runOnUiThread{
                bsd.dismiss()
            }
        }, autoCloseTime * 1000)
    }
}

/**
 * Like errorDialog but with text only, closing after autoCloseTime seconds.
 */
fun infoDialog(activity: Activity?, text: String?,
                background: Drawable? = myApp?.applicationContext?.getDrawable(
                    R.drawable.rounded_corners_error_bg
                ),
               autoCloseTime: Long = 3L
                ) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_info)
        bsd.findViewById<TextView>(R.id.idText)?.text = text

        bsd.findViewById<LinearLayout>(R.id.idMainLayout)?.background = background

        bsd.show()
        Handler().postDelayed({
            activity.runOnUiThread{
                bsd.dismiss()
            }
        }, autoCloseTime * 1000)
    }
}

/**
 * Shows a sheet with up to three buttons. Only buttons given a non-empty title are made visible
 * and wired. Each button dismisses the sheet before running its callback.
 */
fun customDialog(activity: Activity?, title: String?, text: String?,
                 neutralButtonTitle: String? = null,
                 negativeButtonTitle: String? = null,
                 positiveButtonTitle: String? = null,
                 onNeutralTouch: (() -> Unit) = {},
                 onNegativeTouch: (() -> Unit) = {},
                 onPositiveTouch: (() -> Unit) = {},
                 autoCloseTime: Long = 3L
) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_custom)
        bsd.findViewById<TextView>(R.id.dcText)?.text = text
        bsd.findViewById<TextView>(R.id.dcTitle)?.text = title

        // Buttons without a title are left in whatever visibility the layout gives them and get no
        // click handler.
        if (!neutralButtonTitle.isNullOrEmpty()) {
            bsd.findViewById<Button>(R.id.dcButtonNeutral) ?.let {
                it.text = neutralButtonTitle
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    bsd.dismiss()
                    onNeutralTouch()
                }
            }
        }

        if (!negativeButtonTitle.isNullOrEmpty()) {
            bsd.findViewById<Button>(R.id.dcButtonNegative) ?.let {
                it.text = negativeButtonTitle
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    bsd.dismiss()
                    onNegativeTouch()
                }
            }
        }

        if (!positiveButtonTitle.isNullOrEmpty()) {
            bsd.findViewById<Button>(R.id.dcButtonPositive) ?.let {
                it.text = positiveButtonTitle
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    bsd.dismiss()
                    onPositiveTouch()
                }
            }
        }
        bsd.show()

        // autoCloseTime is in seconds. A value of 0 or less keeps the sheet open until the user
        // acts.
        if (autoCloseTime > 0) {
            Handler().postDelayed({
                activity.runOnUiThread{
                    bsd.dismiss()
                }
            }, autoCloseTime * 1000)
        }
    }
}

/**
 * Shows the fixed create-card prompt. As in confirmDialog, the callbacks get the dialog and are
 * responsible for dismissing it.
 */
fun confirmCreateCardDialog(activity: Activity?, onPositiveClick: (bsd : BottomSheetDialog) -> Unit,
                            onNegativeClick: (bsd : BottomSheetDialog) -> Unit) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_confirm_create_card)
        bsd.findViewById<Button>(R.id.ccdBtnPositive)?.setOnClickListener {
            onPositiveClick(bsd)
        }
        bsd.findViewById<Button>(R.id.ccdBtnNegative)?.setOnClickListener {
            onNegativeClick(bsd)
        }
        bsd.show()
    }
}

/**
 * Tells the user that sign-in is needed. Each button dismisses the sheet first, then navigates
 * with the activity's nav controller.
 */
fun signInDialog(activity: Activity?) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_signin_required)
        val btnOK = bsd.findViewById<Button>(R.id.dsrBtnSignIn)
        val btnCancel = bsd.findViewById<Button>(R.id.dsrBtnNegative)
        val btnSignUp = bsd.findViewById<Button>(R.id.dsrBtnSignUp)
        bsd.show()

        btnSignUp?.setOnClickListener {
            bsd.dismiss()
            // Opens the registration screen on top of the current back stack.
            val nc = activity.findNavController(R.id.navHostFragmentContentMain)
            nc.navigate(R.id.navRegister)
        }

        btnOK?.setOnClickListener {
            bsd.dismiss()
            val nc = activity.findNavController(R.id.navHostFragmentContentMain)
            // Pops back to navHome, keeping navHome itself because inclusive is false.
            nc.popBackStack(R.id.navHome, false)
        }

        btnCancel?.setOnClickListener {
            bsd.dismiss()
        }
    }
}

/**
 * Asks for a promo code. The keyboard's Done action clicks the positive button, so both paths run
 * the same handler. The sheet stays open until a callback dismisses it.
 */
fun activatePromoDialog(activity: Activity?, onPositiveClick: (bsd : BottomSheetDialog, promoCode: String) -> Unit,
                             onNegativeClick: (bsd : BottomSheetDialog) -> Unit) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_activate_promo)

        //обработчик кнопки Done на клавиатуре
        bsd.findViewById<EditText>(R.id.dapPromoCodeEdit)?.setOnEditorActionListener {
            _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Returning true marks the Done action as handled, so the keyboard does not
                    // apply its own default for it.
                    bsd.findViewById<Button>(R.id.dapBtnPositive)?.performClick()
                    true
                }
                else -> false
            }
        }

        // Passes the field's text as typed, including an empty string. Checking the code is left
        // to the callback.
        bsd.findViewById<Button>(R.id.dapBtnPositive)?.setOnClickListener {
            val editEmail = bsd.findViewById<EditText>(R.id.dapPromoCodeEdit)
            if (editEmail != null) {
                onPositiveClick(bsd, editEmail.text.toString())
            }

        }
        bsd.findViewById<Button>(R.id.dapBtnNegative)?.setOnClickListener {
            onNegativeClick(bsd)
        }
        bsd.show()
    }
}

/**
 * Sends the promo code as a path segment, as given, and reports ok only when the reply's "status"
 * is "ok". A request error reports fail.
 */
fun activatePromoCode(activity: Activity?, promoCode: String, proc: (CompletionResult) -> Unit) {
    makeNetworkRequest("POST", "activate-promo/$promoCode", null, getTokens(), {
        res1 ->
        if (JSONObject(res1).optString("status") == "ok") {
            proc(CompletionResult.ok)
        } else {
            proc(CompletionResult.fail)
        }
    }, {
        proc(CompletionResult.fail)
    })
}

/**
 * Same layout rules as activatePromoDialog, passing the entered email to onPositiveClick.
 */
fun forgotPasswordDialog(activity: Activity?, onPositiveClick: (bsd : BottomSheetDialog, email: String) -> Unit,
                             onNegativeClick: (bsd : BottomSheetDialog) -> Unit) {
    if (activity != null) {
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_forgot_password)

        //обработчик кнопки Done на клавиатуре
        bsd.findViewById<EditText>(R.id.dfpEmailEdit)?.setOnEditorActionListener {
            _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    bsd.findViewById<Button>(R.id.dfpBtnPositive)?.performClick()
                    true
                }
                else -> false
            }
        }

        bsd.findViewById<Button>(R.id.dfpBtnPositive)?.setOnClickListener {
            val editEmail = bsd.findViewById<EditText>(R.id.dfpEmailEdit)
            if (editEmail != null) {
                onPositiveClick(bsd, editEmail.text.toString())
            }

        }
        bsd.findViewById<Button>(R.id.dfpBtnNegative)?.setOnClickListener {
            onNegativeClick(bsd)
        }
        bsd.show()
    }
}

/**
 * Hides the soft keyboard attached to view's window. A null activity does nothing.
 */
fun hideKeyboard(activity: Activity?, view: View) {
    if (activity != null) {
        val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Asks for WRITE_CONTACTS when it is not yet granted, showing an explanation sheet first when
 * Android says a rationale is due. When it is already granted, contactsPermissionListener is told
 * at once. Otherwise the outcome arrives in the activity's permission-result callback under
 * ContactPermissionRequestCode.
 */
fun requestContactsPermission(activity: Activity?) {
    if (activity != null) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The confirm sheet's positive click only starts the request; the sheet itself is not
            // dismissed there.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CONTACTS)) {
                confirmDialog(activity, activity.getString(R.string.titleRequestPermission),
                        activity.getString(R.string.textRequestPermission),
                        onPositiveClick = {
                            ActivityCompat.requestPermissions(activity,
                                    arrayOf(Manifest.permission.WRITE_CONTACTS),
                                    ContactPermissionRequestCode
                            )
                        }, onNegativeClick = { it.dismiss() })
            } else {
                ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.WRITE_CONTACTS),
                        ContactPermissionRequestCode
                )
            }
        } else {
            // A null contactsPermissionListener means nothing happens even though the permission
            // is already granted.
            GlobalVars.contactsPermissionListener?.onContactsPermissionGranted(activity)
        }
    }
}

/**
 * Sends a scanned QR code to the server and gives proc the resulting card, or null on error after
 * an error sheet is shown. Cards the server reports as changed are merged into the local lists
 * first. A null activity sends nothing and proc is never called.
 */
fun importQR(activity: Activity?, qrCode: String?, mode: String?, checkToken: String, proc: (result: BusinessCard?) -> Unit) {
    if (activity != null) {
        // "assign" selects the employee-assignment endpoint; any other mode, including null, uses
        // the plain QR import.
        val urlPostfix = if (mode == "assign") "qremployee" else "qr2"
        val params = JSONObject()
        params.put("qr", qrCode)
        params.put("check-token", checkToken)

        makeNetworkRequest("POST", urlPostfix, params.toString(), getTokens(), {
            res1 ->
            val res = JSONObject(res1)
            // opt gives null only when the key is absent, so an empty array still goes through
            // decoding and merges nothing.
            if (res.opt("affected_cards") != null) {
                val affected_cards = res.optString("affected_cards")

                val cards = json().decodeFromString<Array<BusinessCard>>(affected_cards)
                processAffectedCards(cards)
            }

            // optString gives "" for a missing key. When card_info is present, the card is merged
            // like the affected cards before being returned.
            if (res.optString("card_info") != "") {
                val card_info = res.optString("card_info")

                val card = json().decodeFromString<BusinessCard>(card_info)
                val cards = ArrayList<BusinessCard>()
                cards.add(card)
                processAffectedCards(cards.toTypedArray())
                proc(card)
            } else if (res1 != null) {
                val card = json().decodeFromString<BusinessCard>(res1)
                proc(card)
            }
        }, { msg ->
            errorDialog(activity, text = msg)
            proc(null)
        })
    }
}

/**
 * Asks for confirmation, then starts editing a new card set to catalog 5 and forEmployee 1.
 * Catalog 5 is the value processAffectedCards splits between own cards and drafts.
 */
fun createDigitalCard(activity: Activity?) {
    confirmCreateCardDialog(activity, onPositiveClick = {
        val newCard = BusinessCard()
        newCard.catalog = 5
        newCard.forEmployee = 1

        newCard.edit(activity)

        it.dismiss()
    }, { it.dismiss() })
}

/**
 * Builds a new Json on each call. ignoreUnknownKeys lets replies carry fields the models do not
 * declare without failing to decode.
 */
fun json() : Json {
    return Json { ignoreUnknownKeys = true }
}

/**
 * Maps a two-letter uppercase region code to a flag by shifting each letter from 'A' (0x41) to the
 * Unicode regional indicators starting at 0x1F1E6. For example "RU": 'R' is 0x52, 0x52-0x41 = 17,
 * and 0x1F1E6+17 = 0x1F1F7. Lowercase or shorter input gives other characters or throws.
 */
fun String.flagEmoji():String = String(Character.toChars(Character.codePointAt(this,0) - 0x41 + 0x1F1E6)) + String(Character.toChars(Character.codePointAt(this,1) - 0x41 + 0x1F1E6))

/**
 * Scales to the given width and keeps the aspect ratio, without filtering.
 */
fun Bitmap.resizeByWidth(width: Int): Bitmap {
    val ratio: Float = this.width.toFloat() / this.height.toFloat()
    // For a 400x300 bitmap and width 200, the ratio is 1.333 and the height is round(200/1.333) =
    // 150.
    val height = Math.round(width / ratio)

    return Bitmap.createScaledBitmap(this, width, height, false)
}

/**
 * A scale of -1 on an axis mirrors along it. Both false gives a same-sized copy.
 */
fun Bitmap.flip(horizontal: Boolean, vertical: Boolean): Bitmap {
    val matrix = Matrix()
    matrix.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * The new bitmap is sized to the rotated bounds, so 90 degrees on 400x300 gives 300x400.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Resizes to newWidth, compresses as JPEG at quality 85 and Base64-encodes the result. getBitmap
 * reverses this.
 */
fun Bitmap.base64String(newWidth : Int) : String {
    val os =  ByteArrayOutputStream()
    this.resizeByWidth(newWidth).compress(Bitmap.CompressFormat.JPEG, 85, os)
    // NO_WRAP keeps the output on one line so it can go into a JSON string unchanged.
    return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
}

/**
 * Cuts cropRect out of the bitmap when its left and top are not negative and its width and height
 * fit the bitmap; otherwise the bitmap is returned unchanged. An area that runs past the right or
 * bottom edge is shortened to fit.
 */
fun Bitmap.crop(cropRect: RectF, pictureViewRect: RectF) : Bitmap? {
    var result : Bitmap? = this

    if (cropRect.left >= 0 && cropRect.width() <= this.width && cropRect.top >= 0 && cropRect.height() <= this.height) {
        var left = cropRect.left.toInt()
        var top = cropRect.top.toInt()
        var width = cropRect.width().toInt()
        var height = cropRect.height().toInt()
        if (left < 0) left = 0
        if (top < 0) top = 0
        // For a 100x80 bitmap and a rect at left 20, top 10, 90 wide and 50 high, the width is 90
        // ≤ 100 so the check passes. Since 20+90 > 100, the width becomes 80 and the result is
        // 80x50.
        if (left + width > result!!.width) width = result!!.width - left
        if (top + height > result!!.height) height = result!!.height - top

        result = Bitmap.createBitmap(result!!, left, top, width, height)

    }

    return result
}

/**
 * Decodes Base64 without line breaks into image bytes, then into a bitmap.
 */
fun String.getBitmap() : Bitmap {
    val bytes = Base64.decode(this, Base64.NO_WRAP)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * Requests the order total for a card's QR code and passes the payable sum, the full reply and the
 * order sum to onSuccess. A null card or null qrcode sends nothing and calls neither callback.
 */
fun getOrderSumm(newCard: BusinessCard?, onSuccess: (payableSumm : Double, summaryData : JSONObject,  fullPrice : Double) -> Unit, onFailure: () -> Unit) {
    if (newCard != null) {
        newCard.qrcode?.let {
            val json = JSONObject()
            // An empty promo code is sent, so the price comes back without a discount from a code.
            json.put("promo_code", "")
            json.put("qrcode", it)

            val res = makeNetworkRequest("POST", "order-summ", json.toString(), getTokens(), {
                res2 ->
                val data = JSONObject(res2)
                // optDouble gives NaN for a missing or non-numeric field, and that NaN reaches
                // onSuccess.
                val pSumm = data.optDouble("pay_summ")
                val fSumm = data.optDouble("order_summ")
                onSuccess(pSumm, data, fSumm)
            }, {
                onFailure()
            })
        }
    }
}
