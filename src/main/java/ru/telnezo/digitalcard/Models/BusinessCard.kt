/*
 * Holds one business card as a serializable record, together with the actions the card screens run
 * on it. These actions navigate to the edit and detail screens, save, delete, toggle and assign
 * the card on the server, share it as text or a QR code, buy it through billing with a server
 * receipt check, write it to the device contacts and schedule reminder alarms. Server calls go
 * through makeNetworkRequest with the session tokens and report back through completion lambdas or
 * the named callback classes; save and applyToggle pass the server's affected_cards on to
 * processAffectedCards or processDeletedCards. The toggles, comment, toggleHome and delegate
 * change this card in place, some before the request and some after the reply. The requisite
 * getters and expDate are recomputed from the stored fields on every read.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.serialization.Serializable
import org.json.JSONObject
import ru.telnezo.digitalcard.CardRequisiteKind
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.ContactsPermissionListener
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.ListType
import ru.telnezo.digitalcard.MainActivity
import ru.telnezo.digitalcard.NOTIFICATION_CHANNEL_ID
import ru.telnezo.digitalcard.NotificationPublisher
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.cardToParams
import ru.telnezo.digitalcard.confirmDialog
import ru.telnezo.digitalcard.errorDialog
import ru.telnezo.digitalcard.getCorrectedPhone
import ru.telnezo.digitalcard.getQR
import ru.telnezo.digitalcard.json
import ru.telnezo.digitalcard.mSkuID
import ru.telnezo.digitalcard.makeNetworkRequest
import ru.telnezo.digitalcard.notifyCardUpdated
import ru.telnezo.digitalcard.processAffectedCards
import ru.telnezo.digitalcard.processDeletedCards
import ru.telnezo.digitalcard.requestContactsPermission
import ru.telnezo.digitalcard.stringToDateTime
import ru.telnezo.digitalcard.dateToStr
import java.text.DateFormat
import java.util.Date

/**
 * A business card: the user's own digital cards and drafts (catalog 5), cards of the collection
 * (2), favourites (3), paper cards (4) and catalogue cards (1). The catalog code is the server's
 * answer for the viewer. Every field has a default, so absent JSON keys decode; the derived
 * values below are computed from the stored fields and are not serialized.
 */
@Serializable
class BusinessCard {
    /**
     * Key of the card in the delete, toggle, assign and unassign requests, and also the request
     * code and notification id of its reminder alarm, so each card has a single reminder slot.
     */
    var id: Int = 0
    /**
     * Compared only as 4 and 5 in edit and delete; every other value is handled there as a digital
     * card.
     */
    var catalog: Int = 0
    var forEmployee: Int = 0
    var employee: Int? = null
    /**
     * Sent to verify-receipt as the card's key.
     */
    var qrcode: String? = null
    var userID: Int? = null
    /**
     * When non-empty, shareText shares it verbatim instead of composing text, and delete with
     * catalog 5 uses the digital wording instead of the draft wording.
     */
    var data: String? = null
    var dateUpdated: String? = null
    /**
     * Read through expDate; for catalog 5 an empty value makes edit open the card as a draft.
     */
    var expDateSrc: String? = null
    /**
     * Only 1 counts as at home; toggleHome turns 1 into 0 and anything else, null included, into
     * 1.
     */
    var atHome: Int? = null
    /**
     * A non-empty value makes delegate offer to take the assignment back instead of asking for an
     * e-mail.
     */
    var assignedEmail: String? = null
    var isFavorite: Boolean = false
    var isDigital: Boolean = false
    var isMy: Boolean = false

    /**
     * Each side pairs a stored name with new content, and cardPictures includes a side when either
     * half of its pair is non-empty.
     */
    var image: String? = null
    var imageContent: String? = null
    var backImage: String? = null
    var backImageContent: String? = null
    var avatarImage: String? = null
    var avatarImageContent: String? = null

    /**
     * Nullable: when it is null every requisite getter below returns null rather than an empty
     * list.
     */
    var cardProperties: ArrayList<CardRequisite>? = ArrayList()
    var cardScopes: ArrayList<Scope?> = ArrayList()

