/*
 * Shows the list of paired cars and the devices paired to the chosen car, and lets the user switch
 * cars, pair a new car, remove other users' devices or unpair their own device. When the view is
 * created, the UI is built at once if carControlViewModel.isClimateOn() returns true. Otherwise a
 * loading overlay is shown, car information is requested after one second, and the UI is built
 * when a SUCCESS result arrives. refreshUi then sets the texts, click listeners, both adapters,
 * the LiveData observers and the MotionLayout state, in that order. Many steps are staged with
 * Handler delays (250, 500, 750, 1000 and 2000 ms) so that animations can run before the data
 * changes.
 */
package com.telmeno.explore.ui.car

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.model.DallefenAvailabilityModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.car.pairing.PairingFragment
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.utils.permissions.Feature
import com.telmeno.explore.utils.permissions.PermissionsRequester
import com.telmeno.explore.utils.permissions.createPermissionsRequester
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.PaKViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.telmeno.explore.viewmodels.VehiclesViewModel
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import app.dates.AnimationHelper
import app.dates.fillPlaceholders
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines started with launch here run in the fragment's own MainScope, on the main thread,
 * until onDestroy cancels them.
 */
class CarSettingsFragment : Fragment(), PairingController, CoroutineScope {

    /**
     * lazy is needed because scope is declared further down; a plain initializer would run before
     * scope is set and would read null.
     */
    override val coroutineContext: CoroutineContext by lazy { scope.coroutineContext }

    /**
     * These view models are scoped to the activity, so their state is shared with the activity's
     * other fragments and outlives this fragment's view.
     */
    private val connectionViewModel: VehiclesViewModel by activityViewModels()
    private val carControlViewModel: CarControlViewModel by activityViewModels()
    private val pakViewModel: PaKViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; startPairing reads it, so pairing can only start after the view
     * has been created.
     */
    private lateinit var carControlPermissionsRequester: PermissionsRequester

    private val scope = MainScope()
    private var carsAdapter: CarSettingsCarsAdapter? = null
    private var devicesAdapter: CarSettingsDevicesAdapter? = null
    /**
     * Set in onDisconnectDevices to the first device of the list being removed. The removal
     * result, the cancel path and the unpair failure path read it to reset that device's row.
     */
    private var selectedDevice: Device? = null
    /**
     * Assigned in onAttach. Every use goes through get(), so each navigator call does nothing once
     * the host has been collected.
     */
    private var navigatorRef: WeakReference<Navigator>? = null

    private lateinit var rootView: View

    /**
     * Makes sure the top margin is raised by the status-bar inset only on the first qualifying
     * insets pass.
     */
    private var insetsApplied: Boolean = false

    private var dialogBuilder: AlertDialog.Builder? = null

    /**
     * Restores the faded status bar with light-status-bar mode on before asking the navigator to
     * go back; disconnect() calls this.
     */
    private fun exitCarSettings() {
        activity.animateStatusBarColor(R.color.statusbar_faded)
        setLightStatusBar(activity, true)
        navigatorRef?.get()?.goBack()
    }

    /**
     * Animates from the cars layout to the no-cars layout, and does nothing if the view no longer
     * exists.
     */
    private fun showNoCarsTransition() {
        view?.findViewById<MotionLayout>(ViewIds.car_settings_motion_layout)?.let {
            it.setTransition(R.id.car_settings_cars_to_nocars_transition)
            it.transitionToEnd()
            setLightStatusBar(activity, true)
        }
    }

