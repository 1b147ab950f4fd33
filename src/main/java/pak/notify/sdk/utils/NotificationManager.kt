/*
 * Keeps per-name lists of weakly held observers and closures, guarded by one lock on the map.
 * Posting runs each live closure inside MSDKService.runOnMainThread, then prunes entries whose
 * observer was collected; weak references keep subscribing from holding observers alive.
 */
package pak.notify.sdk.utils

import pak.p319.sdk.MSDKService
import java.lang.ref.WeakReference
import java.util.UUID

internal object NotificationManager {

    private val subscribers = mutableMapOf<
            Any,
            MutableList<Subscriber>
            >()

    /**
     * Equal only when both weak references currently yield the same observer and the uids match.
     */
    private class Subscriber(observer: Any, val closure: (Map<String, Any>?) -> Unit, val uid: String) {

        val observerRef = WeakReference(observer)

        override fun equals(other: Any?): Boolean {
            return if (other is Subscriber) {
                other.observerRef.get() == this.observerRef.get() && other.uid == this.uid
            } else false
        }
    }

    fun addObserver(observer: Any, closure: (Map<String, Any>?) -> Unit, name: String) {
        synchronized(subscribers) {
            // A fresh uid per call means adding the same observer twice yields two subscribers,
            // and both closures run.
            val observerUid = UUID.randomUUID().toString()
            val list = subscribers[name] ?: mutableListOf()
            list.add(Subscriber(observer, closure, observerUid))
            subscribers[name] = list
        }
    }

    fun postNotification(name: String, map: Map<String, Any>?) {
        MSDKService.runOnMainThread {
            synchronized(subscribers) {
                val observersPerformedClosures = mutableSetOf<Subscriber>()
                val closures = subscribers[name]
                // Iterates a snapshot so a closure that adds or removes observers, reentering the
                // lock on this thread, cannot disturb the loop.
                closures?.toList()?.forEach { subscriber ->
                    val observer = subscriber.observerRef.get()
                    if (observer != null && !observersPerformedClosures.contains(subscriber)) {
                        subscriber.closure(map)
                        observersPerformedClosures.add(subscriber)
                    }
                }

                // Drop subscribers whose observer has been garbage collected
                subscribers[name]?.filter {
                    it.observerRef.get() != null
                }?.toMutableList()?.let { subscribers[name] = it }
            }
        }
    }

    fun removeObserver(observer: Any, name: String) {
        synchronized(subscribers) {
            subscribers[name]?.filter {
                // Identity comparison removes every subscription of this observer under the name.
                it.observerRef.get() !== observer
            }?.toMutableList()?.let { subscribers[name] = it }
        }
    }
}