    var fio: String? = null
    var organization: String? = null
    var position: String? = null
    /**
     * insertContact writes only mobilephone, email, fio, organization and position to the address
     * book.
     */
    var mobilephone: String? = null
    var workphone: String? = null
    var email: String? = null
    var comment: String? = null
    var city: String? = null
    var address: String? = null
    var site: String? = null
    var region: String? = null
    var keywords: String? = null
    var activityDescription: String? = null
    var skype: String? = null
    var phoneViber: String? = null
    var phoneWhatsApp: String? = null
    var instagram: String? = null
    var facebook: String? = null
    var twitter: String? = null
    var vk: String? = null
    var linkedin: String? = null
    var tiktok: String? = null
    var youtube: String? = null
    var rutube: String? = null
    var telegram: String? = null
    var msTeams: String? = null
    var zoom: String? = null
    var odnoklassniki: String? = null
    var appStore: String? = null
    var googlePlay: String? = null
    var appendBK: String? = null
    var scope: String? = null

    /**
     * The server writes expDateSrc as "yyyy-MM-dd HH:mm:ss" in GMT.
     */
    val expDate: Date?
        get() = if (expDateSrc.isNullOrEmpty()) null
        else stringToDateTime("yyyy-MM-dd HH:mm:ss", expDateSrc, null, null, null)

    val expDateStr: String?
        get() = dateToStr(expDate, DateFormat.MEDIUM)

    /**
     * A card with no expiry date is never expired; the check uses the device clock at each read.
     */
    val isExpired: Boolean
        get() = expDate?.before(Date()) ?: false

    /**
     * A null atHome reads as false.
     */
    val isHome: Boolean
        get() = atHome == 1

    /**
     * The front and the back picture, each either a stored image name or new base64 content.
     */
    val cardPictures: ArrayList<CardPicture>
        get() {
            // Front first, then back, skipping an empty side: with only backImage set the list has
            // one entry, so index 0 is the back.
            val pictures = ArrayList<CardPicture>()
            if (!image.isNullOrEmpty() || !imageContent.isNullOrEmpty()) pictures.add(CardPicture(image, imageContent))
            if (!backImage.isNullOrEmpty() || !backImageContent.isNullOrEmpty()) pictures.add(CardPicture(backImage, backImageContent))
            return pictures
        }

    /**
     * Filters again on every read, so later changes to cardProperties show up; a kind with no
     * entries yields an empty list.
     */
    private fun requisites(kind: CardRequisiteKind): List<CardRequisite>? =
        cardProperties?.filter { it.reqType == kind }

    val phones get() = requisites(CardRequisiteKind.phone)
    val whatsapps get() = requisites(CardRequisiteKind.whatsapp)
    val vibers get() = requisites(CardRequisiteKind.viber)
    val skypes get() = requisites(CardRequisiteKind.skype)
    val emails get() = requisites(CardRequisiteKind.email)
    val webSites get() = requisites(CardRequisiteKind.web)
    val addresses get() = requisites(CardRequisiteKind.address)
    val instagrams get() = requisites(CardRequisiteKind.instagram)
    val facebooks get() = requisites(CardRequisiteKind.facebook)
    val twitters get() = requisites(CardRequisiteKind.twitter)
    val vks get() = requisites(CardRequisiteKind.vk)
    val linkedins get() = requisites(CardRequisiteKind.linkedin)
    val tiktoks get() = requisites(CardRequisiteKind.tiktok)
    val youtubes get() = requisites(CardRequisiteKind.youtube)
    val rutubes get() = requisites(CardRequisiteKind.rutube)
    val telegrams get() = requisites(CardRequisiteKind.telegram)
    val msteams get() = requisites(CardRequisiteKind.msteams)
    val zooms get() = requisites(CardRequisiteKind.zoom)
    val odnoklassnikis get() = requisites(CardRequisiteKind.odnoklassniki)
    val appstores get() = requisites(CardRequisiteKind.appstore)
    val googleplays get() = requisites(CardRequisiteKind.googleplay)

