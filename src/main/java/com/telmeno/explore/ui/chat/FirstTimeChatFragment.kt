/*
 * Shows a one-time introduction screen before chat, with translated texts and two actions: cancel
 * goes back through the host's Navigator, and start opens a ChatFragment on top, added to the back
 * stack. onAttach must run first, since it stores the host as a weakly held Navigator that both
 * actions use. onCreateView inflates the layout, fetches activity-scoped view models and installs
 * the inset listener. onViewCreated then requests insets, fills the labels and wires the clicks.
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
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference

class FirstTimeChatFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * Top padding from the inflated layout, saved so each inset is added to it rather than to
     * padding that was already shifted.
     */
    private var baseTopPadding = 0
    /**
     * Weak so the fragment does not hold on to the host activity; every use goes through get()?.
     * and does nothing once the reference is cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>
    /**
     * Set in onCreateView; while it is null the safe calls in bindTexts put null texts on the
     * labels.
     */
    private var translationVM: TranslationViewModel? = null

    private fun bindTexts() {
        requireView().findViewById<TextView>(ViewIds.firstUsageTitle).text =
            translationVM?.translate(R.string.chat_first_usage_popup_title)
        requireView().findViewById<TextView>(ViewIds.firstUsageSubtitle).text =
            translationVM?.translate(R.string.chat_first_usage_popup_subtitle)
        requireView().findViewById<TextView>(ViewIds.firstUsageText).text =
            translationVM?.translate(R.string.chat_first_usage_popup_text)
        requireView().findViewById<TextView>(ViewIds.startChatButton).text =
            translationVM?.translate(R.string.chat_start)
        requireView().findViewById<TextView>(ViewIds.cancelButton).text =
            translationVM?.translate(R.string.chat_first_usage_popup_cancel_btn)
    }

    private fun setupClickListeners() {
        requireView().findViewById<RelativeLayout>(ViewIds.cancelLayout).setOnClickListener {
            navigateBack(it)
        }

        requireView().findViewById<RelativeLayout>(ViewIds.startLayout).setOnClickListener {
            openChat(it)
        }
    }

    private fun navigateBack(view: View) {
        navigator.get()?.goBack()
    }

    private fun openChat(view: View) {
        navigator.get()?.loadFragment(
            ChatFragment(),
            addToBackStack = true,
            transitionAnimation = Navigator.TransitionAnimation.DEFAULT,
            keepPrevious = true
        )
    }

    private fun setupInsets() {
        // Read once, before the listener is installed, so every later dispatch starts from the
        // layout's own value.
        baseTopPadding = rootView.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyTopInset)
    }

    // Moves the content down by the top window inset
    private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only a positive top inset changes anything. It is added to the original top padding, so
        // 16 padding plus a 24 inset gives 40.
        if (insets.systemWindowInsetTop > 0) {
            // Because the base is fixed, a second dispatch with the same 24 inset still gives 40,
            // not 64; start, end and bottom padding stay as they are.
            rootView.setPadding(
                rootView.paddingStart,
                baseTopPadding + insets.systemWindowInsetTop,
                rootView.paddingEnd,
                rootView.paddingBottom
            )
        }
        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that is not a Navigator fails here with ClassCastException, before any view is
        // created.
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
        rootView = inflater.inflate(R.layout.fragment_first_time_chatting, container, false)

        val activityVM = ViewModelProvider(requireActivity())
        val userVM = activityVM.get(UserViewModel::class.java)
        this.translationVM = activityVM.get(TranslationViewModel::class.java)

        setupInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigator.get()?.requestApplyInsets()
        bindTexts()
        setupClickListeners()
    }
}
