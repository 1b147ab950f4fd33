/*
 * Groups stateless helpers behind a companion object. They read the display size, look for a
 * browser that supports Custom Tabs, and build account and site URLs from the current locale and
 * build type. They also convert dp to pixels, format the device name, open URLs and hide the soft
 * keyboard. The only shared field is screenSize: when it is null, the dimension getters measure
 * the display each time.
 */
package app.dates

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import com.telmeno.explore.TelmenoApplication
import net.openid.appauth.browser.BrowserSelector
import com.telmeno.explore.BuildConfig
import com.telmeno.explore.network.clients.LocaleClient
import java.util.Locale

class AppUtils {

    companion object {

        /**
         * When null, getMaxScreenDimension and getMinScreenDimension fall back to readDisplaySize.
         */
        private var screenSize: Point? = null

        /**
         * Fills a new Point with the default display's width and height in pixels.
         */
        private fun readDisplaySize(activity: Context): Point {
            val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            return Point().apply { display.getSize(this) }
        }


        // True if an installed browser that supports Custom Tabs has a package name
        // containing "chrome", "firefox" or "sbrowser".
        fun hasCustomTabBrowser(context: Context): Boolean {
            // Returns false when no browser is found, because any on an empty list is false.
            return BrowserSelector.getAllBrowsers(context).any { browser ->
                browser.useCustomTab && browser.packageName.lowercase(Locale.getDefault()).run {
                    contains("chrome") || contains("firefox") || contains("sbrowser")
                }
            }
        }

        /**
         * The locale is split on "-", so "sv-SE" gives language sv and market SE. A locale with no
         * hyphen, such as "fi", gives fi for both, because the first and last elements are the
         * same. split always returns at least one element.
         */
        fun buildAccountUrl(): String {
            val LOGIN_ACCOUNTS_EU_URL = "https://id.eu.brand.example"
            val LOGIN_ACCOUNTS_EU_QA_URL = "https://id.eu.qa.brand.example"
            val language =
                LocaleClient.instance.getLocale().split("-").firstOrNull() ?: "en"
            val market =
                LocaleClient.instance.getLocale().split("-").lastOrNull() ?: "GB"
            val account_url = "$LOGIN_ACCOUNTS_EU_URL/Account/initaccount?language=$language&market=$market"
            val QA_URL = "$LOGIN_ACCOUNTS_EU_QA_URL/Account/initaccount?language=$language&market=$market"
            // Only the "stage" build type gets the QA host; every other build type gets the
            // production host.
            val url = if (BuildConfig.BUILD_TYPE == "stage") {
                QA_URL
            } else {
                account_url
            }

            return url
        }


        /**
         * Scales by the display density and returns a Float, so 16 dp at density 2.0 gives 32.0
         * px.
         */
        fun dpToPx(context: Context, dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

        fun normalizeUrl(url: String?): String? {
            val fullUrl = if (url?.contains("https") == false && !URLUtil.isHttpUrl(url)) {
                if (url.startsWith("//")) "https:$url" else "${getBaseUrl()}$url"
            } else {
                url
            }

            return if (URLUtil.isValidUrl(fullUrl)) fullUrl else null
        }

        /**
         * The base has no trailing slash, so relative paths passed through normalizeUrl need their
         * own leading "/".
         */
        fun getBaseUrl(): String = if (BuildConfig.BUILD_TYPE == "stage") "https://staging.brand.example" else "https://www.brand.example"

        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The check ignores case. Manufacturer "maker" with model "maker x1" gives "Maker x1",
            // while model "X1" gives "Maker X1".
            return if (model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT))) {
                model.replaceFirstChar { it.uppercaseChar() }
            } else {
                manufacturer.replaceFirstChar { it.uppercaseChar() } + " " + model
            }
        }

        fun getMaxScreenDimension(context: Context): Int {
            // Ignores orientation: a 1080 by 2400 display gives 2400 here and 1080 from
            // getMinScreenDimension.
            return (screenSize ?: readDisplaySize(context)).run { kotlin.math.max(x, y) }
        }

        // Opens the page in the device's browser, from any context.
        fun openUrl(url: String) {
            // An application context is not an activity, so the new-task flag is needed to start
            // one. If no installed app handles the URL, startActivity throws
            // ActivityNotFoundException.
            TelmenoApplication.getApplication().startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun getMinScreenDimension(context: Context): Int {
            return (screenSize ?: readDisplaySize(context)).run { kotlin.math.min(x, y) }
        }

        fun hideKeyboardIfPresent(context: Context?, view: View?) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        /**
         * Does nothing when the fragment has no view or is not attached to an activity.
         */
        fun Fragment.hideKeyboardFromFragment() {
            view?.let { activity?.hideKeyboard(it) }
        }

        /**
         * The view supplies the window token, so it must be attached to a window for the keyboard
         * to close.
         */
        fun Context.hideKeyboard(view: View) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