    /**
     * The host activity must implement Navigator; any other host makes attach fail with
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigatorRef = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    /**
     * Switches to a transparent status bar with light-status-bar mode off while this screen is
     * shown, and registers the insets listener before the view is attached so that the first
     * insets pass is caught.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        rootView = inflater.inflate(R.layout.fragment_car_settings, container, false)
        setupWindowInsets()
        navigatorRef?.get()?.onCarSettingsShown()
        carControlPermissionsRequester = createPermissionsRequester(Feature.CarControlPairing)
        return rootView
    }

    /**
     * This cancels only coroutines started through this fragment's launch; the GlobalScope
     * launches in showCarsAfterDelay and setupDevicesConnectedToCar are not tied to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.pak_car_settings_cta_TV).apply {
            isActivated = true
        }
        // Only true takes the fast path; false or null shows the loading overlay and waits.
        if (carControlViewModel.isClimateOn() == true) {
            refreshUi()
        } else {
            val progressOverlay = requireView().findViewById<RelativeLayout>(ViewIds.car_settings_loading_RL)
            progressOverlay.visibility = View.VISIBLE
            // The owner is captured now. If the view is destroyed within the 1000 ms, its state is
            // DESTROYED, which is below CREATED, so the delayed callback skips showCarsAfterDelay.
            val owner = viewLifecycleOwner
            Handler().postDelayed({
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    showCarsAfterDelay(progressOverlay)
                }
            }, 1000)
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed. LiveData replays its latest value to each new observer, so each handler runs once
     * right away if a value is already present.
     */
    private fun observeViewModels() {
        carControlViewModel.vehiclesLiveData.observe(viewLifecycleOwner, Observer { cars ->
            onCarListChanged(cars)
        })
        carControlViewModel.removeDeviceLiveData.observe(viewLifecycleOwner, Observer { vehicle ->
            onCarConnectionState(vehicle)
        })
        carControlViewModel.removePairedResultFresh.observe(viewLifecycleOwner, Observer { result ->
            onRemovedDeviceResult(result)
        })
        carControlViewModel.vehiclesResourceLiveData.observe(viewLifecycleOwner, Observer { result ->
            updateCtaEnabled(result)
        })
        pakViewModel.showCarSettingsButton.observe(viewLifecycleOwner, Observer { pakAvailable ->
            updateCtaVisibility(pakAvailable)
        })
        userViewModel.getUserDetailsState().observe(viewLifecycleOwner, Observer { availability ->
            applyCarsVisibility(availability)
        })
        translationViewModel.getTranslations().observe(viewLifecycleOwner, Observer { result ->
            onUnconnectedResource(result)
        })
    }

    /**
     * Does nothing when no device was picked for removal. A true result drops the device's row;
     * false keeps the row and clears its disconnecting mark.
     */
    private fun onRemovedDeviceResult(removedSuccessfully: Boolean) {
        val deviceToRemove = selectedDevice ?: return
        devicesAdapter?.isDisconnecting = false
        if (removedSuccessfully) {
            devicesAdapter?.removeDevice(deviceToRemove)
        } else {
            devicesAdapter?.setDeviceDisconnecting(deviceToRemove, false)
        }
    }

    /**
     * Enables the call-to-action only when the first vehicle exists. For example, null data or an
     * empty list disables it, and a one-vehicle list enables it.
     */
    private fun updateCtaEnabled(resource: CarResource<List<TelmenoVehicle>>) {
        val premierTextView = view!!.findViewById<TextView>(ViewIds.pak_car_settings_cta_TV)
        premierTextView.isEnabled = resource.data?.firstOrNull() != null
    }

    /**
     * The call-to-action and its two borders are always shown or hidden together.
     */
    private fun updateCtaVisibility(it: Boolean) {
        val premierTextView = view!!.findViewById<View>(ViewIds.pak_car_settings_cta_TV)
        premierTextView.setVisible(it)
        val bottomBorder = view!!.findViewById<View>(ViewIds.pak_car_settings_cta_bottom_border)
        bottomBorder.setVisible(it)
        val topBorder = view!!.findViewById<View>(ViewIds.pak_car_settings_cta_top_border)
        topBorder.setVisible(it)
    }

    /**
     * Acts only when isPakEnabled is false. The views are hidden inside the cars constraint set,
     * because MotionLayout reapplies that set whenever it reaches the cars state and would
     * override a plain visibility change.
     */
    private fun applyCarsVisibility(it: DallefenAvailabilityModel) {
        if (!it.isPakEnabled) {
            val carSettingsMotionLayout = view!!.findViewById<MotionLayout>(ViewIds.car_settings_motion_layout)
            val carsConstraintSet = carSettingsMotionLayout.getConstraintSet(R.id.car_settings_cars_CS)
            carsConstraintSet.setVisibility(R.id.pak_car_settings_cta_TV, View.GONE)
            carsConstraintSet.setVisibility(R.id.pak_car_settings_cta_top_border, View.GONE)
            carsConstraintSet.setVisibility(R.id.pak_car_settings_cta_bottom_border, View.GONE)
            carsConstraintSet.applyTo(carSettingsMotionLayout)
        }
    }

    /**
     * The resource itself is not read; any emission of translations reapplies every text.
     */
    private fun onUnconnectedResource(it: Resource<Map<String, String>>) {
        updateTexts()
    }

