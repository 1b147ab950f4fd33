/*
 * Wraps AlertDialog.Builder so callers can chain setters and then call show. Titles and messages
 * go into custom inflated layouts and can come from string resources or plain strings. Each setter
 * returns the same builder; show returns nothing and ends the chain.
 */
package com.telmeno.explore.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.telmeno.explore.R
import com.telmeno.explore.utils.withNewlineDashSuffix

class DialogBuilder(private val container: ViewGroup) {
    private val builder = AlertDialog.Builder(container.context)

    fun setCancelable(cancelable: Boolean): DialogBuilder{
        builder.setCancelable(cancelable)
        return this
    }

    fun setMessageRes(messageRes: Int): DialogBuilder {
        return setMessage(container.context.getString(messageRes))
    }

    fun setMessage(message: String): DialogBuilder {
        // Inflated with the container only for layout parameters and not attached to it; a second
        // setMessage call replaces the earlier view.
        val messageView = LayoutInflater.from(container.context).inflate(R.layout.alert_message, container, false)
        messageView.findViewById<TextView>(R.id.textView_message).text = message
        builder.setView(messageView)
        return this
    }

    fun setPositiveButton(text:String, action: () -> Unit): DialogBuilder {
        // The dialog and button index are dropped, because the action takes no arguments.
        builder.setPositiveButton(text) { _, _ -> action() }
        return this
    }

    fun setNegativeButtonRes(negativeRes: Int, action: () -> Unit): DialogBuilder {
        return setNegativeButton(container.context.getString(negativeRes), action)
    }

    fun setNegativeButton(text:String, action: () -> Unit): DialogBuilder {
        builder.setNegativeButton(text) { _, _ -> action() }
        return this
    }

    fun show() {
        // Each call creates and shows a new dialog from the current settings.
        builder.show()
    }

    fun setTitleRes(titleRes: Int): DialogBuilder {
        // Resolved through the container's context, the same context that backs the AlertDialog.
        return setTitle(container.context.getString(titleRes))
    }

    fun setTitle(title: String): DialogBuilder {
        val titleView = LayoutInflater.from(container.context).inflate(R.layout.alert_title, container, false)
        // Titles, unlike messages, get the dash line below them.
        titleView.findViewById<TextView>(R.id.row_car_config_theme_title_TV).text = title.withNewlineDashSuffix()
        builder.setCustomTitle(titleView)
        return this
    }
}
