/*
 * Hosts the app's single-activity shell: it builds a drawer and toolbar wired to the Navigation
 * component, shows or hides drawer items by the sign-in state held in GlobalVars, and routes
 * incoming intents to card screens or external links. On first start it restores or performs a
 * login through the user stored in MyApp, runs extendedInitLoads, then handles the launch intent
 * once and marks the app loaded. Drawer actions that load card lists or drafts switch back with
 * runOnUiThread before touching views and navigate only after a successful result. Each Google
 * Play Billing call builds a fresh BillingClient, and all of them share one purchase listener that
 * forwards successful purchases to the callback last stored by purchase.
 */
package ru.telnezo.digitalcard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity(), SignInStatusChangedListener {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    /**
     * Public and assigned in onCreate; handleIntent navigates through it, so it must not be read
     * before onCreate has run.
     */
    lateinit var navController: NavController
    /**
     * Assigned only after FirebaseApp.initializeApp, so the analytics instance comes from an
     * initialised default app.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics


    /**
     * Registers a high-importance channel under NOTIFICATION_CHANNEL_ID, using the same string as
     * name and description. It runs on every onCreate; the platform treats a repeat call with an
     * existing ID as an update of name and description and keeps the importance the user chose.
     */
    private fun createNotificationChannels() = with(
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ) {
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.channelNotificationDescription),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(R.string.channelNotificationDescription)
        }
        createNotificationChannel(notificationChannel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createNotificationChannels()

        // Firebase must be initialised before Firebase.analytics is read on the next line.
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = Firebase.analytics
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarMain.toolbar)
        with(binding.appBarMain) {
            toolbar.setTitleTextAppearance(
                applicationContext,
                R.style.Theme_DBCard_TitleTextAppearance
            )
        }
        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView

        // move menu under top style bar
        val navLayoutParams = navView.layoutParams as ViewGroup.MarginLayoutParams
        // The platform's status bar height is looked up by resource name in the android package at
        // run time and used as the drawer's top margin.
        navLayoutParams.topMargin = resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
        navView.layoutParams = navLayoutParams

        // navHome is the only top-level destination, so the drawer icon belongs there and every
        // other destination gets an up arrow.
        navController = findNavController(R.id.navHostFragmentContentMain)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(R.id.navHome)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Called when the graph cannot handle up; returning false makes navigateUp return
                // false, so onSupportNavigateUp falls through to super.
                false
            }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // Replaces the indicator chosen by setupActionBarWithNavController with the app's own
        // drawer icon.
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.homepage_sidemenu_button)

        // Runs on every destination change. The navigation UI resets the indicator, so the custom
        // drawer icon is applied again for top-level destinations. The toolbar gets the paper
        // colour only on navPaperCards and the digital colour everywhere else.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id in appBarConfiguration.topLevelDestinations) {
                supportActionBar?.setHomeAsUpIndicator(R.mipmap.homepage_sidemenu_button)
            }
            if (destination.id == R.id.navPaperCards) {
                supportActionBar?.setBackgroundDrawable(getDrawable(R.color.colorCategoryPaper))
            } else {
                supportActionBar?.setBackgroundDrawable(getDrawable(R.color.colorCategoryDigital))
            }
        }

        // Header view 0 holds a close button that only closes the drawer from the start edge.
        with(binding.navView.getHeaderView(0)) {
            findViewById<ImageButton>(R.id.navClose).setOnClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
        // Each item listener closes the drawer first and returns false, leaving the click
        // unconsumed so the menu's own handling can still run after it.
        with(binding.navView.menu) {
            val navItemHome = findItem(R.id.navItemHome)
            navItemHome.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                false
            }
            // The item stays disabled until loadMyCards answers, so repeated taps cannot start
            // parallel loads; it is enabled again on success and on failure alike.
            var navItemPaidCards = findItem(R.id.navItemPaidCards)
            navItemPaidCards.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                navItemPaidCards.isEnabled = false
                loadMyCards { list, compRes ->
                    runOnUiThread {
                        // A returned list replaces GlobalVars.myCards even when the result is not
                        // ok; navigation happens only on CompletionResult.ok.
                        if (list != null) {
                            GlobalVars.myCards = list
                        }
                        if (compRes == CompletionResult.ok) {
                            val navOptions = NavOptions.Builder()
                                .setEnterAnim(R.anim.slide_in_right)
                                .setExitAnim(R.anim.slide_out_left)
                                .setPopEnterAnim(R.anim.slide_in_left)
                                .setPopExitAnim(R.anim.slide_out_right)
                                .build()
                            val args = Bundle()
                            // The list screen receives ListType as its ordinal, so the receiving
                            // side must map the int back using the same enum order.
                            args.putInt("listType", ListType.my.ordinal)
                            navController.navigate(
                                R.id.navPaidCards, args, navOptions
                            )
                        }
                        navItemPaidCards.isEnabled = true
                    }
                }
                false
            }
            val navItemSignUp = findItem(R.id.navItemSignUp)
            navItemSignUp.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                navController.navigate(R.id.navRegister)
                false
            }
            val navItemAccount = findItem(R.id.navItemAccount)
            navItemAccount.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                    .build()
                navController.navigate(R.id.navProfile, null, navOptions)
                false
            }
            val navItemManual = findItem(R.id.navItemManual)
            navItemManual.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                    .build()
                // The manual opens inside the app's web destination, with its address passed under
                // the url key.
                val args = Bundle()
                args.putString("url", "https://help.cardservice.example")
                navController.navigate(
                    R.id.navWeb, args, navOptions
                )
                false
            }
            val navItemCreateDigital = findItem(R.id.navItemCreateDigital)
            navItemCreateDigital.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // Card creation starts with the activity as context; what follows is decided by
                // createDigitalCard.
                createDigitalCard(this@MainActivity)
                false
            }
            val navItemEnterPromo = findItem(R.id.navItemEnterPromo)
            navItemEnterPromo.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // The first callback receives the dialog and the entered text; null text does
                // nothing and leaves the dialog open. On a failed activation the input dialog is
                // dismissed before the error dialog appears, so only one is on screen; on success
                // it is just dismissed. The second callback only dismisses.
                activatePromoDialog(
                    this@MainActivity,
                    { dialog, text ->
                        if (null != text) {
                            activatePromoCode(this@MainActivity, text) { compRes ->
                                if (compRes != CompletionResult.ok) {
                                    dialog.dismiss()
                                    errorDialog(
                                        this@MainActivity,
                                        text = getString(R.string.promoActivationError)
                                    ) { dialog ->
                                        dialog.dismiss()
                                    }
                                } else dialog.dismiss()
                            }
                        }
                    },
                    { dialog ->
                        dialog.dismiss()
                    }
                )
                false
            }
            val navItemDrafts = findItem(R.id.navItemDrafts)
            navItemDrafts.setOnMenuItemClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                // Disabled during loading for the same reason as the paid cards item, and
                // re-enabled whatever the result.
                navItemDrafts.isEnabled = false
                loadDrafts { list, compRes ->
                    runOnUiThread {
                        // Unlike the paid cards branch, drafts are stored and the badge is
                        // refreshed only on CompletionResult.ok. The badge reads
                        // GlobalVars.drafts, so a null list keeps the previous count.
                        if (compRes == CompletionResult.ok) {
                            val linearLayout = navItemDrafts.actionView as LinearLayout
                            if (list != null) {
                                GlobalVars.drafts = list
                            }
                            linearLayout.findViewById<TextView>(R.id.miDraft).text =
                                getString(R.string.menu_item_count, GlobalVars.drafts.count())
                            val navOptions = NavOptions.Builder()
                                .setEnterAnim(R.anim.slide_in_right)
                                .setExitAnim(R.anim.slide_out_left)
                                .setPopEnterAnim(R.anim.slide_in_left)
                                .setPopExitAnim(R.anim.slide_out_right)
                                .build()
                            val args = Bundle()
                            args.putInt("listType", ListType.draft.ordinal)
                            navController.navigate(
                                R.id.navDrafts, args, navOptions
                            )
                        }
                        navItemDrafts.isEnabled = true
                    }
                }
                false
            }
        }
        // Called last, so visibility and counters reflect the sign-in state present when the
        // activity is created.
        setupMenu()
    }

    /**
     * Derives every login-dependent item from GlobalVars.isLoggedIn(): account, paid cards, drafts
     * and create are shown only when logged in, sign-up only when logged out, and feedback is
     * always hidden. The account title receives GlobalVars.user?.email, which is null when no user
     * is set. Counters show the current sizes of GlobalVars.myCards and GlobalVars.drafts; for
     * example three drafts give menu_item_count formatted with 3.
     */
    fun setupMenu() {
        with(binding.navView.menu) {
            findItem(R.id.navItemAccount).isVisible = GlobalVars.isLoggedIn()

            findItem(R.id.navItemAccount).title =
                getString(R.string.menu_account, GlobalVars.user?.email)
            findItem(R.id.navItemSignUp).isVisible = !GlobalVars.isLoggedIn()
            findItem(R.id.navItemPaidCards).isVisible = GlobalVars.isLoggedIn()
            findItem(R.id.navItemDrafts).isVisible = GlobalVars.isLoggedIn()
            findItem(R.id.navItemFeedback).isVisible = false
            // Each counter sits in its item's actionView, a LinearLayout holding the miPaid or
            // miDraft text view; these casts fail if the menu layout uses another view type.
            var linearLayout: LinearLayout = findItem(R.id.navItemPaidCards).actionView as LinearLayout
            linearLayout.findViewById<TextView>(R.id.miPaid).text = getString(R.string.menu_item_count, GlobalVars.myCards.count())
            linearLayout = findItem(R.id.navItemDrafts).actionView as LinearLayout
            linearLayout.findViewById<TextView>(R.id.miDraft).text = getString(R.string.menu_item_count, GlobalVars.drafts.count())
            findItem(R.id.navItemCreateDigital).isVisible = GlobalVars.isLoggedIn()
        }
    }

    /**
     * With this configuration, navigateUp opens the drawer on the top-level destination and pops
     * the back stack elsewhere; super is used only when that returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.navHostFragmentContentMain)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onSignInStatusChanged() {
        setupMenu()
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so sign-in changes refresh the menu only while
        // the activity is started.
        GlobalVars.signInStatusChangedListeners.add(this)
        // The startup sequence below runs only while GlobalVars.isAppLoaded is false, and each of
        // its paths sets it to true.
        if (!GlobalVars.isAppLoaded) {
            // A missing stored user, or one whose tokenOnline is null or empty, needs a fresh
            // login; a stored user with a token is taken as signed in without calling tryLogin.
            if (((application as MyApp).user == null) ||
                (((application as MyApp).user != null) &&
                        (((application as MyApp).user?.tokenOnline == null) || ((application as MyApp).user?.tokenOnline == "")))
            ) {
                // extendedInitLoads runs whatever tryLogin reports. On success the new
                // GlobalVars.authorizationToken is copied into the stored user through setUser, so
                // the next start takes the token branch.
                tryLogin(this, (application as MyApp).user, proc = { compRes ->
                    extendedInitLoads {
                        if (GlobalVars.isLoggedIn()) {
                            (application as MyApp).setUser((application as MyApp).user?.apply {
                                this.tokenOnline = GlobalVars.authorizationToken
                            })
                        }
                        // The launch intent is handled only after the loads finish; the proc marks
                        // the app loaded and clears the activity's intent so it is not handled
                        // again.
                        handleIntent(intent) {
                            GlobalVars.isAppLoaded = true
                            intent = null
                        }
                    }
                })
            } else {
                if (((application as MyApp).user != null)) {
                    // Restores the session from the stored user into GlobalVars before the loads,
                    // which may need the token.
                    GlobalVars.authorizationToken = (application as MyApp).user?.tokenOnline
                    GlobalVars.user = (application as MyApp).user
                    extendedInitLoads {
                        handleIntent(intent) {
                            GlobalVars.isAppLoaded = true
                            intent = null
                        }
                    }
                } else {
                    handleIntent(intent) {
                        GlobalVars.isAppLoaded = true
                        intent = null
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        GlobalVars.signInStatusChangedListeners.remove(this)
    }

    /**
     * Only the contacts request is handled, and only its first grant result is checked. On grant
     * the registered GlobalVars.contactsPermissionListener is notified; on denial nothing happens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            ContactPermissionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (GlobalVars.contactsPermissionListener != null) {
                        GlobalVars.contactsPermissionListener!!.onContactsPermissionGranted(this)
                    }
                }
            }
        }
    }

    /**
     * An intent that arrives while the activity exists is handled directly, without touching
     * isAppLoaded; the activity's stored intent is set to null so the older intent is not handled
     * again.
     */
    override fun onNewIntent(newIntent: Intent) {
        handleIntent(newIntent) {
            intent = null
        }
    }

    /**
     * proc is called once for every intent, before its action is handled.
     */
    fun handleIntent(intent: Intent, proc: () -> Unit) {
        // Because proc runs first, a proc that clears the activity's intent does not affect the
        // intent parameter already passed in.
        proc()
        when (intent.action) {
            "android.intent.action.VIEW" -> {
                // Deep links carry mode, id and token as query parameters. Mode and token default
                // to empty strings, and without an id nothing is imported. For example, a link
                // with id=42&mode=view passes id "42", mode "view" and an empty token to importQR.
                val mode: String = intent.data?.getQueryParameter("mode") ?: ""
                val id: String? = intent.data?.getQueryParameter("id")
                val token: String = intent.data?.getQueryParameter("token") ?: ""
                if (id != null) {
                    // The id is placed into a fixed import address; a non-null card returned by
                    // importQR opens its details through navController.
                    importQR(this, "https://cardservice.example/importcard/deeplink?id=$id", mode, token) {card ->
                        if (card != null) {
                            card.showDetails(this, navController)
                        }
                    }
                }
            }
            "VIEW_DIGITAL_CARD" -> {
                // 0 is the default when the card-id extra is absent, so a card whose ID is 0 can
                // never be opened this way.
                val id = intent.getIntExtra("card-id", 0)
                if (id != 0) {
                    getCardByID(id) { card ->
                        if (card != null) {
                            card.showDetails(this, navController)
                        }
                    }
                }
            }

            "VIEW_LINK" -> {
                // The URL is handed to whatever activity handles ACTION_VIEW; a missing url extra
                // is ignored.
                val uriString: String? = intent.getStringExtra("url")
                if (uriString != null) {
                    val uri = Uri.parse(uriString)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
    }

    /**
     * Replaced by each of requestProductsData, consume and purchase, so it refers to the client
     * built most recently.
     */
    var billingClient: BillingClient? = null
    /**
     * The default does nothing. purchase stores its completed callback here, and
     * purchasesUpdatedListener calls whichever callback is stored when purchases arrive.
     */
    var paymentCompleted: (Purchase) -> Unit =
        { purchase: Purchase ->
        }

    /**
     * Builds a new client, connects, and after a successful setup queries details for the two
     * in-app products listed below. onResult receives the query's result and list, and the
     * connection is ended right after. If setup does not return OK, onResult is never called.
     */
    fun requestProductsData(onResult: (billingResult: BillingResult, productDetailsList: List<ProductDetails>) -> Unit) {
        billingClient =
            BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        billingClient?.let { billingClient ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The billing client is ready. You can query purchases here.
                        val productList = listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("ru.telnezo.digitalcard.one")
                                .setProductType(BillingClient.ProductType.INAPP).build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("ru.telnezo.digitalcard.five")
                                .setProductType(BillingClient.ProductType.INAPP).build()
                        )
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder().setProductList(productList)
                        val params = queryProductDetailsParams.build()
                        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                            onResult(billingResult, productDetailsList)
                            billingClient.endConnection()
                        }
                    }
                }
            })
        }
    }

    /**
     * Shared by every client this activity builds. Only an OK result with a non-null list reaches
     * paymentCompleted, once per purchase; other response codes, such as a user cancel, go no
     * further.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                paymentCompleted.invoke(purchase)
            }
        } else {
            val responseCode = billingResult.responseCode
        }
    }

    /**
     * Consumes the purchase by its token on a fresh connection, which lets the same in-app product
     * be bought again; the consume result is not reported to the caller.
     */
    fun consume(purchase: Purchase) {
        billingClient =
            BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        billingClient?.let { billingClient ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val consumeParams =
                            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                        }
                    }
                }
            })
        }
    }

    /**
     * Opens the Play purchase screen for product after connecting. forCard's userID and qrcode are
     * converted to strings and attached as the flow's account and profile identifiers.
     */
    fun purchase(product: ProductDetails, forCard: BusinessCard, completed: (Purchase) -> Unit = {}) {
        billingClient =
            BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        billingClient?.let { billingClient ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val productsParamsList =
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()// retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(product)
                                    .build()
                            )
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productsParamsList)
                            .setObfuscatedAccountId(forCard.userID.toString())
                            .setObfuscatedProfileId(forCard.qrcode.toString())
                            .build()
                        // Must be stored before the flow launches, because
                        // purchasesUpdatedListener calls it as soon as Play reports the purchase.
                        paymentCompleted = completed
                        val billingResult: BillingResult =
                            billingClient.launchBillingFlow(this@MainActivity, billingFlowParams)
                    }
                }
            })
        }
    }
}
