/*
 * Runs a customer-support screen where a user can phone support, send a contact form, start a live
 * chat or open an assistance screen for a passed vehicle identifier. The host activity must
 * implement Navigator. All five view models are scoped to that activity, so form drafts kept in
 * SupportViewModel outlive this fragment's view. onCreateView looks up the views; onViewCreated
 * then prefills the form, wires observers and listeners, and finally sets the send and chat
 * controls from the field contents. One TextWatcher and focus listener serve all four inputs, and
 * a main-thread handler drives a repeating chat reconnect.
 */
package com.telmeno.explore.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.chat.ChatFragment
import com.telmeno.explore.ui.chat.ChatViewModel
import com.telmeno.explore.ui.chat.FirstTimeChatFragment
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.ToolbarFragment
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.updateTextInputColors
import com.telmeno.explore.ui.views.CustomTextInputLayout
import com.telmeno.explore.utils.addDeviceParam
import com.telmeno.explore.utils.isValidEmail
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.SupportViewModel
import com.telmeno.explore.viewmodels.SupportViewModel.SendMessageResult
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatSessionState
import app.dates.AnimationHelper
import app.dates.AppUtils
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Implements TextWatcher and OnFocusChangeListener itself, so every edit or focus change in any of
 * the four form fields lands in the same callbacks below.
 */
