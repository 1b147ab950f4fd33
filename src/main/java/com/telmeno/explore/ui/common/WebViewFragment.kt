/*
 * Shows one web page inside a toolbar fragment; WebViewFactory stores a title and URL in the
 * fragment's arguments. onAttach keeps a weak reference to the hosting Navigator and onCreate
 * reads the title and URL back. onCreateView sets a white status bar and inflates the layout, and
 * onViewCreated wires insets, sets the action bar title and loads the URL. The lifecycle order
 * matters: navigatorRef is lateinit and assigned only in onAttach, while rootView and webView
 * exist only once onCreateView has run.
 */
package com.telmeno.explore.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.telmeno.explore.R
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.setLightStatusBar
import diagnostics.Logger2
import java.lang.ref.WeakReference

class WebViewFragment : ToolbarFragment() {

    private lateinit var rootView: View
    private lateinit var webView: WebView
    private lateinit var navigatorRef: WeakReference<Navigator>
    private var title: String? = null
    private var url: String? = null

    /**
     * Sends every insets dispatch on rootView through applyTopInset, so it must run after
     * onCreateView has assigned rootView.
     */
    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, onApplyWindowInsetsListener ->
            applyTopInset(rootView, onApplyWindowInsetsListener)
        }
    }

    private fun applyTopInset(rootView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A zero top inset leaves the existing padding alone. A positive one, e.g. 24 px, sets the
        // padding to (0, 24, 0, 0), which also replaces any side or bottom padding from the
        // layout. The insets are returned unconsumed, so child views still receive them.
        if (insets.systemWindowInsetTop > 0)
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)

        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Navigator fails here, before any view is created, rather
        // than at a later navigatorRef access.
        if (context is Navigator) {
            navigatorRef = WeakReference(context as Navigator)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the ones WebViewFactory.newInstance writes; if the arguments are
        // missing, title and url both stay null.
        title = arguments?.getString("TITLE")
        url = arguments?.getString("URL")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.white)
        rootView = inflater.inflate(R.layout.fragment_webview, container, false)
        webView = rootView.findViewById(R.id.webView)
        return rootView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        // Called after setupInsets so that insets dispatched on this request reach the new
        // listener; if the weak reference has been cleared, nothing is requested.
        navigatorRef.get()?.requestApplyInsets()
        (activity as AppCompatActivity).supportActionBar?.setTitle(title)
        // Setting a plain WebViewClient makes link navigation load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(WebViewClient())
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        // A null url is only logged, and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url!!)
        } else {
            Logger2.i("Cannot load empty url")
        }
    }

    companion object {
        /**
         * JvmField exposes factory to Java callers as a static field.
         */
        @JvmField
        val factory = WebViewFactory()
    }

    class WebViewFactory {

        /**
         * Writes title and url under the TITLE and URL keys that onCreate reads; arguments are
         * restored when the fragment is recreated, unlike constructor parameters.
         */
        fun newInstance(title: String, url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString("TITLE", title)
            args.putString("URL", url)
            fragment.arguments = args
            return fragment
        }
    }

}
