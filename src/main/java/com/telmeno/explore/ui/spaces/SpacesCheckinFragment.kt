/*
 * Shows a confirmation screen for checking in to a space, with a terms checkbox that must be
 * ticked before the check-in button works. onAttach keeps the host as a weakly held Navigator.
 * onCreateView inflates the layout and installs an insets listener. onViewCreated resets the
 * checkbox and button, fills every text from TranslationViewModel, starts observing
 * SpacesViewModel.checkInStatus, wires the click listeners and finally sets checkingIn. A button
 * tap calls spacesViewModel.checkIn(), and the observed status switches the progress and error
 * views; on success it resets the check-in and returns to the tabs, while disconnect resets the
 * check-in and goes back.
 */
package com.telmeno.explore.ui.spaces

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import app.dates.AnimationHelper
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.viewmodels.SpacesViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference

class SpacesCheckinFragment : SpacesFragmentBase(), PairingController {
    /**
     * Called through PairingController. It reverses what onViewCreated sets up: it resets the
     * shared check-in, clears the checkingIn flag and goes back if the weakly held navigator is
     * still alive; if the navigator was collected, no navigation happens.
     */
    override fun disconnect() {
        spacesViewModel.resetCheckIn()
        spacesViewModel.checkingIn = false
        navigator.get()?.goBack()
    }

    /**
     * Reports the controller as active whatever the fragment's lifecycle state.
     */
    override fun isActive(): Boolean {
        return true
    }

    /**
     * Both this and the view models below are scoped to the activity, so checkingIn, checkInStatus
     * and the checked-in tag outlive this fragment and are shared with other fragments of the same
     * activity.
     */
    private val translationViewModel: TranslationViewModel by activityViewModels()

    private val spacesViewModel: SpacesViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * Assigned in onCreateView before setupInsets runs; the insets listener reads it later.
     */
    private lateinit var rootView: View
    /**
     * Set in onAttach; every use goes through get() and skips the call when the activity has been
     * collected.
     */
    private lateinit var navigator: WeakReference<Navigator>

    companion object {
        // The bundle stays empty; all data on this screen comes from the activity-scoped view
        // models.
        fun newInstance() = SpacesCheckinFragment().apply { arguments = Bundle() }
    }

    /**
     * The branch depends on checkedInSpaceTag. With a tag, the title and the terms line are filled
     * with the tag and the subtitle shows the body copy. Without a tag, the body copy moves into
     * the title, the subtitle is hidden and cleared, the terms are filled with an empty string,
     * and a non-fatal report may be recorded. Both paths then set the share-info and button texts.
     */
    private fun populateContent() {
        val translationViewModel = translationViewModel
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_header_TV).text = translationViewModel.translate(R.string.space_check_in_header)

