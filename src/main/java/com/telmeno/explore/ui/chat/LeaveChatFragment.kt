/*
 * Asks whether the user wants to leave the chat. The back-to-chat action only asks the host
 * Navigator to go back. The leave action records a statistics event, ends the chat in the
 * activity-scoped ChatViewModel and returns the host to its tabs. onAttach must succeed first, and
 * onCreateView must set up the statistics manager, view models and root view before onViewCreated
 * binds the texts and clicks.
 */
package com.telmeno.explore.ui.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class LeaveChatFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * Held weakly; each use goes through get()?. so the actions do nothing once the host is gone.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var statisticsManager: StatisticsManager

    private lateinit var translationVM: TranslationViewModel
    /**
     * Comes from the activity's ViewModelProvider, so it is the same instance that other fragments
     * of this activity get from that provider.
     */
    private lateinit var chatVM: ChatViewModel

    private fun navigateBack(view: View) {
        navigator.get()?.goBack()
    }

    /**
     * The event is tracked before endChat runs, and navigation comes last, after the chat has
     * ended.
     */
    private fun leaveChat(view: View) {
        statisticsManager.trackEvent(
            "App:chat:1.0",
            "support_chat_complete",
            "userleftthechat"
        )

        chatVM.endChat()
        navigator.get()?.backToTabs()
    }

    private fun bindTexts() {
        requireView().findViewById<TextView>(ViewIds.leaveTitle).text =
            translationVM.translate(R.string.chat_leave_ui_sure_to_leave_title)
        requireView().findViewById<TextView>(ViewIds.leaveBody).text =
            translationVM.translate(R.string.chat_leave_ui_sure_to_leave_body)
        requireView().findViewById<TextView>(ViewIds.leaveButton).text =
            translationVM.translate(R.string.chat_leave_ui_leave_btn_22)
        requireView().findViewById<TextView>(ViewIds.backToChatButton).text =
            translationVM.translate(R.string.chat_leave_ui_back_to_chat_btn)
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyTopInset)
    }

    // Replaces the padding with the top window inset only
    private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0) {
            // Values are absolute, so repeated dispatches with a 24 inset always give top 24,
            // while start, end and bottom become 0 whatever the layout set. A zero inset leaves
            // the padding as inflated.
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("${context.toString()} should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws if the fragment has no activity or the application is not a
        // TelmenoApplication.
        statisticsManager =
            (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        val activityVM = ViewModelProvider(requireActivity())
        chatVM = activityVM.get(ChatViewModel::class.java)
        translationVM = activityVM.get(TranslationViewModel::class.java)
        // rootView is lateinit, so it has to be assigned here before setupInsets registers a
        // listener on it.
        rootView = inflater.inflate(R.layout.fragment_leave_chat, container, false)
        setupInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTexts()
        requireView().findViewById<RelativeLayout>(ViewIds.backToChatLayout)
            .setOnClickListener { navigateBack(it) }
        requireView().findViewById<RelativeLayout>(ViewIds.leaveLayout)
            .setOnClickListener { leaveChat(it) }
    }
}
