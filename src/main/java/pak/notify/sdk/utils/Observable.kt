/*
 * Registers or removes observers under the runtime class name, so all instances of one class share
 * one channel.
 */
package pak.notify.sdk.utils

interface Observable {

    fun observe(observer: Any, closure: () -> Unit) {
        val name = this::class.java.name
        NotificationManager.addObserver(observer, { closure() }, name)
    }

    fun stopObserving(observer: Any) {
        val name = this::class.java.name
        NotificationManager.removeObserver(observer, name)
    }
}
