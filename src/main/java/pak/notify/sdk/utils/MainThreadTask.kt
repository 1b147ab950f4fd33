/*
 * TimerTask that, when fired on the timer thread, reposts the lambda to the main looper.
 */
package pak.notify.sdk.utils

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

class MainThreadTask(private val runnable: () -> Unit) : TimerTask() {
    override fun run() {
        val h = Handler(Looper.getMainLooper())
        h.post { runnable() }
    }

}
