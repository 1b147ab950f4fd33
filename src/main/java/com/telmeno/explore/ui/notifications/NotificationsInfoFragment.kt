/*
 * Inflates an info screen, sets its texts from the activity's translations, and wires its two
 * buttons. Both buttons act through the hosting activity as a Navigator.
 */
package com.telmeno.explore.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.viewmodels.TranslationViewModel

/**
 * Opened from the feed's notification reminder. Turning notifications on goes to the app's
 * notification settings, which the host opens; closing goes back to the feed.
 */
class NotificationsInfoFragment : Fragment() {

    companion object {
        fun newInstance() = NotificationsInfoFragment()
    }

    /**
     * Scoped to the activity, so this screen shares the translations already loaded for the
     * activity's other screens.
     */
    private val translationViewModel: TranslationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the host is not a Navigator, both buttons do nothing instead of crashing, since both
        // calls go through ?.
        val navigator = activity as? Navigator
        view.findViewById<TextView>(ViewIds.notifications_info_text_TV).text =
            translationViewModel.translate(R.string.notification_feed_pane_text)
        view.findViewById<TextView>(ViewIds.notifications_info_turn_on_TV).apply {
            text = translationViewModel.translate(R.string.notification_feed_pane_btn)
            // Tapping the turn-on text does not change any setting itself; it only asks the
            // navigator to open the settings.
            setOnClickListener { navigator?.openNotificationSettings() }
        }
        view.findViewById<View>(ViewIds.notifications_info_close_IV).setOnClickListener { navigator?.goBack() }
    }
}
