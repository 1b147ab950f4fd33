/*
 * Gathers the signed-in user's profile, orders and cars, plus the market configuration, and
 * exposes them to the UI as LiveData. It also drives sign-in and sign-out through the auth client,
 * receives location updates, and resolves addresses through Geocoder and the Places client. Most
 * flags and URLs are derived from the one marketConfigurationDetails holder, so they only fill
 * after getMarketConfigurationDetails(callback) has run. getUserInformation posts orders, then
 * cars, then user, then a user/orders/cars triple, which feeds the per-VIN service-booking check.
 * Each location result stores lastLocation and calls lookUpLocation, which posts the address and
 * the coordinates.
 */
package com.telmeno.explore.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.iid.FirebaseInstanceId
import com.telmeno.explore.R
import com.telmeno.explore.model.OrderExtra
import com.telmeno.explore.model.OrderState
import com.telmeno.explore.model.OrderType
import com.telmeno.explore.model.ServiceBookingTypeEnum
import com.telmeno.explore.model.DallefenAvailabilityModel
import com.telmeno.explore.model.CarDetails
import com.telmeno.explore.model.AlsaLor
import com.telmeno.explore.model.AlsaLorGroup
import com.telmeno.explore.model.AlsaLorGroupsBuilder
import com.telmeno.explore.model.DocumentationConfigurationModel
import com.telmeno.explore.model.InsuranceConfigurationProviderModel
import com.telmeno.explore.model.MarketBaseConfigurationModel
import com.telmeno.explore.model.MarketConfigurationModel
import com.telmeno.explore.model.MyStarCarModel
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.StockCarsConfigurationModel
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.AuthClient
import com.telmeno.explore.network.clients.ServiceBookingClient2
import com.telmeno.explore.ui.chat.ChatEventListener
import com.telmeno.explore.ui.you.LoginState
import com.telmeno.explore.utils.addAndroidTrackingParams
import fragment.VdmsExtendedCarDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import diagnostics.Logger2
import net.openid.appauth.AuthorizationException
import app.prefs.PreferencesStore
import java.io.IOException
import java.util.Locale

/**
 * Takes the auth client, a booking-type resolver, a service booking client and a chat listener.
 * The auth client handles sessions, authorization, profile and market data, user data, vehicle
 * details and the push token. The service booking client is only handed out through its getter
 * here.
 */
