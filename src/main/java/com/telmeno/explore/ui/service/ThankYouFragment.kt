/*
 * Shows the confirmation screen after a successful booking. onAttach keeps the host as a weakly
 * held Navigator and throws if the host is not one. onCreateView gets the activity-scoped
 * TranslationViewModel, inflates the layout and pads it below the status bar. onViewCreated wires
 * the done button and fills every label with a translated string. The done button and the
 * PairingController disconnect call both send the host back to its tabs through backToTabs.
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
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class ThankYouFragment : Fragment(), PairingController {

    private lateinit var rootView: View
    private lateinit var translationViewModel: TranslationViewModel
    /**
     * Calls through get()?. are skipped once the reference is cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>

    /**
     * Each label gets the translation of its string resource. requireView throws before the view
     * exists, so this is called from onViewCreated.
     */
    private fun bindTexts() {
        requireView().findViewById<TextView>(ViewIds.thankYouHeader).text = translationViewModel.translate(R.string.repair_thankyou_header)
        requireView().findViewById<TextView>(ViewIds.thankYouHeaderSecondLine).text = translationViewModel.translate(R.string.repair_thankyou_header_secondline)

        requireView().findViewById<TextView>(ViewIds.thankYouBookingTitle).text = translationViewModel.translate(R.string.repair_thankyou_booking_title)
        requireView().findViewById<TextView>(ViewIds.thankYouBookingBody).text = translationViewModel.translate(R.string.repair_thankyou_booking_body)

        requireView().findViewById<TextView>(ViewIds.thankYouPudTitle).text = translationViewModel.translate(R.string.repair_thankyou_PuD_title)
        requireView().findViewById<TextView>(ViewIds.thankYouPudBody).text = translationViewModel.translate(R.string.repair_thankyou_PuD_body)

        requireView().findViewById<TextView>(ViewIds.thankYouServiceTitle).text = translationViewModel.translate(R.string.repair_thankyou_service_title)
        requireView().findViewById<TextView>(ViewIds.thankYouServiceBody).text = translationViewModel.translate(R.string.repair_thankyou_service_body)

        requireView().findViewById<TextView>(ViewIds.thankYouDeliveryTitle).text = translationViewModel.translate(R.string.repair_thankyou_delivery_title)
        requireView().findViewById<TextView>(ViewIds.thankYouDeliveryBody).text = translationViewModel.translate(R.string.repair_thankyou_delivery_body)

        requireView().findViewById<TextView>(ViewIds.thankYouDisclaimer).text = translationViewModel.translate(R.string.repair_thankyou_disclaimer)

        requireView().findViewById<TextView>(ViewIds.thankYouDoneText).text = translationViewModel.translate(R.string.repair_thankyou_service_done_btn)
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets -> onApplyWindowInsets(v, insets) }
    }

    // Keeps the content below the status bar
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Sets only the top padding; a zero inset leaves the earlier padding unchanged, and the
        // insets are passed on unconsumed.
        if (insets.systemWindowInsetTop > 0) {
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }

        return insets
    }

    /**
     * Does the same navigation as disconnect, back to the host's tabs.
     */
    private fun onCloseClick(v: View) {
        navigator.get()?.backToTabs()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws a ClassCastException when the host activity is not a Navigator.
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("${context.toString()} should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view model is scoped to the activity, so the translations come from the same
        // instance the booking screen uses.
        val activity = getActivity() as FragmentActivity
        translationViewModel = ViewModelProvider(activity).get(TranslationViewModel::class.java!!)

        rootView = inflater.inflate(R.layout.fragment_service_book_thank_you, container, false)
        applyWindowInsets()
        // Asks the host to dispatch insets again, so the new listener runs for this freshly
        // inflated view.
        navigator.get()?.let { it.requestApplyInsets() }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(ViewIds.thankYouDoneButton).setOnClickListener { onCloseClick(it) }

        bindTexts()
    }

    /**
     * Reports true for the whole life of the instance.
     */
    override fun isActive(): Boolean {
        return true
    }

    /**
     * Answers a disconnect by sending the host back to its tabs.
     */
    override fun disconnect() {
        navigator.get()?.backToTabs()
    }

}
