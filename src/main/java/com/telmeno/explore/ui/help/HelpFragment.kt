/*
 * Shows a full-screen help page whose title, body, notes and support button are filled with
 * translated strings chosen by a HelpType passed in the arguments. The host must implement
 * Navigator: onAttach keeps a weak reference to it, and onCreateView binds the views, reads the
 * type and takes the TranslationViewModel. onViewCreated then observes the translations, so the
 * texts are rebuilt on each emission. Leaving by the close button or by disconnect fades the
 * status bar back and asks the navigator to go back, undoing the transparent status bar set at
 * view creation.
 */
package com.telmeno.explore.ui.help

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
import app.dates.AnimationHelper
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class HelpFragment : Fragment(), PairingController {

    /**
     * Weak, so the fragment does not keep the host activity alive; get() returns null once it is
     * gone, and the navigation calls are then skipped.
     */
    private lateinit var navigator: WeakReference<Navigator>
    /**
     * Taken from the activity's ViewModelProvider, so the same instance is shared with other
     * fragments of that activity.
     */
    private lateinit var translationVM: TranslationViewModel
    private lateinit var rootView: View
    private lateinit var textTitle: TextView
    private lateinit var textBody: TextView
    private lateinit var textBodyNotes: TextView
    private lateinit var textBodyExtra: TextView
    private lateinit var textBodyExtraRow2: TextView
    private lateinit var buttonCta: TextView

    private lateinit var buttonClose: RelativeLayout
    /**
     * Set in onCreateView from the HELP_TYPE argument; reading it before then, or when the
     * argument is absent, throws UninitializedPropertyAccessException.
     */
    private lateinit var helpType: HelpType

    companion object Factory {
        /**
         * Stores the constant's name under HELP_TYPE, which onCreateView turns back into the enum
         * with HelpType.valueOf; for example, TELMENO_ORDER travels as the string "TELMENO_ORDER".
         */
        fun create(helpType: HelpType): HelpFragment {
            val args = Bundle()
            args.putString("HELP_TYPE", helpType.toString())
            return HelpFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // Observed with the view lifecycle owner, so the callback stops when the view is destroyed
        // and never writes into views of a destroyed layout.
        translationVM.getTranslations().observe(
            viewLifecycleOwner,
            { resource -> updateHelpViews(resource) })

        buttonClose.setOnClickListener({ view -> onCloseClicked(view) })
    }


    /**
     * Runs on every translation emission, so each branch sets its texts again rather than once;
     * views a branch does not touch keep the visibility given by the layout.
     */
    private fun updateHelpViews(translationResource: Resource<*>) {
        // Looked up in the fragment's view on each call; this local shadows the buttonClose field,
        // which holds the clickable container, while this is its label.
        val buttonClose = view?.findViewById<View>(ViewIds.closeButtonLabel) as TextView
        buttonClose.setText(translationVM.translate(R.string.general_close))
        when (helpType) {
            HelpType.TELMENO_ID -> {
                textTitle.text = translationVM.translate(R.string.help_telmeno_id_title)
                textBody.text = translationVM.translate(R.string.help_telmeno_id_body)
                textBodyExtra.visibility = View.GONE
                textBodyExtraRow2.visibility = View.GONE
                textBodyNotes.visibility = View.GONE
                buttonCta.visibility = View.GONE
            }

            HelpType.TELMENO_ID_IMPORTER_MARKET -> {
                textTitle.text = translationVM.translate(R.string.help_telmeno_id_title)
                textBody.text = translationVM.translate(R.string.help_unique_telmeno_id_body)
                textBodyExtra.visibility = View.GONE
                textBodyExtraRow2.visibility = View.GONE
                textBodyNotes.visibility = View.GONE
                buttonCta.visibility = View.GONE
            }

            // Only this type shows the call-to-action button and wires it to open the support
            // page.
            HelpType.TELMENO_ORDER -> {
                textTitle.text = translationVM.translate(R.string.you_help_no_order_title_22)
                textBody.text = translationVM.translate(R.string.you_help_no_order_body_22)
                textBodyExtra.visibility = View.VISIBLE
                textBodyExtra.text = translationVM.translate(R.string.you_help_no_order_body_2)
                textBodyExtraRow2.visibility = View.GONE
                textBodyNotes.visibility = View.GONE
                buttonCta.visibility = View.VISIBLE
                buttonCta.text = translationVM.translate(R.string.you_help_no_order_support_btn_title_22)
                buttonCta.setOnClickListener({ view -> onContactSupportClicked(view) })
            }

            HelpType.TELMENO_PICKUP_OR_DELIVERY -> {
                textTitle.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_title)
                textBody.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_body)
                textBodyExtra.visibility = View.VISIBLE
                textBodyExtra.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_body_explanation)
                textBodyNotes.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_notes)
                textBodyExtraRow2.visibility = View.GONE
                buttonCta.visibility = View.GONE
            }

            // Uses the same texts as TELMENO_PICKUP_OR_DELIVERY plus the second extra row, and
            // leaves the visibility of those rows as the layout sets it.
            HelpType.TELMENO_PICKUP_OR_DELIVERY_150 -> {
                textTitle.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_title)
                textBody.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_body)
                textBodyExtra.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_body_explanation)
                textBodyExtraRow2.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_body_150_miles_explanation)
                textBodyNotes.text = translationVM.translate(R.string.bookservice_help_pickup_or_delivery_notes)
                buttonCta.visibility = View.GONE
            }

            HelpType.TELMENO_BOOKING_FAILED -> {
                textTitle.text = translationVM.translate(R.string.booking_confirm_failed_title)
                textBody.text = translationVM.translate(R.string.booking_confirm_failed_body)
                textBodyExtra.visibility = View.GONE
                buttonCta.visibility = View.GONE
            }
        }
    }

    private fun onContactSupportClicked(view: View) {
        // Navigation runs in the animator's end callback, so the support page opens only after the
        // shrink finishes; if the navigator is gone, nothing opens.
        AnimationHelper.createShrinkAnimator(view) {
            navigator.get()?.loadFragment(SupportFragment.newInstance(), true)
        }.start()
    }

    /**
     * Same exit steps as the close button but without the animation, so a PairingController caller
     * can dismiss the page.
     */
    override fun disconnect() {
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigator.get()?.goBack()
    }

    /**
     * Reports active unconditionally for as long as this fragment is used as a PairingController.
     */
    override fun isActive(): Boolean {
        return true
    }

    // Uses the window inset as top padding of the root view
    private fun onApplyInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Padding is applied only for a positive top inset; for example, a 24 px status bar gives
        // top padding 24 and left, right and bottom 0, replacing any padding from the layout.
        if (insets.systemWindowInsetTop > 0) {
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        // Returned unconsumed, so child views still receive the same insets.
        return insets
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            onApplyInsets(view, insets)
        }
    }

    private fun onCloseClicked(view: View) {
        // The end callback is empty, so the status bar change and going back start at once rather
        // than after the shrink.
        AnimationHelper.createShrinkAnimator(view) {
        }.start()
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigator.get()?.goBack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host is not a Navigator, so the failure happens at
        // attach rather than at the first navigation.
        navigator = if (context is Navigator) {
            WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The status bar turns transparent while this page is shown; both exit paths set it back
        // to statusbar_faded.
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.transparent)
        // activity!! throws NullPointerException if no activity is attached at this point.
        translationVM = ViewModelProvider(activity!!).get(TranslationViewModel::class.java)
        rootView = inflater.inflate(R.layout.fragment_help, container, false)
        textTitle = rootView.findViewById(R.id.help_textTitle) as TextView
        textBody = rootView.findViewById(R.id.help_textBody) as TextView
        textBodyExtra = rootView.findViewById(R.id.help_textBody_extra) as TextView
        textBodyExtraRow2 = rootView.findViewById(R.id.help_textBody_extra_row_two) as TextView
        textBodyNotes = rootView.findViewById(R.id.help_textnote) as TextView
        buttonCta = rootView.findViewById(R.id.help_contact_support_cta) as TextView
        buttonClose = rootView.findViewById(R.id.buttonClose_RL) as RelativeLayout

        // A missing argument leaves helpType unset, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        arguments?.getString("HELP_TYPE")?.let { helpType = HelpType.valueOf(it) }

        // Registered before the view is returned, so the first inset dispatch to rootView already
        // reaches the listener.
        applyWindowInsets()
        return rootView
    }
}
