package com.galrebex.vocmosdk.api;

import com.galrebex.vocmosdk.api.entities.BleInfo;
import com.galrebex.vocmosdk.api.entities.VehicleConnection;
import com.galrebex.vocmosdk.api.entities.VehicleInfo;
import com.galrebex.vocmosdk.api.entities.error.PairingError;
import com.galrebex.vocmosdk.api.entities.error.ScanningError;

import callbacks.Function0;
import callbacks.Function1;
import callbacks.ScopeDefinition;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CarPairingApi {
   public String getDeviceId();

   public Object getPairedCars(Continuation<? super List<VehicleInfo>> continuation);

   /**
    * Results come back only through the three callbacks (onFound, onUpdated, onError); stopScan
    * ends the scan.
    */
   public void startScan(Function1<? super BleInfo.BleVehicleInfo, Unit> onFound, Function1<? super BleInfo.BleVehicleInfo, Unit> onUpdated, Function1<? super ScanningError, Unit> onError);

   public void stopScan();

   public void release();

   public Object refreshPairing(Continuation<? super Unit> continuation);

   public Object isPairable(BleInfo bleInfo, Continuation<? super Boolean> continuation);

   /**
    * Callback-based, not suspending. onRequest receives a String and the BleInfo.
    */
   public void pair(VehicleConnection connection, Function1<? super VehicleInfo, Unit> onPaired, ScopeDefinition<? super String, ? super BleInfo, Unit> onRequest, Function0<Unit> onCancel, Function1<? super PairingError, Unit> onError);

   /**
    * Suspending; resumes with a VehicleApi for the given vehicle.
    */
   public Object connectToCar(VehicleInfo vehicleInfo, Continuation<? super VehicleApi> continuation);

   public void connect();

   public void disconnect();

   public Object clearPairing(Continuation<? super Unit> continuation);

   public void close();
}
