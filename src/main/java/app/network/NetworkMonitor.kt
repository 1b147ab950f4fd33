/*
 * Tracks device connectivity and pushes a connected flag to observers held through weak
 * references. After register(), the default-network callback fires on network gain or loss. Each
 * time, the current state is re-read through isConnected rather than taken from the callback
 * argument. addObserver delivers the current state at once, so observers need no separate query.
 * unregister stops callbacks but keeps the observer list.
 */
package app.network

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import diagnostics.Logger2
import java.lang.ref.WeakReference

class NetworkMonitor(private val app: Application) {
	
	private val networkCallback = object: ConnectivityManager.NetworkCallback() {
		override fun onAvailable(network: Network) {
			super.onAvailable(network)
			notifyObservers()
		}
	
		override fun onLost(network: Network) {
			super.onLost(network)
			notifyObservers()
		}
	}
	
	private fun notifyObservers() {
		val connected = isConnected()
		// A copy taken under the lock is iterated outside it, so observers may add or remove
		// themselves during the callback. Cleared references are skipped but stay in the list.
		synchronized(observers) { observers.toList() }.forEach {
			val observer = it.get() ?: return@forEach
			observer.onConnectionChanged(connected = connected)
		}
	}
	
	init {
		object: BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) {
				notifyObservers()
			}
		}
	}
	
	private val observers = mutableListOf<WeakReference<NetworkObserver>>()
	
	fun addObserver(observer: NetworkObserver) {
		synchronized(observers) { observers.add(WeakReference(observer)) }
		observer.onConnectionChanged(isConnected())
	}
	
	@Suppress("DEPRECATION")
	fun isConnected(): Boolean = try {
		(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected ?: false
	} catch (e: Exception) {
		Logger2.error(e.localizedMessage ?: e.message ?: "no error message")
		false
	}
	
	fun register() {
		val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		connectivityManager.registerDefaultNetworkCallback(networkCallback)
		notifyObservers()
	}
	
	fun removeObserver(observer: NetworkObserver) {
		synchronized(observers) {
			// Only the first entry referring to this exact instance is removed, so an observer
			// added twice stays registered once.
			val i = observers.indexOfFirst {
				it.get() === observer
			}
			if (i >= 0) observers.removeAt(i)
		}
	}
	
	fun unregister() {
		val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		connectivityManager.unregisterNetworkCallback(networkCallback)
	}
	
}