    /**
     * An empty list turns car control off in the navigator; a non-empty list changes nothing here.
     */
    private fun onCarListChanged(cars: List<TelmenoVehicle>) {
        if (cars.isEmpty()) {
            navigatorRef?.get()?.toggleCarControl(false)
        }
    }


    /**
     * The removal result is captured before the 500 ms delay. Afterwards, when a card was actually
     * removed, the screen either moves to the no-cars layout or connects to the first remaining
     * vehicle. The disconnecting flag is cleared in every case, including a null vehicle.
     */
    private fun onCarConnectionState(it: VehicleInfo?) {
        if (it != null) {
            val removed = carsAdapter?.removeVehicle(it)
            Handler(Looper.getMainLooper()).postDelayed({
                if (removed == true) {
                    if (!connectionViewModel.isVehicleSelected()) {
                        showNoCarsTransition()
                    } else {
                        onConnectToCar(connectionViewModel.getVehicles()[0])
                    }
                }
            }, 500L)
        }
        devicesAdapter?.isDisconnecting = false
    }

    /**
     * Staged in time: the device list is cleared at 0 ms, the connection starts at 250 ms, the car
     * card is highlighted at 750 ms, and paired devices are requested at 2000 ms. The last request
     * runs in the fragment scope, so it is dropped if the fragment is destroyed first.
     */
    private fun onConnectToCar(vehicle: TelmenoVehicle) {
        devicesAdapter?.clearDevices()
        Handler().postDelayed({
            showConnectedUi(vehicle)
        }, 250)
        launch {
            delay(2000)
            carControlViewModel.requestPairedDevices2()
        }
        Handler(Looper.getMainLooper()).postDelayed({
            notifyAdapterCarConnected(vehicle)
        }, 750)
    }

    /**
     * Fades in the devices loading overlay, then connects. The header is built from
     * carControlViewModel.vehicle after connectToCar, and an empty name is used when no vehicle is
     * set.
     */
    private fun showConnectedUi(vehicle: TelmenoVehicle) {
        view?.findViewById<RelativeLayout>(ViewIds.car_settings_devices_loading_RL)?.animate()?.alpha(1f)?.start()
        carControlViewModel.connectToCar(vehicle.telmenoVehicleInfo)
        val connectedVehicle = carControlViewModel.vehicle
        val connectedVehicleString = (connectedVehicle?.vehicleName) ?: ""
        val deviceHeaderString = translationViewModel.translate(R.string.cc_paired_users_title).fillPlaceholders(connectedVehicleString)
        view?.findViewById<TextView>(ViewIds.car_settings_devices_header_TV)?.text = deviceHeaderString
    }

    private fun notifyAdapterCarConnected(vehicle: TelmenoVehicle) {
        carsAdapter?.setSelectedVehicle(vehicle)
    }

