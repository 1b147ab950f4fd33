package com.salesforce.android.chat.core

import com.salesforce.android.service.common.utilities.control.Async
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/*
 * Part of the stand-in for the live-agent chat SDK (not served by the registry): the plain HTTP/JSON
 * protocol it speaks with the live-agent stand-in server at http://<liveAgentPod>/chat (the pod,
 * host[:port], comes from the chat configuration):
 *   GET    /availability?org=&button=&deployment=  -> {"available": bool}
 *   POST   /sessions  {org, button, deployment, visitorName, userData, entities}  -> {"id"}
 *   GET    /sessions/{id}/events?after=N  -> {"events": [...]} (events after the first N, waits for one)
 *   POST   /sessions/{id}/messages  {"text"}
 *   POST   /sessions/{id}/file  (the file, with its Content-Type; refused unless the agent asked for one)
 *   DELETE /sessions/{id}
 * An answer of 400 or more fails the call with the server's text.
 */
internal class LiveAgentServer(liveAgentPod: String) {
    private val base = "http://$liveAgentPod/chat"

    fun request(method: String, path: String, body: ByteArray? = null, contentType: String = "application/json"): JSONObject {
        val connection = URL(base + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType)
                connection.outputStream.use { it.write(body) }
            }
            val code = connection.responseCode
            val text = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.reader().readText() }.orEmpty()
            if (code >= 400) throw IOException("Live agent server answered $code: $text")
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        } finally {
            connection.disconnect()
        }
    }

    fun request(method: String, path: String, body: JSONObject) = request(method, path, body.toString().toByteArray())

    fun <T> call(work: LiveAgentServer.() -> T): Async<T> =
        Async<T>().also { async -> threads.execute { async.complete(runCatching { work() }) } }

    companion object {
        val threads = Executors.newCachedThreadPool { Thread(it, "live-agent").apply { isDaemon = true } }!!
    }
}