class SupportFragment : ToolbarFragment(), PairingController, TextWatcher,
    View.OnFocusChangeListener {

    /**
     * Read from the "VIN_NR" argument in onCreateView. It stays null when newInstance got no
     * identifier, and then a tap on the assistance tile opens nothing.
     */
    private var vinNumber: String? = null

    private lateinit var rootView: View
    private lateinit var textHeader: TextView
    private lateinit var layoutCall: LinearLayout
    private lateinit var textCall: TextView
    private lateinit var textMessageTitle: TextView
    private lateinit var textFirstName: TextInputEditText
    private lateinit var textLastName: TextInputEditText
    private lateinit var textEmail: TextInputEditText
    private lateinit var textMessage: TextInputEditText
    private lateinit var layoutSend: RelativeLayout
    private lateinit var textSend: TextView
    private lateinit var textInfo: TextView
    private lateinit var moreInfoWrapper: LinearLayout
    private lateinit var imageSend: ImageView

    /**
     * Bound to the main looper, so the delayed poll callbacks run on the UI thread. Each
     * removeCallbacksAndMessages(null) on it cancels every pending post at once, not only the
     * poll.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var supportViewModel: SupportViewModel
    private lateinit var translationViewModel: TranslationViewModel
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var legalViewModel: LegalViewModel

    /**
     * Held weakly so this fragment does not keep the host activity alive. Every use goes through
     * get()?, so navigation calls quietly do nothing once the reference is cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>

    private fun populateUserFields() {
        // A null value fails the Resource check and leaves the fields untouched, as does a
        // Resource with null data. The message input is never filled here.
        when (val resource = userViewModel.getUserInfoState().value) {
            is Resource<*> -> resource.data?.let {
                textFirstName.setText(it.firstName)
                textLastName.setText(it.lastName)
                textEmail.setText(it.email)
            }
            else -> Unit
        }
    }

    private fun bindTexts() {
        // Runs again each time the translations LiveData emits, so every label is re-read from the
        // current translation set. Views not held in fields are looked up through requireView on
        // each call.
        requireView().findViewById<TextView>(ViewIds.support_opening_hours_title_TV).text = translationViewModel.translate(R.string.customer_care_opening_hours_title_22)
        requireView().findViewById<TextView>(ViewIds.support_opening_hours_body_TV).text = translationViewModel.translate(R.string.customer_care_opening_hours_body)
        textHeader.text = translationViewModel.translate(R.string.customer_care_contact_support)
        textMessageTitle.text = translationViewModel.translate(R.string.customer_care_form_title_2)
        textFirstName.hint = translationViewModel.translate(R.string.customer_care_form_first_name)
        textLastName.hint = translationViewModel.translate(R.string.customer_care_form_last_name)
        textEmail.hint = translationViewModel.translate(R.string.customer_care_form_email)
        textMessage.hint = translationViewModel.translate(R.string.customer_care_form_message)
        textSend.text = translationViewModel.translate(R.string.customer_care_form_btn_send)
        textInfo.text = translationViewModel.translate(R.string.customer_care_form_legal)
        requireView().findViewById<TextView>(ViewIds.support_email_error_TV).text =
            translationViewModel.translate(R.string.customer_care_form_validation_email)
        requireView().findViewById<TextView>(ViewIds.support_more_info_TV).text =
            translationViewModel.translate(R.string.customer_care_form_btn_more_information)
        requireView().findViewById<TextView>(ViewIds.support_chat_start_TV).text = translationViewModel.translate(R.string.chat_start)
        requireView().findViewById<TextView>(ViewIds.support_importer_market_body1_TV).text =
            translationViewModel.translate(R.string.importer_markets_customer_care_contact_body_1)
        requireView().findViewById<TextView>(ViewIds.support_importer_market_body2_TV).text =
            translationViewModel.translate(R.string.importer_markets_customer_care_contact_body_2)

        val phone = translationViewModel.translate(R.string.customer_care_phone_number)
        val spannable = SpannableString(phone).apply {
            // Underlines the whole number: for an eight-character translation the span covers
            // indices 0 to 8, and an empty translation gives a zero-length span.
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        textCall.text = spannable

        requireView().findViewById<TextView>(ViewIds.support_phone_text_TV).text = translationViewModel.translate(R.string.customer_care_phone_text_b)
    }

    private fun setupChatWrapper() {
        val chatWrapper = requireView().findViewById<RelativeLayout>(ViewIds.support_chat_wrapper_RL)
        // This setting is only provisional. The setOnClickListener call below makes the view
        // clickable again, and the updateChatColors call at the end of onViewCreated sets the
        // final state.
        chatWrapper.isClickable = false

        // An already connected session shows the resume label and skips observeViewModels. In that
        // case no availability observers are registered and no reconnect poll starts for this
        // view.
        if (chatViewModel.getSessionState() == ChatSessionState.Connected) {
            requireView().findViewById<TextView>(ViewIds.support_chat_status_TV).text =
                translationViewModel.translate(R.string.chat_resume)
            updateChatColors(true)
        } else {
            observeViewModels()
            requireView().findViewById<TextView>(ViewIds.support_chat_status_TV).text =
                translationViewModel.translate(R.string.chat_not_available)
            updateChatColors(false)
        }

        chatWrapper.setOnClickListener {
            // The email check runs first and, together with the send button, is the only place
            // that reveals the error label. onTextChanged only hides it again once the address
            // becomes valid.
            val isValidEmail = textEmail.text.toString().isValidEmail()
            if (!isValidEmail) {
                requireView().findViewById<TextView>(ViewIds.support_email_error_TV)?.visibility = View.VISIBLE
                return@setOnClickListener
            }

            val isAgentAvailable =
                chatViewModel.agentAvailability.value == AvailabilityState.Status.AgentsAvailable

            // Requires first name, last name and email but not the message, and reads the agent
            // availability as last emitted. If either check fails, the click does nothing further.
            if (areContactFieldsFilled() && isAgentAvailable) {
                requireView().findViewById<TextView>(ViewIds.support_chat_status_TV).text =
                    translationViewModel.translate(R.string.chat_resume)
                // Signed-in customers go straight to ChatFragment. Others have their user session
                // cleared first and are sent to FirstTimeChatFragment, which is loaded with the
                // last flag set to true instead of false.
                if (userViewModel.isCustomerSignedIn()) {
                    navigator.get()?.loadFragment(
                        ChatFragment(),
                        true,
                        Navigator.TransitionAnimation.DEFAULT,
                        false
                    )
                } else {
                    userViewModel.clearUserSession()
                    navigator.get()?.loadFragment(
                        FirstTimeChatFragment(),
                        true,
                        Navigator.TransitionAnimation.DEFAULT,
                        true
                    )
                }
            }
        }
    }

    private fun installInsetsListener() {
        // Only a positive top inset is applied. It becomes top padding on the top layout, keeping
        // the existing start and end padding and resetting bottom padding to zero. A zero inset
        // leaves the padding as it was.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            if (insets.systemWindowInsetTop > 0) {
                requireView().findViewById<LinearLayout>(ViewIds.support_top_LL).setPadding(
                    requireView().findViewById<LinearLayout>(ViewIds.support_top_LL).paddingStart,
                    insets.systemWindowInsetTop,
                    requireView().findViewById<LinearLayout>(ViewIds.support_top_LL).paddingEnd,
                    0
                )
            }
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    /**
     * Swaps the arrow and label for the progress layout while a send is in flight, and swaps them
     * back afterwards. The two branches set exactly opposite visibilities.
     */
    private fun updateSendVisibility(isSending: Boolean) {
        if (isSending) {
            requireView().findViewById<RelativeLayout>(ViewIds.layoutSendProgress).visibility = View.VISIBLE
            imageSend.visibility = View.GONE
            textSend.visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.layoutSendProgress).visibility = View.GONE
            imageSend.visibility = View.VISIBLE
            textSend.visibility = View.VISIBLE
        }
    }

    private fun dialPhone(phoneNumber: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        dialIntent.data = Uri.parse("tel:$phoneNumber")
        startActivity(dialIntent)
    }

    private fun setSendEnabled(isEnabled: Boolean) {
        // Clickability is changed even without a context, while colours and alpha are applied only
        // while the fragment has one.
        layoutSend.isClickable = isEnabled
        context?.let { ctx ->
            layoutSend.setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    if (isEnabled) R.color.grey_iron else R.color.grey_iron_60
                )
            )
            textSend.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (isEnabled) R.color.white else R.color.white_35
                )
            )
            imageSend.alpha = if (isEnabled) 1f else 0.35f
        }
    }

    private fun updateChatColors(isEnabled: Boolean) {
        val chatStatus = requireView().findViewById<TextView>(ViewIds.support_chat_status_TV)
        val chatImage = requireView().findViewById<ImageView>(ViewIds.support_chat_IV)
        val chatText = requireView().findViewById<TextView>(ViewIds.support_chat_start_TV)

        // This call decides whether the chat row reacts to taps. It is made from setupChatWrapper,
        // from the availability observer, on every text change and at the end of onViewCreated.
        requireView().findViewById<RelativeLayout>(ViewIds.support_chat_wrapper_RL).isClickable = isEnabled
        context?.let { ctx ->
            requireView().findViewById<View>(ViewIds.support_chat_divider1).setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    if (isEnabled) R.color.black_graphite else R.color.black_graphite_60
                )
            )
            requireView().findViewById<View>(ViewIds.support_chat_divider2).setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    if (isEnabled) R.color.black_graphite else R.color.black_graphite_60
                )
            )

            chatText.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (isEnabled) R.color.black_graphite else R.color.black_graphite_35
                )
            )
            chatStatus.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (isEnabled) R.color.black_graphite else R.color.grey_storm_35
                )
            )
            // The icon fades to 0.35 alpha when disabled and returns to full opacity when enabled.
            chatImage.alpha = if (isEnabled) 1f else 0.35f
        }
    }

    /**
     * Passes the same flag to each input's updateTextInputColors extension. It is called with
     * false while a message is sending, and with true once the send result is None or Error.
     */
    private fun setFormFieldsEnabled(areEnabled: Boolean) {
        textFirstName.updateTextInputColors(areEnabled)
        textLastName.updateTextInputColors(areEnabled)
        textEmail.updateTextInputColors(areEnabled)
        textMessage.updateTextInputColors(areEnabled)
    }

    /**
     * Checks only for non-empty text, so a single space counts as filled. Email format is
     * validated separately at click time.
     */
    private fun areAllFieldsFilled(): Boolean {
        return !textFirstName.text.isNullOrEmpty() &&
            !textLastName.text.isNullOrEmpty() &&
            !textEmail.text.isNullOrEmpty() &&
            !textMessage.text.isNullOrEmpty()
    }

    /**
     * The same as areAllFieldsFilled without the message, which is all that starting a chat
     * checks.
     */
    private fun areContactFieldsFilled(): Boolean {
        return !textFirstName.text.isNullOrEmpty() &&
            !textLastName.text.isNullOrEmpty() &&
            !textEmail.text.isNullOrEmpty()
    }

    // Reconnects the chat every two seconds until the fragment's view is destroyed.
    private fun scheduleChatPoll() {
        chatViewModel.connectChat()
        // Re-posts itself, so each run queues exactly one new callback and the loop continues
        // until the handler is cleared.
        handler.postDelayed({ scheduleChatPoll() }, 2000)
    }

    private fun clearMessageText() {
        // The None send result uses this to empty only the message, leaving name and email in
        // place.
        textMessage.text?.clear()
    }

    private fun observeViewModels() {
        // The chat row is shown or hidden by the chat-available flag from UserViewModel,
        // separately from whether it is enabled.
        userViewModel.getSalesforceChatAvailableData().observe(viewLifecycleOwner,
            Observer { isAvailable -> requireView().findViewById<View>(ViewIds.support_chat_wrapper_RL).setVisible(isAvailable) })

        chatViewModel.agentAvailability.observe(viewLifecycleOwner, Observer {
            // While a session is connected, queued, connecting or initializing, the observer
            // returns early. This way an availability change cannot overwrite the resume label or
            // change the row's state mid-session.
            when (chatViewModel.getSessionState()) {
                ChatSessionState.Connected,
                ChatSessionState.InQueue,
                ChatSessionState.Connecting,
                ChatSessionState.Initializing -> return@Observer
                else -> {
                    val isContactFilled = areContactFieldsFilled()
                    val isAgentAvailable = it == AvailabilityState.Status.AgentsAvailable

                    val buttonText = if (isAgentAvailable) {
                        translationViewModel.translate(R.string.chat_available)
                    } else {
                        translationViewModel.translate(R.string.chat_not_available)
                    }

                    requireView().findViewById<TextView>(ViewIds.support_chat_status_TV).text = buttonText
                    // The row is enabled only when agents are available and the contact fields are
                    // filled. For example, with agents available but a blank email, the label
                    // reads available while the row stays disabled.
                    updateChatColors(isContactFilled && isAgentAvailable)
                }
            }
        })

        chatViewModel.getSessionStateLiveData().observe(viewLifecycleOwner, Observer {
            // A reference comparison against the Disconnected value. A disconnect triggers an
            // immediate reconnect in addition to the two-second poll.
            if (it === ChatSessionState.Disconnected) {
                chatViewModel.connectChat()
            }
        })

        // Reached only from the not-connected branch of setupChatWrapper, so polling runs only
        // when the view was created without a connected session.
        scheduleChatPoll()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host is not a Navigator, so later navigator.get() calls
        // see either a Navigator or null.
        if (context is Navigator) navigator = WeakReference(context)
        else throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments exist only when newInstance received a non-null identifier; otherwise
        // vinNumber stays null.
        vinNumber = if (arguments != null) arguments!!.getString("VIN_NR") else null

        rootView = inflater.inflate(R.layout.fragment_support, container, false)

        // Using the activity as owner shares each view model instance with other fragments of the
        // same activity. This is what lets form drafts in SupportViewModel survive this fragment
        // being recreated.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        supportViewModel = viewModelProvider.get(SupportViewModel::class.java)
        translationViewModel = viewModelProvider.get(TranslationViewModel::class.java)
        chatViewModel = viewModelProvider.get(ChatViewModel::class.java)
        userViewModel = viewModelProvider.get(UserViewModel::class.java)
        legalViewModel = viewModelProvider.get(LegalViewModel::class.java)
        // Requested on every view creation. The more-information click reads whatever legal result
        // is cached at tap time, so a tap while no details are cached does nothing.
        legalViewModel.fetchLegal()

        textHeader = rootView.findViewById(ViewIds.support_title_TV)

        layoutCall = rootView.findViewById(ViewIds.layoutCall)
        textCall = rootView.findViewById(ViewIds.support_callUs_TV)
        textMessageTitle = rootView.findViewById(ViewIds.support_send_us_msg_title_TV)

        val inputFirstNameWrapper = rootView.findViewById<CustomTextInputLayout>(ViewIds.textLayoutFirstName)
        textFirstName = rootView.findViewById(ViewIds.textFirstName)
        val inputLastNameWrapper = rootView.findViewById<CustomTextInputLayout>(ViewIds.textLayoutLastName)
        textLastName = rootView.findViewById(ViewIds.textLastName)
        val inputEmailWrapper = rootView.findViewById<CustomTextInputLayout>(ViewIds.textLayoutEmail)
        textEmail = rootView.findViewById(ViewIds.textEmail)
        val inputMessageWrapper = rootView.findViewById<CustomTextInputLayout>(ViewIds.textLayoutMessage)
        textMessage = rootView.findViewById(ViewIds.textMessage)

        layoutSend = rootView.findViewById(ViewIds.layoutSend)
        textSend = rootView.findViewById(ViewIds.support_textSend_TV)
        textInfo = rootView.findViewById(ViewIds.textInfo)
        moreInfoWrapper = rootView.findViewById(ViewIds.support_more_info_wrapper_LL)
        imageSend = rootView.findViewById(ViewIds.support_send_arrow_IV)

        installInsetsListener()
        // The listener is installed before the navigator is asked to apply insets, so the new view
        // receives its top padding.
        navigator.get()?.requestApplyInsets()
        return rootView
    }

    companion object {
        fun newInstance(vinNumber: String? = null): SupportFragment {
            val fragment = SupportFragment()
            // Creates the bundle only for a non-null identifier, so newInstance() with no argument
            // leaves arguments null.
            vinNumber?.let {
                val bundle = Bundle()
                bundle.putString("VIN_NR", it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun onDestroy() {
        // Stops the two-second chat poll and any other pending callbacks on this handler. The poll
        // loop also ends in onDestroyView and in the handler clear in the thank-you dialog.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Ends the chat poll with the view; onViewCreated starts it again for a new view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    // region TextWatcher & FocusChange

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    /**
     * Triggered by edits in any of the four fields. It recomputes everything from all fields
     * rather than from the changed text, so the order of edits does not matter.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only hides the error label. A still-invalid address leaves the label as the last click
        // left it.
        val isValidEmail = textEmail.text.toString().isValidEmail()
        if (isValidEmail) {
            requireView().findViewById<TextView>(ViewIds.support_email_error_TV)?.visibility = View.GONE
        }

        val areAllFieldsFilled = areAllFieldsFilled()
        setSendEnabled(areAllFieldsFilled)

        // Uses the same availability and contact condition as the chat click handler, so the row
        // is clickable exactly when those click checks would pass. Email format is still checked
        // on click.
        val canChat = areContactFieldsFilled() &&
            chatViewModel.agentAvailability.value == AvailabilityState.Status.AgentsAvailable
        updateChatColors(canChat)

        // Mirrors all four fields into the activity-scoped view model on every keystroke. That
        // copy is what the else branch in onViewCreated restores when no user info is cached.
        supportViewModel.firstName = textFirstName.text?.toString() ?: ""
        supportViewModel.lastName = textLastName.text?.toString() ?: ""
        supportViewModel.email = textEmail.text?.toString() ?: ""
        supportViewModel.message = textMessage.text?.toString() ?: ""
    }

    override fun afterTextChanged(s: Editable?) { }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Tracks an event every time any EditText gains focus, so moving through the form logs one
        // event per field entered.
        if (v is EditText && hasFocus) {
            NetworkClient.instance.statisticsManager
                .trackEvent("support_form_field_entry")
        }
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The setText calls in this method run before the text watchers are attached further down,
        // so they do not trigger onTextChanged.
        super.onViewCreated(view, savedInstanceState)

        val resource = userViewModel.getCarsState().value
        val cars = resource?.data
        // A null state, null data and an empty list all hide the assistance title and tile.
        if (cars.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.telmeno_assistance_title_TV).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.layoutTelmenoAssistance).visibility = View.GONE
        }

        // With user info cached, its names and email overwrite the stored draft fields and fill
        // the inputs, and the saved message draft is not restored. Without it, all four inputs
        // come from the stored draft.
        if (userViewModel.getUserInfoState().value != null) {
            when (val userResource = userViewModel.getUserInfoState().value) {
                is Resource<*> -> {
                    userResource.data?.let { user ->
                        supportViewModel.firstName = user.firstName ?: ""
                        supportViewModel.lastName = user.lastName ?: ""
                        supportViewModel.email = user.email ?: ""
                    }
                }
                else -> Unit
            }

            populateUserFields()
            // Each input gets true only when its value is empty. That is the argument
            // setFormFieldsEnabled uses for enabled inputs, so prefilled fields receive the same
            // argument as the form gets during a send.
            textFirstName.updateTextInputColors(supportViewModel.firstName.isEmpty())
            textLastName.updateTextInputColors(supportViewModel.lastName.isEmpty())
            textEmail.updateTextInputColors(supportViewModel.email.isEmpty())
        } else {
            textFirstName.setText(supportViewModel.firstName)
            textLastName.setText(supportViewModel.lastName)
            textEmail.setText(supportViewModel.email)
            textMessage.setText(supportViewModel.message)
        }

        // Sets the chat label and colours from the current session state. When the session is not
        // connected, it also registers the chat observers and starts the poll.
        setupChatWrapper()

        NetworkClient.instance.statisticsManager
            ?.trackScreenView("App:support")

        translationViewModel.getTranslations().observe(viewLifecycleOwner, Observer {
            bindTexts()
            // The contact info block is hidden whenever the translated phone number is empty. The
            // importer-market observer below also sets this block's visibility, so after both have
            // emitted, the state comes from whichever emitted last.
            val phone = translationViewModel.translate(R.string.customer_care_phone_number)
            requireView().findViewById<LinearLayout>(ViewIds.support_info_content_wrapper_LL).visibility =
                if (phone.isEmpty()) View.GONE else View.VISIBLE
        })

        supportViewModel.renewSendResult().observe(viewLifecycleOwner, Observer { sendMessageResult ->
            when (sendMessageResult) {
                // None is the idle state: the send button becomes clickable, the form is restyled
                // as enabled and the message input is emptied, while name and email stay.
                SendMessageResult.None -> {
                    layoutSend.isClickable = true
                    setFormFieldsEnabled(true)
                    updateSendVisibility(false)
                    clearMessageText()
                }
                SendMessageResult.Sending -> {
                    // Blocks repeat taps while a submission is in progress.
                    layoutSend.isClickable = false
                    setFormFieldsEnabled(false)
                    updateSendVisibility(true)
                }
                // Restores the form without clearing anything, so the same message is still there
                // to resend after the error dialog is dismissed.
                SendMessageResult.Error -> {
                    layoutSend.isClickable = true
                    setFormFieldsEnabled(true)
                    updateSendVisibility(false)
                    DialogBuilder(view as ViewGroup)
                        .setTitleRes(R.string.app_name)
                        .setMessage(translationViewModel.translate(R.string.error_general))
                        .setNegativeButton(translationViewModel.translate(R.string.general_ok)) { }
                        .show()
                }
                SendMessageResult.Sent -> {
                    layoutSend.isClickable = true
                    // Called before the thank-you dialog is shown. Pressing OK on that dialog also
                    // leaves the screen through the navigator.
                    supportViewModel.clearSendResult()
                    DialogBuilder(view as ViewGroup)
                        .setTitleRes(R.string.app_name)
                        .setMessage(translationViewModel.translate(R.string.customer_care_form_thank_you))
                        .setNegativeButton(translationViewModel.translate(R.string.general_ok)) {
                            handler.removeCallbacksAndMessages(null)
                            navigator.get()?.goBack()
                        }
                        .show()
                }
                null -> Unit
            }
        })

        // Importer markets see the importer block in place of the regular contact block. This
        // observer always sets the two blocks to opposite visibility.
        userViewModel.isImporterMarket().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(ViewIds.support_info_importer_market_LL).setVisible(it)
            requireView().findViewById<View>(ViewIds.support_info_content_wrapper_LL).setVisible(!it)
        })

        // Click listeners
        layoutCall.setOnClickListener {
            // Reads the translation at click time, so the dialled number follows the translations
            // as last updated.
            dialPhone(translationViewModel.translate(R.string.customer_care_phone_number))
        }

        // Attached only after the fields were prefilled above. The same fragment instance handles
        // all four inputs.
        textFirstName.addTextChangedListener(this)
        textFirstName.onFocusChangeListener = this
        textLastName.addTextChangedListener(this)
        textLastName.onFocusChangeListener = this
        textEmail.addTextChangedListener(this)
        textEmail.onFocusChangeListener = this
        textMessage.addTextChangedListener(this)
        textMessage.onFocusChangeListener = this

        // setOnClickListener on the next line makes the view clickable again, so this value does
        // not last. The setSendEnabled call at the end of this method sets the real starting
        // state.
        layoutSend.isClickable = false
        layoutSend.setOnClickListener {
            val isValidEmail = textEmail.text.toString().isValidEmail()
            if (!isValidEmail) {
                requireView().findViewById<TextView>(ViewIds.support_email_error_TV)?.visibility = View.VISIBLE
                return@setOnClickListener
            }

            // With a valid email but any other field empty, the click does nothing.
            if (areAllFieldsFilled()) {
                AppUtils.hideKeyboardIfPresent(context, it)
                val firstName = textFirstName.text.toString()
                val lastName = textLastName.text.toString()
                val email = textEmail.text.toString()

                val user = userViewModel.getUserInfoState().value?.data
                val uid = userViewModel.getUserIdValue()
                val deviceName = AppUtils.getDeviceName()
                // On API level 33 with release 13, this yields "Android - ApiVersion: 33 / 13".
                val apiVersion = "Android - ApiVersion: ${Build.VERSION.SDK_INT} / ${Build.VERSION.RELEASE}"
                // This email comes from the cached account, not from the form. When no user info
                // is cached it is null, and the string template writes the literal text null.
                val postedEmail = user?.email
                // Device and account details are appended for the support team
                val message = "${textMessage.text}\n\n\n UserId: ${uid} " +
                    "\nOS version: ${apiVersion} \nDevice: ${deviceName} \nApp version: 3.7.0 (204) \nEmail: $postedEmail"

                // The form's names and email go as separate arguments, and the message carries the
                // appended user, device and version block.
                supportViewModel.submitSupportForm(firstName, lastName, email, message)
            }
        }

        moreInfoWrapper.setOnClickListener {
            val legalDetails = legalViewModel.getLegalResult().value?.data

            val sanitizedUrl = addDeviceParam(legalDetails?.privacyPolicyReadMoreUrl ?: "")
            // Navigates only when legal details are cached and the URL returned by addDeviceParam
            // is non-empty; otherwise the tap does nothing.
            if (legalDetails != null && sanitizedUrl.isNotEmpty()) {
                navigator.get()?.loadFragment(
                    WebViewFragment.factory.newInstance(legalDetails.privacyPolicyTitle, sanitizedUrl),
                    true,
                    Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
                )
            }
        }

        val assistanceWrapper = requireView().findViewById<RelativeLayout>(ViewIds.layoutTelmenoAssistance)
        assistanceWrapper.setOnClickListener {
            // Navigation happens inside the lambda given to the shrink animator. Without an
            // identifier the animation still plays, but nothing opens and no event is tracked.
            AnimationHelper.createShrinkAnimator(it) {
                val vin = vinNumber
                if (vin != null) {
                    NetworkClient.instance.statisticsManager
                        ?.trackEvent("App:support", "telmeno_assistance_open")
                    navigator.get()?.loadFragment(
                        TelmenoAssistanceFragment.newInstance(vin),
                        true,
                        Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
                    )
                }
            }.start()
        }

        // Sets the starting send and chat state from the prefilled fields. This is needed because
        // the watchers were not attached when those fields were set, and because the
        // setOnClickListener calls above made both controls clickable.
        setSendEnabled(areAllFieldsFilled())
        val canChat = areContactFieldsFilled() &&
            chatViewModel.agentAvailability.value == AvailabilityState.Status.AgentsAvailable
        updateChatColors(canChat)
    }

    override fun disconnect() {
        // Restores light status bar styling and starts the colour animation before navigating
        // back.
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigator.get()?.goBack()
    }

    /**
     * Always reports active, whatever the view state.
     */
    override fun isActive(): Boolean = true
}
