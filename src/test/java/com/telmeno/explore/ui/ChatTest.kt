package com.telmeno.explore.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.App.chooseRegion
import com.telmeno.explore.ui.App.passIntro
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.chat.ChatFragment
import com.telmeno.explore.ui.chat.ChatMessagesAdapter
import com.telmeno.explore.ui.chat.FirstTimeChatFragment
import com.telmeno.explore.ui.chat.LeaveChatFragment
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import network.Backend
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.LiveAgentStandIn
import java.io.ByteArrayInputStream

/**
 * The live chat, from MainActivity as a user reaches it: the region's market configuration names
 * the chat deployment (the backend stand-in points its pod at the live-agent stand-in), the
 * support form offers the chat once an agent is free, and the chat runs with the stand-in agent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChatTest {
    companion object {
        private val liveAgent = LiveAgentStandIn(joinDelayMillis = 200)

        @BeforeClass @JvmStatic
        fun chatServer() {
            Backend.server.liveAgentPod = liveAgent.host
        }

        @AfterClass @JvmStatic
        fun noChatServer() {
            Backend.server.liveAgentPod = null
            liveAgent.close()
        }
    }

    private fun MainActivity.messages(): List<String> =
        (findViewById<RecyclerView>(R.id.chat_messages_recycler_view)?.adapter as ChatMessagesAdapter?)?.getMessages()?.map { it.chatMsg }.orEmpty()

    private fun MainActivity.awaitMessage(what: String) = App.await(what) { messages().any { it.contains(what) } }

    /** From the tabs, with the market's configuration loaded: the chat started from the support form. */
    private fun MainActivity.startChat() {
        val user = ViewModelProvider(this)[UserViewModel::class.java]
        App.await("the market configuration") { top() == null && user.getMarketConfigurationDetails().value?.status == Resource.Status.SUCCESS }
        (this as Navigator).loadFragment(SupportFragment.newInstance(), true)
        App.await("the support form") { top() is SupportFragment }
        listOf(R.id.textFirstName to "Ada", R.id.textLastName to "Lovelace", R.id.textEmail to "ada@example.com", R.id.textMessage to "My key")
            .forEach { (id, text) -> findViewById<TextView>(id).append(text) }
        App.await("a free agent") { findViewById<View>(R.id.support_chat_wrapper_RL).isClickable }
        tap(R.id.support_chat_wrapper_RL)
        App.await("the chat's introduction") { top() is FirstTimeChatFragment }
        tap(R.id.startLayout)
        App.await("the chat") { top() is ChatFragment }
        awaitMessage("Hi Ada")
    }

    @Test
    fun aChatSendsAndReceivesMessagesUploadsAFileAndIsLeft() {
        val activity = App.launch()
        activity.passIntro()
        activity.chooseRegion()
        activity.tap(R.id.acceptButton)
        activity.startChat()
        activity.awaitMessage("You wrote: \"My key\"")

        activity.findViewById<TextView>(R.id.chat_input).text = "Can I send a photo?"
        activity.tap(R.id.chat_send)
        App.await("the message sent") { activity.messages().contains("Can I send a photo?") }
        activity.awaitMessage("Please send the file")
        activity.tap(R.id.chat_upload)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = Uri.parse("content://files.example/receipt")
        val bytes = "receipt 42".toByteArray()
        shadowOf(activity.contentResolver).registerInputStream(file, ByteArrayInputStream(bytes))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        activity.awaitMessage("Got your file (${bytes.size} bytes")
        assertArrayEquals(bytes, liveAgent.files.single().second)

        activity.tap(R.id.chat_pairing_cancel)
        App.await("the leave question") { activity.top() is LeaveChatFragment }
        activity.tap(R.id.leaveLayout)
        App.await("the chat left") { liveAgent.endings == listOf("EndedByClient") && activity.top() == null }
    }

    @Test
    fun aChatTheUserStepsAwayFromPostsTheAgentsAnswerAndItsEndAsANotification() {
        LiveAgentStandIn(joinDelayMillis = 200, chatLimitMillis = 3_000).use { shortChats ->
            Backend.server.liveAgentPod = shortChats.host
            App.returningUser()
            val activity = App.launch()
            activity.startChat()
            activity.onBackPressed()
            val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
            val shown = { notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getString(Notification.EXTRA_TEXT) } }
            val translations = ViewModelProvider(activity)[TranslationViewModel::class.java]
            App.await("the agent's answer as a notification") { shown() == listOf(translations.translate(R.string.chat_notification_new_message_title) to "Thanks, Ada. You wrote: \"My key\"") }
            App.await("the chat's end as a notification, in its place") {
                shown() == listOf(translations.translate(R.string.chat_notification_chat_ended_title) to translations.translate(R.string.chat_notification_end_reason_agent_left))
            }
            assertEquals(listOf("EndedByAgent"), shortChats.endings)
        }
        Backend.server.liveAgentPod = liveAgent.host
    }
}
