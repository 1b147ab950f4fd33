/*
 * Runs the support chat screen. It starts a new chat session or restores a connected one through
 * the shared ChatViewModel, and shows messages in ChatMessagesAdapter. It reacts to LiveData
 * streams for errors, agent and user messages, session state, end reasons and file transfers. Call
 * order matters: onAttach stores the Navigator and onCreateView fetches StatisticsManager;
 * onViewCreated then builds the preview pager, adapter, file chooser and observers before it
 * starts or restores the chat, and wires the listeners last. The adapter's message count is used
 * as the index of each new message. The send button's alpha and clickability are shared by the
 * listeners, InputWatcher, showError and onMessageSent.
 */
package com.telmeno.explore.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import base.BackHandlerFragment
import diagnostics.Logger2
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.utils.MediaType
import com.telmeno.explore.utils.mediaTypeOf
import com.telmeno.explore.viewmodels.SupportViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.FileTransferStatus
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import com.telmeno.explore.R

/**
 * Implements BackHandlerFragment and claims every back press through handlesBackPressed, so
 * onBackPressed alone decides between closing the image preview and leaving the chat.
 */
@SuppressLint("SimpleDateFormat")
class ChatFragment : ChatFragmentBase(), BackHandlerFragment {

    /**
     * Scoped to the activity, so the session, the cached messages and the support form data
     * outlive this fragment's view; supportViewModel holds the contact details and the first
     * message sent to the agent.
     */
    private val translationViewModel by activityViewModels<TranslationViewModel>()
    private val supportViewModel by activityViewModels<SupportViewModel>()
    private val chatViewModel by activityViewModels<ChatViewModel>()
    /**
     * Assigned in onCreateView from the application object; it must be set before onViewCreated
     * and the observers call trackEvent.
     */
    lateinit var statisticsManager: StatisticsManager
    /**
     * Set in onAttach; because it is a WeakReference, get() may return null, so every navigation
     * call goes through ?.
     */
    private lateinit var navigator: WeakReference<Navigator>
    /**
     * Null until setupMessagesRV runs; its size or itemCount supplies the index of each new
     * message.
     */
    private var messagesAdapter: ChatMessagesAdapter? = null
    private lateinit var rootView: View
    /**
     * Last known emptiness of the input, so InputWatcher animates the send button only when this
     * flips.
     */
    private var hasInputText = false
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * True when the view was created for an already connected session; it stops onChatConnected
     * from sending the support form message a second time.
     */
    private var chatResumed = false
    private var fileChooser: ActivityResultLauncher<Intent>? = null
    /**
     * Formats timestamps as hours and minutes joined by a dot, e.g. 14:05 becomes "14.05".
     */
    private val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH.mm")

    private var previewAdapter: ImagePreviewAdapter? = null

