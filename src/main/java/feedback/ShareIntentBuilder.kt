/*
 * Builds an ACTION_SEND intent whose text lists the app version, device details, logger
 * environment and the given metadata. It attaches the logger's archive as a content URI when one
 * exists. getFileProviderAuthority supplies the authority that FileProvider.getUriForFile needs,
 * so it has to match the provider declared for the app's package.
 */
package feedback

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.telmeno.explore.TelmenoApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ShareIntentBuilder {
    fun getFileProviderAuthority(context: Context): String {
        // Package com.example.app yields com.example.app.fileprovider.
        return context.packageName + ".fileprovider"
    }

    fun createShareIntent(context: Context, metaData: LoggingMetaData): Intent {
        val fileLogger = TelmenoApplication.getInstance().fileLogger
        val packageName = context.packageName

        val packageManager = context.packageManager
        val packageInfo = packageManager?.getPackageInfo(packageName ?: "", 0)
        // A null package manager or package info leaves version null, which the report text prints
        // as "null".
        val version: String? = packageInfo?.versionName

        // Uses the device's default locale and time zone, evaluated when the intent is built.
        val format = SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault())

        // Lines are separated by CRLF, and any null metadata field appears as the word null.
        val text = " Application version: $version(204)\r\n Platform: Android\r\n Manufacturer: ${Build.MANUFACTURER}\r\n Model: ${Build.MODEL}\r\n Os version: ${Build.VERSION.RELEASE}\r\n DallefenEnvironment: ${fileLogger.dallefenEnvironment.name}\r\n VIN of current connected car: ${metaData.seletedVin}\r\n AcmeID: ${metaData.telmenoId}\r\n Email: ${metaData.userEmail}\r\n Created at: ${format.format(Date())}"
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        // With no log archive, the intent carries the report text without an attachment.
        fileLogger.getLogArchive()?.also {
            val uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), it)
            // Read permission lets the receiving app open the content URI; assigning flags
            // replaces any flags set earlier.
            sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme MApp Beta Prod")
        }
        return sendIntent
    }
}
