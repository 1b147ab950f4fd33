/*
 * Connects push notifications between Firebase messaging, the Marketing Cloud SDK and the app's
 * backend. initialize configures and starts the SDK, then caches the SDK instance when requestSdk
 * delivers it and sets the contact key from the stored user id. onNewToken saves the Firebase
 * token in shared preferences, passes it to the SDK, subscribes to a topic, and either sends it to
 * the server or records that the send failed. registerNotificationsAsLoggedIn later combines that
 * saved token with the cached SDK device id in a RegisterDeviceMutation. It stores success in a
 * preference flag, which clearLoggedInRegistration removes so that registration can run again.
 */
package com.telmeno.explore.network.clients

import android.annotation.SuppressLint
import android.content.Context
import com.apollographql.apollo.api.Input
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.telmeno.explore.R
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.network.Resource
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import diagnostics.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import marketing.MarketingCloudCredentials
import unnamed.RegisterDeviceMutation

@SuppressLint("BinaryOperationInTimber")
class NotificationsClient private constructor() {
    /**
     * Set only inside the requestSdk callback in initialize. While it is null,
     * registerNotificationsAsLoggedIn has no device id, so it reports to Crashlytics instead of
     * registering.
     */
    private var marketingCloudSdk: MarketingCloudSdk? = null

    /**
     * Removing the flag makes the next registerNotificationsAsLoggedIn call run the mutation again
     * instead of returning early.
     */
    fun clearLoggedInRegistration() {
        preferences?.remove("notifications_registered_as_logged_in")
    }

    fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log("onMessageReceived: \nFrom: ${remoteMessage.from}, Title: ${remoteMessage.notification?.title}, Body: ${remoteMessage.notification?.body}")
        // Only Marketing Cloud pushes are handed to the SDK. Any other message is logged above and
        // nothing else is done with it here.
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            MarketingCloudSdk.requestSdk { sdk -> sdk.pushMessageManager.handleMessage(remoteMessage) }
        }
        // Else not an mc push message
    }

    fun onNewToken(notificationToken: String) {
        // Saved first because registerNotificationsAsLoggedIn reads the token back from this
        // preference key.
        preferences.putString("firebase_notification_token", notificationToken)
        Logger.log("onNewToken: $notificationToken")
        MarketingCloudSdk.requestSdk { sdk -> sdk.pushMessageManager.setPushToken(notificationToken) }
        FirebaseMessaging.getInstance().subscribeToTopic("micromoments")
        val userId = networkClient.userId
        // Without a user id the token is not sent now. Instead a preference flag marks the server
        // send as failed.
        if (userId != null) {
            sendTokenToServer(notificationToken)
        } else {
            networkClient.sharedPrefsManager?.putBoolean("send_push_notification_to_server_failed", true)
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    suspend fun registerNotificationsAsLoggedIn() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Returns early once an earlier run has stored success. The mutation then runs again only
        // after clearLoggedInRegistration removes the flag.
        val registered = preferences?.getBoolean("notifications_registered_as_logged_in", false) ?: false
        if (registered) return

        val firebaseToken: String? = preferences.getString("firebase_notification_token", "")
        val sendToCrashlytics = true
        withContext(Dispatchers.IO) {
            // The result is null when the SDK has not been cached yet or has no device id. The
            // branch below reports that case as a missing device id.
            val registrationResource = marketingCloudSdk?.registrationManager?.deviceId?.let { deviceId ->
                val mutation = RegisterDeviceMutation(deviceId, firebaseToken
                        ?: "", Input.absent())
                networkClient.mutateApolloData(mutation)
            }

            if (registrationResource == null) {
                if (sendToCrashlytics) {
                    val throwable = Throwable("DeviceId was null at logged in registration")
                    crashlytics.recordException(throwable)
                }
            } else {
                // Only SUCCESS sets the flag. Any other status leaves it unset, so a later call
                // retries the mutation.
                when (registrationResource.status) {
                    Resource.Status.SUCCESS -> {
                        Logger.log("Registered for logged in notifications successfully!")
                        preferences?.putBoolean("notifications_registered_as_logged_in", true)
                    }

                    else -> {
                        if (sendToCrashlytics) {
                            val throwable = Throwable("Failed to register logged in device for notifications: ${registrationResource.message}")
                            crashlytics.recordException(throwable)
                        } else {
                            Logger.log("Failed to register logged in device for notifications: ${registrationResource.message}")
                        }
                    }
                }
            }
        }
    }

    fun initialize(appContext: Context) {
        val config: MarketingCloudCredentials = BuildVariant.marketingConfig
        val builder = MarketingCloudConfig.builder()
        // With delayed registration, the SDK waits for a contact key. The requestSdk callback
        // below sets that key from the stored user id.
        builder.setDelayRegistrationUntilContactKeyIsSet(true)
        builder.setApplicationId(config.applicationId)
        builder.setAccessToken(config.accessToken)
        builder.setMarketingCloudServerUrl(config.serverUrl)
        builder.setMid(config.mid)

        // Uses the launcher icon when customizing the notifications the SDK shows.
        val notificationOptions = NotificationCustomizationOptions.create(R.mipmap.ic_launcher)
        builder.setNotificationCustomizationOptions(notificationOptions)

        MarketingCloudSdk.init(appContext, builder.build(appContext)) { initializationStatus ->
            Logger.log("MCSDK init status: " + initializationStatus.status())
        }

        // This callback runs when the SDK is ready, and it is the only place marketingCloudSdk
        // gets assigned.
        MarketingCloudSdk.requestSdk { sdk ->
            marketingCloudSdk = sdk
            val deviceId = sdk.registrationManager?.deviceId
            Logger.log("DeviceId: $deviceId")
            val signed = marketingCloudSdk?.registrationManager?.signedString
            Logger.log("Signed: $signed")
            val systemToken = marketingCloudSdk?.registrationManager?.systemToken
            Logger.log("SystemToken: $systemToken")
            // The let yields the commit result only when a user id is stored. The elvis therefore
            // logs this error both when the editor is null and when there is no user id.
            marketingCloudSdk?.registrationManager?.edit()?.let { editor ->
                val userId = networkClient.sharedPrefsManager?.getString("user_id", null)
                if (userId != null) {
                    Logger.log("Setting contactKey to $userId")
                    editor.setContactKey(userId)
                    editor.commit()
                } else null
            }
                    ?: Logger.error("MarketingCloudSDK was null at requestSdk!")
        }
    }

    /**
     * Called only from onNewToken, and only when NetworkClient has a user id.
     */
    private fun sendTokenToServer(firebaseToken: String) {
        val client = UserClient.instance
        client.updateUserName(firebaseToken, true, null)
    }

    companion object {
        /**
         * Both getters look up NetworkClient.instance on every access, and preferences may be
         * null.
         */
        private val networkClient get() = NetworkClient.instance
        private val preferences get() = networkClient.sharedPrefsManager
        /**
         * Delegates to the holder object, so the single instance is created on first access.
         */
        val instance: NotificationsClient by lazy { SingletonHolder.instance }
    }


    private object SingletonHolder {
        val instance = NotificationsClient()
    }
}