    fun addScope(scope: Scope) {
        cardScopes.add(scope)
    }

    /**
     * True when the main, work or any other phone of the card is the given number, digits compared.
     */
    fun hasPhone(phoneNumber: String): Boolean {
        // Both sides go through getCorrectedPhone and lose leading plus signs, so a stored number
        // with a plus can match a query without one.
        val wanted = getCorrectedPhone(phoneNumber).trimStart('+')
        // An empty query returns false at once, so it can't match a blank field that also corrects
        // to empty.
        if (wanted.isEmpty()) return false
        // The four fixed fields come before the phone requisites; null fields and a null
        // cardProperties add no candidates.
        val numbers = listOf(mobilephone, workphone, phoneViber, phoneWhatsApp) + (phones?.map { it.reqValue } ?: listOf())
        return numbers.any { it != null && getCorrectedPhone(it).trimStart('+') == wanted }
    }

    /**
     * Slide transitions shared by edit and showDetails, with the reverse slides used when
     * navigating back.
     */
    private fun navOptions() = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_left)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()

    fun edit(activity: Activity?) {
        // Example: catalog 5 with an empty expDateSrc opens as draft and with a date as my;
        // catalog 4 opens as paper; 1, 2, 3 or any other value opens as digital.
        val listType = when (catalog) {
            4 -> ListType.paper
            5 -> if (expDateSrc.isNullOrEmpty()) ListType.draft else ListType.my
            else -> ListType.digital
        }
        val args = Bundle()
        // The card travels to the next screen as the cardToParams string under dBCard.
        args.putString("dBCard", cardToParams(this))
        // Only the ordinal is passed, so the receiving screen must read ListType in the same
        // declaration order; a null or non-MainActivity activity means no navigation at all.
        args.putInt("listType", listType.ordinal)
        (activity as? MainActivity)?.navController?.navigate(R.id.navEditCard, args, navOptions())
    }

    fun showDetails(activity: Activity?, nav: NavController, completion: () -> Unit = {}) {
        val args = Bundle()
        args.putString("dBCard", cardToParams(this))
        // Navigation and then completion run on the UI thread; with a null activity neither runs,
        // so completion is not called.
        activity?.runOnUiThread {
            nav.navigate(R.id.navCardFull, args, navOptions())
            completion()
        }
    }

    /**
     * Sends the whole card; the server answers with the stored card (ids, qrcode, image names).
     */
    fun save(activity: Activity?, completion: (BusinessCard?, CompletionResult) -> Unit) {
        // The reply is read twice, once decoded as the saved card and once parsed as raw JSON for
        // affected_cards; a null reply makes res!! throw inside the success handler.
        makeNetworkRequest("POST", "save-card", cardToParams(this), GlobalVars.getTokens(), { res ->
            val card = json().decodeFromString(serializer(), res!!)
            val affected = JSONObject(res).optString("affected_cards")
            // optString yields an empty string for an absent key, so processAffectedCards runs
            // only when the server lists cards, and it runs before notifyCardUpdated and the
            // caller's completion.
            if (affected != "") processAffectedCards(json().decodeFromString<Array<BusinessCard>>(affected))
            notifyCardUpdated(card)
            completion(card, CompletionResult.ok)
        }, { msg ->
            errorDialog(activity, text = msg)
            // On failure the error dialog is shown first, then the caller gets null with fail.
            completion(null, CompletionResult.fail)
        })
    }

    fun delete(activity: Activity?, completion: (CompletionResult) -> Unit) {
        // Only the wording varies: catalog 4 is a paper card, catalog 5 without data is a draft,
        // anything else is a digital card; the request is the same for all.
        val text = when {
            catalog == 4 -> R.string.textDeletePaperCard
            catalog == 5 && data.isNullOrEmpty() -> R.string.textDeleteDraft
            else -> R.string.textDeleteDigitalCard
        }
        // Nothing is sent until the positive button is pressed; the confirm sheet stays open
        // during the request and goes with the completion to DeleteResponseCallback on success.
        confirmDialog(activity, activity?.getString(R.string.titleConfirmDelete), activity?.getString(text),
            onPositiveClick = { bsd ->
                val params = JSONObject()
                params.put("id", id)
                params.put("catalog", catalog)
                makeNetworkRequest("POST", "delete-card", params.toString(), GlobalVars.getTokens(),
                    DeleteResponseCallback(bsd, completion)) { msg ->
                    bsd.dismiss()
                    // Failure closes the sheet before showing the error, then reports fail.
                    errorDialog(activity, text = msg)
                    completion(CompletionResult.fail)
                }
            }, onNegativeClick = DeleteDismissCallback)
    }

    /**
     * The link a QR code or a share carries: the registered card's data, else the card's text.
     */
    private fun shareText(): String = if (!data.isNullOrEmpty()) data!!
    else listOf(fio, position, organization, mobilephone, email, site).filter { !it.isNullOrEmpty() }.joinToString("\n")

    fun share(activity: Activity?, completion: () -> Unit) {
        if (activity != null) {
            // A plain-text ACTION_SEND handed to ShareChooserCallback; with a null activity
            // nothing is shared.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText())
            ShareChooserCallback(activity, shareIntent).invoke()
        }
        // The completion runs on every call, right after the chooser starts, not when the user
        // finishes sharing.
        ShareCompletedCallback(completion).invoke()
    }

    fun qrShare(activity: Activity?, completion: () -> Unit) {
        if (activity != null) {
            val bsd = BottomSheetDialog(activity)
            bsd.setContentView(R.layout.dialog_present_qr)
            // The QR encodes shareText at 600 by 600 pixels.
            bsd.findViewById<ImageView>(R.id.qrDialogImage)?.setImageBitmap(getQR(shareText(), 600, 600))
            bsd.show()
        }
        // As in share, the completion runs at once while the sheet is still showing, and also when
        // there was no activity.
        QrShareCompletedCallback(completion).invoke()
    }

    /**
     * Buys one more year of a registered card through billing; the purchase is then checked by the
     * server (verifyReceipt, through PurchaseVerifyCallback). Where no product is offered, nothing
     * is bought.
     */
    fun pay(activity: Activity?, completion: (CompletionResult) -> Unit) {
        // Only the first offered product whose id equals mSkuID is bought; with a null or
        // non-MainActivity activity, or no such product, no purchase starts.
        val card = this
        (activity as? MainActivity)?.let { mAct ->
            mAct.requestProductsData { _, products ->
                products.firstOrNull { it.productId == mSkuID }
                    ?.let { mAct.purchase(it, card, PurchaseVerifyCallback(activity, card)) }
            }
        }
        // Nothing is paid yet: the purchase reports later, so the caller's button works again now.
        PayCompletionCallback(card, activity, completion).invoke(CompletionResult.fail)
    }

    fun verifyReceipt(activity: Activity?, amount: Double, purchase: Purchase, completed: (CompletionResult) -> Unit) {
        // org.json drops a key whose value is null, so an empty products list or a null orderId
        // leaves product_id or order_id out of the request; only the first product is sent.
        val params = JSONObject()
        params.put("qrcode", qrcode)
        params.put("product_id", purchase.products.firstOrNull())
        params.put("purchase_token", purchase.purchaseToken)
        params.put("order_id", purchase.orderId)
        params.put("summ", amount)
        // Both the success and the failure handler are callback classes that receive completed.
        makeNetworkRequest("POST", "verify-receipt", params.toString(), GlobalVars.getTokens(),
            VerifyReceiptCallback(activity, purchase, completed), VerifyReceiptFailureCallback(completed))
    }

    /**
     * Lets the viewer write a personal comment to the card and saves it.
     */
    fun comment(activity: Activity?, completion: (BusinessCard?) -> Unit = CommentCardCallback) {
        // With no activity the method returns without calling completion.
        if (activity == null) return
        // comment is set locally before save is sent, so after a failed save the card keeps the
        // new text; the sheet goes with the completion to CommentResultCallback.
        val (bsd, edit) = textSheet(activity, R.string.titleEnterPersonalComment) { bsd, text ->
            comment = text
            save(activity, CommentResultCallback(completion, bsd))
        }
        // Prefilled with the current comment after the sheet is built and before it shows.
        edit?.setText(comment)
        bsd.show()
    }

    /**
     * The one-line text sheet (dialog_comment) under a title: OK hands its text on, Cancel closes it.
     */
    private fun textSheet(activity: Activity, title: Int, onOk: (BottomSheetDialog, String) -> Unit): Pair<BottomSheetDialog, EditText?> {
        // The sheet is returned unshown so the caller can fill the field or hint first; OK does
        // not close it, which is left to onOk or the callbacks it starts.
        val bsd = BottomSheetDialog(activity)
        bsd.setContentView(R.layout.dialog_comment)
        bsd.findViewById<TextView>(R.id.dpcTitle)?.text = activity.getString(title)
        val edit = bsd.findViewById<EditText>(R.id.dpcCommentEdit)
        bsd.findViewById<Button>(R.id.dpcBtnPositive)?.setOnClickListener { onOk(bsd, edit?.text.toString()) }
        bsd.findViewById<Button>(R.id.dpcBtnNegative)?.setOnClickListener { bsd.dismiss() }
        return bsd to edit
    }

    fun copy(activity: Activity) {
        // Copying starts only from the confirm dialog's positive button.
        confirmDialog(activity, activity.getString(R.string.titleConfirmCopy), activity.getString(R.string.textCopyCard),
            onPositiveClick = CopyCardCallback(activity, this, activity), onNegativeClick = CopyDismissCallback)
    }

    fun storeToAddressBook(activity: Activity, completion: () -> Unit) {
        val card = this
        // The grant handler is stored globally before permission is requested so the permission
        // result can reach it; a later call replaces the stored listener.
        GlobalVars.contactsPermissionListener = object : ContactsPermissionListener {
            override fun onContactsPermissionGranted(activity: Activity) {
                // Uses the activity the grant handler receives, not the one this method was called
                // with.
                val result = if (card.insertContact(activity)) CompletionResult.ok else CompletionResult.fail
                // Only success calls completion; a failed insert goes to ContactsStoredCallback
                // with fail, and completion is not called on that path.
                if (result == CompletionResult.ok) completion()
                else ContactsStoredCallback(activity, activity).invoke(result)
            }
        }
        requestContactsPermission(activity)
    }

    private fun insertContact(context: Context): Boolean {
        // Operation 0 creates a raw contact with no account, and every data row refers back to its
        // result for RAW_CONTACT_ID, so it must stay first in ops.
        val ops = ArrayList<ContentProviderOperation>()
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build())
        fun row(mime: String, vararg values: Pair<String, String?>) {
            val op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mime)
            values.forEach { op.withValue(it.first, it.second) }
            ops.add(op.build())
        }
        // The name and organization rows are always added, even with null values; the phone and
        // e-mail rows are added only when those fields are present.
        row(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME to fio)
        mobilephone?.let { row(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER to it) }
        email?.let { row(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS to it) }
        row(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Organization.COMPANY to organization,
            ContactsContract.CommonDataKinds.Organization.TITLE to position)
        // applyBatch sends every row in one call; any exception becomes false instead of reaching
        // the caller.
        return try {
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun postId(path: String, completion: (String?) -> Unit) {
        val params = JSONObject()
        params.put("id", id)
        // The failure handler is empty, so on an error completion is never called and no message
        // is shown.
        makeNetworkRequest("POST", path, params.toString(), GlobalVars.getTokens(), completion, {})
    }

    /**
     * The server answers with the new state and the cards to add to or remove from the lists.
     */
    private fun applyToggle(res: String?, completion: (Boolean) -> Unit) {
        // A null reply makes res!! throw; a missing state reads as false and a missing
        // affected_cards as an empty array.
        val reply = JSONObject(res!!)
        val state = reply.optBoolean("state")
        val cards = json().decodeFromString<Array<BusinessCard>>(reply.optString("affected_cards", "[]"))
        // Example: toggle-favorite answers state false, so the listed cards go to
        // processDeletedCards and isFavorite becomes false.
        if (state) processAffectedCards(cards) else processDeletedCards(cards)
        completion(state)
    }

    /**
     * The flag takes the server's state rather than being flipped locally, so repeated taps still
     * end at the server's value.
     */
    fun toggleFavorite(completion: (Boolean) -> Unit) {
        postId("toggle-favorite") { res ->
            applyToggle(res) { isFavorite = it; completion(it) }
        }
    }

    /**
     * Same flow as toggleFavorite, applied to isDigital.
     */
    fun toggleDigital(completion: (Boolean) -> Unit) {
        postId("toggle-digital") { res ->
            applyToggle(res) { isDigital = it; completion(it) }
        }
    }

    fun toggleHome(activity: Activity?, completion: (BusinessCard?, CompletionResult) -> Unit) {
        // atHome is flipped before save so the request carries the new value; it stays flipped
        // even if the save fails.
        atHome = if (atHome == 1) 0 else 1
        save(activity, ToggleHomeCallback(completion, this))
    }

    /**
     * Assigns the card to an employee by e-mail, or takes an assignment back.
     */
    fun delegate(activity: Activity, completion: () -> Unit) {
        val card = this
        // With an assignment present, confirming posts unassign-card and runs
        // ClearEmailAndCompleteCallback on the reply; cancelling only completes.
        if (!assignedEmail.isNullOrEmpty()) {
            confirmDialog(activity, activity.getString(R.string.removeAssignTitle), assignedEmail,
                onPositiveClick = { bsd ->
                    bsd.dismiss()
                    postId("unassign-card") { ClearEmailAndCompleteCallback(card, completion).invoke() }
                }, onNegativeClick = { bsd ->
                    bsd.dismiss()
                    completion()
                })
            return
        }
        // The e-mail is trimmed before sending; on success assignedEmail takes the reply's value,
        // or an empty string if the key is absent.
        val (bsd, edit) = textSheet(activity, R.string.assignBCTitle) { bsd, email ->
            val params = JSONObject()
            params.put("id", id)
            params.put("email", email.trim())
            makeNetworkRequest("POST", "assign-card", params.toString(), GlobalVars.getTokens(), { res ->
                assignedEmail = JSONObject(res!!).optString("assignedEmail")
                // Dismissing here fires the dismiss listener and thus completion; on failure the
                // sheet stays open for another try.
                bsd.dismiss()
            }, { msg ->
                errorDialog(activity, text = msg)
            })
        }
        edit?.hint = activity.getString(R.string.assignEmpQ)
        // Closing the sheet, assigned or not, ends the action once.
        bsd.setOnDismissListener { completion() }
        bsd.show()
    }

    private fun reminderIntent(context: Context, notification: android.app.Notification?): PendingIntent {
        // Adding and removing build the same component and request code, so cancel matches the
        // alarm set earlier; extras play no part in that match.
        val intent = Intent(context, NotificationPublisher::class.java)
        intent.putExtra(NotificationPublisher.NOTIFICATION_ID, id)
        intent.putExtra("card-id", id)
        notification?.let { intent.putExtra(NotificationPublisher.NOTIFICATION, it) }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the latest
        // notification; Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun addNotification(context: Context, timeInMillis: Long) {
        // The text joins fio and organization with a comma and a space, skipping empty values:
        // with organization empty only fio shows.
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.titleSetReminder))
            .setContentText(listOf(fio, organization).filter { !it.isNullOrEmpty() }.joinToString(", "))
            .setAutoCancel(true)
            .build()
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // set is inexact, and RTC_WAKEUP reads timeInMillis as wall-clock milliseconds; setting a
        // reminder again for the same card replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, reminderIntent(context, notification))
    }

    fun removeNotification(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // No notification is needed to cancel, since the match ignores extras.
        alarmManager.cancel(reminderIntent(context, null))
    }
}