    /**
     * Only the first device of the list decides the wording and becomes selectedDevice, while the
     * Yes action receives the whole list. Removing your own device unpairs the car; removing any
     * other device removes that user's device.
     */
    private fun onDisconnectDevices(devicesToDisconnect: List<Device>) {
        // Reads selectedDevice when the user cancels, which is after it has been set below. If it
        // is null, nothing is reset.
        val onCancelAction = {
            selectedDevice?.let {
                devicesAdapter?.setDeviceDisconnecting(it, false)
                devicesAdapter?.isDisconnecting = false
            }
        }
        // The No button and the cancel listener share one reset action; the title, message and Yes
        // button are added after the branch below.
        this.dialogBuilder = AlertDialog.Builder(context)
                .setNegativeButton(translationViewModel.translate(R.string.general_no)) { _, _ ->
                    onCancelAction()
                }.setOnCancelListener {
                    onCancelAction()
                }

        // The list must not be empty, because index 0 of an empty list throws
        // IndexOutOfBoundsException.
        this.selectedDevice = devicesToDisconnect[0]
        val onYesAction: () -> Unit
        val title: String
        val message: String
        val selectedDeviceV = selectedDevice
        val vehicle = carControlViewModel.vehicle
        val vehicleNameString = vehicle?.vehicleName
        val tr = translationViewModel
        // A null selected device falls into the remove-user branch, which then uses empty
        // placeholder values.
        if (selectedDeviceV != null && selectedDeviceV.ownDevice) {
            title = tr.translate(R.string.cc_manage_remove_yourself_title)
            message = tr.translate(R.string.cc_manage_remove_yourself_body).fillPlaceholders(vehicleNameString ?: "")
            onYesAction = { unPairCurrentConnectedVehicle(devicesToDisconnect) }
        } else {
            title = tr.translate(R.string.cc_manage_remove_user_title)
            message = tr.translate(R.string.cc_manage_remove_user_body)
                .fillPlaceholders(selectedDeviceV?.userRole ?: "", carControlViewModel.vehicle?.vehicleName ?: "")
            onYesAction = { removeOtherUsersDevice(devicesToDisconnect) }
        }

        val dialog = this.dialogBuilder?.setTitle(title)
            ?.setMessage(message)
            ?.setPositiveButton(translationViewModel.translate(R.string.general_yes)) { _, _ ->
                onYesAction.invoke()
            }
            ?.show()
        // A tap outside the dialog cancels it, which runs the cancel listener and resets the
        // device row.
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Called from the cars adapter's pair callback and from the pair wrapper's click; the pairing
     * start is posted to the UI thread.
     */
    private fun onPairNewCar() {
        activity?.apply {
            runOnUiThread {
                startPairing(this@CarSettingsFragment)
            }
        }
    }

    /**
     * The requester receives a factory lambda rather than a fragment, so PairingFragment is
     * created only if the requester invokes it.
     */
    private fun startPairing(carSettingsFragment: CarSettingsFragment) {
        carSettingsFragment.carControlPermissionsRequester.start(carSettingsFragment.requireContext(), navigatorRef, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT) {
            PairingFragment.newInstance(isComingFromYou = false)
        }
    }

    /**
     * The observer is registered before the request is sent so that the result cannot be missed.
     * The request runs in GlobalScope, so it is not cancelled by onDestroy.
     */
    private fun showCarsAfterDelay(progressOverlay: RelativeLayout) {
        carControlViewModel.resultLiveData.observe(viewLifecycleOwner, Observer { result ->
            loadConnectedDevices(progressOverlay, this@CarSettingsFragment, result)
        })
        GlobalScope.launch {
            carControlViewModel.requestCarInformation2()
        }
    }

    /**
     * Any status other than SUCCESS leaves the overlay visible. On SUCCESS, refreshUi runs
     * immediately while the 400 ms fade is still in progress.
     */
    private fun loadConnectedDevices(progressOverlay: RelativeLayout, carSettingsFragment: CarSettingsFragment, result: CarResource<*>) {
        if (result.status == CarResource.Status.SUCCESS) {
            progressOverlay.animate().alpha(0f).setDuration(400).withEndAction {
                progressOverlay.visibility = View.GONE
            }.start()
            carSettingsFragment.refreshUi()
        }
    }

    /**
     * The outcome arrives through removePairedResultFresh, which the observer passes to
     * onRemovedDeviceResult.
     */
    private fun removeOtherUsersDevice(devicesToDisconnect: List<Device>) {
        launch {
            carControlViewModel.removePairedDevices2(devicesToDisconnect)
        }
    }

    /**
     * The cars adapter is created before the observers are registered, so a replayed vehicle
     * removal reaches an existing adapter. updateTransition runs last and picks the layout state
     * from the current vehicle count.
     */
    private fun refreshUi() {
        updateTexts()
        setupListeners()
        setupCarsRecyclerView()
        setupDevicesConnectedToCar()
        observeViewModels()
        updateTransition()
    }

    /**
     * The devices header is set only when the current vehicle has a name; otherwise its text is
     * left as it was.
     */
    private fun updateTexts() {
        val tr = translationViewModel
        view!!.findViewById<TextView>(ViewIds.car_settings_title_TV).let { title ->
            title.text = tr.translate(R.string.cc_carsettings_header)
        }
        view!!.findViewById<TextView>(ViewIds.car_settings_pair_with_car_TV).let { pairDescription ->
            pairDescription.text = tr.translate(R.string.you_guest_car_pair_cta)
        }
        view!!.findViewById<TextView>(ViewIds.car_settings_your_cars_TV).let { yourCarsTitle: TextView ->
            yourCarsTitle.text = tr.translate(R.string.cc_carsettings_title)
        }
        view!!.findViewById<TextView>(ViewIds.car_settings_no_cars_TV).let { noCarsTitle ->
            noCarsTitle.text = tr.translate(R.string.you_manage_no_cars_paired)
        }
        view!!.findViewById<TextView>(ViewIds.pak_car_settings_cta_TV).let { premiumCarSettings ->
            premiumCarSettings.text = tr.translate(R.string.you_car_settings_header)
        }
        val carNameString = carControlViewModel.vehicle?.vehicleName
        carNameString?.let {
            val deviceHeaderString = tr.translate(R.string.cc_paired_users_title)
                .fillPlaceholders(carNameString)
            view!!.findViewById<TextView>(ViewIds.car_settings_devices_header_TV).let { devicesHeader ->
                devicesHeader.text = deviceHeaderString
            }
        }
    }

    /**
     * A new adapter is built on every call, starting with the currently connected vehicle and
     * callbacks for connecting to a car and for pairing a new one, and is shown in a horizontal
     * list.
     */
    private fun setupCarsRecyclerView() {
        carsAdapter = CarSettingsCarsAdapter(
                carControlViewModel.vehicle,
                translationViewModel,
                { this.onConnectToCar(it) },
                { this.onPairNewCar() }
        )
        carsAdapter?.setVehicles(connectionViewModel.getVehicles())
        val llManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(ViewIds.car_settings_cars_RV).layoutManager = llManager
        view!!.findViewById<RecyclerView>(ViewIds.car_settings_cars_RV).adapter = carsAdapter
    }

    /**
     * The observer posts each list to the UI thread. The paired-devices request is sent after 2000
     * ms through GlobalScope, so it can still run after the fragment is destroyed.
     */
    private fun setupDevicesConnectedToCar() {
        carControlViewModel.pairedDevicesLiveData.observe(viewLifecycleOwner, Observer { devices ->
            activity?.runOnUiThread {
                updateConnectedDevicesList(devices)
            }
        })
        Handler().postDelayed({
            GlobalScope.launch {
                carControlViewModel.requestPairedDevices2()
            }
        }, 2000)
    }

    /**
     * The loading overlay fades out, and the list fades in after a 300 ms start delay. A new
     * adapter is built for each emitted list, so any disconnecting state held by the previous
     * adapter is discarded.
     */
    private fun updateConnectedDevicesList(deviceList: List<Device>) {
        view!!.findViewById<RelativeLayout>(ViewIds.car_settings_devices_loading_RL).animate().alpha(0f).start()
        view!!.findViewById<RecyclerView>(ViewIds.car_settings_devices_RV).animate().alpha(1f).setStartDelay(300).start()
        // toMutableList gives the adapter its own copy of the list.
        val devices = deviceList.toMutableList()
        // The adapter's removal callback opens the confirmation dialog in onDisconnectDevices.
        devicesAdapter = CarSettingsDevicesAdapter(devices, translationViewModel) { devicesToDisconnect -> onDisconnectDevices(devicesToDisconnect) }
        view!!.findViewById<RecyclerView>(ViewIds.car_settings_devices_RV).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(ViewIds.car_settings_devices_RV).adapter = devicesAdapter
        view!!.findViewById<RecyclerView>(ViewIds.car_settings_devices_RV).scheduleLayoutAnimation()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets -> applyWindowInsets(v, insets) }
    }