        spacesViewModel.checkedInSpaceTag.value?.let { tag ->
            requireView().findViewById<TextView>(ViewIds.spaces_checkin_title_TV).text = translationViewModel.translate(R.string.space_queue_title_format).fillPlaceholders(tag)

            val text = translationViewModel.translate(R.string.space_queue_confirm_understand_terms).fillPlaceholders(tag)
            val check = requireView().findViewById<TextView>(ViewIds.spaces_checkin_terms_TV)
            var arrowSpannable: CharSequence = text
            context?.let {
                val arrowBitmap = ImageSpan(it, R.drawable.ic_arrow_up_right_small_orange_8, ImageSpan.ALIGN_BASELINE)
                // The arrow icon replaces the middle of three trailing non-breaking spaces
                arrowSpannable = SpannableString(text + "\u00a0\u00a0\u00a0").apply {
                    // For a 10-character text, the spannable is 13 characters long and the span
                    // runs from 12 to 13, so it covers only index 12, the last appended space.
                    // Without a context, the plain text is shown with no icon.
                    setSpan(arrowBitmap, text.length + 2, text.length + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            check.text = arrowSpannable

            requireView().findViewById<View>(ViewIds.spaces_checkin_subtitle_TV).setVisible(true)
            requireView().findViewById<TextView>(ViewIds.spaces_checkin_subtitle_TV).text = translationViewModel.translate(R.string.space_queue_body_copy)
        } ?: run {
            requireView().findViewById<View>(ViewIds.spaces_checkin_subtitle_TV).setVisible(false)
            requireView().findViewById<TextView>(ViewIds.spaces_checkin_subtitle_TV).text = ""
            requireView().findViewById<TextView>(ViewIds.spaces_checkin_title_TV).text = translationViewModel.translate(R.string.space_queue_body_copy)
            val text = translationViewModel.translate(R.string.space_queue_confirm_understand_terms).fillPlaceholders("")
            val check = requireView().findViewById<TextView>(ViewIds.spaces_checkin_terms_TV)
            var arrowSpannable: CharSequence = text
            context?.let {
                val arrowBitmap = ImageSpan(it, R.drawable.ic_arrow_up_right_small_orange_8, ImageSpan.ALIGN_BASELINE)
                arrowSpannable = SpannableString(text + "\u00a0\u00a0\u00a0").apply {
                    // This uses the same span offsets as the tagged branch, applied to the text
                    // filled with an empty string.
                    setSpan(arrowBitmap, text.length + 2, text.length + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            check.text = arrowSpannable
            // A report is recorded only when the check-in data is a SpaceCheckIn.Space and a user
            // id is known. Any other check-in type, or missing data, records nothing.
            spacesViewModel.spaceCheckIn.value?.data?.let { spaceCheckIn ->
                when (spaceCheckIn) {
                    is SpaceCheckIn.Space -> {
                        userViewModel.getUserIdValue()?.let {
                            // The user id is set on Crashlytics before recordException, so the
                            // report carries it.
                            FirebaseCrashlytics.getInstance().setUserId(it)
                            // trimMargin strips the indentation up to each leading bar, but the
                            // line breaks stay in the message.
                            FirebaseCrashlytics.getInstance().recordException(
                                    RuntimeException("""The Nordvik space with space id: 
                                            |${spaceCheckIn.details.id}
                                            | and spaceTag id ${spaceCheckIn.details.spacePortalTag?.id} 
                                            | is missing city name for $it""".trimMargin())
                            )
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }

        requireView().findViewById<TextView>(ViewIds.spaces_checkin_share_info_1_TV).text = translationViewModel.translate(R.string.space_queue_share_info_1)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_share_info_2_TV).text = translationViewModel.translate(R.string.space_queue_share_info_2)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_share_info_3_TV).text = translationViewModel.translate(R.string.space_queue_share_info_3)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_share_info_4_TV).text = translationViewModel.translate(R.string.space_queue_share_info_41)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_share_info_5_TV).text = translationViewModel.translate(R.string.space_queue_share_info_5)
        // These labels are set in both branches, after the tag-dependent texts.
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_button_TV).text = translationViewModel.translate(R.string.space_check_in_cta)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Navigator. If it does not, attaching fails at once with
        // ClassCastException, so the lateinit navigator is never read uninitialised.
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The status bar styling is applied before inflation. The layout then gets its top padding
        // from the insets listener.
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_spaces_checkin, container, false)

        setupInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checkbox starts unticked and the button starts activated but disabled. Only the
        // checkbox listener or an ERROR status enables the button.
        requireView().findViewById<CheckBox>(ViewIds.spaces_checkin_terms_CB).isChecked = false
        requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_button_LL).isActivated = true
        requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_button_LL).isEnabled = false
        // The text is populated before the status observer starts, so a replayed status acts on a
        // filled screen.
        populateContent()
        observeCheckinStatus()
        setupClickListeners()

        // This is set last, after the observers and listeners exist. disconnect clears it, but the
        // SUCCESS path does not.
        spacesViewModel.checkingIn = true
    }

    private fun setupInsets() {
        // The top padding is only updated when it.systemWindowInsetTop is positive; a zero value keeps the previous
        // padding. The insets are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            insets
                    .takeIf { it.systemWindowInsetTop > 0 }
                    ?.also {
                        rootView.setPadding(0, it.systemWindowInsetTop, 0, 0)
                    }
            insets
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<CheckBox>(ViewIds.spaces_checkin_terms_CB).setOnClickListener {
            // The button's enabled state follows the checkbox on every click. The status observer
            // can override it later: LOADING disables the button and ERROR enables it.
            requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_button_LL).isEnabled = (it as CheckBox).isChecked

        }
        requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_button_LL).setOnClickListener {
            // checkIn is passed as the press animator's callback rather than called directly. Its
            // result arrives through checkInStatus, not here.
            AnimationHelper.createPressAnimator(it) {
                spacesViewModel.checkIn()
            }.start()
        }
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_terms_TV).setOnClickListener {
            AnimationHelper.createPressAnimator(it) {
                // If the market configuration, its spaces section or legalUrl is null, the tap
                // plays the animation but opens nothing.
                val url = userViewModel.getMarketConfigurationDetails().value?.data?.spacesConfiguration?.legalUrl
                if(url!=null)
                    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }.start()
        }
    }

    private fun observeCheckinStatus() {
        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        // LiveData delivers the current value as soon as the view becomes active, so the status
        // from an earlier attempt in this activity is handled on arrival.
        spacesViewModel.checkInStatus.observe(viewLifecycleOwner) {
            when (it?.status) {
                Resource.Status.LOADING -> {
                    requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_button_LL).isEnabled = false
                    requireView().findViewById<TextView>(ViewIds.spaces_checkin_error_TV).visibility = View.GONE

                }
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.spaces_checkin_error_TV).visibility = View.GONE
                    // The shared check-in is reset before backToTabs, and the screen is left
                    // whether or not the navigator is still alive.
                    spacesViewModel.resetCheckIn()
                    navigator.get()?.backToTabs()
                }
                Resource.Status.ERROR -> {
                    requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.spaces_checkin_error_TV).visibility = View.VISIBLE
                    // The button is enabled again so the user can retry, independent of the
                    // checkbox's current state.
                    requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_button_LL).isEnabled = true
                }
                else -> {}
            }
        }
    }

}
