/*
 * Extends the GATT operation contract with a device-connected callback that receives the server
 * and device, returning a boolean.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;

import pak.p319.sdk.gattoperations.GATTOperationInterface;

public interface GattServerOperations extends GATTOperationInterface {
    boolean onDeviceConnected(BluetoothGattServer bluetoothGattServer, BluetoothDevice bluetoothDevice);
}