    /**
     * Runs the adjustment only on the first pass with a top inset above zero. For example, a title
     * top margin of 24 px and an inset of 63 px give 87 px in both the cars and no-cars constraint
     * sets. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0 && !insetsApplied) {
            insetsApplied = true
            val carSettings = view!!.findViewById<MotionLayout>(ViewIds.car_settings_motion_layout)
            val noCarsConstraint = carSettings.getConstraintSet(R.id.car_settings_nocars_CS)
            val carsConstraint = carSettings.getConstraintSet(R.id.car_settings_cars_CS)
            val layoutParams = view!!.findViewById<View>(ViewIds.car_settings_title_TV).layoutParams as? ViewGroup.MarginLayoutParams
            noCarsConstraint.setMargin(R.id.car_settings_title_TV, 3, (layoutParams?.topMargin ?: 0) + insets.systemWindowInsetTop)
            val layoutParams1 = view!!.findViewById<View>(ViewIds.car_settings_title_TV).layoutParams as? ViewGroup.MarginLayoutParams
            carsConstraint.setMargin(R.id.car_settings_title_TV, 3, (layoutParams1?.topMargin ?: 0) + insets.systemWindowInsetTop)
            carsConstraint.applyTo(carSettings)
            noCarsConstraint.applyTo(carSettings)
        }
        return insets
    }

    /**
     * Wires the pair wrapper to start pairing and the call-to-action to open the car settings
     * screen, each after a press animation.
     */
    private fun setupListeners() {
        view!!.findViewById<RelativeLayout>(ViewIds.car_settings_no_cars_pair_with_car_wrapper_RL).setOnClickListener {
            onPairWrapperClick(it)
        }
        view!!.findViewById<TextView>(ViewIds.pak_car_settings_cta_TV).setOnClickListener {
            onManageClick(it)
        }
    }

