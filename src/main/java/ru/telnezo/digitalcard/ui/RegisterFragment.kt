/*
 * Runs a full-screen registration dialog: it checks the email and two password fields, posts a
 * sign-up request and, on a parsable reply, records the email, notifies sign-in listeners and
 * shows a confirmation. A hint text carries two tappable spans that fetch the user agreement or
 * privacy policy and slide a text panel in over the form; a back button slides it out again. The
 * text panel is pushed one screen width to the right when the view is created, and every slide
 * animation assumes that offset. The view binding is created in onCreateView and read by every
 * later handler.
 */
package ru.telnezo.digitalcard.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.Models.User
import ru.telnezo.digitalcard.customDialog
import ru.telnezo.digitalcard.databinding.FragmentRegisterBinding
import ru.telnezo.digitalcard.errorDialog
import ru.telnezo.digitalcard.json
import ru.telnezo.digitalcard.makeNetworkRequest

/**
 * A full-screen registration dialog.
 * Use the [RegisterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RegisterFragment : DialogFragment() {
    /**
     * Set in onCreateView; the binding getter throws if it is read while this is still null.
     */
    private var _binding: FragmentRegisterBinding? = null

    private var isLoadingContent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, or the full-screen theme is
        // not applied.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    // Valid only after onCreateView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        // Passing false for attach leaves the fragment machinery to add the root view itself.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageButton>(R.id.registerBtnClose)?.setOnClickListener {
            dismiss()
        }

        // Each tap reads the three fields fresh; the request is sent only when all three are
        // non-empty and both passwords match, otherwise an error listing every failed check is
        // shown.
        view.findViewById<Button>(R.id.registerBtnRegister)?.setOnClickListener { btn ->
            val login = binding.registerEmailEdit.text.toString().trim()
            // Passwords are trimmed like the email, so leading or trailing spaces never reach the
            // server and a whitespace-only password counts as empty.
            val password = binding.registerPasswordEdit.text.toString().trim()
            val confirmPassword = binding.registerRetypePasswordEdit.text.toString().trim()
            // An empty confirmation with a filled password fails through the equality test, so it
            // is reported as a mismatch rather than as an empty field.
            if(!login.isNullOrEmpty() && !password.isNullOrEmpty() && !confirmPassword.isNullOrEmpty() && password == confirmPassword) {
                // let's Register
                btn.isClickable = false
                // The body sends an empty name together with the email and password under the
                // "singup" endpoint as written.
                val cont = JSONObject()
                cont.put("name", "")
                cont.put("email", login)
                cont.put("password", password)
                // The button was made unclickable just before this call to block repeat
                // submissions while the request is pending.
                makeNetworkRequest("POST", "singup", cont.toString(), GlobalVars.getTokens(), {
                    // The button is re-enabled only here; the failure callback dismisses the
                    // dialog instead.
                    btn.isClickable = true
                    // A null or empty reply only re-enables the button and leaves the dialog open
                    // with its input.
                    if (!it.isNullOrEmpty()) {
                        // Parsing fails on a malformed user response
                        json().decodeFromString<User>(it)
                        // Reached only if the decode above returned without throwing; the decoded
                        // User itself is not kept.
                        GlobalVars.email = login
                        // Entries may be null and are skipped; the rest are notified in list
                        // order.
                        for(listener in GlobalVars.signInStatusChangedListeners) {
                            listener?.onSignInStatusChanged()
                        }
                        // The dialog closes before the confirmation opens; the confirmation is
                        // built from the hosting activity, and its message is formatted with the
                        // email.
                        dismiss()
                        customDialog(
                            activity,
                            getString(R.string.titleRegistration),
                            getString(R.string.textRegistration, login),
                            getString(R.string.btnTitleOK),
                            null,
                            null,
                            {}
                        )
                    }
                }, {
                    // Any failure closes the form and shows a fixed registration error, so the
                    // reason passed to this callback is not shown.
                    dismiss()
                    errorDialog(
                        activity,
                        text = getString(R.string.titleErrorRegister)
                    )
                }
                )
            }
            else {
                // Each failed check adds its message, joined with newlines; for example an empty
                // email, an empty password and a confirmation of "x" give three lines: email
                // empty, password empty, passwords do not match.
                var message = ""
                if(login.isNullOrEmpty())
                    message = getString(R.string.emailIsEmpty)
                if(password.isNullOrEmpty())
                    if(message.isEmpty())
                        message = getString(R.string.passwordIsEmpty)
                    else
                        message += "\n" + getString(R.string.passwordIsEmpty)
                if(password != confirmPassword)
                    if(message.isNullOrEmpty())
                        message = getString(R.string.passwordsNotMatch)
                    else
                        message += "\n" + getString(R.string.passwordsNotMatch)
                if(!message.isNullOrEmpty())
                    errorDialog(activity, text = message)
            }

        }

        // Starts the text panel one screen width to the right, off screen; on a 1080 px wide
        // display translationX becomes 1080. If the context or its display metrics are missing,
        // the offset is skipped.
        context?.let {
            val displayMetrics = it.resources?.displayMetrics
            if (displayMetrics != null) {
                val screenWidth = displayMetrics.widthPixels.toFloat()
                binding.registerTextLayout.translationX = screenWidth
            }
        }
        // Lets the long document text scroll inside its TextView; each newly loaded document
        // resets scrollY to 0.
        binding.registerTextAgreement.movementMethod = ScrollingMovementMethod()

        setupAdditionalLinks(view)
    }

    /**
     * Both titles must occur in the hint text: indexOf returns -1 for a missing one and setSpan
     * rejects a negative start. Only the first occurrence of each title becomes a link.
     */
    fun setupAdditionalLinks(view: View) {
        val userAgreement = getString(R.string.userAgreementTitleR)
        val privacyPolicy = getString(R.string.privacyPolicyTitle)

        val text = getString(R.string.textRegisterTitle)

        val spannableText = SpannableString(text)
        // Tapping the user agreement fetches it and, on an "ok" status, shows its text in the
        // panel and slides the panel in.
        spannableText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle the click on user agreement text
                makeNetworkRequest(
                    "GET",
                    "get-agreement",
                    null,
                    GlobalVars.getTokens(),
                    {
                        // A null reply is ignored; parsing and view updates run on the UI thread
                        // only while the fragment has an activity.
                        if(it != null) {
                            activity?.runOnUiThread {
                                // The JSONObject constructor throws if the reply is not a JSON
                                // object, and getString below throws if "agreement_text" is
                                // absent.
                                val jsonObject = JSONObject(it)
                                if(jsonObject.optString("status", "") == "ok") {
                                    binding.registerTextAgreement.text =
                                        jsonObject.getString("agreement_text")
                                    binding.registerTextAgreement.scrollY = 0
                                    context?.let {
                                        val displayMetrics =
                                            it.resources?.displayMetrics
                                        if (displayMetrics != null) {
                                            val screenWidth = displayMetrics.widthPixels.toFloat()
                                            // Both layouts move together for 200 ms: the panel
                                            // from +width to 0 and the form from 0 to -width, so
                                            // with a 1080 px width the form ends at -1080.
                                            binding.registerTextLayout
                                                .animate()
                                                .translationX(0F)
                                                .setDuration(200)
                                            binding.registerMainLayout
                                                .animate()
                                                .translationX(-screenWidth)
                                                .setDuration(200)
                                        }
                                    }
                                }
                            }
                        }
                    },
                    { msg ->
                        errorDialog(activity, text = msg)
                    }
                )
                // The title changes as soon as the link is tapped, before any response arrives,
                // and stays changed even if the request fails; the failure is shown in a dialog.
                binding.registerTitle.text = getString(R.string.userAgreementMain)
            }

            // linkColor is set before the super call because ClickableSpan's own updateDrawState
            // paints the text in ds.linkColor and underlines it.
            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = Color.BLACK
                // Weight 600 asks for a semi-bold form of the current typeface; this overload
                // takes a family, a weight and an italic flag.
                ds.typeface = Typeface.create(ds.typeface, 600, false)
                ds.isUnderlineText = true
                super.updateDrawState(ds)
            }
        }, text.indexOf(userAgreement), text.indexOf(userAgreement) + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Reverses the link slide: the panel returns to +width and the form to 0, also over 200
        // ms.
        binding.registerBtnBack.setOnClickListener {
            context?.let {
                val displayMetrics = it.resources?.displayMetrics
                if (displayMetrics != null) {
                    val screenWidth = displayMetrics.widthPixels.toFloat()
                    binding.registerTextLayout
                        .animate()
                        .translationX(screenWidth)
                        .setDuration(200)
                    binding.registerMainLayout
                        .animate()
                        .translationX(0F)
                        .setDuration(200)
                }
            }
        }

        // Same flow as the agreement span but calls "privacy-policy"; the reply is still read from
        // the "agreement_text" key.
        spannableText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle the click on privacy policy text
                makeNetworkRequest(
                    "GET",
                    "privacy-policy",
                    null,
                    GlobalVars.getTokens(),
                    {
                        if(it != null) {
                            activity?.runOnUiThread {
                                val jsonObject = JSONObject(it)
                                if(jsonObject.optString("status", "") == "ok") {
                                    binding.registerTextAgreement.text =
                                        jsonObject.getString("agreement_text")
                                    binding.registerTextAgreement.scrollY = 0
                                    context?.let {
                                        val displayMetrics =
                                            it.resources?.displayMetrics
                                        if (displayMetrics != null) {
                                            val screenWidth = displayMetrics.widthPixels.toFloat()
                                            binding.registerTextLayout
                                                .animate()
                                                .translationX(0F)
                                                .setDuration(200)
                                            binding.registerMainLayout
                                                .animate()
                                                .translationX(-screenWidth)
                                                .setDuration(200)
                                        }
                                    }
                                }
                            }
                        }
                    },
                    { msg ->
                        errorDialog(activity, text = msg)
                    }
                )
                // As with the agreement link, the title switches at tap time, whatever the request
                // returns.
                binding.registerTitle.text = getString(R.string.privacyPolicyTitleMain)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = Color.BLACK
                ds.typeface = Typeface.create(ds.typeface, 600, false)
                ds.isUnderlineText = true
                super.updateDrawState(ds)
            }
        }, text.indexOf(privacyPolicy), text.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The spans only react to taps because a LinkMovementMethod is installed on this TextView
        // just below.
        val textView = view.findViewById<TextView>(R.id.registerTextHint).apply {
            this.text = spannableText
        }
        textView.movementMethod = LinkMovementMethod()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment with an empty arguments bundle.
         *
         * @return A new instance of fragment RegisterFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            RegisterFragment().apply {
                arguments = Bundle()
            }
    }
}
