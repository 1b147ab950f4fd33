/*
 * Shows either a configurator page or an order page in a WebView, chosen from the fragment
 * arguments, and adds tracking query parameters before loading it. Arguments are read in onCreate,
 * and the view, view models and connectivity monitor are bound in onCreateView and onViewCreated.
 * Each translations update shows the loading view and reloads the page. onPageFinished then swaps
 * in the web content when the network is up, or retries after five seconds. Pages can open popup
 * windows; these become extra WebViews stacked in the root layout and tracked in webViews, and
 * disconnect and isActive send back navigation to the newest popup first.
 */
package com.telmeno.explore.ui.configurator

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.network.NetworkMonitor
import com.telmeno.explore.BuildConfig
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.ToolbarFragment
import com.telmeno.explore.viewmodels.BuyViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger2
import okhttp3.Cookie
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Build it through newInstance so the URL arguments exist, and host it in an activity that
 * implements Navigator, which onAttach enforces.
 */
class ConfiguratorFragment : ToolbarFragment(), PairingController {

    /**
     * Readable from outside but set only from the arguments in onCreate. When non-empty it wins
     * over orderUrl, both for loading and for choosing which menu items appear.
     */
    var configuratorUrl: String? = null
        private set
    private var orderUrl: String? = null
    /**
     * The host is held weakly, so every call goes through get()?. and is skipped if the reference
     * has been cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>

    /**
     * Scoped to the activity, so this BuyViewModel is the same instance the activity and its other
     * fragments see.
     */
    private val buyViewModel : BuyViewModel by activityViewModels()

    private lateinit var rootView: View

    private lateinit var webView: WebView

    private lateinit var translationVM: TranslationViewModel

    private lateinit var userVM: UserViewModel

    private lateinit var connectivityHandler: NetworkMonitor

    /**
     * Runs on the main looper and carries the delayed offline retry. onDestroyView clears it so a
     * pending retry cannot touch webView after the view is gone.
     */
    private var handler = Handler(Looper.getMainLooper())

    // Web views opened as popup windows, most recent last
    private val webViews = mutableListOf<WeakReference<WebView>>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without Navigator fails here at attach time instead of later at a navigation
        // call.
        navigator = if (context is Navigator) {
            WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.qualifiedName}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, neither onCreateOptionsMenu nor onPrepareOptionsMenu is called for this
        // fragment.
        setHasOptionsMenu(true)

        // Either value may be null or empty. loadConfiguratorUrl then falls back to the other one,
        // or only logs when both are unusable.
        configuratorUrl = arguments?.getString(CONFIGURATOR_URL_KEY)
        orderUrl = arguments?.getString(ORDER_URL_KEY)

