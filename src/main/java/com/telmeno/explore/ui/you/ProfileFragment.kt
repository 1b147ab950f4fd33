/*
 * Shows the signed-in user's profile with translated labels and offers two actions: change
 * password and sign out. onAttach keeps the host as a weak Navigator. onCreateView fetches the
 * statistics manager, inflates the layout and installs an insets listener. onViewCreated then
 * tracks the screen, fills the fields from the user view model, wires the click handlers and
 * prepares a dialog builder. The helpers call requireView, so they must run only after
 * onCreateView has returned the root view.
 */
package com.telmeno.explore.ui.you

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.viewmodels.SupportViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel

import app.dates.AppUtils

import java.lang.ref.WeakReference

/**
 * Registers itself as the TextWatcher for all four profile inputs in bindProfileData.
 */
class ProfileFragment : Fragment(), TextWatcher {
    private lateinit var rootView: View;
    /**
     * Holds the host weakly, so get() yields null once the activity is collected. Every use
     * therefore goes through get() with a null check.
     */
    private lateinit var navigator: WeakReference<Navigator>

    /**
     * Both view models are scoped to the host activity, so other fragments of that activity get
     * these same instances.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()

    /**
     * Built in initDialogBuilder with only an OK button, and stays null when no context is
     * attached.
     */
    private var dialogBuilder: AlertDialog.Builder? = null

    private lateinit var statisticsManager: StatisticsManager

    /**
     * Needs the view returned by onCreateView, which is why onViewCreated calls it.
     */
    private fun setupClickListeners() {
        requireView().findViewById<TextView>(ViewIds.PROFILE_CHANGE_PASSWORD_BUTTON_ID)
            .setOnClickListener(this::onChangePasswordClick)

        requireView().findViewById<RelativeLayout>(ViewIds.PROFILE_LOGOUT_BUTTON_ID)
            .setOnClickListener(this::onLogoutClick)
    }

    private fun onChangePasswordClick(view: View) {
        // The event is tracked before either branch, so it is recorded even when only the AppUtils
        // call runs.
        this.statisticsManager!!.trackEvent("App:you:polestarid", "change_password_start")
        val nav = navigator.get()
        if (nav == null) AppUtils.openUrl("https://login.vendor.example/Login")
        // The login address goes to a WebViewFragment through the navigator.
        // Once the host is collected, navigator.get() is null and only the AppUtils call runs.
        nav?.loadFragment(
            WebViewFragment.factory.newInstance(
                    "",
                    "https://login.vendor.example/Login"
            ),
            true,
            Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT,
        )
    }

    private fun onLogoutClick(view: View) {
        statisticsManager!!.trackPostAction("logout")
        // Returns after tracking when detached, so the logout event is recorded even though no
        // sign-out follows.
        val activity = activity ?: return

        // With a Custom Tab browser available, the support form is cleared, the user is signed out
        // through the activity, and the navigator returns to the tabs; that last step is skipped
        // if the host was collected.
        if(context != null && AppUtils.hasCustomTabBrowser(this.requireContext())) {
            val supportViewModel = ViewModelProvider(activity).get(SupportViewModel::class.java)
            supportViewModel.clearForm()

            userViewModel.signOut(activity)
            navigator.get()?.backToTabs()
        } else {
            // No browser can handle the sign-out, so offer to open the settings instead
            DialogBuilder(requireView() as ViewGroup)
                .setTitleRes(R.string.app_name)
                .setMessage(translationViewModel.translate(R.string.error_no_default_browser_22))
                .setPositiveButton(
                    translationViewModel.translate(R.string.general_ok)
                ) { }
                .setNegativeButton(
                    translationViewModel.translate(R.string.error_no_default_browser_btn_22)
                ) {
                    // The cast requires the host to be MainActivity, and any other activity type
                    // throws ClassCastException here.
                    val intent =
                        (requireActivity() as MainActivity).createAppSettingsIntent()
                    startActivity(intent)
                }.show()
        }
    }

    /**
     * When detached, dialogBuilder stays null. The OK button has a null listener, so pressing it
     * only dismisses the dialog.
     */
    private fun initDialogBuilder() {
        val context = this.context
        if (context != null) {
            dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder?.setPositiveButton(R.string.general_ok, null)
        }
    }

    private fun setupWindowInsets() {
        // Installed on the root view before it is returned, and onCreateView then asks the
        // navigator to re-dispatch insets so this listener receives them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::onApplyWindowInsets)
    }

    private fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only a positive top inset changes the layout. For example, a 72 px top inset sets the
        // top padding to 72 and the left, right and bottom padding to 0. The insets are passed on
        // unchanged.
        if(insets.systemWindowInsetTop > 0) {
            val profileLayout =
                requireView().findViewById<LinearLayout>(ViewIds.PROFILE_LAYOUT_ID)
            profileLayout.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }

        return insets
    }

    private fun bindProfileData() {
        // Reads the LiveData's current value once instead of observing it, so later user-info
        // updates do not refresh these fields.
        val userLiveData = userViewModel.getUserInfoState()
        val user = userLiveData.value
        if (user != null && user.data != null) {
            // The cast throws ClassCastException if data holds anything other than a UserModel.
            val userInfo = user.data as UserModel
            requireView().findViewById<TextInputEditText>(
                ViewIds.PROFILE_FIRST_NAME_INPUT_ID
            ).setText(userInfo.firstName)

            requireView().findViewById<TextInputEditText>(
                ViewIds.PROFILE_LAST_NAME_INPUT_ID
            ).setText(userInfo.lastName)

            requireView().findViewById<TextInputEditText>(
                ViewIds.PROFILE_EMAIL_ADDRESS_INPUT_ID
            ).setText(userInfo.email)

            requireView().findViewById<TextInputEditText>(
                ViewIds.PROFILE_MOBILE_NUMBER_INPUT_ID
            ).setText(userInfo.mobilePhone)

            val userToken = userViewModel.getAccessToken()
            val tokenTextView =
                requireView().findViewById<TextView>(ViewIds.PROFILE_PASSWORD_TEXT_ID)
            tokenTextView.text = userToken
        }

        // Headings and labels are set whether or not user data exists, so an empty profile still
        // shows translated text.
        requireView().findViewById<TextView>(ViewIds.PROFILE_HEADER_TITLE_ID)
            .apply {
                text = translationViewModel.translate(R.string.profile_header_title)
            }

        requireView().findViewById<TextView>(ViewIds.PERSONAL_INFO_TITLE_ID)
            .apply {
                text = translationViewModel.translate(R.string.your_account_title_personal_info)
            }
        requireView().findViewById<TextView>(ViewIds.PROFILE_POLESTARID_TITLE_ID)
            .apply {
                text = translationViewModel.translate(R.string.profile_telmenoId_header)
            }

        requireView().findViewById<TextView>(ViewIds.PROFILE_CHANGE_PASSWORD_BUTTON_ID)
            .apply {
                text =
                    translationViewModel.translate(R.string.your_account_cta_edit_telmeno_id)
            }

        requireView().findViewById<TextView>(ViewIds.PROFILE_LABEL_TITLE_ID)
            .apply {
                text =
                    translationViewModel.translate(R.string.profile_telmenoId_identifier)
            }

        requireView().findViewById<TextView>(ViewIds.PROFILE_PASSWORD_LABEL_ID)
            .apply {
                text =
                    translationViewModel.translate(R.string.profile_telmenoId_password)
            }

        // Each input gets a translated hint and this fragment as its watcher. Because setText ran
        // above before the watcher was added, filling the fields does not reach the callbacks.
        requireView().findViewById<TextInputEditText>(ViewIds.PROFILE_FIRST_NAME_INPUT_ID)
            .apply {
                hint = translationViewModel.translate(R.string.profile_first_name_title)
                addTextChangedListener(this@ProfileFragment)
            }

        requireView().findViewById<TextInputEditText>(ViewIds.PROFILE_LAST_NAME_INPUT_ID)
            .apply {
                hint = translationViewModel.translate(R.string.profile_last_name_title)
                addTextChangedListener(this@ProfileFragment)
            }

        requireView().findViewById<TextInputEditText>(ViewIds.PROFILE_EMAIL_ADDRESS_INPUT_ID)
            .apply {
                hint = translationViewModel.translate(R.string.profile_email_title)
                addTextChangedListener(this@ProfileFragment)
            }

        requireView().findViewById<TextInputEditText>(ViewIds.PROFILE_MOBILE_NUMBER_INPUT_ID)
            .apply {
                hint = translationViewModel.translate(R.string.profile_phone_title)
                addTextChangedListener(this@ProfileFragment)
            }

        requireView().findViewById<TextView>(ViewIds.PROFILE_SIGN_OUT_BUTTON_TEXT_LABEL_ID)
            .apply {
                text = translationViewModel.translate(R.string.you_account_sign_out_btn)
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Navigator fails at attach, so navigator is set before
        // onCreateView reads it.
        if (context !is Navigator) {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        } else {
            navigator = WeakReference(context);
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Requires an attached activity whose application is TelmenoApplication. A null activity
        // or another application class makes this cast throw.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        rootView = inflater.inflate(
            R.layout.fragment_profile,
            container, false)

        this.setupWindowInsets()

        // Skipped if the host was collected, in which case the insets listener waits for the next
        // dispatch.
        navigator.get()?.requestApplyInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning from the back stack counts as another screen
        // view.
        statisticsManager!!.trackScreenView("App:you:polestarid:profile")

        bindProfileData()
        setupClickListeners()
        // Called last, and needs an attached context, otherwise dialogBuilder stays null.
        initDialogBuilder()
    }

    /**
     * All three TextWatcher callbacks have empty bodies, so edits to the profile inputs cause no
     * action here.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
