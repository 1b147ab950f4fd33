/*
 * Shows a screen reporting that a booking submission failed, with its texts taken from a shared
 * translation view model, and offers two actions: contact support or go back. The host activity
 * must implement Navigator, and onAttach keeps it in a weak reference. All navigation goes through
 * that reference and does nothing once it is cleared. onCreateView must run before onViewCreated,
 * because it sets the statistics manager, view model and root view that the later steps read. A
 * window-insets listener pads the root view below the top inset.
 */
package com.telmeno.explore.ui.service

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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dates.AnimationHelper
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class GeneralConfirmFragment : Fragment() {

    /**
     * Held weakly so the fragment does not keep the activity alive; every use calls get() with a
     * safe call.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var statisticsManager: StatisticsManager
    private lateinit var rootView: View
    private lateinit var translationViewModel: TranslationViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            // A host that is not a Navigator fails here at attach time rather than at the first
            // click.
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assumes the application is a TelmenoApplication; any other application class fails the
        // cast.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        // Scoped to the activity, so fragments of the same activity share one TranslationViewModel
        // instance.
        translationViewModel = ViewModelProvider(activity as FragmentActivity).get(TranslationViewModel::class.java)
        rootView = inflater.inflate(R.layout.fragment_confirm, container, false)
        // The listener is registered before the navigator is asked to request insets, so an inset
        // pass started by that call can reach it.
        applyWindowInsets()
        navigator.get()?.requestApplyInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded each time the view is created, including when the view is rebuilt.
        statisticsManager.trackScreenView("App:you:polestarid:servicebooking:submiterror")
        bindFailureTexts()
        setupClickListeners()
    }

    /**
     * Relies on the fragment_confirm layout containing all four text IDs.
     */
    private fun bindFailureTexts() {
        val vm = translationViewModel
        view?.findViewById<TextView>(ViewIds.confirmTitleText)!!.text =
            vm.translate(R.string.booking_confirm_failed_title)
        view?.findViewById<TextView>(ViewIds.confirmBodyText)!!.text =
            vm.translate(R.string.booking_confirm_failed_body)
        view?.findViewById<TextView>(ViewIds.contactSupportText)!!.text =
            vm.translate(R.string.customer_care_contact_support)
        view?.findViewById<TextView>(ViewIds.backText)!!.text =
            vm.translate(R.string.booking_confirm_failed_back_cta)
    }

    private fun setupClickListeners() {
        view?.findViewById<RelativeLayout>(ViewIds.contactSupportButton)!!.setOnClickListener { view ->
            onContactSupportClicked(view)
        }

        view?.findViewById<RelativeLayout>(ViewIds.backButton)!!.setOnClickListener { view ->
            onBackClicked(view)
        }
    }

    private fun onContactSupportClicked(view: View) {
        // The animator callback is empty, so navigation starts straight away rather than after the
        // shrink ends.
        AnimationHelper.createShrinkAnimator(view) {}.start()
        navigator.get()?.loadFragment(SupportFragment.newInstance(), true)
    }

    private fun onBackClicked(view: View) {
        AnimationHelper.createShrinkAnimator(view) {}.start()
        navigator.get()?.goBack()
    }

    // Pushes the content below the top inset when one is reported
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets -> onApplyWindowInsets(view, insets) }
    }

    private fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A zero top inset leaves the padding unchanged. A top inset of 63 px gives top padding 63
        // and zero on the other sides, replacing any padding set by the layout. The insets are
        // returned unconsumed.
        if (insets.systemWindowInsetTop > 0) {
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }

    companion object {
        fun newInstance() = GeneralConfirmFragment().apply {
            // The arguments bundle is empty.
            arguments = Bundle()
        }
    }
}
