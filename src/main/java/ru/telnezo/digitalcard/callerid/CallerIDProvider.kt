/*
 * Serves caller-ID lookups from the app's in-memory business cards to Android's contacts directory
 * machinery. A directories query returns one row describing the app, and a phone_lookup query
 * searches the cached card lists for the number and returns a row with the name and a photo URI.
 * onCreate must run before query, because it registers the URI patterns and sets authorityUri. If
 * context is null there, nothing is registered and every query returns null. All write operations
 * throw.
 */
package ru.telnezo.digitalcard.callerid

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract.Directory
import android.provider.ContactsContract.PhoneLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.R

class CallerIDProvider : ContentProvider() {
    /**
     * Starting at NO_MATCH makes any URI not registered in onCreate fall through to the final
     * return null in query.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Assigned only in onCreate and used to build photo URIs; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authorityUri: Uri

    companion object {
        private const val DIRECTORIES = 1
        private const val PHONE_LOOKUP = 2
        private const val PRIMARY_PHOTO_URI = "photo/primary_photo"
        private const val PRIMARY_PHOTO = 3
    }

    override fun onCreate(): Boolean {
        context?.let { thisContext ->
            val authority = thisContext.getString(R.string.callerid_authority)
            authorityUri = Uri.parse("content://${authority}")
            uriMatcher.addURI(authority, "directories", DIRECTORIES)
            // The star matches exactly one path segment, so phone_lookup/79001234567 matches but
            // phone_lookup/a/b does not.
            uriMatcher.addURI(authority, "phone_lookup/" + "*", PHONE_LOOKUP)
        }
        return true
    }

    // Looks the number up in digital cards first, then own cards, then paper cards.
    suspend fun getUser(phoneNumber: String): BusinessCard? {
        // The first card whose hasPhone returns true wins, with null entries skipped by the safe
        // call; the result is null if no list matches.
        return withContext(Dispatchers.Default) {
            return@withContext GlobalVars.digitalCards.firstOrNull { it?.hasPhone(phoneNumber) == true }
                ?: GlobalVars.myCards.firstOrNull { it?.hasPhone(phoneNumber) == true }
                ?: GlobalVars.paperCards.firstOrNull { it?.hasPhone(phoneNumber) == true }
        }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        when (uriMatcher.match(uri)) {
            DIRECTORIES -> {

                context?.let { localContext ->
                    val appName = localContext.getString(R.string.app_name) ?: return null
                    // A null projection gives a cursor with no columns, and the block below adds
                    // no row to it.
                    val cursor = MatrixCursor(projection ?: arrayOf())
                    // Values are produced in projection order, so columns line up; any column not
                    // handled here gets null.
                    projection?.let { projectionValue ->
                        cursor.addRow(projectionValue.map { column ->
                            when (column) {
                                Directory.ACCOUNT_NAME -> appName
                                Directory.ACCOUNT_TYPE -> appName
                                Directory.DISPLAY_NAME -> appName
                                // This is the Int resource id, unlike the string values above it.
                                Directory.TYPE_RESOURCE_ID -> R.string.app_name
                                Directory.EXPORT_SUPPORT -> 1
                                Directory.SHORTCUT_SUPPORT -> 0
                                else -> null
                            }
                        })
                    }

                    return cursor
                }
            }

            PHONE_LOOKUP -> {
                val phoneNumber = uri.pathSegments[1]
                val cursor = MatrixCursor(projection ?: arrayOf())

                // runBlocking holds the calling thread until the card search finishes, because
                // query must return synchronously.
                val user = runBlocking(Dispatchers.IO) { getUser(phoneNumber) }
                // With no matching card or a null projection, an empty cursor is returned rather
                // than null.
                if (user != null && projection != null) {
                    cursor.addRow(projection.map { column ->
                        when (column) {
                            BaseColumns._ID -> -1
                            PhoneLookup.DISPLAY_NAME -> user.fio
                            PhoneLookup.PHOTO_URI, PhoneLookup.PHOTO_THUMBNAIL_URI -> Uri.withAppendedPath(authorityUri, PRIMARY_PHOTO_URI)
                            PhoneLookup.LABEL -> ""
                            else -> null
                        }
                    })
                }

                return cursor
            }
        }
        // Reached for unmatched URIs, and for directories when context is null.
        return null
    }

    /**
     * Returns null for every uri and mode, so no photo data is served from here.
     */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        uriMatcher.match(uri)
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * The provider is read-only; insert, delete and update each throw
     * UnsupportedOperationException.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException()
    }
}
