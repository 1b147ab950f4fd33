/*
 * Builds one Apollo GraphQL client over OkHttp and wraps its queries and mutations so that callers
 * get a Resource back instead of an exception. The constructor runs setUp through init. setUp
 * installs an interceptor that adds the protocol version, User-Agent, id token and user id headers
 * to each request, and reports HTTP 426 responses to UnsupportedVersionHandler. getApolloData and
 * mutateApolloData await calls inside coroutines, log how long each took, and turn GraphQL errors
 * and thrown exceptions into Resource.FACTORY.error. The id token and user id live in
 * PreferencesStore under fixed keys, so loadUser, setIdToken and clearIdToken change the headers
 * of later requests without rebuilding the client.
 */
package com.telmeno.explore.network.clients

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.network.UnsupportedVersionHandler
import app.prefs.PreferencesStore
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloParseException
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.telmeno.explore.utils.DateAndTimeFormatter
import diagnostics.Logger2
import fragment.LocaleFragment
import com.apollographql.apollo.cache.http.ApolloHttpCache
import com.apollographql.apollo.cache.http.DiskLruHttpCacheStore
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.CreateAnonymousUserMutation

class NetworkClient(
    val dateAndTimeFormatter: DateAndTimeFormatter,
    val unsupportedVersionHandler: UnsupportedVersionHandler,
    val statisticsManager: StatisticsManager,
    val sharedPrefsManager: PreferencesStore,
    private val options: NetworkClientOptions,
    val app: Application
) {

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, because
         * it is lateinit.
         */
        lateinit var instance: NetworkClient
    }

    private val moshi = com.squareup.moshi.Moshi.Builder().build()
    /**
     * Assigned only in setUp. Callers reach it through safe calls, so a null client makes the
     * wrappers return success with null data.
     */
    var apolloClient: ApolloClient? = null
        private set

    /**
     * Both getters read preferences on every access, so the interceptor always sends the currently
     * stored values.
     */
    val userId: String? get() = sharedPrefsManager?.getString("user_id")
    val idToken: String? get() = sharedPrefsManager.getString("telmeno_id_token")

    /**
     * Holds the full User-Agent string from buildUserAgent, not just the version name.
     */
    var appVersion: String? = null
        private set

    init {
        setUp()
    }

    private fun createAnonymousUser(
        locale: LocaleFragment,
        callback: (id: String?) -> Unit
    ) {
        // Each call sends a fresh random UUID along with the locale code and the platform string
        // "android".
        val mutation = CreateAnonymousUserMutation(UUID.randomUUID().toString(), locale.code, "android")
        apolloClient?.mutate(mutation)?.enqueue(object :
            ApolloCall.Callback<CreateAnonymousUserMutation.Data>() {

            // The exception is dropped, and the callback gets null, the same value it gets for a
            // response without an id.
            override fun onFailure(e: ApolloException) {
                callback(null)
            }

            override fun onResponse(response: com.apollographql.apollo.api.Response<CreateAnonymousUserMutation.Data>) {

                Logger2.info("uuid: " + response.data?.user?.createAnonymousUser?.id)
                callback(response.data?.user?.createAnonymousUser?.id)
            }

        })
    }

    /**
     * Example: versionName "2.1", version code 57 and Android release "13" give "Explore/2.1b57
     * Android/13". If the package is not found, the result is null and OkHttp's own User-Agent
     * stays in place.
     */
    private fun buildUserAgent(context: Context): String? {
        var userAgent: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val appVersionName = packageInfo.versionName
            // longVersionCode exists only from API 28 (P). Older devices widen the int versionCode
            // instead.
            val appVersionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else @Suppress(
                    "DEPRECATION"
                ) packageInfo.versionCode.toLong()
            userAgent =
                "Explore/" + appVersionName + "b" + appVersionCode + " Android/" + Build.VERSION.RELEASE
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return userAgent
    }

    private fun getVersionName(context: Context): String? {

        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    private fun logApolloDuration(startedAt: Long) {
        Logger2.info("Apollo call took: ${(System.currentTimeMillis() - startedAt)} ms")
    }

    private fun setUp() {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Hides the token value in logged headers when the developer-menu logging interceptor is
        // active.
        logging.redactHeader("X-TelmenoId-Authorization")
        appVersion = buildUserAgent(app)
        getVersionName(app)

        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val oldRequest = chain.request()

                val newRequestBuilder = oldRequest.newBuilder()
                newRequestBuilder.method(oldRequest.method, oldRequest.body)

                newRequestBuilder.header("Explore-Protocol-Version", "4.3")

                // The local copies let the nullable property values be smart-cast, and make the
                // null check and the header use the same read.
                val appVersion = appVersion
                if (appVersion != null) {
                    newRequestBuilder.header("User-Agent", appVersion)
                }

                val idToken = idToken
                if (idToken != null) {
                    newRequestBuilder.header("X-TelmenoId-Authorization", idToken)
                }
                val userId = userId
                if (userId != null) {
                    newRequestBuilder.header("X-Telmeno-Unified-App-User-Id", userId)
                }
                val response = chain.proceed(newRequestBuilder.build())
                // The 426 response is still returned to the caller. The handler is only notified.
                if (response.code == 426) {
                    unsupportedVersionHandler.onUnsupportedVersion()
                }

                return@addInterceptor response
            }
        // Application interceptors run in the order they are added, so this logger sees the
        // request after the headers above have been added.
        if (BuildVariant.instance.isDeveloperMenuEnabled()) {
            okHttpClientBuilder.addInterceptor(logging)
        }
        // Only the connect timeout is set. Read and write timeouts keep OkHttp's defaults.
        val timeout = 20L

        val okHttpClient = okHttpClientBuilder
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .build()

        // The HTTP response cache is 1 MiB, stored in the app's cache directory.
        val cacheSize = 1024L * 1024L
        val apolloSqlCacheFactory =
            ApolloHttpCache(DiskLruHttpCacheStore(app.applicationContext.cacheDir, cacheSize))

        apolloClient =
            ApolloClient.builder()
                .serverUrl(options.serverUrl)
                 .httpCache(apolloSqlCacheFactory)
                .okHttpClient(okHttpClient)
                .build()
    }

    /**
     * NETWORK_FIRST tries the server first and uses a cached response only when the network fails.
     * A response that has GraphQL errors becomes an error that still carries any partial data.
     */
    suspend fun <Q : Operation.Data> getApolloData(query: Query<Q, Q, Operation.Variables>): Resource<Q?> {
        val now = System.currentTimeMillis()
        try {
            val response = apolloClient?.query(query)?.httpCachePolicy(
                HttpCachePolicy.NETWORK_FIRST)?.
            toDeferred()?.await()
            logApolloDuration(now)

            return if (response != null && response.hasErrors()) {
                Resource.FACTORY.error(response.errors.toString(), response.data)
            } else  Resource.FACTORY.success(response?.data)

        } catch (e: ApolloException) {
            logApolloDuration(now)
            Logger2.error(e)
            return Resource.FACTORY.error(e.localizedMessage, null)
        } catch (t: Throwable) {
            // Rethrowing cancellation lets the coroutine's cancellation reach the caller, instead
            // of it being turned into an error Resource.
            if (t is CancellationException) throw t
            logApolloDuration(now)
            Logger2.error(t)
            return Resource.FACTORY.error(t.localizedMessage, null)
        }
    }

    /**
     * With a stored id, the callback runs at once on the calling thread. Otherwise it runs later
     * from Apollo's enqueue callback, after an anonymous user is created with a fixed en-GB
     * locale.
     */
    fun loadUser(callback: (resource: Resource<String?>) -> Unit) {
        if (userId == null) {
            createAnonymousUser(LocaleFragment("", "en-GB",
                "United Kingdom | English",
                true)) {
                val resource = if (it != null) {
                    sharedPrefsManager?.putString("user_id", it)
                    Resource.FACTORY.success(it!!)
                } else {
                    // Clearing the key keeps userId null, so the next loadUser call tries to
                    // create the user again.
                    sharedPrefsManager?.remove("user_id")
                    Resource.FACTORY.error(null)
                }
                Logger2.info("Created userId: $it")
                callback(resource)
            }
        } else {
            callback(Resource.FACTORY.success(userId))
        }
    }

    /**
     * Works like getApolloData, except that no HTTP cache policy is set on the mutation.
     */
    suspend fun <Q : Operation.Data> mutateApolloData(mutation: Mutation<Q, Q, Operation.Variables>): Resource<Q?> {
        val now = System.currentTimeMillis()
        try {
            val response = apolloClient?.mutate(mutation)?.toDeferred()?.await()
            logApolloDuration(now)

            return if (response != null && response.hasErrors()) {
                Resource.FACTORY.error(response.errors.toString(), response.data)
            } else Resource.FACTORY.success(response?.data)
        } catch (e: ApolloException) {
            logApolloDuration(now)
            Logger2.error(e)
            return Resource.FACTORY.error(e.localizedMessage, null)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            logApolloDuration(now)
            Logger2.error(t)
            return Resource.FACTORY.error(t.localizedMessage, null)
        }
    }

    /**
     * For HTTP errors, the raw response body is read and logged, which consumes that body. For
     * parse errors, the cause's message is logged. The local message is used only for logging.
     */
    fun logError(methodName: String, e: ApolloException) {
        Logger2.error(methodName + ": " + e.localizedMessage)
        var message: String? = ""
        if (e is ApolloHttpException) {
            message = e.rawResponse()?.body?.string()
            if (message != null)
                Logger2.error(message)
        } else if (e is ApolloParseException) {
            message = e.cause?.localizedMessage ?: e.cause?.message ?: ""
            Logger2.error(message)
        }
    }

    /**
     * An ApolloHttpException always maps to UNKNOWN: with no body, with no errors list, with an
     * empty list, with a first error (through the throw below) and on a JSON parse failure. Only
     * ApolloParseException gives PARSE.
     */
    fun mapErrorCode(e: ApolloException): ErrorCodes {
        if (e is ApolloHttpException) {
            return try {
                val message = e.rawResponse()?.body?.string()
                // A null body leaves graphQlResponse null, so the method falls through to UNKNOWN.
                val graphQlResponse = message?.let { moshi.adapter(GraphQLResponse::class.java).fromJson(it) }
                val locations = graphQlResponse?.errors
                if (locations != null) {
                    val firstError = locations.firstOrNull()
                    if (firstError != null) {
                        // reported errors are not mapped to a code; they end in the catch below
                        firstError.message
                        throw NullPointerException()
                    }
                    ErrorCodes.UNKNOWN
                } else ErrorCodes.UNKNOWN
            } catch (e: Exception) {
                Logger2.warn("Failed to parse error message: " + e.localizedMessage)
                ErrorCodes.UNKNOWN
            }
        }
        else if (e is ApolloParseException) {
            return ErrorCodes.PARSE
        }
        else return ErrorCodes.UNKNOWN

    }

    fun clearIdToken() {
        sharedPrefsManager.remove("telmeno_id_token")
    }

    /**
     * The "Bearer " prefix is stored with the token, so the interceptor sends it unchanged: the
     * token "abc" becomes the header value "Bearer abc".
     */
    fun setIdToken(accessToken: String) {
        sharedPrefsManager.putString("telmeno_id_token", "Bearer $accessToken")
    }
}
