/*
 * Posts a payload-less notification to observers of the observable's runtime class.
 */
package pak.notify.sdk.utils

object ObservableNotifier {
    fun notifyChanged(observable: Observable) {
        val name = observable::class.java.name
        NotificationManager.postNotification(name, null)
    }
}
