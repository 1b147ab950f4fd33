package com.telmeno.explore

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import com.telmeno.explore.network.clients.NetworkClientOptions
import network.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The application Robolectric starts for the tests (it takes the manifest's application class
 * with `Test` before its name). Android creates the manifest's content providers (higher
 * initOrder first) before Application.onCreate; Robolectric does not, so this creates them first.
 * The app's setting points it at the stand-in backend, which the tests share.
 */
class TestTelmenoApplication : TelmenoApplication() {
    companion object {
        /** The backend the applications started next use instead of the shared one. */
        var serverUrl: String? = null
    }

    override fun onCreate() {
        System.setProperty(NetworkClientOptions.SERVER_URL, serverUrl ?: Backend.server.url)
        // A phone with Bluetooth LE: the phone-as-key SDK looks for it once, when the app first starts it.
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.sortedByDescending { it.initOrder }?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // FileProvider keeps the paths it resolved in a process-wide cache; the next test's
        // application has other directories, so the cache is not kept past this application's start.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        super.onCreate()
    }
}
