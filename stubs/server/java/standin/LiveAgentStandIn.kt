package standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.schedule
import kotlin.concurrent.withLock

/*
 * Stand-in for the live-agent chat service, which can't be had here. An HTTP server on 127.0.0.1
 * speaking the protocol of the chat SDK stand-in (stubs/java/com/salesforce/android/chat/core/
 * LiveAgentServer.kt); the chat configuration's liveAgentPod set to `host` points the app at it.
 * A chat request waits in the queue until one of `agents` agents is free and joins it after
 * joinDelayMillis. The agent acknowledges each message by its text, asks for a file when a message
 * speaks of one (and takes an upload only then), and ends the chat after chatLimitMillis unless the
 * visitor leaves first. It stops itself after maxLifetimeMillis.
 */
class LiveAgentStandIn(
    private val agents: Int = 1,
    private val agentName: String = "Robin",
    private val joinDelayMillis: Long = 300,
    private val chatLimitMillis: Long = 60_000,
    maxLifetimeMillis: Long = 120_000
) : AutoCloseable {
    private class Session(val id: String, val request: Map<String, Any?>) {
        val events = mutableListOf<Map<String, Any?>>()
        var assigned = false
        var joined = false
        var fileRequested = false
        var ended = false
        val firstName get() = (request["visitorName"] as? String)?.trim()?.substringBefore(' ').orEmpty()
    }

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val lock = ReentrantLock()
    private val changed = lock.newCondition()
    private val sessions = linkedMapOf<String, Session>()
    private val ids = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val timer = Timer(true)

    /** The chat requests received, in order, as posted. */
    val requests: List<Map<String, Any?>> get() = lock.withLock { sessions.values.map { it.request } }

    /** The files uploaded, each with its content type. */
    val files = CopyOnWriteArrayList<Pair<String, ByteArray>>()

    /** Why each chat ended, in order (EndedByClient when the visitor left). */
    val endings = CopyOnWriteArrayList<String>()

    val host: String get() = "127.0.0.1:${server.address.port}"

    init {
        server.createContext("/chat/") { exchange -> exchange.use { handle(it) } }
        server.executor = Executors.newFixedThreadPool(4) { Thread(it, "live-agent-stand-in").apply { isDaemon = true } }
        server.start()
        timer.schedule(maxLifetimeMillis) { close() }
    }

    override fun close() {
        timer.cancel()
        server.stop(0)
        (server.executor as ExecutorService).shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/chat/").trim('/').split('/')
        val query = exchange.requestURI.query.orEmpty().split('&').map { it.split('=', limit = 2) }
            .filter { it.size == 2 }.associate { it[0] to it[1] }
        val method = exchange.requestMethod
        val session = if (path.size >= 2 && path[0] == "sessions") lock.withLock { sessions[path[1]] } else null
        when {
            path == listOf("availability") && method == "GET" ->
                if (!namesDeployment(query)) respond(exchange, 400, "org, button and deployment are needed")
                else respond(exchange, 200, mapOf("available" to lock.withLock { busyAgents() < agents }))
            path == listOf("sessions") && method == "POST" -> create(exchange)
            session == null -> respond(exchange, 404, "no such chat")
            path.size == 3 && path[2] == "events" && method == "GET" ->
                respond(exchange, 200, mapOf("events" to eventsAfter(session, query["after"]?.toIntOrNull() ?: 0)))
            path.size == 3 && path[2] == "messages" && method == "POST" -> message(exchange, session)
            path.size == 3 && path[2] == "file" && method == "POST" -> upload(exchange, session)
            path.size == 2 && method == "DELETE" -> {
                end(session, "EndedByClient")
                respond(exchange, 200, emptyMap<String, Any>())
            }
            else -> respond(exchange, 404, "no such call")
        }
    }

    private fun namesDeployment(values: Map<String, Any?>) =
        listOf("org", "button", "deployment").all { !(values[it] as? String).isNullOrBlank() }

    private fun busyAgents() = sessions.values.count { it.assigned && !it.ended }

    private fun waiting() = sessions.values.filter { !it.assigned && !it.ended }

    private fun create(exchange: HttpExchange) {
        @Suppress("UNCHECKED_CAST")
        val request = json.fromJson(exchange.requestBody.reader().readText()) as Map<String, Any?>
        if (!namesDeployment(request)) return respond(exchange, 400, "org, button and deployment are needed")
        val session = Session("chat-${ids.incrementAndGet()}", request)
        lock.withLock {
            sessions[session.id] = session
            val position = waiting().size
            add(session, "state", "state" to "Connecting")
            add(session, "state", "state" to "InQueue")
            add(session, "queue", "position" to position, "waitSeconds" to (position * joinDelayMillis / 1000).toInt())
            assignAgents()
        }
        respond(exchange, 200, mapOf("id" to session.id))
    }

    /** Each free agent takes the longest waiting chat and joins it after joinDelayMillis. */
    private fun assignAgents() {
        waiting().take((agents - busyAgents()).coerceAtLeast(0)).forEach { session ->
            session.assigned = true
            // The agent is scripted. It joins after joinDelayMillis and greets the visitor by
            // first name. A real live-agent chat relays a person's replies.
            timer.schedule(joinDelayMillis) {
                lock.withLock {
                    if (session.ended) return@withLock
                    session.joined = true
                    add(session, "agentJoined", "agent" to agentName)
                    add(session, "state", "state" to "Connected")
                    add(session, "message", "agent" to agentName, "text" to "Hi ${session.firstName}, this is $agentName. How can I help?")
                }
                timer.schedule(chatLimitMillis) { end(session, "EndedByAgent") }
            }
        }
    }

    private fun eventsAfter(session: Session, after: Int): List<Map<String, Any?>> = lock.withLock {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(1)
        while (session.events.size <= after) {
            val left = deadline - System.nanoTime()
            if (left <= 0) break
            changed.awaitNanos(left)
        }
        session.events.drop(after)
    }

    private fun message(exchange: HttpExchange, session: Session) {
        val text = (json.fromJson(exchange.requestBody.reader().readText()) as? Map<*, *>)?.get("text") as? String
            ?: return respond(exchange, 400, "no text")
        lock.withLock {
            if (!session.joined || session.ended) return respond(exchange, 409, "no agent in this chat")
            add(session, "typing", "typing" to true)
        }
        respond(exchange, 200, emptyMap<String, Any>())
        timer.schedule(joinDelayMillis / 2) {
            lock.withLock {
                if (session.ended) return@withLock
                // Each reply comes from the visitor's own text. It is an echo, or a request for a
                // file when a word matched by FILE_WORDS appears and no file is already asked for.
                val answer = if (!session.fileRequested && FILE_WORDS.containsMatchIn(text)) {
                    session.fileRequested = true
                    "Please send the file, ${session.firstName}."
                } else {
                    "Thanks, ${session.firstName}. You wrote: \"$text\""
                }
                add(session, "message", "agent" to agentName, "text" to answer)
                add(session, "typing", "typing" to false)
                if (session.fileRequested) add(session, "fileRequest")
            }
        }
    }

    private fun upload(exchange: HttpExchange, session: Session) {
        val file = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        lock.withLock {
            if (!session.fileRequested || session.ended) return respond(exchange, 409, "no file was asked for")
            session.fileRequested = false
            files += type to file
            add(session, "file", "status" to "Completed")
            add(session, "message", "agent" to agentName, "text" to "Got your file (${file.size} bytes, $type).")
        }
        respond(exchange, 200, emptyMap<String, Any>())
    }

    private fun end(session: Session, reason: String) = lock.withLock {
        if (session.ended) return@withLock
        if (session.fileRequested) add(session, "file", "status" to "Canceled")
        session.ended = true
        endings += reason
        add(session, "ended", "reason" to reason)
        add(session, "state", "state" to "Disconnected")
        assignAgents()
    }

    private fun add(session: Session, type: String, vararg fields: Pair<String, Any?>) {
        session.events += mapOf("type" to type, *fields)
        changed.signalAll()
    }

    private fun respond(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = json.toJson(if (body is String) mapOf("error" to body) else body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private companion object {
        val FILE_WORDS = Regex("\\b(file|image|photo|picture|attachment)s?\\b", RegexOption.IGNORE_CASE)
    }
}