    /**
     * The clicked view passed in is not used; the animation is built on the wrapper looked up
     * again by its id.
     */
    private fun onPairWrapperClick(it: View) {
        AnimationHelper.createPressAnimator(view!!.findViewById<View>(ViewIds.car_settings_no_cars_pair_with_car_wrapper_RL)) {
            onPairNewCar()
        }.start()
    }

    /**
     * After the press animation, opens PakCarSettingsFragment for the current vehicle on the back
     * stack; nothing happens when no vehicle is set.
     */
    private fun onManageClick(it: View) {
        AnimationHelper.createPressAnimator(it) {
            carControlViewModel.vehicle?.let { vehicle ->
                navigatorRef?.get()?.loadFragment(
                        PakCarSettingsFragment.newInstance(vehicle),
                        addToBackStack = true,
                        transitionAnimation = Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
                )
            }
        }.start()
    }

    /**
     * Setting progress to 1 jumps straight to the end state without animating. When there are
     * vehicles, car control is switched on without animation and light-status-bar mode is turned
     * off.
     */
    private fun updateTransition() {
        val carSettings = view!!.findViewById<MotionLayout>(ViewIds.car_settings_motion_layout)
        if (connectionViewModel.getVehicles().isEmpty()) {
            setLightStatusBar(activity, true)
            carSettings.setTransition(R.id.car_settings_base_to_no_cars_transition)
        } else {
            navigatorRef?.get()?.toggleCarControl(true, animate = false)
            setLightStatusBar(activity, false)
            carSettings.setTransition(R.id.car_settings_base_to_cars_transition)
        }
        carSettings.setProgress(1f)
    }

    /**
     * The vehicle is captured before unPairVehicle2 runs on the IO dispatcher, so the card removed
     * afterwards is the one that was connected when the request started. A null result or any
     * non-SUCCESS status resets the device row and reports the error as UnPairSelf.
     */
    private fun unPairCurrentConnectedVehicle(devicesToDisconnect: List<Device>) {
        launch {
            val vehicle = carControlViewModel.vehicle
            val result = withContext(Dispatchers.IO) {
                carControlViewModel.unPairVehicle2()
            }
            if (result?.status == CarResource.Status.SUCCESS) {
                activity?.runOnUiThread {
                    devicesAdapter?.isDisconnecting = false
                    Handler(Looper.getMainLooper()).postDelayed(
                            {
                                devicesAdapter?.removeDevice(devicesToDisconnect[0])
                                vehicle?.let { carsAdapter?.removeVehicle(it.telmenoVehicleInfo) }
                                view?.findViewById<RelativeLayout>(ViewIds.car_settings_devices_loading_RL)?.animate()?.alpha(0f)?.start()
                            }, 250)
                    // The vehicle list is read once, before the 1000 ms delay; the no-cars or
                    // reconnect choice is made from that earlier list.
                    val vehicles = connectionViewModel.getVehicles()
                    Handler(Looper.getMainLooper()).postDelayed(
                            {
                                if (vehicles.isEmpty()) {
                                    showNoCarsTransition()
                                } else {
                                    onConnectToCar(vehicles[0])
                                }
                            }, 1000)
                }
            } else {
                selectedDevice?.also {
                    devicesAdapter?.setDeviceDisconnecting(it, false)
                    devicesAdapter?.isDisconnecting = false
                }
                carControlViewModel.showError(result?.error, BaseViewModel.RequestType.UnPairSelf)
            }
        }
    }

    /**
     * Always reports this controller as active.
     */
    override fun isActive(): Boolean {
        return true
    }

    /**
     * PairingController's disconnect leaves this screen through exitCarSettings.
     */
    override fun disconnect() {
        exitCarSettings()
    }

    companion object
}
