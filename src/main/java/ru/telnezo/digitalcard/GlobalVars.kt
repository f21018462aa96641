/*
 * Keeps process-wide mutable state in one singleton: server URLs, auth tokens, credentials, the
 * signed-in user, cached card lists, scopes, an image cache and sets of change listeners. The list
 * properties wrap the public Stored backing fields, and assigning a different list replaces the
 * field and calls the matching notify function. The user property works the same way for sign-in
 * status and calls every signInStatusChangedListeners entry itself. Getters return the live list,
 * so changing it in place notifies no one. None of this state is synchronized.
 */
package ru.telnezo.digitalcard

import android.graphics.Bitmap
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.Models.Scope
import ru.telnezo.digitalcard.Models.User

object GlobalVars {
    var baseURL = "https://www.cards.example/api/"
    var imageURL = "https://cards.example/api/img/"

    var myApp: MyApp? = null

    var deviceToken = ""

    var authorizationToken: String? = null

    var offlineToken: String? = null

    var email = ""
    var password: String? = null

    var notificationID = 0

    var userName: String? = null

    var storedUser: User? = null

    /**
     * Writing these backing lists directly skips the notifications sent by the wrapping properties
     * below.
     */
    var digitalCardsStored = ArrayList<BusinessCard>()
    var favoriteCardsStored = ArrayList<BusinessCard>()
    var myCardsStored = ArrayList<BusinessCard>()
    var draftsStored = ArrayList<BusinessCard>()
    var paperCardsStored = ArrayList<BusinessCard>()

    var scopes = ArrayList<Scope>()

    var imageCache = HashMap<String, Bitmap>()

    var qrCodeListeners = mutableSetOf<QRCodeListener>()
    var myCardsChangedListeners = mutableSetOf<MyCardsChangedListener>()
    var favoriteCardsChangedListeners = mutableSetOf<FavoriteCardsChangedListener>()
    var digitalCardsChangedListeners = mutableSetOf<DigitalCardsChangedListener>()
    var paperCardsChangedListeners = mutableSetOf<PaperCardsChangedListener>()
    var discountCardsChangedListeners = mutableSetOf<DiscountCardsChangedListener>()
    var draftsChangedListeners = mutableSetOf<DraftsChangedListener>()
    var signInStatusChangedListeners = mutableSetOf<SignInStatusChangedListener>()

    var isAppLoaded = false

    var contactsPermissionListener: ContactsPermissionListener? = null

    var cardUpdateListeners = mutableSetOf<CardUpdatedListener>()

    var bellSetListener: BellSetListener? = null

    /**
     * Returns null while myApp is unset.
     */
    fun getTokens(): HashMap<String, String>? {
        return myApp?.getTokens()
    }

    var previewShowed = false

    /**
     * Sign-in state depends only on storedUser, not on any token.
     */
    fun isLoggedIn(): Boolean {
        return storedUser != null
    }

    var digitalCards: ArrayList<BusinessCard>
        get() {
            return digitalCardsStored
        }
        set(newVal) {
            // ArrayList equality compares contents, so assigning a new list with the same elements
            // in the same order neither replaces the stored list nor notifies.
            if (newVal != digitalCardsStored) {
                digitalCardsStored = newVal
                notifyDigitalCardsChanged()
            }
        }

    var favoriteCards: ArrayList<BusinessCard>
        get() {
            return favoriteCardsStored
        }
        set(newVal) {
            if (newVal != favoriteCardsStored) {
                favoriteCardsStored = newVal
                notifyFavoriteCardsChanged()
            }
        }

    var myCards: ArrayList<BusinessCard>
        get() {
            return myCardsStored
        }
        set(newVal) {
            if (newVal != myCardsStored) {
                myCardsStored = newVal
                notifyMyCardsChanged()
            }
        }

    var drafts: ArrayList<BusinessCard>
        get() {
            return draftsStored
        }
        set(newVal) {
            // Compares through the drafts getter, which returns draftsStored, so it behaves like
            // the other setters.
            if (newVal != drafts) {
                draftsStored = newVal
                notifyDraftsChanged()
            }
        }

    var paperCards: ArrayList<BusinessCard>
        get() {
            return paperCardsStored
        }
        set(newVal) {
            if (newVal != paperCards) {
                paperCardsStored = newVal
                notifyPaperCardsChanged()
            }
        }

    /**
     * Builds a new list on each read, so adding to it leaves myCards unchanged; only cards with
     * atHome equal to 1 are kept.
     */
    val homeScreenCards: ArrayList<BusinessCard>
        get() = ArrayList(myCards.filter { it.atHome == 1 })

    var user: User?
        get() {
            return storedUser
        }
        set(newVal) {
            // The new value is stored before listeners run, so isLoggedIn already reflects it;
            // going from null to a user fires them once, while assigning an equal user fires
            // nothing.
            val oldVal = storedUser
            storedUser = newVal
            if (newVal != oldVal) {
                for (listener in signInStatusChangedListeners) {
                    listener?.onSignInStatusChanged()
                }
            }
        }
}