class UserViewModel(
    application: Application,
    private val userClient: AuthClient,
    private val bookingTypeSelector: BookingTypeResolver,
    private val serviceBookingClient: ServiceBookingClient2,
    private val chatClient: ChatEventListener
) : BaseViewModel(application) {

    /**
     * Shared instance, used for the locale passed to vehicle detail fetches and for the country
     * that restricts address autocomplete.
     */
    private val localeClient = LocaleClient.instance

    /**
     * Assigned once in the init block below. That block runs before every property declared after
     * it, because Kotlin runs initializers in source order.
     */
    private val placesClient: PlacesClient

    init {
        // Places must be initialized before a client can be created, so these two calls keep this
        // order.
        Places.initialize(application, "YOUR_PLACES_API_KEY")
        val client = Places.createClient(application)
        placesClient = client
    }

    /**
     * Set to loading and then to success by getUserInformation; the success is posted even when
     * the loaded user is null.
     */
    private val userInfoLiveData = MutableLiveData<Resource<UserModel>>()
    /**
     * Holds the normalized orders resource; it drives handoverBookingDetails and
     * serviceBookingAvailable.
     */
    private val ordersLiveData = MutableLiveData<Resource<List<OrderSummary>>>()
    /**
     * Holds the cars with extended details, or an error if any detail fetch failed; findCarByVin
     * reads it directly.
     */
    private val carsLiveData = MutableLiveData<Resource<List<CarDetails>>>()

    /**
     * Plain field, not observable; it is kept only as long as this view model lives.
     */
    private var selectedVehicle: OrderExtra? = null

    /**
     * Single source for most derived LiveData below. Transformations.map only re-runs while
     * something observes the mapped result.
     */
    private val marketConfigurationDetails = MutableLiveData<Resource<MarketConfigurationModel>>()

    var marketBaseConfigurations: List<MarketBaseConfigurationModel> = emptyList()

    private val userDetailsState = MutableLiveData<DallefenAvailabilityModel>()
    /**
     * Posted only when the loaded user is non-null. Each new value re-runs the switchMap in
     * vinsThatCanUseServiceBooking.
     */
    private val userInformation = MutableLiveData<Triple<UserModel, List<OrderSummary>, List<CarDetails>>>()
    /**
     * Persistent store; it keeps the copy hint flag across app restarts.
     */
    private val preferences = PreferencesStore.getOrCreate(application)

    /**
     * Starts from the stored flag, which defaults to true, so the hint shows until resetCopyHint
     * stores false.
     */
    private val copyHintVisibility = MutableLiveData<Boolean>(
        preferences.getBoolean("copy_hint_should_be_shown", true)
    )
    private val copyHintVisible: LiveData<Boolean> = copyHintVisibility

    /**
     * While loading, on error, or when the configuration is missing, the resolver is called with
     * null.
     */
    private val serviceBookingType = Transformations.map(marketConfigurationDetails) { resource ->
        bookingTypeSelector.resolve(resource.data?.marketBaseConfiguration?.serviceBookingConfiguration?.serviceBookingType)
    }

    /**
     * Falls back to SERVICE_ACTIVITY_FIRST whenever no flow is configured, including while the
     * configuration is loading or has failed.
     */
    private val serviceBookingFlow = Transformations.map(marketConfigurationDetails) { resource ->
        resource.data?.marketBaseConfiguration?.serviceBookingConfiguration?.serviceBookingFlow?.let {
            ServiceBookingFlowEnum.fromState(it)
        } ?: ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST
    }

    private val pudEnabled = Transformations.map(marketConfigurationDetails) { resource ->
        resource.data?.marketBaseConfiguration?.serviceBookingConfiguration?.pudEnabled ?: false
    }

    /**
     * An empty list stands for both "no providers" and "configuration not yet loaded".
     */
    private val insuranceProviders = Transformations.map(marketConfigurationDetails) { marketConfigResource ->
        marketConfigResource.data?.insuranceConfiguration?.providers ?: emptyList()
    }

    private val documentationConfiguration = Transformations.map(marketConfigurationDetails) { marketConfigResource ->
        marketConfigResource.data?.documentationConfiguration
    }

    private val accountId = Transformations.map(marketConfigurationDetails) { marketConfigResource ->
        when (marketConfigResource.status) {
            Resource.Status.SUCCESS -> Resource.success("ExampleId")
            Resource.Status.LOADING -> Resource.loading("loading")
            Resource.Status.ERROR -> Resource.error("No order", "Just error")
        }
    }

    /**
     * Three states: null while loading, false on error or when the value is absent, otherwise the
     * configured value. This lets observers tell "not known yet" from "disabled".
     */
    private val checkInEnabled = Transformations.map(marketConfigurationDetails) { marketConfigResource ->
        when (marketConfigResource.status) {
            Resource.Status.SUCCESS ->
                marketConfigResource.data?.spacesConfiguration?.checkInEnabled ?: false
            Resource.Status.ERROR -> false
            else -> null
        }
    }

    /**
     * Comparing with true turns missing data into false, never null.
     */
    private val importerMarket = Transformations.map(marketConfigurationDetails) { resource ->
        resource.data?.importerMarket == true
    }

    /**
     * True only when the flow is one of the two listed flows and the market is not an importer.
     * Each source recomputes with the other's current value. Example: the flow is
     * SERVICE_POINT_FIRST and the importer flag is false, so the result is true. Until the
     * importer flag has a value, the second source yields false, because null is not false.
     */
    private val serviceBookingEnabled = MediatorLiveData<Boolean>().apply {
        val validFlows = arrayOf(ServiceBookingFlowEnum.SERVICE_POINT_FIRST, ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST)
        addSource(isImporterMarket()) { b ->
            postValue(validFlows.contains(getServiceBookingFlowData().value) && !b)
        }
        addSource(getServiceBookingFlowData()) { sbfe ->
            postValue(validFlows.contains(sbfe) && isImporterMarket().value == false)
        }
    }

    private val notImporterMarket = Transformations.map(importerMarket) { b -> !b }

    private val salesforceChatAvailable = Transformations.map(marketConfigurationDetails) { resource ->
        resource.data?.salesforceChatConfiguration != null
    }

    /**
     * Tracking parameters are appended only when a URL exists; otherwise the value is null.
     */
    private val extrasWebshopUrl = Transformations.map(marketConfigurationDetails) { resource ->
        resource?.data?.webshopConfiguration?.extrasWebshopUrl?.addAndroidTrackingParams()
    }

    private val additionalsWebshopUrl = Transformations.map(marketConfigurationDetails) { resource ->
        resource?.data?.webshopConfiguration?.additionalsWebshopUrl?.addAndroidTrackingParams()
    }

    /**
     * Recomputes hasConfirmedOrder whenever cars, orders or configuration change. The no-argument
     * getMarketConfigurationDetails() resolves to the getter overload, because Kotlin prefers the
     * candidate that needs no default arguments.
     */
    private val serviceBookingAvailable = MediatorLiveData<Boolean>().apply {
        addSource(getCarsState()) { resource ->
            postValue(hasConfirmedOrder(getCarsState(), getOrdersState(), getMarketConfigurationDetails()))
        }

        addSource(getOrdersState()) { resource ->
            postValue(hasConfirmedOrder(getCarsState(), getOrdersState(), getMarketConfigurationDetails()))
        }

        addSource(getMarketConfigurationDetails()) { resource ->
            postValue(hasConfirmedOrder(getCarsState(), getOrdersState(), getMarketConfigurationDetails()))
        }

        // Starts as false until one of the sources delivers.
        postValue(false)
    }

    /**
     * A new LiveData is built for each orders emission; it starts as loading and then gets a
     * posted result. On SUCCESS the result is the first order's code, or "NONE" for an empty or
     * missing list. Any other status, including LOADING, becomes an error. Example: orders [A with
     * code "X", B] give success("X").
     */
    private val handoverBookingDetails = Transformations.switchMap(ordersLiveData) { ordersResource ->
        MutableLiveData<Resource<String>>(Resource.loading()).apply {
            if (ordersResource.status === Resource.Status.SUCCESS) {
                postValue(Resource.success(ordersResource.data?.firstOrNull()?.code ?: "NONE"))
            } else {
                postValue(Resource.error("I don't know"))
            }
        }
    }

    /**
     * Needs both a SUCCESS status and a non-empty phone; loading or failure give false.
     */
    private val assistancePhoneAvailable = Transformations.map(marketConfigurationDetails) { marketConfigResource ->
        marketConfigResource.status == Resource.Status.SUCCESS && !marketConfigResource.data?.contactConfiguration?.assistancePhone.isNullOrEmpty()
    }

    /**
     * On success the phone inside the resource may still be null when no contact phone is
     * configured.
     */
    private val roadsideAssistancePhone = Transformations.map(marketConfigurationDetails) { marketConfigResource ->
        when (marketConfigResource.status) {
            Resource.Status.SUCCESS -> Resource.success<String?>(marketConfigResource.data?.contactConfiguration?.assistancePhone)
            Resource.Status.LOADING -> Resource.loading()
            Resource.Status.ERROR -> Resource.error("Unable to read roadside assistance phone number")
        }
    }

    /**
     * Pairs are (transmission, title), and a car counts as covered when its carName equals a
     * pair's first element. Example: orders [("V1", "O1")] and cars named "V1", "V2" and null give
     * the map {"V2": true}; "V1" is left for the check and the null name is dropped. The !! calls
     * cannot fail because empty and null values were filtered out before. Each emission launches a
     * new coroutine. switchMap then stops forwarding the previous LiveData, so late results from
     * an earlier run are not seen.
     */
    private val vinsThatCanUseServiceBooking = Transformations.switchMap(userInformation) { userInfo ->
        // Orders with both an order id and a VIN are checked with the service booking client
        val ordersToCheck = userInfo.second.filterNotNull()
            .filterNot { it.title.isNullOrEmpty() || it.venue?.transmission.isNullOrEmpty() }
            .map { it.venue?.transmission!! to it.title!! }

        // Cars without such an order may always use service booking
        val mapOfCarsThatMayUseServiceBooking = userInfo.third.filterNotNull()
            .filter { car -> ordersToCheck.none { it.first == car.carName } }
            .filter { !it.carName.isNullOrEmpty() }
            .associateBy({ it.carName!! }, { true })
            .toMutableMap()

        // Starts as loading; any later value comes from checkVinsThatCanUseServiceBooking, which
        // receives this holder.
        val serviceBookingCanUseVins =
            MutableLiveData<Resource<Map<String, Boolean>>>(Resource.loading())

        viewModelScope.launch {
            checkVinsThatCanUseServiceBooking(ordersToCheck, serviceBookingCanUseVins, mapOfCarsThatMayUseServiceBooking)
        }
        serviceBookingCanUseVins
    }

    /**
     * Either listing URL being non-empty is enough.
     */
    private val stockCarsAvailable = Transformations.map(marketConfigurationDetails) { marketDetails ->
        !marketDetails.data?.stockCarsConfiguration?.preconfiguredCarListingUrl.isNullOrEmpty() || !marketDetails.data?.stockCarsConfiguration?.readyToOrderCarListingUrl.isNullOrEmpty()
    }

    private val stockCarsConfiguration = Transformations.map(marketConfigurationDetails) { resource ->
        resource.data?.stockCarsConfiguration
    }

    internal val logoutState = MutableLiveData<Resource<String>>()
    internal val loginState = MutableLiveData<Resource<LoginState>>()

    /**
     * These three holders are replaced by their getters, so only the instance returned by the
     * latest getter call receives new values.
     */
    private var signedIn = MutableLiveData<Boolean>()
    private var refreshRequested = MutableLiveData<Boolean>()
    private var locationPermissionResult = MutableLiveData<Resource<Boolean>>()

    /**
     * True only when system notifications are off and the prompt has not been shown yet.
     */
    fun shouldShowNotificationPrompt(context: Context): Boolean {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled() && !userClient.isNotificationPromptShown();
    }

    private val lastLatLng = MutableLiveData<LatLng>()
    private val lastAddress = MutableLiveData<Address>()
    private var placePredictions = MutableLiveData<List<AutocompletePrediction>>()
    private val lookingUp = MutableLiveData<Boolean>()

    /**
     * Built from the application context, so it is not tied to any Activity.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(application.applicationContext)

    /**
     * One instance is kept, so onCleared removes exactly the callback that requestLocationUpdates
     * registered.
     */
    private val locationUpdateCallback = LocationUpdateCallback()

    override fun onCleared() {
        // The inner callback holds this view model. Without this removal, updates would keep
        // arriving after the view model is cleared.
        fusedLocationClient.removeLocationUpdates(locationUpdateCallback)
        super.onCleared()
    }

    fun getUserClient(): AuthClient {
        return userClient
    }

    fun clearCachedUser() {
        userClient.resetSession()
    }

    fun requestRefresh() {
        // Goes to whichever holder getRefreshRequested last created; a request posted before that
        // call is lost to the new holder.
        refreshRequested.postValue(true)
    }

    /**
     * When NetworkClient has no app version, this returns true without consulting the auth client.
     * Otherwise it refreshes the session and reports whether the auth state is authorized.
     */
    fun isCustomerSignedIn(): Boolean {
        val appVersion = NetworkClient.instance.appVersion;
        if (appVersion != null) {
            userClient.refreshSession()
            return userClient.authState.isAuthorized;
        }
        return true;
    }

    fun getServiceBookingFlowData(): LiveData<ServiceBookingFlowEnum> {
        return serviceBookingFlow;
    }

    fun getServiceBookingTypeData(): LiveData<ServiceBookingTypeEnum> {
        return serviceBookingType;
    }

    fun getAccountIdResource(): LiveData<Resource<String>> {
        return accountId;
    }

    fun getInsuranceProvidersData(): LiveData<List<InsuranceConfigurationProviderModel>> {
        return insuranceProviders;
    }

    fun getDocumentationConfigurationData(): LiveData<DocumentationConfigurationModel?> {
        return documentationConfiguration;
    }

    fun getRoadsideAssistancePhoneData(): LiveData<Resource<String?>> {
        return roadsideAssistancePhone;
    }

    fun getPudEnabledData(): LiveData<Boolean> {
        return pudEnabled;
    }

    fun getStockCarsAvailableData(): LiveData<Boolean> {
        return stockCarsAvailable;
    }

    fun getCheckInEnabledData(): LiveData<Boolean?> {
        return checkInEnabled
    }

    fun isImporterMarket(): LiveData<Boolean> {
        return importerMarket
    }

    fun getNotImporterMarketData(): LiveData<Boolean> {
        return notImporterMarket;
    }

    /**
     * Returns the same object as getUserInfo, but typed as mutable.
     */
    fun getUserInfoState(): MutableLiveData<Resource<UserModel>> {
        return userInfoLiveData;
    }

    fun getUserInfo(): LiveData<Resource<UserModel>> {
        return userInfoLiveData
    }

    fun getLastAddress(): MutableLiveData<Address> {
        return lastAddress
    }

    /**
     * Replaces the holder on each call. searchAddress posts to the current one, so observe the
     * returned instance and call this before searching.
     */
    fun getPlacePredictions(): LiveData<List<AutocompletePrediction>> {
        placePredictions = MutableLiveData()
        return placePredictions
    }

    fun getLastLatLng(): MutableLiveData<LatLng> {
        return lastLatLng;
    }

    fun getExtrasWebshopUrlData(): LiveData<String?> {
        return extrasWebshopUrl;
    }

    fun getAdditionalsWebshopUrlData(): LiveData<String?> {
        return additionalsWebshopUrl;
    }

    fun getAssistancePhoneAvailableData(): LiveData<Boolean> {
        return assistancePhoneAvailable;
    }


    fun getHandoverBookingDetailsData(): LiveData<Resource<String>> {
        return handoverBookingDetails;
    }

    fun getServiceBookingAvailableData(): MediatorLiveData<Boolean> {
        return serviceBookingAvailable
    }

    fun getServiceBookingEnabledData(): MediatorLiveData<Boolean> {
        return serviceBookingEnabled
    }

    fun getSalesforceChatAvailableData(): LiveData<Boolean> {
        return salesforceChatAvailable
    }

    fun getVinsThatCanUseServiceBooking(): LiveData<Resource<Map<String, Boolean>>> {
        return vinsThatCanUseServiceBooking
    }

    fun getCopyHintVisible(): LiveData<Boolean> {
        return copyHintVisible
    }

    fun resetCopyHint() {
        // The LiveData and the store are both updated, so this session and later ones hide the
        // hint.
        copyHintVisibility.postValue(false)
        preferences.putBoolean("copy_hint_should_be_shown", false)
    }

    fun clearUserSession() {
        userClient.clearSession()
    }

    fun getLoginState(): LiveData<Resource<LoginState>> {
        return loginState
    }

    fun getLoginStateData(): MutableLiveData<Boolean> {
        // A replaced holder no longer receives the signedIn value posted by updateAuthState.
        signedIn = MutableLiveData()
        return signedIn
    }

    fun getRefreshRequested(): MutableLiveData<Boolean> {
        refreshRequested = MutableLiveData()
        return refreshRequested
    }

    fun getLocationPermissionResult(): LiveData<Resource<Boolean>> {
        // Each call starts a fresh holder at loading; updateLocationPermission writes to the
        // latest one.
        locationPermissionResult = MutableLiveData(Resource.loading())
        return locationPermissionResult
    }

    fun getLookingUp(): MutableLiveData<Boolean> {
        return lookingUp
    }

    fun clearLookingUp() {
        // Uses setValue, so it must be called on the main thread; observers receive null.
        lookingUp.value = null
    }

    fun getUserDetailsState(): MutableLiveData<DallefenAvailabilityModel> {
        return userDetailsState;
    }

    fun getCarsData(): LiveData<Resource<List<CarDetails>>> {
        return carsLiveData;
    }

    fun getChatClient(): ChatEventListener {
        return chatClient;
    }

    fun getServiceBookingClient(): ServiceBookingClient2 {
        return serviceBookingClient;
    }

    fun refreshAuthentication(activity: Activity) {
        // GlobalScope is not cancelled when this ViewModel is cleared, so the callback can set
        // loginState afterwards.
        GlobalScope.launch(Dispatchers.Main) {
            // The callback receives this view model so that it can report back into it.
            userClient.startLoginFlow(activity, UserViewModelRefreshAuthenticationCallback(this@UserViewModel))
        }
    }

    fun signIn(callerActivity: Activity, error: (AuthorizationException) -> Unit) {
        // Only the error lambda is passed on. Within this class, loginState leaves loading through
        // updateAuthState.
        loginState.postValue(Resource.loading())
        userClient.startAuthorization(callerActivity, UserViewModelSignInErrorCallback(error))
    }

    fun signOut(activity: Activity) {
        // The sign-out flow runs on the main thread, and its callback receives this view model.
        GlobalScope.launch(Dispatchers.Main) {
            userClient.startLogin(activity, UserViewModelSignOutCallback(this@UserViewModel))
        }
    }

    fun getMarketConfigurationDetails(): MutableLiveData<Resource<MarketConfigurationModel>> {
        return marketConfigurationDetails;
    }

    fun getMarketConfigurationDetails(callback: ((Boolean) -> Unit)? = null) {
        // Loading is posted first, so derived values such as checkInEnabled go to their loading
        // state while the profile is requested.
        marketConfigurationDetails.postValue(Resource.loading())
        userClient.observeProfile { configuration ->
            if (configuration == null) {
                // A null profile ends as an error, and loadVehicles is not called.
                marketConfigurationDetails.postValue(Resource.error("Error getting market details"))
            } else {
                // Runs for every non-null profile. Missing chat fields are passed as empty
                // strings, and the version defaults to "1.0".
                chatClient.startChat(
                    configuration.salesforceChatConfiguration?.organisationId ?: "",
                    configuration.salesforceChatConfiguration?.buttonId ?: "",
                    configuration.salesforceChatConfiguration?.deploymentId ?: "",
                    configuration.salesforceChatConfiguration?.liveAgentPod ?: "",
                    configuration.salesforceChatConfiguration?.caseRecordType ?: "",
                    configuration.salesforceChatConfiguration?.accountRecordType ?: "",
                    configuration.salesforceChatConfiguration?.countryCode ?: "",
                    configuration.salesforceChatConfiguration?.languageCode ?: "",
                    configuration.salesforceChatConfiguration?.version ?: "1.0"
                )
                // Success is set only after marketBaseConfigurations is assigned, so observers
                // reacting to SUCCESS can read the base configurations.
                userClient.loadVehicles(UserViewModelMarketConfigurationCallback(this, callback, configuration))
            }
        }
    }

    fun getUserInformation() {
        // The loading state is posted before the coroutine starts, so observers see it before any
        // result.
        userInfoLiveData.postValue(Resource.loading())
        viewModelScope.launch {

            val response = userClient.loadUserData()
            val ordersResource = response.second
            // A SUCCESS with null data falls through to the error branch and carries the source
            // message.
            val orders: Resource<List<OrderSummary>> =
                if (ordersResource.status === Resource.Status.SUCCESS && ordersResource.data != null) {
                    Resource.success(ordersResource.data.toMutableList())
                } else if (ordersResource.status === Resource.Status.LOADING) {
                    Resource.loading()
                } else {
                    Resource.error(ordersResource.message)
                }
            // Empty unless the orders loaded, so the triple below never holds a null orders list.
            val ordersList: List<OrderSummary> =
                if (orders.status === Resource.Status.SUCCESS && orders.data != null) { orders.data } else { ArrayList() }
            // Orders are posted before cars, so serviceBookingAvailable may first recompute with
            // the previous cars value.
            ordersLiveData.postValue(orders)
            val carsResource = response.third
            val cars: Resource<List<MyStarCarModel>> =
                if (carsResource.status === Resource.Status.SUCCESS && carsResource.data != null) {
                    Resource.success(carsResource.data.toMutableList())
                } else if (carsResource.status === Resource.Status.LOADING) {
                    Resource.loading()
                } else {
                    Resource.error(carsResource.message)
                }
            val carDetails: Resource<List<CarDetails>> =
                if (cars.status === Resource.Status.SUCCESS && cars.data != null) {
                    // Suspends until every car's details have been fetched, one after another.
                    fetchExtendedDetails(cars.data)
                } else if (cars.status === Resource.Status.LOADING) {
                    Resource.loading()
                } else {
                    Resource.error(cars.message)
                }
            carsLiveData.postValue(carDetails)
            // Posted as success even when the loaded user is null; only the triple below depends
            // on a non-null user.
            userInfoLiveData.postValue(Resource.success(response.first))
            response.first?.let { user ->
                userInformation.postValue(Triple(user, ordersList, carDetails.data ?: ArrayList()))
            }
        }
    }

    /**
     * Skips null cars and cars without a VIN. Locales are sent with underscores, for example
     * "en-GB" becomes "en_GB". Any failed fetch turns the whole result into an error carrying the
     * last failure's message, and the collected list is not returned. Example: with three cars
     * where only the second fails, the result is an error with the second car's message. An empty
     * input gives success with an empty list.
     */
    private suspend fun fetchExtendedDetails(cars: List<MyStarCarModel?>): Resource<List<CarDetails>> {
        val carDetails = ArrayList<CarDetails>()
        var errorMessage: String? = null
        for (car in cars) {
            if (car == null) continue
            val vin = car.vin ?: continue
            val resource = userClient.fetchVehicleDetails(vin, localeClient.getLocale().replace("-", "_"))
            if (resource.status == Resource.Status.ERROR) {
                errorMessage = resource.message ?: "Error fetching car details"
            }
            // Failed fetches still add an entry, with whatever data their resource holds; it only
            // matters when no fetch failed.
            carDetails.add(CarDetails(resource.data, car))
        }
        val message = errorMessage
        return if (message != null) Resource.error(message) else Resource.success(carDetails)
    }

    // True when the market has an extras webshop and the user owns a car or a confirmed or delivered order
    private fun hasConfirmedOrder(
        cars: LiveData<Resource<List<CarDetails>>>,
        orders: MutableLiveData<Resource<List<OrderSummary>>>,
        marketConfiguration: LiveData<Resource<MarketConfigurationModel>>
    ): Boolean {
        // Without a successful configuration that has an extras webshop URL, the result is always
        // false.
        if (marketConfiguration.value?.status == Resource.Status.SUCCESS &&
            marketConfiguration.value?.data?.webshopConfiguration?.extrasWebshopUrl != null
        ) {
            // Any successfully loaded, non-empty car list is enough; orders are checked only when
            // it is not.
            if (cars.value?.status == Resource.Status.SUCCESS && !cars.value?.data.isNullOrEmpty()) {
                return true
            }
            if (orders.value?.status == Resource.Status.SUCCESS) {
                // Reads ordersLiveData, which is the object every caller passes as orders.
                val orderList = ordersLiveData.value?.data ?: return false
                // Example: an ORDER in state DELIVERED counts. A PRECONFIGURED order in any state
                // other than CONFIRMED or DELIVERED does not.
                return orderList.filterNotNull()
                    .filter { it.type == OrderType.PRECONFIGURED || it.type == OrderType.ORDER }
                    .filter { it.state == OrderState.CONFIRMED || it.state == OrderState.DELIVERED }
                    .isNotEmpty()
            }
        }
        return false
    }

    fun getCarsState(): MutableLiveData<Resource<List<CarDetails>>> {
        return carsLiveData
    }

    fun requestLocationUpdates() {
        val request = LocationRequest.create()
        // High accuracy, repeated every 60 000 ms, that is one minute. Each result triggers a
        // Geocoder lookup through the callback.
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        request.setInterval(60000L)

        try {
            // A null looper makes callbacks run on the calling thread's looper, so call this from
            // a thread that has one, such as the main thread.
            fusedLocationClient.requestLocationUpdates(request, locationUpdateCallback, null)
        } catch (exception: SecurityException) {
            // Thrown without a location permission; it is only logged, and no updates arrive.
            Logger2.exception(exception)
        }
    }

    fun getLastLocation(): Location? {
        // Null until the first location result arrives; it is not a fresh query.
        return lastLocation;
    }

    /**
     * Geocoder lookups block the calling thread; at most one address is requested and only the
     * first is used. A failed lookup is logged and gives no address.
     */
    private fun addressAt(latLng: LatLng): Address? = try {
        Geocoder(getApplication<Application>(), Locale.getDefault())
            .getFromLocation(latLng.latitude, latLng.longitude, 1).firstOrNull()
    } catch (exception: IOException) {
        Logger2.exception(exception)
        null
    }

    /**
     * Looks up the address of the given coordinates, or of the last known location when none are given.
     */
    fun lookUpLocation(latLng: LatLng? = null) {
        Logger2.debug("Looking up location")
        // Uses setValue, so this method must run on the main thread.
        lookingUp.value = false
        // found is Unit whenever latLng is given, even when no address was found. So the fallback
        // below runs only when latLng is null.
        val found = latLng?.let {
            addressAt(it)?.let { address -> lastAddress.postValue(address) }
            lastLatLng.postValue(it)
            // Set synchronously, while the address and the coordinates are posted. An observer of
            // lookingUp can therefore run before those posted values arrive.
            lookingUp.value = true
        }
        if (found == null) {
            // Returns only when both fine and coarse permissions are missing; either one is enough
            // to go on.
            if (ContextCompat.checkSelfPermission(getApplication<Application>(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplication<Application>(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
            ) {
                Logger2.error("No location permissions!?")
                return
            }
            // With no cached location nothing is posted, and lookingUp stays false.
            getLastLocation()?.let { location ->
                val lastKnownLatLng = LatLng(location.latitude, location.longitude)
                addressAt(lastKnownLatLng)?.let { address -> lastAddress.postValue(address) }
                lastLatLng.postValue(lastKnownLatLng)
                lookingUp.postValue(true)
                Logger2.debug("Last known location found $location")
            }
        }
    }

    fun registerPushToken() {
        // A failed token request is ignored, and nothing is reported.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.token?.let { token ->
                    userClient.updateUserName(token, false, null)
                }
            }
        }
    }

    fun loadUser(callback: (Resource<String>) -> Unit) {
        userClient.fetchUserName(UserViewModelLoadUserCallback(callback))
    }

    /**
     * Fetches the place with the given id from the Places API and looks up its location.
     */
    fun fetchPlaceDetails(placeId: String) {
        // Only these four fields are requested. LAT_LNG feeds lookUpLocation, and a null latLng
        // there falls back to the last known location.
        val placeFields =
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)

        placesClient.fetchPlace(request).addOnSuccessListener { response ->
            val place = response.place
            Logger2.debug("Place found: ${place.name} with lat and long at ${place.latLng}")
            lookUpLocation(place.latLng)
        }.addOnFailureListener { exception ->
            if (exception is ApiException) {
                Logger2.error("Place not found: ${exception.message} with status code ${exception.statusCode}")
            }
        }
    }

    /**
     * API call to fetch autocomplete predictions.
     */
    fun searchAddress(addressQuery: String) {
        // Predictions are limited to the country of the parsed locale and to address results.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountries(localeClient.parsedLocale.country)
            .setTypeFilter(TypeFilter.ADDRESS)
            .setQuery(addressQuery)
            .build()

        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                Logger2.debug("$addressQuery returned ${response.autocompletePredictions.size} results")
                // Posted to the holder from the latest getPlacePredictions call. On failure the
                // previous predictions stay in place.
                placePredictions.postValue(response.autocompletePredictions)
            }.addOnFailureListener { exception ->
                if (exception is ApiException) {
                    Logger2.error("Place not found: ${exception.statusCode}")
                }
            }
    }


    /**
     * Returns null while the cars are loading or have failed. A match compares carName with the
     * given VIN.
     */
    fun findCarByVin(vin: String): CarDetails? {
        val cars = carsLiveData.value ?: return null
        if (cars.status != Resource.Status.SUCCESS) {
            return null
        }
        return carsLiveData.value?.data?.find { it.carName == vin }
    }

    fun getCarFeatureList(
        vehicleInfo: VdmsExtendedCarDetails
    ): List<AlsaLorGroup> {
        // listOfNotNull drops missing package names before joining with newlines. Example: "A",
        // null and "C" become "A\nC"; no packages give an empty string.
        val allPackages = listOfNotNull(
            vehicleInfo.content?.performancePackage?.fragments?.vdmsFeatureDetails?.name,
            vehicleInfo.content?.pilotPackage?.fragments?.vdmsFeatureDetails?.name,
            vehicleInfo.content?.plusPackage?.fragments?.vdmsFeatureDetails?.name,
        ).joinToString("\n")

        // The ground-clearance entry depends on whether the performance package name is null or
        // empty. It becomes the last spec of the other-specs group.
        val wheelDetails =
            if (vehicleInfo.content?.performancePackage?.fragments?.vdmsFeatureDetails?.name.isNullOrEmpty()) {
                AlsaLor(
                    label = vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.groundClearanceWithoutPerformance?.fragments?.vdmsLabelValueDetails?.label,
                    value = vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.groundClearanceWithoutPerformance?.fragments?.vdmsLabelValueDetails?.value
                )
            } else {
                AlsaLor(
                    label = vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.groundClearanceWithPerformance?.fragments?.vdmsLabelValueDetails?.label,
                    value = vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.groundClearanceWithPerformance?.fragments?.vdmsLabelValueDetails?.value
                )
            }

        // The model name must equal the single literal exactly. Any other name, including null,
        // takes the short branch with only VIN and registration.
        val carGroups = when (vehicleInfo.content?.model?.fragments?.vdmsModelDetails?.name) {
            "Telmeno 2" -> {
                AlsaLorGroupsBuilder()
                    .newGroup(heading = R.string.you_owned_car_details_car_id)
                    .addStringSpec(
                        R.string.you_owned_car_details_vin, vehicleInfo.vin
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_reg_no, vehicleInfo.registrationNo
                    )
                    .newGroup(heading = R.string.you_owned_car_details_style)
                    .addStringSpec(
                        R.string.you_owned_car_details_interior,
                        vehicleInfo.content?.interior?.fragments?.vdmsFeatureDetails?.name
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_exterior,
                        vehicleInfo.content?.exterior?.fragments?.vdmsFeatureDetails?.name
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_wheel_description,
                        vehicleInfo.content?.wheels?.fragments?.vdmsFeatureDetails?.name
                    )
                    .newGroup(heading = R.string.you_owned_car_details_engine)
                    .addStringSpec(
                        R.string.you_owned_car_details_engine,
                        vehicleInfo.content?.motor?.fragments?.vdmsFeatureDetails?.name
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_engine_effect,
                        vehicleInfo.content?.specification?.fragments?.vdmsSpecificationDetails?.totalKw
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_power,
                        vehicleInfo.content?.specification?.fragments?.vdmsSpecificationDetails?.totalHp
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_engine_torque,
                        vehicleInfo.content?.specification?.fragments?.vdmsSpecificationDetails?.torque
                    )
                    .newGroup(heading = R.string.carcontrol_battery_title)
                    .addStringSpec(
                        R.string.carcontrol_battery_title,
                        vehicleInfo.content?.specification?.fragments?.vdmsSpecificationDetails?.battery
                    )
                    .addResourceSpec(
                        R.string.you_owned_car_details_chargeport,
                        R.string.you_owned_car_details_type2_and_ccs
                    )
                    .newGroup(heading = R.string.you_owned_car_details_features)
                    .addStringSpec(
                        R.string.you_owned_car_details_features_packs,
                        allPackages
                    )
                    .newGroup(heading = R.string.you_owned_car_details_other_specs)
                    .addStringSpec(
                        R.string.you_owned_car_details_model_year,
                        vehicleInfo.modelYear
                    )
                    .addLabelValueSpec(
                        vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.bodyDimensions?.fragments?.vdmsLabelValueDetails?.label,
                        vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.bodyDimensions?.fragments?.vdmsLabelValueDetails?.value
                    )
                    .addSpec(
                        AlsaLor(
                            label = vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.wheelbase?.fragments?.vdmsLabelValueDetails?.label,
                            value = vehicleInfo.content?.dimensions?.fragments?.vdmsDimensionsDetails?.wheelbase?.fragments?.vdmsLabelValueDetails?.value
                        )
                    )
                    .addSpec(
                        AlsaLor(
                            value = vehicleInfo.content?.specification?.fragments?.vdmsSpecificationDetails?.trunkCapacity?.fragments?.vdmsLabelValueDetails?.value,
                            labelResId = R.string.you_owned_car_details_trunk_capacity
                        )
                    )
                    .addSpec(wheelDetails)
                    .endGroup()
                    .build()
            }
            else -> {
                // Only the identity group is built for other models.
                AlsaLorGroupsBuilder()
                    .newGroup(heading = R.string.you_owned_car_details_car_id)
                    .addStringSpec(
                        R.string.you_owned_car_details_vin, vehicleInfo.vin
                    )
                    .addStringSpec(
                        R.string.you_owned_car_details_reg_no, vehicleInfo.registrationNo
                    )
                    .endGroup()
                    .build()
            }
        }

        return carGroups
    }

    fun getUserIdValue(): String? {
        return userClient.getUserId();
    }

    fun updateLocationPermission(granted: Boolean) {
        // Uses setValue, so call it on the main thread. It reaches only the holder from the latest
        // getLocationPermissionResult call.
        locationPermissionResult.value = Resource.success(granted)
    }

    fun getOrdersState(): MutableLiveData<Resource<List<OrderSummary>>> {
        return ordersLiveData
    }

    fun getOrdersLiveDataValue(): LiveData<Resource<List<OrderSummary>>> {
        return ordersLiveData;
    }

    fun updateAuthState(requestCode: Int, data: Intent?) {
        // Both handlers always run with the same request code and data; neither one short-circuits
        // the other.
        if (userClient.handleAuthResponse(requestCode, data)) {
            signedIn.postValue(true)
        }

        userClient.handleLoginResult(requestCode, data) { state ->
            if (state != null) {
                loginState.postValue(Resource.success(state))
            } else {
                loginState.postValue(Resource.error("Error logging in"))
            }
        }
    }

    fun refreshUserInformation() {
        // Triple.copy holds the same contents, but setting it emits again, so the VIN check is
        // re-launched. Nothing happens before the first triple exists. Must be called on the main
        // thread.
        userInformation.value?.copy()?.let { userInformation.value = it }
    }

    fun disposeAuth() {
        userClient.disposeAuth()
    }

    fun getAccessToken(): String? {
        return userClient.getAccessToken()
    }

    fun getUserEmail(): String? {
        return userClient.getUserEmail()
    }

    fun getIdToken(): String? {
        return userClient.getIdToken()
    }

    fun isLoggedIn(): Boolean {
        return userClient.isAuthorized()
    }

    fun logoutUser() {
        userClient.clearAuthState()
    }

    fun getSelectedVehicle(): OrderExtra? {
        return selectedVehicle;
    }

    fun setSelectedVehicle(vehicle: OrderExtra?) {
        selectedVehicle = vehicle
    }

    fun getStockCarsConfiguration(): LiveData<StockCarsConfigurationModel?> {
        return stockCarsConfiguration
    }

    /**
     * Written only by the location callback and read by getLastLocation.
     */
    private var lastLocation: Location? = null

    /**
     * An inner class, so it keeps this view model reachable until onCleared removes it.
     */
    inner class LocationUpdateCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.let {
                if (it.locations.size == 0) {
                    return
                }
                // Takes the first location of the batch. The result's lastLocation is used only
                // when that entry is null; the size check above guarantees a non-empty batch.
                lastLocation = it.locations.firstOrNull() ?: it.lastLocation
                // Called without coordinates, so the lookup uses the location just stored.
                lookUpLocation()
            }
        }
    }
}
