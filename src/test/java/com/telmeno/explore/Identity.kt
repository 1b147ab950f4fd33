package com.telmeno.explore

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import com.telmeno.explore.network.clients.UserClient
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.IdentityStandIn

/**
 * The identity provider stand-in, and a browser on the device through which the user signs in
 * there: AppAuth opens the provider's page in the browser, the user signs in, and the browser hands
 * the redirect back to AppAuth, whose answer the app's activity gets as its result.
 */
object Identity {
    private val identity by lazy { IdentityStandIn(maxLifetimeMillis = 600_000) }

    /** Points the app at the provider and installs a browser with Custom Tabs. */
    fun setUp() {
        System.setProperty(UserClient.IDENTITY_URL, identity.issuer)
        val browser = ComponentName("org.mozilla.firefox", "org.mozilla.firefox.Browser")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        val tabs = ComponentName(browser.packageName, "org.mozilla.firefox.CustomTabsService")
        packages.addServiceIfNotPresent(tabs)
        packages.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        // Its tab service is found but not bound here, so AppAuth opens the page without warming it up.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /** The browser: shows the sign-in page, posts its form with the name and password typed in. */
    private fun signInAtTheProvider(page: Uri, name: String, password: String): Uri {
        fun unescape(text: String) = text.replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&")
        val fields = Regex("""<input type="hidden" name="([^"]*)" value="([^"]*)">""")
            .findAll(URL(page.toString()).readText())
            .associate { unescape(it.groupValues[1]) to unescape(it.groupValues[2]) } +
            mapOf("username" to name, "password" to password)
        val post = (URL("${identity.issuer}/authorize").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            instanceFollowRedirects = false
            outputStream.write(fields.entries.joinToString("&") { (k, v) ->
                URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
            }.toByteArray())
        }
        assertEquals(302, post.responseCode)
        return Uri.parse(post.getHeaderField("Location"))
    }

    /** Once [host] has started the sign-in: the user signs in, and [host] gets AppAuth's answer. */
    fun signIn(host: Activity, name: String, password: String) {
        val request = awaitValue { shadowOf(host).nextStartedActivityForResult }
        val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
        val page = shadowOf(authorization.get()).nextStartedActivity.data!!
        authorization.pause().stop()
        val redirect = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, signInAtTheProvider(page, name, password))).create().get()
        authorization.newIntent(shadowOf(redirect).nextStartedActivity).restart().resume()
        val answer = shadowOf(authorization.get())
        shadowOf(host).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
    }
}
