/*
 * Shows the payment options for one business card and carries out the one the user picks: a store
 * purchase, a free registration or a free trial. The card comes in as JSON in the fragment
 * arguments and is decoded in onCreate, and every action then works on it. When the view is
 * created, two requests start independently of each other. One goes to the server for order data,
 * which sets canRegisterFree and bonusValue and decides whether the free buttons show. The other
 * asks MainActivity for store products and wires the one-year and five-year buttons to
 * MainActivity.purchase, with paymentCompleted as the callback. Each successful path updates local
 * card state and pops back to the home destination.
 */
package ru.telnezo.digitalcard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.logEvent

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONObject

import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.databinding.FragmentPayCardBinding

class PayCardFragment : Fragment() {

    companion object {
        /**
         * Serializes the card with kotlinx.serialization under the "dBCard" key, which onCreate
         * reads back. With a null card no arguments are set, so aCard stays null and the purchase
         * and free actions do nothing.
         */
        @JvmStatic
        fun newInstance(aCard: BusinessCard?): PayCardFragment {
            val fragment = PayCardFragment()
            if (aCard != null) {
                val args = Bundle()
                val adCardJSON = Json.encodeToString<BusinessCard>(aCard)
                args.putString("dBCard", adCardJSON)
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * Set in onCreateView. The binding getter unwraps it with !!, so any access before
     * onCreateView throws.
     */
    private var _binding: FragmentPayCardBinding? = null

    private val binding get() = _binding!!
    var aCard: BusinessCard? = null
    /**
     * Filled from the order-sum response in requestOrderSumm.
     */
    private var orderSumm: Double = 0.0
    private var orderDataReceived: Boolean = false
    /**
     * Bonus amount taken from order_content.bonus_value. It is reset to 0.0 on each order response
     * and sent with the register-card and try-for-free requests.
     */
    private var bonusValue:Double = 0.0
    /**
     * Set from the server flag "can_register_free". It is read by the one-year click handler and
     * by the product callback that decides whether to replace that handler with a purchase
     * handler.
     */
    private var canRegisterFree:Boolean = false
    /**
     * Completion callback passed to MainActivity.purchase. It undoes the click block and wait
     * overlay set by the purchase buttons, logs the payment, then verifies the receipt. Only a
     * verified purchase whose profile id equals the card's qrcode refreshes the expiry and returns
     * home.
     */
    val paymentCompleted = fun(purchase: Purchase) {
        this.view?.isClickable = true
        binding.payWaitView.visibility = View.GONE
        val cardID = purchase.accountIdentifiers?.obfuscatedAccountId
        val qrCode = purchase.accountIdentifiers?.obfuscatedProfileId
        val activity = this.activity as MainActivity
        activity.firebaseAnalytics.logEvent("draft_paid") {
            param("user_id", cardID.toString())
            param("qrcode",qrCode.toString())
        }
        // verifyReceipt runs once per product in the purchase. With several products, the dialog
        // and navigation can run once for each of them.
        for (product in purchase.products) {
            aCard?.verifyReceipt(this.activity as Activity, 0.0, purchase){ compRes ->
                if (compRes == CompletionResult.ok) {
                    if (qrCode == aCard?.qrcode) {
                        // A local copy keeps the nested callback working on the same instance that
                        // passed the qrcode check.
                        val card = aCard
                        getCardByID(card?.id) { newCard: BusinessCard? ->
                            if (newCard != null && card != null) {
                                // Only the expiry is copied from the freshly fetched card into the
                                // local one. Listeners are notified on the main thread.
                                this.activity?.runOnUiThread {
                                    card.expDateSrc = newCard.expDateSrc //Обновим срок действия
                                    notifyCardUpdated(card)
                                }
                            }
                        }
                        infoDialog(this.activity as Activity, this.activity?.getString(R.string.cardPurchaseCompleted))
                        // With inclusive set to false, navHome stays on the back stack and
                        // everything above it is removed.
                        findNavController().popBackStack(R.id.navHome, false)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when newInstance got a null card, and then aCard keeps its default
        // null.
        arguments?.let {
            val dBCartJSON = it.getString("dBCard")
            aCard = if (dBCartJSON != null) {
                Json.decodeFromString<BusinessCard>(dBCartJSON)
            } else {
                null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPayCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three buttons start hidden. The order-data response and the product callback reveal
        // them.
        binding.payBtnPayFiveYears.visibility = View.GONE
        binding.payBtnPayOneYear.visibility = View.GONE
        binding.payBtnTryForFree.visibility = View.GONE
        // The button stays unclickable until the callback passed to tryForFree restores it, which
        // blocks double taps.
        binding.payBtnTryForFree.setOnClickListener{v ->
            v.isClickable = false
            tryForFree {
                v.isClickable = true
            }
        }
        // This first handler only acts when free registration is allowed. The product callback may
        // later replace it with a purchase handler.
        binding.payBtnPayOneYear.setOnClickListener{
            /*Проверяем, можно ли пробный или бесплатный*/
                if (canRegisterFree){
                    registerFree()
                }
        }

        //Текст с инструкцией о том, где брать данные для оплаты
        val kLinkTitle = "cards-site.example"
        val kInstructionLink = "https://cards-site.example"
        val tailText = getString(R.string.textPayAtdBcardRu)
        val ss = SpannableString(tailText)
        val linkSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(p0: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(kInstructionLink))
                // Checks that some activity can handle the URL before starting it, so a device
                // without a browser gets no crash.
                val list = activity?.packageManager?.queryIntentActivities(intent, 0)
                if (list?.isNotEmpty() == true) this@PayCardFragment.activity?.startActivity(intent)
            }

            // linkColor is set before super because ClickableSpan applies ds.linkColor as the text
            // color inside updateDrawState.
            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = -0x1
                ds.isUnderlineText = true
                super.updateDrawState(ds)
            }
        }
        // The string resource must contain kLinkTitle. Otherwise indexOf returns -1 and setSpan
        // rejects the negative start.
        ss.setSpan(linkSpan, ss.indexOf(kLinkTitle), ss.indexOf(kLinkTitle) + kLinkTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.payTextPayAtdBCardRu.setText(ss)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.payTextPayAtdBCardRu.movementMethod = LinkMovementMethod()


        // Both this request and the product request are asynchronous and may finish in either
        // order.
        requestOrderSumm()
        //Запрашиваем данные по ценам
        (activity as MainActivity).requestProductsData { _, productDetails ->
            if (!canRegisterFree) {
                val kOneYearID = "ru.telnezo.digitalcard.one"
                // A missing product leaves oneYearPdt null and hides the button.
                val oneYearPdt = productDetails.firstOrNull { it.productId == kOneYearID }
                activity?.runOnUiThread{
                    if (oneYearPdt != null) {
                        binding.payBtnPayOneYear.visibility = View.VISIBLE
                        // If the product has no one-time offer, the price argument is null.
                        binding.payBtnPayOneYear.text = this.getString(R.string.pay_for_one_year, oneYearPdt.oneTimePurchaseOfferDetails?.formattedPrice)
                        binding.payBtnPayOneYear.setOnClickListener {
                            // Makes the fragment root unclickable while the purchase runs.
                            // paymentCompleted sets it back.
                            view.isClickable = false
                            aCard?.let {
                                binding.payWaitView.visibility = View.VISIBLE
                                (activity as MainActivity).purchase(oneYearPdt, it, paymentCompleted)
                            }
                        }
                    } else {
                        binding.payBtnPayOneYear.visibility = View.GONE
                    }
                }
            }

            // The five-year option is offered whether or not free registration is possible.
            val kFiveYearsID = "ru.telnezo.digitalcard.five"
            val fiveYearsPdt = productDetails.firstOrNull { it.productId == kFiveYearsID }
            activity?.runOnUiThread{
                if (fiveYearsPdt != null) {
                    binding.payBtnPayFiveYears.visibility = View.VISIBLE
                    binding.payBtnPayFiveYears.text = this.getString(R.string.pay_for_five_years, fiveYearsPdt.oneTimePurchaseOfferDetails?.formattedPrice)
                    binding.payBtnPayFiveYears.setOnClickListener{
                        view.isClickable = false
                        aCard?.let {
                            binding.payWaitView.visibility = View.VISIBLE
                            (activity as MainActivity).purchase(fiveYearsPdt, it, paymentCompleted)
                        }
                    }
                } else {
                    binding.payBtnPayFiveYears.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the wait overlay and asks the server for order data for aCard. The success lambda
     * applies the returned flags and bonus, and the failure lambda only hides the overlay.
     */
    fun requestOrderSumm() {
        binding.payWaitView.visibility = View.VISIBLE
        getOrderSumm(aCard, {summ: Double, json: JSONObject, b: Double ->
            binding.payWaitView.visibility = View.GONE
            orderSumm = summ
            bonusValue = 0.0

            //Пробная версия?
            if (json.optInt("can_try_for_free", 0) == 1) {
                binding.payBtnTryForFree.visibility = View.VISIBLE
                binding.payBtnTryForFree.isEnabled = true
            } else {
                //Пробная версия не доступна
                binding.payBtnTryForFree.visibility = View.GONE
            }

            //Бесплатная регистрация?
            canRegisterFree = json.optInt("can_register_free", 0) == 1
            // This check sets the trial button's visibility again, so its final state follows
            // can_register_free. For example, can_try_for_free=1 with can_register_free=0 ends
            // with the button GONE.
            if (canRegisterFree) {
                binding.payBtnTryForFree.visibility = View.VISIBLE
                binding.payBtnTryForFree.isEnabled = true
            } else {
                //Не доступна
                binding.payBtnTryForFree.visibility = View.GONE
            }

            //Данные заказа
            val orderContent = json.optJSONObject("order_content")
            // orderDataReceived only becomes true when the response carries an order_content
            // object.
            if (orderContent != null) {
                bonusValue = orderContent.optDouble("bonus_value", 0.0)
                // In free mode the one-year button is relabelled for free registration. Its first
                // click handler then calls registerFree.
                if (canRegisterFree) {
                    //Кнопка бесплатной регистрации
                    binding.payBtnPayOneYear.visibility = View.VISIBLE
                    binding.payBtnPayOneYear.isEnabled = true
                    binding.payBtnPayOneYear.setText(R.string.titleButtonRegisterFree)
                }
                orderDataReceived = true
            }
        }) {
            binding.payWaitView.visibility = View.GONE
        }
    }

    /**
     * Posts the card's qrcode and bonusValue to "register-card". It requires aCard and its qrcode
     * to be non-null and otherwise does nothing. The button is locked and the overlay shown until
     * either callback runs.
     */
    fun registerFree() {
        aCard?.let {card ->
            val cardID = card.qrcode
            if (cardID != null) {
                binding.payBtnPayOneYear.isClickable = false
                binding.payWaitView.visibility = View.VISIBLE
                val orderJSON = JSONObject()
                orderJSON.put("paytoken", "YOUR_PAY_TOKEN")
                orderJSON.put("qrcode", cardID)
                orderJSON.put("bonus_value", bonusValue)
                val orderBody = orderJSON.toString()
                makeNetworkRequest("POST", "register-card", orderBody, GlobalVars.getTokens(), { responseData: String? ->
                    binding.payBtnPayOneYear.isClickable = true
                    binding.payWaitView.visibility = View.GONE
                    val d = JSONObject(responseData)
                    // affected_cards is a JSON array, and optString returns its text. That text is
                    // decoded into cards and handed to processAffectedCards before the status is
                    // checked.
                    if (d.opt("affected_cards") != null) {
                        val strCards = d.optString("affected_cards")
                        val cards = json().decodeFromString<Array<BusinessCard>>(
                            strCards
                        )
                        processAffectedCards(cards)
                    }
                    val operResult = d.optString("status", "")
                    // Any status other than "ok" leaves the user on this screen with no message.
                    if (operResult == "ok") {
                        val activity = activity as MainActivity
                        activity.firebaseAnalytics.logEvent("card_registered_free") {
                            param("user_id", card.userID.toString())
                            param("qrcode",card.qrcode.toString())
                        }
                        // Drops every local draft with the same qrcode, since the card is now
                        // registered.
                        GlobalVars.drafts.removeIf { item: BusinessCard? ->
                            item?.qrcode == cardID
                        }
                        customDialog(this.activity as Activity, this.getString(R.string.titleDigitalCardCreated), this.getString(R.string.textDigitalCardCreated), this.getString(R.string.btnTitleOK))
                        findNavController().popBackStack(R.id.navHome, false)
                    }
                }) { error: String? ->
                    binding.payWaitView.visibility = View.GONE
                    binding.payBtnPayOneYear.isClickable = true
                }
            }
        }
    }

    /**
     * Same flow as registerFree, but it posts to "try-for-free" and locks the trial button instead
     * of the one-year button.
     */
    fun tryForFree(completed:(CompletionResult)->Unit) {
        aCard?.let {card ->
            val cardID = card.qrcode
            if (cardID != null) {
                binding.payWaitView.visibility = View.VISIBLE
                binding.payBtnTryForFree.isClickable = false
                val orderJSON = JSONObject()
                orderJSON.put("paytoken", "YOUR_PAY_TOKEN")
                orderJSON.put("qrcode", cardID)
                orderJSON.put("bonus_value", bonusValue)
                val orderBody = orderJSON.toString()
                makeNetworkRequest("POST", "try-for-free", orderBody, GlobalVars.getTokens(), { responseData: String? ->
                    binding.payBtnTryForFree.isClickable = true
                    binding.payWaitView.visibility = View.GONE
                    val d = JSONObject(responseData)
                    if (d.opt("affected_cards") != null) {
                        val strCards = d.optString("affected_cards")
                        val cards = json().decodeFromString<Array<BusinessCard>>(
                            strCards
                        )
                        processAffectedCards(cards)
                    }
                    val operResult = d.optString("status", "")
                    if (operResult == "ok") {
                        val activity = activity as MainActivity
                        // Logs the same event name as registerFree, so the two paths cannot be
                        // told apart in analytics by event name.
                        activity.firebaseAnalytics.logEvent("card_registered_free") {
                            param("user_id", card.userID.toString())
                            param("qrcode",card.qrcode.toString())
                        }
                        // Removes the drafts matching this qrcode before showing the dialog and
                        // returning home.
                        GlobalVars.drafts.removeIf { item: BusinessCard? ->
                            item?.qrcode == cardID
                        }
                        customDialog(this.activity as Activity, this.getString(R.string.titleDigitalCardCreated), this.getString(R.string.textDigitalCardCreated), this.getString(R.string.btnTitleOK))
                        findNavController().popBackStack(R.id.navHome, false)
                    }
                }) { error: String? ->
                    binding.payBtnTryForFree.isClickable = true
                    binding.payWaitView.visibility = View.GONE
                }
            }
        }
    }
}