        val toolbarTitle = arguments?.getString(TOOLBAR_TITLE_KEY)
        val configurationId = arguments?.getString(CONFIGURATION_ID_KEY)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_fragment_configurator, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_configurator, container, false)

        // Activity scope shares sign-in and order state with the rest of the screen flow.
        userVM = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)

        webView = rootView.findViewById(R.id.fragmentConfigurator_webView)
        connectivityHandler = (requireActivity().application as TelmenoApplication).connectivityHandler

        // The listener is installed before the navigator asks for insets, so the padding is
        // applied on that pass.
        applyWindowInsets()

        navigator.get()?.requestApplyInsets()
        return rootView
    }

    /**
     * Each of the three handled ids returns true even when nothing happens, for example logout
     * while signed out. Any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_download_pdf -> {
                downloadPdf()
            }
            R.id.menu_logout -> {
                // With no activity attached the item still counts as handled.
                val activity = activity ?: return true
                if (userVM.isCustomerSignedIn()) {
                    userVM.signOut(activity)
                    // After signing out the order page is left by navigating back.
                    navigator.get()?.goBack()
                }
            }
            R.id.menu_share -> {
                // Shares webView.url, the page as currently navigated, which includes the tracking
                // parameters added when it loaded.
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, webView.url)
                }
                requireContext().startActivity(shareIntent)
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {


        // Share shows only for a configurator URL. Logout and the PDF entry are considered only
        // when the configurator URL is empty and an order URL is set. Items are only made visible
        // here, so their starting visibility comes from the menu resource.
        if (!configuratorUrl.isNullOrEmpty()) {
            val shareItem = menu.findItem(R.id.menu_share)
            if (shareItem != null) {
                shareItem.isVisible = true
                shareItem.title = translationVM.translate(R.string.car_configurations_action_share)
            }

        } else if (!orderUrl.isNullOrEmpty()) {
            val logoutItem = menu.findItem(R.id.menu_logout)
            if (logoutItem != null) {
                logoutItem.isVisible = true
                logoutItem.title = translationVM.translate(R.string.your_account_sign_out)
            }
            val fulfillmentHintEntry = menu.findItem(R.id.menu_download_pdf)
            if (fulfillmentHintEntry != null) {
                var isFulfilled = false
                // Reads the current LiveData value once instead of observing it, so the PDF entry
                // reflects the orders known when the menu is prepared.
                val liveOrder = userVM.getOrdersState().value
                val fuelType = liveOrder?.data?.firstOrNull()?.venue?.fuelType
                // The PDF entry is hidden when the first order's venue.fuelType is null or empty
                // and shown otherwise. downloadPdf opens that same value as a URI.
                if (fuelType.isNullOrEmpty()) {
                    isFulfilled = true
                }

                if (isFulfilled) {
                    fulfillmentHintEntry.isVisible = false
                } else {
                    fulfillmentHintEntry.isVisible = true
                    fulfillmentHintEntry.title = translationVM.translate(R.string.your_account_my_order_pdf_title)
                }
            }

        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Clears the shared loading flag whenever this screen comes back to the front.
        buyViewModel.setLoading(false)
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message, including a queued offline
        // retry.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onPrepareOptionsMenu reads this view model, so menu preparation relies on this
        // assignment having run.
        translationVM = ViewModelProvider(requireActivity()).get(TranslationViewModel::class.java)


        val applicationContext = requireActivity().application as TelmenoApplication
        val statisticsManager = applicationContext.getStatisticsManagerCompat()


        val toolbar = (requireActivity() as AppCompatActivity).supportActionBar
        if (toolbar != null) {
            // The title comes from the arguments and is skipped when the activity has no action
            // bar.
            toolbar.title = arguments?.getString(TOOLBAR_TITLE_KEY)
        }

        configureWebView(webView)

        // Bound to the view lifecycle, so updates stop with the view. The first load starts only
        // when the translations LiveData delivers a value, and every later value reloads from the
        // start.
        translationVM.getTranslations().observe(viewLifecycleOwner) {
            onUserResourceChanged(it)
        }
    }

    private fun appendTrackingParams(url: String): String {
        val urlBuilder = StringBuilder(url)

        if (urlBuilder.contains("?")) {
            urlBuilder.append("&")
        } else {
            urlBuilder.append("?")
        }

        urlBuilder
            .append("device").append("=").append("android").append("&")
            .append("utm_source").append("=").append("android")

        return urlBuilder.toString()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(view: WebView) {
        if (BuildVariant.instance.isDeveloperMenuEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        with(view.settings) {
            javaScriptEnabled = true
            // These two settings let window.open from page script reach
            // ConfiguratorWebChromeClient.onCreateWindow.
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }

        with(view) {
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = false
        }

        with(view.settings) {
            domStorageEnabled = true
        }

        // Downloads are handed to another app through openDownloadUrl and are not handled in the
        // WebView.
        view.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            openDownloadUrl(url, userAgent, contentDisposition, mimeType, contentLength)
        })

        // Set client
        view.webChromeClient = ConfiguratorWebChromeClient(view, this)
        // Each call creates its own client instance, but all of them act on this fragment and its
        // main webView.
        view.webViewClient = object : WebViewClient() {

            // The five-second delay comes from postDelayed in onPageFinished. This reloads from
            // the stored URLs with fresh tracking parameters instead of calling webView.reload.
            private fun reloadAfterDelay(fragment: ConfiguratorFragment) {
                fragment.loadConfiguratorUrl()
            }

            // Returns true when the URL was handed off, which stops the WebView from loading it.
            // Only null, http and https URLs stay in the WebView. tel: goes to the dialer, and any
            // other scheme goes to ACTION_VIEW, where a missing handler is logged.
            private fun openExternalUrl(url: String?): Boolean {
                if (url != null && !URLUtil.isNetworkUrl(url)) {
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        this@ConfiguratorFragment.startActivity(intent)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            this@ConfiguratorFragment.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Logger2.error(e.toString())
                        }
                    }
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // While offline the loading view stays up and a reload is queued for 5000 ms
                // later. Each finished load checks again, so retries repeat every five seconds
                // until the device is connected or the view is destroyed.
                if (connectivityHandler.isConnected()) {
                    this@ConfiguratorFragment.showWebViewContent()
                } else {
                    handler.postDelayed({ reloadAfterDelay(this@ConfiguratorFragment) }, 5000)
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            // Shipped with API23
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // The newer error callback only logs the description.
                super.onReceivedError(view, request, error)

                Logger2.error(error?.description.toString())
            }

            @TargetApi(Build.VERSION_CODES.M)
            // Shipped with API23
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)

                Logger2.error(errorResponse?.reasonPhrase ?: "")

                // A 403 triggers the stage-cookie path. That path acts only on stage builds with
                // no cookie stored yet, so a missing cookie causes at most one reload.
                if (errorResponse?.statusCode == 403) {
                    setStagingCookie()
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The superclass default cancels the load, so the page does not continue past a
                // certificate error. It is only logged here.
                super.onReceivedSslError(view, handler, error)

                Logger2.error(error.toString())
            }

            // The request-based overload and the string-based overload below both send the
            // decision to openExternalUrl, which covers old and new platform versions alike.
            @TargetApi(Build.VERSION_CODES.N)
            // Shipped with Android 7 / API24
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString()
                return openExternalUrl(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return openExternalUrl(url)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                // The legacy error callback logs the description and takes the same 403 path as
                // the HTTP error handler.
                Logger2.error(description ?: "")
                if (errorCode == 403) {
                    setStagingCookie()
                }
            }
        }

        val cookieManager = CookieManager.getInstance()
        // Third-party cookie acceptance is set per WebView, which is why every popup passes
        // through here too.
        cookieManager.setAcceptThirdPartyCookies(view, true)

        // Stage builds seed the cookie before any load, so the first request already carries it.
        if (BuildConfig.BUILD_TYPE == "stage") {
            cookieManager.setCookie("https://staging.configurator.example", createStagingCookie().toString())
        }
    }

    private fun openDownloadUrl(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        // The URL is opened by whichever app handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private fun createStagingCookie(): Cookie {
        // TimeUnit gives 86,400,000 ms, so the cookie expires one day after it is built.
        val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
        // The OkHttp Cookie's toString produces the Set-Cookie style text that
        // CookieManager.setCookie accepts. secure limits sending to HTTPS.
        return Cookie.Builder()
            .domain("staging.configurator.example")
            .path("/")
            .name("staging_key")
            .value("STAGING_KEY_PLACEHOLDER")
            .expiresAt(Date().time + ONE_DAY_MILLIS)
            .secure()
            .build()
    }

    private fun setStagingCookie() {
        if (BuildConfig.BUILD_TYPE == "stage") {
            val cookieManager = CookieManager.getInstance()
            val cookie = cookieManager.getCookie("https://staging.configurator.example")
            // Acts only when no cookie is stored for the host, which keeps repeated 403 responses
            // from looping through reloads.
            if (cookie == null) {
                cookieManager.setAcceptThirdPartyCookies(webView, true)
                cookieManager.setCookie(
                    "https://staging.configurator.example",
                    createStagingCookie().toString()
                )
                // flush writes the cookie to storage before the reload asks for the page again.
                cookieManager.flush()
                // The reload is posted through the activity's UI thread. With no activity
                // attached, the cookie is still set but no reload happens.
                activity?.runOnUiThread {
                    reloadWebView()
                }
            }
        }
    }

    private fun reloadWebView() {
        // Requests the current page again, unlike loadConfiguratorUrl, which starts over from the
        // stored URL.
        webView.reload()
    }

    private fun showWebViewContent() {
        // view? makes the loading-view change a no-op once the fragment view is gone, while
        // webView is still updated.
        val layoutContentHolder = view?.findViewById<View>(ViewIds.loadingView)
        layoutContentHolder?.visibility = View.INVISIBLE
        webView.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        webView.visibility = View.INVISIBLE
        // requireView limits this to the view's lifetime, which the view-bound observer calling it
        // respects.
        requireView().findViewById<View>(ViewIds.loadingView).visibility = View.VISIBLE
    }

    private fun loadConfiguratorUrl() {
        // Local copies let the mutable properties smart-cast to non-null inside the checks.
        val configuratorUrl = configuratorUrl
        val orderUrl = orderUrl
        if (!configuratorUrl.isNullOrEmpty()) {
            webView.loadUrl(appendTrackingParams(configuratorUrl))
        } else if (!orderUrl.isNullOrEmpty()) {
            webView.loadUrl(appendTrackingParams(orderUrl))
        } else {
            Logger2.info("Configurator url is null")
        }
    }

    /**
     * Every translation update, whatever its content, puts the loading view back and reloads from
     * the start.
     */
    private fun onUserResourceChanged(resource: Resource<*>?) {

        showEmptyState()
        loadConfiguratorUrl()
    }

    private fun downloadPdf() {
        // Uses the same first-order fuelType that onPrepareOptionsMenu checks, and does nothing
        // when it is null or empty.
        val orderSummary = userVM.getOrdersState().value?.data?.firstOrNull()
        val fuelType = orderSummary?.venue?.fuelType
        if (!fuelType.isNullOrEmpty()) {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(fuelType))
            startActivity(i)
        }
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            // Keep the content below the status bar
            if (insets.systemWindowInsetTop > 0) {
                // Top padding is applied only for a positive inset. The insets are returned
                // unchanged so children still receive them.
                rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }
            insets
        }
    }

    /**
     * Handles one back step per call, newest popup first. A popup that can go back does so, and
     * otherwise it is dropped from the list and removed from the layout, uncovering the view
     * below. With no popups, the main page goes back when it can and nothing happens otherwise.
     */
    override fun disconnect() {

        if (webViews.isNotEmpty()) {
            val lastIdx = webViews.size -1
            val lastWebView = webViews[lastIdx]
            val view = lastWebView.get()
            if (view != null && view.canGoBack()) {
                view.goBack()
            } else {
                webViews.removeAt(lastIdx)
                val rootView = requireView() as ViewGroup
                rootView.removeView(view)
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        }
    }

    override fun isActive() : Boolean {
        // True whenever any popup is tracked, even one whose reference was cleared, because
        // disconnect still has an entry to remove. Otherwise it follows the main page's back
        // history.
        return if (webViews.isEmpty()) {
            webView.canGoBack()
        } else {
            true
        }
    }

    /**
     * Holds the fragment strongly for as long as its WebView keeps this client.
     */
    private class ConfiguratorWebChromeClient(
        private val webView: WebView,
        private val fragment: ConfiguratorFragment
    ) : WebChromeClient() {

        override fun onConsoleMessage(message: ConsoleMessage): Boolean {
            Logger2.log(
                "${message.message()} -- From line ${message.lineNumber()} of ${message.sourceId()}"
            )
            // Returning true marks the console message as handled after it is logged.
            return true
        }

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // Windows not opened by a user gesture are refused, so no WebView is created.
            if (!isUserGesture) {
                return false
            }

            // A hit-test extra means the popup came from a link with a known target. Only when
            // there is none is an in-app window built.
            val url = view?.hitTestResult?.extra
            if (url == null) {


                // Copies the main WebView's layout params, then constrains the top to the toolbar
                // and the other sides to the parent. Added later to the same parent, the popup is
                // drawn over the main page.
                val params = ConstraintLayout.LayoutParams(
                    webView.layoutParams
                ).apply {
                    topToTop = R.id.toolbar
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                val newWebView = WebView(fragment.requireContext()).apply {
                    layoutParams = params
                }

                // The popup gets the same settings, clients and cookies as the main view.
                fragment.configureWebView(newWebView)
                val parent = view?.parent as ViewGroup
                parent.addView(newWebView)
                // Tracked weakly so disconnect and isActive can find the newest popup.
                fragment.webViews.add(WeakReference(newWebView))

                // The new view must be placed in the transport before sendToTarget, which lets the
                // WebView load the popup's content into it.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg?.sendToTarget()
                return true
            } else {
                // Route all popup requests with an URL to a new browser
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // False tells the WebView that no window was created, because the target opens in
                // another app.
                return false
            }
        }
    }

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    companion object {

        private const val CONFIGURATOR_URL_KEY = "CONFIGURATOR_URL"
        private const val ORDER_URL_KEY = "ORDER_URL"
        private const val TOOLBAR_TITLE_KEY = "TOOLBAR_TITLE"
        private const val CONFIGURATION_ID_KEY = "CONFIGURATION_ID"

        /**
         * Every value is stored as given, so an empty configuratorUrl makes the fragment load
         * orderUrl instead.
         */
        fun newInstance(id: String, toolbarTitle: String, configuratorUrl: String, orderUrl: String): ConfiguratorFragment {
            val arguments = Bundle().apply {
                putString(CONFIGURATOR_URL_KEY, configuratorUrl)
                putString(ORDER_URL_KEY, orderUrl)
                putString(TOOLBAR_TITLE_KEY, toolbarTitle)
                putString(CONFIGURATION_ID_KEY, id)
            }

            return ConfiguratorFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
