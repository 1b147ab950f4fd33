package com.telmeno.explore.ui

import android.app.Activity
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

    @Test
    fun aChatSendsAndReceivesMessagesUploadsAFileAndIsLeft() {
        val activity = App.launch()
        activity.passIntro()
        activity.chooseRegion()
        activity.tap(R.id.acceptButton)
        val user = ViewModelProvider(activity)[UserViewModel::class.java]
        App.await("the market configuration") { activity.top() == null && user.getMarketConfigurationDetails().value?.status == Resource.Status.SUCCESS }
        (activity as Navigator).loadFragment(SupportFragment.newInstance(), true)
        App.await("the support form") { activity.top() is SupportFragment }
        listOf(R.id.textFirstName to "Ada", R.id.textLastName to "Lovelace", R.id.textEmail to "ada@example.com", R.id.textMessage to "My key")
            .forEach { (id, text) -> activity.findViewById<TextView>(id).append(text) }
        App.await("a free agent") { activity.findViewById<View>(R.id.support_chat_wrapper_RL).isClickable }
        activity.tap(R.id.support_chat_wrapper_RL)
        App.await("the chat's introduction") { activity.top() is FirstTimeChatFragment }
        activity.tap(R.id.startLayout)
        App.await("the chat") { activity.top() is ChatFragment }
        activity.awaitMessage("Hi Ada")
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
}