    /**
     * CouldNotSendMessage restores the send button, hides the spinner and appends an inline info
     * message. CouldNotStartChat shows a dialog whose OK button leaves the screen. Null and any
     * other error are ignored.
     */
    private fun showError(chatError: ChatClient.ChatError?) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        when (chatError) {
            ChatClient.ChatError.CouldNotSendMessage -> {
                val errorString = translationViewModel.translate(R.string.chat_could_not_send_message)
                val date = LocalTime.now()
                val timeText = dateTimeFormatter.format(date)
                // The new info message gets the current count as its index, e.g. after five
                // messages it gets index 5.
                val msgCount = messagesAdapter?.getMessages()?.size ?: 0
                val errorTextMessage = InfoChatMessage(errorString, timeText, msgCount, true)
                view!!.findViewById<ImageView>(R.id.chat_send).animate().alpha(1f).start()
                view!!.findViewById<ImageView>(R.id.chat_send).isClickable = true
                view!!.findViewById<View>(R.id.chat_send_spinner).animate().alpha(0f).start()
                view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
                messagesAdapter?.addMessage(errorTextMessage)
            }
            ChatClient.ChatError.CouldNotStartChat -> {
                val errorAlert = alertDialogBuilder.setMessage(translationViewModel.translate(R.string.chat_could_not_start))
                errorAlert.setPositiveButton(translationViewModel.translate(R.string.general_ok), ::onErrorDialogConfirmed).show()
            }
            else -> {
            }
        }
    }

    /**
     * Removes the chat notification channel on every state change, then acts only on Connected and
     * InQueue.
     */
    private fun onSessionStateChanged(sessionState: ChatSessionState) {
        context?.let {
            val notificationManager = NotificationManagerCompat.from(it)
            try {
                // A failure here is only logged, so the state handling below still runs.
                notificationManager.deleteNotificationChannel("chat_service_channel")
            } catch (e: Exception) {
                Logger2.log("Could not delete notification channel: $e")
            }
        }

        when (sessionState) {
            ChatSessionState.Connected -> {
                onChatConnected()
            }
            ChatSessionState.InQueue -> {
                onChatQueued()
            }
            else -> {
            }
        }
    }

    /**
     * Returns the input unchanged when it cannot be decoded as a bitmap. Otherwise it re-encodes
     * as JPEG at quality 50, so any image, whatever its format, leaves here as JPEG without
     * transparency.
     */
    private fun compressImage(imgData: ByteArray): ByteArray {
        val bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.size) ?: return imgData
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        val imgBytes = baos.toByteArray()
        return imgBytes
    }

    /**
     * Acts only when no upload is pending: it posts an info message telling the user that a file
     * can be sent, and pulses the upload icon.
     */
    private fun showUploadAvailable() {
        chatViewModel.getPendingUpload()?.let {

        } ?: run {
            view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
            val messageCount = messagesAdapter?.getMessages()?.size ?: 0
            val confirmationText = translationViewModel.translate(R.string.chat_upload_file_available)
            val timeText = dateTimeFormatter.format(LocalTime.now())
            val confirmationMessage = InfoChatMessage(confirmationText, timeText, messageCount, false)
            messagesAdapter?.addMessage(confirmationMessage)
            view!!.findViewById<ImageView>(R.id.chat_upload).let {
                it.setImageResource(R.drawable.ic_upload_arrow_dark)
                val anim = AlphaAnimation(1.0f, 0.5f)
                // A repeat count of 4 in reverse mode gives five 600 ms passes between full and
                // half opacity, about three seconds in all.
                anim.repeatCount = 4
                anim.repeatMode = Animation.REVERSE
                anim.duration = 600L
                it.startAnimation(anim)
            }
        }
    }

    /**
     * Sends the support form message once, as the first user message of a new session; on a
     * resumed session the cached history already holds it.
     */
    private fun onChatConnected() {
        if (supportViewModel.message.length > 0 && !chatResumed) {
            // The index is itemCount + 1, e.g. 2 items on screen give index 3.
            chatViewModel.sendMessage(supportViewModel.message, (messagesAdapter?.itemCount ?: 0) + 1)
        }
        statisticsManager.trackEvent("App:chat:1.0", "support_chat_connected")
        view!!.findViewById<RelativeLayout>(R.id.chat_pairing_container).animate().alpha(0f).start()
    }

    private fun onChatQueued() {
        statisticsManager.trackEvent(
            "App:chat:1.0",
            "support_chat_open",
            "queue"
        )

        // Swaps the pairing title to the waiting text with a fade-in from zero opacity.
        view!!.findViewById<TextView>(R.id.chat_pairing_title).let {
            it.alpha = 0f
            it.text = translationViewModel.translate(R.string.chat_waiting_for_available_agent)
            it.animate().alpha(1f).start()
        }
    }

    /**
     * Ignores Unknown media. It reloads the pager with every image message held by the view model,
     * then opens the page whose index matches the tapped message.
     */
    private fun onPreviewMediaMessage(message: UploadChatMessage) {
        if (message.mediaType == MediaType.Unknown) {
            return
        }
        val uploadedFiles = chatViewModel.getImageMessages()
        previewAdapter?.let {
            val imageData = mutableListOf<ByteArray>()
            uploadedFiles.forEach { file ->
                imageData.add(file.fileBytes)
            }
            it.setImages(imageData)
        }

        val index = uploadedFiles.indexOfFirst { it.index == message.index }
        // indexOfFirst returns -1 when there is no match; that case and 0 both open page 0, e.g. a
        // match at position 2 opens page 2.
        view!!.findViewById<ViewPager2>(R.id.chat_preview_pager).setCurrentItem(if (index <= 0) 0 else index)
        val overlay = view!!.findViewById<ConstraintLayout>(R.id.chat_preview_CL)
        overlay.visibility = View.VISIBLE
        // The status bar is darkened to match the overlay, which fades in after a 400 ms delay.
        activity.animateStatusBarColor(R.color.black_graphite)
        overlay.animate().alpha(1f).setStartDelay(400).start()
    }

    /**
     * Needs the inflated view, so it runs from onViewCreated before the first preview can be
     * opened.
     */
    private fun setupPreviewPager() {
        previewAdapter = ImagePreviewAdapter()
        view!!.findViewById<ViewPager2>(R.id.chat_preview_pager).adapter = previewAdapter
    }

    /**
     * Any result other than RESULT_OK, including a cancelled picker, appends the
     * CouldNotSendMessage info message, as does a missing URI or a stream that cannot be opened.
     */
    private fun registerFileChooser() {
        fileChooser = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)

                val data = it.data

                data?.data?.let { uri ->
                    val selectedFile = DocumentFile.fromSingleUri(requireContext(), uri)

                    // The whole file is read into memory; use closes the stream even if reading
                    // throws.
                    activity?.contentResolver?.openInputStream(uri)?.use { fileInputStream ->
                        val fileData = fileInputStream.readBytes()

                        val mediaType = selectedFile?.type?.mediaTypeOf()
                        var compressedData = fileData

                        // Only images are recompressed; other media types are uploaded with their
                        // original bytes.
                        if (mediaType == MediaType.Image) {
                            compressedData = compressImage(compressedData)
                        }

                        val messageCount = messagesAdapter?.getMessages()?.size ?: 0
                        val uploadMessage = UploadChatMessage(
                            translationViewModel.translate(R.string.chat_you_request_file_transfer),
                            dateTimeFormatter.format(LocalTime.now()),
                            messageCount,
                            fileData,
                            selectedFile?.type?.mediaTypeOf() ?: MediaType.Unknown,
                            selectedFile?.name ?: "",
                            uri,
                            selectedFile?.type ?: "*/*"
                        )
                        messagesAdapter?.addMessage(uploadMessage)

                        // The copy keeps the same index and URI but carries other translated text
                        // and the compressed bytes. This is what the view model sends, and its
                        // index later picks the adapter message to highlight or pin.
                        val internalUploadMessage = uploadMessage.copy(
                            translationViewModel.translate(R.string.chat_user_request_file_transfer),
                            fileBytes = compressedData
                        )

                        chatViewModel.uploadFile(internalUploadMessage)
                    } ?: run {
                        showError(ChatClient.ChatError.CouldNotSendMessage)
                    }
                } ?: run {
                    showError(ChatClient.ChatError.CouldNotSendMessage)
                }
            } else {
                showError(ChatClient.ChatError.CouldNotSendMessage)
            }
        }
    }

    /**
     * Applies the top system inset as top padding; a zero inset leaves the padding as it is, and
     * the insets are passed on unconsumed.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            if (insets.systemWindowInsetTop > 0) {
                rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }

            insets
        }
    }

    private fun setupListeners() {
        val inputET = view!!.findViewById<EditText>(R.id.chat_input)
        // Tapping send hides the button and shows the spinner until onMessageSent or showError
        // resets them.
        view!!.findViewById<ImageView>(R.id.chat_send).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.chat_send).let {
                it.animate().alpha(0f).start()
                it.isClickable = false
                view!!.findViewById<View>(R.id.chat_send_spinner).animate().alpha(1f).start()
            }
            val messageCount = messagesAdapter?.itemCount ?: 0
            chatViewModel.sendMessage(inputET.text.toString(), messageCount + 1)
        }
        view!!.findViewById<ImageView>(R.id.chat_upload).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/*", "text/*"))
            fileChooser?.launch(intent)
        }

        // The keyboard send action sends only non-blank text and does not toggle the spinner;
        // returning false leaves the event unconsumed.
        inputET.setOnEditorActionListener { v, actionId, _ ->
            if (!inputET.text.isNullOrBlank() && actionId == EditorInfo.IME_ACTION_SEND) {
                val messageCount = messagesAdapter?.itemCount ?: 0
                chatViewModel.sendMessage(inputET.text.toString(), messageCount + 1)
            }
            false
        }
        inputET.addTextChangedListener(InputWatcher(inputET, this))
        // Leaving is confirmed on LeaveChatFragment rather than here.
        view!!.findViewById<TextView>(R.id.chat_pairing_cancel).setOnClickListener {
            navigator.get()?.loadFragment(LeaveChatFragment(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        }

        view!!.findViewById<ImageView>(R.id.chat_preview_close).setOnClickListener {
            hideChatPreview()
        }
    }

    /**
     * stackFromEnd keeps the newest messages at the bottom of the list.
     */
    private fun setupMessagesRV() {
        val messagesRecyclerView = view!!.findViewById<RecyclerView>(R.id.chat_messages_recycler_view)
        messagesAdapter = ChatMessagesAdapter(translationViewModel, ::onPreviewMediaMessage)
        messagesRecyclerView.adapter = messagesAdapter
        layoutManager = LinearLayoutManager(context)
        layoutManager.stackFromEnd = true
        messagesRecyclerView.layoutManager = layoutManager
    }

    /**
     * Observers are bound to viewLifecycleOwner and remove themselves with the view. LiveData
     * delivers values only once that lifecycle has started, which is after onViewCreated sets
     * chatResumed and fills the adapter.
     */
    private fun observeViewModel() {
        chatViewModel.createChatErrorLiveData().observe(viewLifecycleOwner, {
            showError(it)
        })
        chatViewModel.createChatEndLiveData().observe(viewLifecycleOwner, {
            onChatEndReasonObserved(it)
        })
        chatViewModel.createAgentMessageLiveData().observe(viewLifecycleOwner, {
            onMessageAdded(it)
        })
        chatViewModel.createUserMessageLiveData().observe(viewLifecycleOwner, {
            onMessageSent(it)
        })
        chatViewModel.getSessionStateLiveData().observe(viewLifecycleOwner, {
            onSessionStateChanged(it)
        })
        chatViewModel.createFileTransferLiveData().observe(viewLifecycleOwner, {
            onFileTransferStatusChanged(it)
        })
    }

    /**
     * Appends an agent message and collapses the app bar so more of the list shows.
     */
    private fun onMessageAdded(msg: ChatMessage2) {
        view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
        messagesAdapter?.addMessage(msg)
        if (messagesAdapter?.getMessages()?.size ?: 0 > 3) {
            view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
        }
    }

    /**
     * Clears the input, which also makes InputWatcher record empty text. The button and spinner
     * both end hidden until new text is typed.
     */
    private fun onMessageSent(msg: ChatMessage2) {
        view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
        view!!.findViewById<EditText>(R.id.chat_input).setText("")
        view!!.findViewById<ImageView>(R.id.chat_send).let {
            it.animate().alpha(0f).start()
            it.isClickable = false
            view!!.findViewById<View>(R.id.chat_send_spinner).animate().alpha(0f).start()
        }
        messagesAdapter?.addMessage(msg)
        if (messagesAdapter?.getMessages()?.size ?: 0 > 3) {
            view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
        }
    }

    /**
     * Completed highlights the pending upload's message and Failed pins it; both reset the icon
     * and clear the pending upload. Requested offers an upload. Canceled only resets the icon and
     * keeps the pending upload.
     */
    private fun onFileTransferStatusChanged(fileTransferStatus: FileTransferStatus?) {
        val currentUpload = chatViewModel.getPendingUpload()

        when (fileTransferStatus) {
            FileTransferStatus.Completed -> {
                currentUpload?.let {
                    view!!.findViewById<ImageView>(R.id.chat_upload).setImageResource(R.drawable.ic_upload_arrow_light)

                    messagesAdapter?.highlightMessage(it.index)
                    chatViewModel.clearPendingUpload()
                }
            }
            FileTransferStatus.Failed -> {
                currentUpload?.let {
                    view!!.findViewById<ImageView>(R.id.chat_upload).setImageResource(R.drawable.ic_upload_arrow_light)
                    messagesAdapter?.pinMessage(it.index)
                    chatViewModel.clearPendingUpload()
                }
            }
            FileTransferStatus.Requested -> {
                showUploadAvailable()
            }
            FileTransferStatus.Canceled -> {
                view!!.findViewById<ImageView>(R.id.chat_upload).setImageResource(R.drawable.ic_upload_arrow_light)
            }
            else -> {}
        }
    }

    /**
     * Each reason is tracked, but only an agent ending changes the screen; null and any other
     * reason do nothing.
     */
    private fun onChatEndReasonObserved(endReason: ChatEndReason?) {
        when (endReason) {
            ChatEndReason.EndedByAgent -> {
                statisticsManager.trackEvent(
                    "App:chat:1.0",
                    "support_chat_complete",
                    "chatendedbyagent"
                )
                showChatEnded()
            }
            ChatEndReason.EndedByClient -> {
                statisticsManager.trackEvent(
                    "App:chat:1.0",
                    "support_chat_complete",
                    "userleftthechat"
                )
            }
            ChatEndReason.Unknown -> {
                statisticsManager.trackEvent(
                    "App:chat:1.0",
                    "support_chat_complete",
                    "unkownerror"
                )
            }
            ChatEndReason.NetworkError -> {
                statisticsManager.trackEvent(
                    "App:chat:1.0",
                    "support_chat_complete",
                    "networkerror"
                )
            }
            else -> {}
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a function
     * reference; both parameters are ignored.
     */
    private fun onErrorDialogConfirmed(dialog: DialogInterface, buttonId: Int) {
        navigator.get()?.goBack()
    }

    /**
     * Hides the overlay at once and restores the faded status bar colour; onPreviewMediaMessage
     * sets the alpha again on the next open.
     */
    private fun hideChatPreview() {
        activity.animateStatusBarColor(R.color.statusbar_faded)
        val overlay = view!!.findViewById<ConstraintLayout>(R.id.chat_preview_CL)
        overlay.visibility = View.GONE
    }

    /**
     * Throws when the host does not implement Navigator, so the later get() calls can assume the
     * type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assumes the application is a TelmenoApplication.
        statisticsManager = (activity?.application as TelmenoApplication).statisticsManager
        rootView = inflater.inflate(R.layout.fragment_chat, container, false)
        // The spinner starts fully transparent and appears only while a message is being sent.
        rootView.findViewById<LinearLayout>(R.id.chat_send_spinner).alpha = 0.0f
        setupWindowInsets()
        // Hides the bottom navigation while the chat is shown.
        navigator.get()?.setBottomNavVisible(false, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPreviewPager()
        applyTexts()

        registerFileChooser()
        setupMessagesRV()
        observeViewModel()

        // Any state other than Connected, InQueue included, starts a chat with the form data and
        // translated notification texts.
        if (chatViewModel.getSessionState() != ChatSessionState.Connected) {
            statisticsManager.trackEvent(
                "App:chat:1.0",
                "support_chat_open",
                "available"
            )
            view.findViewById<RelativeLayout>(R.id.chat_pairing_container).animate().alpha(1f).start()
            chatViewModel.startChat(
                supportViewModel.firstName,
                supportViewModel.lastName,
                supportViewModel.email,
                supportViewModel.message,
                translationViewModel.translate(R.string.chat_notification_new_message_title),
                translationViewModel.translate(R.string.chat_notification_chat_ended_title),
                translationViewModel.translate(R.string.chat_notification_end_reason_agent_left),
                translationViewModel.translate(R.string.chat_notification_end_reason_network_error),
                translationViewModel.translate(R.string.chat_notification_end_reason_unknown_error)
            )
        } else {
            chatResumed = true
            statisticsManager.trackEvent(
                "App:chat:1.0",
                "support_chat_open",
                "resume"
            )
            // Cached messages go straight into the adapter's list, so a full notifyDataSetChanged
            // is needed to draw them.
            val cachedMessages = chatViewModel.getMessages()
            messagesAdapter?.getMessages()?.addAll(cachedMessages)
            messagesAdapter?.notifyDataSetChanged()
            Handler(Looper.getMainLooper()).postDelayed({ // collapse the app bar once the restored messages are shown
                // Uses view?. because the view may already be gone when this delayed task runs.
                this@ChatFragment.view?.findViewById<AppBarLayout>(R.id.chat_app_bar)?.setExpanded(false, true)
            }, 300L)
        }

        setupListeners()
    }

    /**
     * Fills the static labels with translated strings; it needs the view, so it runs from
     * onViewCreated.
     */
    private fun applyTexts() {
        view!!.findViewById<TextView>(R.id.chat_pairing_title).text = translationViewModel.translate(R.string.chat_connecting)
        view!!.findViewById<TextView>(R.id.chat_pairing_cancel).text = translationViewModel.translate(R.string.chat_leave_btn)
        view!!.findViewById<EditText>(R.id.chat_input).hint = translationViewModel.translate(R.string.chat_input_placeholder_title)
        view!!.findViewById<TextView>(R.id.chat_preview_header_text).text = translationViewModel.translate(R.string.chat_preview_uploaded_images)
    }

    /**
     * An open preview is only closed. Otherwise a Disconnected or InQueue session is ended before
     * leaving, while a Connected session keeps running.
     */
    override fun onBackPressed() {
        if (view!!.findViewById<View>(R.id.chat_preview_CL).visibility != View.VISIBLE) {
            if (chatViewModel.getSessionState() == ChatSessionState.Disconnected) {
                chatViewModel.endChat()
            } else if (chatViewModel.getSessionState() == ChatSessionState.InQueue) {
                chatViewModel.endChat()
            }
            navigator.get()?.goBack()
        } else {
            hideChatPreview()
        }
    }

    override fun handlesBackPressed(): Boolean {
        return true
    }

    /**
     * Appends an agent-left marker with index -1, dims the input line and disables the input after
     * 500 ms.
     */
    private fun showChatEnded() {
        view!!.findViewById<AppBarLayout>(R.id.chat_app_bar).setExpanded(false, true)
        context?.let {
            view!!.findViewById<View>(R.id.chat_input_line).setBackgroundColor(ContextCompat.getColor(it, R.color.black_graphite_35))
        }
        val date = LocalTime.now()
        val timeText = dateTimeFormatter.format(date)
        val sessionEnded = ChatMessage2("", false, timeText, -1, agentLeft = true)
        messagesAdapter?.addMessage(sessionEnded)
        Handler(Looper.getMainLooper()).postDelayed({
            disableInput()
        }, 500L)
    }

    /**
     * Safe-calls because it runs delayed and the view may be destroyed by then.
     */
    private fun disableInput() {
        view?.findViewById<EditText>(R.id.chat_input)?.isEnabled = false
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and are left
     * empty.
     */
    inner class InputWatcher(private val text: EditText,
                             private val fragment: ChatFragment) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            val inputNotEmpty = text.text != null && !text.text.isBlank()
            // Reacts only to a change between blank and non-blank, e.g. typing a second character
            // leaves the button alone.
            if (inputNotEmpty != fragment.hasInputText) {
                val sendBtn = fragment.view?.findViewById<ImageView>(R.id.chat_send)
                fragment.hasInputText = inputNotEmpty
                sendBtn!!.isClickable = fragment.hasInputText
                sendBtn.animate().alpha(if (fragment.hasInputText) 1f else 0f)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    companion object
}
