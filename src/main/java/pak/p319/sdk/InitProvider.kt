/*
 * Uses a ContentProvider only for its onCreate, which Android runs at process start, to set the
 * SDK's application context and register receivers for Bluetooth adapter state and power-save mode
 * changes; every data method returns null or 0.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothAdapter
import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PowerManager

class InitProvider: ContentProvider() {

    override fun onCreate(): Boolean {
        // Must come before BluetoothStateChangedReciever is created, because its wake lock is
        // built from MSDKService.applicationContext during construction.
        MSDKService.setAppContext(this.context!!.applicationContext)
        context!!.registerReceiver(BluetoothStateChangedReciever(), IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        context!!.registerReceiver(PowerSaveReceiver(), IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        // Returning true reports the provider as loaded.
        return true
    }
    override fun query(uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?): Cursor? {
        return null
    }
    override fun getType(uri: Uri): String? {
        return null
    }
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }
}
