/*
 * Tells the user the vehicle is not compatible and offers a button leading to support. newInstance
 * stores an optional VIN in the arguments, and openSupport later reads it back and passes it to
 * SupportFragment. While this screen is created, the status bar turns transparent with the light
 * style switched off. Within this class that state is undone only in disconnect, before going
 * back. Texts come from TranslationViewModel, and a window insets listener pushes the scroll
 * content below the status bar.
 */
package com.telmeno.explore.ui.car.pairing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import app.dates.AnimationHelper
import java.lang.ref.WeakReference

class NotCompatibleFragment : Fragment(), PairingController {

    private lateinit var navigator: WeakReference<Navigator>
    private val translationModel: TranslationViewModel by activityViewModels()

    companion object {
        // With a null VIN no arguments bundle is set at all, so openSupport reads null and
        // SupportFragment receives null.
        fun newInstance(vinNr: String?): NotCompatibleFragment {
            return NotCompatibleFragment().apply {
                vinNr?.let {
                    arguments = Bundle().apply {
                        // This key must match the one read in openSupport.
                        putString("VIN_NR", it)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Navigator fails here with ClassCastException rather than at the
        // first navigation.
        navigator = if (context is Navigator) {
            WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Status bar changes happen before inflation; disconnect reverses them.
        activity?.animateStatusBarColor(R.color.transparent)
        activity?.let { setLightStatusBar(it, false) }
        return inflater.inflate(R.layout.fragment_not_compatible, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScrollInsets()
        bindTexts()
        (getView()?.findViewById<View>(ViewIds.notCompatibleSupportButton) as RelativeLayout)
            .setOnClickListener(::openSupport)
    }

    private fun setupScrollInsets() {
        (getView()?.findViewById<View>(ViewIds.notCompatibleScroll) as NestedScrollView).apply {
            // The listener passes the insets on unchanged, so they are not consumed here.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> applyTopInset(v, insets) }
        }
    }

    private fun bindTexts() {
        val translations = translationModel
        (getView()?.findViewById<View>(ViewIds.notCompatibleTitle) as TextView).text =
            translations.translate(R.string.you_not_compatible_title)
        (getView()?.findViewById<View>(ViewIds.notCompatibleHeader) as TextView).text =
            translations.translate(R.string.you_not_compatible_header)
        (getView()?.findViewById<View>(ViewIds.notCompatibleBody) as TextView).text =
            translations.translate(R.string.you_not_compatible_body)
        (getView()?.findViewById<View>(ViewIds.notCompatibleSupportText) as TextView).text =
            translations.translate(R.string.you_not_compatible_go_to_support)
    }

    // Moves the scroll content below the status bar once a top inset is known
    private fun NestedScrollView.applyTopInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A zero top inset keeps the layout's own top padding. With a 24 px inset, top padding
        // becomes 24, replacing the original value rather than adding to it.
        if (insets.systemWindowInsetTop > 0) {
            setPadding(paddingStart, insets.systemWindowInsetTop, paddingRight, paddingBottom)
        }
        return insets
    }

    private fun openSupport(sender: View) {
        // Null when newInstance was given no VIN.
        val vinNr = arguments?.getString("VIN_NR")
        // Navigation is handed to the press animator as its callback instead of running directly
        // in the click handler.
        val animation = AnimationHelper.createPressAnimator(sender) {
            navigator.get()?.loadFragment(
                fragment = SupportFragment.newInstance(vinNr),
                addToBackStack = true,
                transitionAnimation = Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
            )
        }
        animation.start()

    }

    /**
     * Restores the faded status bar colour and light style, then pops this screen.
     */
    override fun disconnect() {
        activity?.animateStatusBarColor(R.color.statusbar_faded)
        activity?.let { setLightStatusBar(it, true) }
        navigator.get()?.goBack()
    }

    /**
     * Reports active unconditionally for as long as the fragment exists.
     */
    override fun isActive(): Boolean = true
}
