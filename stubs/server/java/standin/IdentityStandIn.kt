package standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.schedule

/*
 * Stand-in for the identity provider (an OpenID Connect sign-in service), which can't be had here.
 * An HTTP server on 127.0.0.1 whose `issuer` the setting explore.identityUrl names: the discovery
 * document, its signing key (JWKS), an authorization endpoint whose sign-in form takes a known
 * account's name and password and sends the browser to the client's redirect URI with a code (or
 * with access_denied when the name or password is wrong), and a token endpoint that trades a code
 * (checking the client, redirect URI and PKCE verifier) or a refresh token for an ID token and an
 * access token, both JWTs signed RS256 with a key made at start, and a new refresh token. Tokens
 * last tokenLifetimeSeconds. It stops itself after maxLifetimeMillis.
 */
class IdentityStandIn(
    val accounts: List<Account> = listOf(Account("ada", "analytical-engine", "cust-42", "Ada", "Lovelace", "ada@example.org", "+46700000042")),
    private val clientId: String = "explore-android",
    private val redirectUri: String = "com.telmeno.explore:/oauth2redirect",
    private val tokenLifetimeSeconds: Long = 3600,
    maxLifetimeMillis: Long = 120_000
) : AutoCloseable {
    class Account(val name: String, val password: String, val subject: String, val firstName: String,
                  val lastName: String, val email: String, val phoneNumber: String)

    private class Grant(val account: Account, val scope: String?, val nonce: String?, val challenge: String?, val method: String?)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val keyId = UUID.randomUUID().toString()
    private val codes = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, Grant>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val timer = Timer(true)

    /**
     * The issuer is plain http on a loopback port picked at start. OpenID Connect discovery asks
     * for an https issuer, so a client that insists on https would refuse this one.
     */
    val issuer: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { synchronized(this) { handle(it) } } }
        server.executor = Executors.newFixedThreadPool(2) { Thread(it, "identity-stand-in").apply { isDaemon = true } }
        server.start()
        timer.schedule(maxLifetimeMillis) { close() }
    }

    override fun close() {
        timer.cancel()
        server.stop(0)
        (server.executor as ExecutorService).shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val params = form(exchange.requestURI.rawQuery) +
            if (exchange.requestMethod == "POST") form(exchange.requestBody.reader().readText()) else emptyMap()
        when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
            "GET /.well-known/openid-configuration" -> respond(exchange, 200, mapOf(
                "issuer" to issuer,
                "authorization_endpoint" to "$issuer/authorize",
                "token_endpoint" to "$issuer/token",
                "jwks_uri" to "$issuer/jwks",
                "response_types_supported" to listOf("code"),
                "subject_types_supported" to listOf("public"),
                "id_token_signing_alg_values_supported" to listOf("RS256"),
                "grant_types_supported" to listOf("authorization_code", "refresh_token"),
                "code_challenge_methods_supported" to listOf("S256", "plain"),
                "token_endpoint_auth_methods_supported" to listOf("none"),
                "scopes_supported" to listOf("openid", "profile", "email")))
            "GET /jwks" -> (keys.public as RSAPublicKey).let { key ->
                respond(exchange, 200, mapOf("keys" to listOf(mapOf("kty" to "RSA", "use" to "sig", "alg" to "RS256",
                    "kid" to keyId, "n" to base64(key.modulus.toByteArray().dropWhile { it == 0.toByte() }.toByteArray()),
                    "e" to base64(key.publicExponent.toByteArray())))))
            }
            "GET /authorize" -> if (authorizationRequestError(params) != null) {
                // Every authorization-request error comes back here as a 400 JSON answer. An OAuth
                // 2.0 server shows an error page itself only when client_id or redirect_uri is
                // bad. For other errors, such as unsupported_response_type, it sends the browser
                // to the redirect URI with the error.
                respond(exchange, 400, mapOf("error" to authorizationRequestError(params)))
            } else signInPage(exchange, params)
            "POST /authorize" -> signIn(exchange, params)
            "POST /token" -> token(exchange, params)
            else -> respond(exchange, 404, mapOf("error" to "not_found"))
        }
    }

    private fun authorizationRequestError(params: Map<String, String>) = when {
        params["client_id"] != clientId -> "unauthorized_client"
        params["redirect_uri"] != redirectUri -> "invalid_request"
        params["response_type"] != "code" -> "unsupported_response_type"
        else -> null
    }

    // The sign-in form; it posts the request's parameters back with the name and password given.
    private fun signInPage(exchange: HttpExchange, params: Map<String, String>) {
        val hidden = params.entries.joinToString("") { (key, value) ->
            """<input type="hidden" name="${html(key)}" value="${html(value)}">"""
        }
        val page = """<html><body><form method="post" action="/authorize">$hidden""" +
            """<input name="username"><input name="password" type="password"><button>Sign in</button></form></body></html>"""
        send(exchange, 200, "text/html", page.toByteArray())
    }

    private fun signIn(exchange: HttpExchange, params: Map<String, String>) {
        authorizationRequestError(params)?.let { return respond(exchange, 400, mapOf("error" to it)) }
        val account = accounts.firstOrNull { it.name == params["username"] && it.password == params["password"] }
        val answer = if (account == null) {
            mapOf("error" to "access_denied", "error_description" to "Wrong user name or password")
        } else {
            val code = UUID.randomUUID().toString()
            // A code here stays valid until it is used or the server stops. OAuth 2.0 has a code
            // expire shortly after it is issued, so a late exchange that a real provider would
            // refuse still succeeds here.
            codes[code] = Grant(account, params["scope"], params["nonce"], params["code_challenge"], params["code_challenge_method"])
            mapOf("code" to code)
        } + (params["state"]?.let { mapOf("state" to it) } ?: emptyMap())
        exchange.responseHeaders.add("Location", "$redirectUri?" + answer.entries.joinToString("&") { (k, v) -> "$k=${encode(v)}" })
        exchange.sendResponseHeaders(302, -1)
    }

    private fun token(exchange: HttpExchange, params: Map<String, String>) {
        val grant = when (params["grant_type"]) {
            "authorization_code" -> codes.remove(params["code"])?.takeIf { grant ->
                params["client_id"] == clientId && params["redirect_uri"] == redirectUri && verifierMatches(grant, params["code_verifier"])
            }
            "refresh_token" -> refreshTokens.remove(params["refresh_token"])?.takeIf { params["client_id"] == clientId }
            else -> return respond(exchange, 400, mapOf("error" to "unsupported_grant_type"))
        } ?: return respond(exchange, 400, mapOf("error" to "invalid_grant"))
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = grant
        val now = System.currentTimeMillis() / 1000
        val common = mapOf("iss" to issuer, "sub" to grant.account.subject, "iat" to now, "exp" to now + tokenLifetimeSeconds,
            "jti" to UUID.randomUUID().toString())
        val account = grant.account
        // The nonce goes only into the ID token that answers the authorization request.
        val idClaims = common + mapOf("aud" to clientId, "email" to account.email, "firstName" to account.firstName,
            "lastName" to account.lastName, "phone_number" to account.phoneNumber) +
            (grant.nonce?.takeIf { params["grant_type"] == "authorization_code" }?.let { mapOf("nonce" to it) } ?: emptyMap())
        respond(exchange, 200, mapOf(
            "token_type" to "Bearer",
            "access_token" to jwt(common + mapOf("aud" to "explore-api", "email" to account.email, "scope" to grant.scope)),
            "id_token" to jwt(idClaims),
            "refresh_token" to refreshToken,
            "expires_in" to tokenLifetimeSeconds,
            "scope" to grant.scope))
    }

    private fun verifierMatches(grant: Grant, verifier: String?): Boolean = when {
        grant.challenge == null -> true
        verifier == null -> false
        grant.method == "S256" -> base64(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) == grant.challenge
        else -> verifier == grant.challenge
    }

    private fun jwt(claims: Map<String, Any?>): String {
        val header = base64(json.toJson(mapOf("alg" to "RS256", "typ" to "JWT", "kid" to keyId)).toByteArray())
        val payload = base64(json.toJson(claims.filterValues { it != null }).toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update("$header.$payload".toByteArray())
            sign()
        }
        return "$header.$payload.${base64(signature)}"
    }

    private fun base64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    private fun html(value: String) = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=').let { k -> URLDecoder.decode(k, "UTF-8") } to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun respond(exchange: HttpExchange, code: Int, body: Any) =
        send(exchange, code, "application/json", json.toJson(body).toByteArray())

    private fun send(exchange: HttpExchange, code: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
