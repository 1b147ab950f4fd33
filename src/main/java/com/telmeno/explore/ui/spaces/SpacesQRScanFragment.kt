/*
 * Runs a QR-code check-in screen. It shows the back camera, sends its frames to an ML Kit QR
 * scanner, and walks the user from a scanned code to the check-in screen. The view is created with
 * a fresh single-thread executor. If the camera permission is held, the camera starts after a
 * short delay; otherwise a permission overlay is shown, and the permission launcher starts the
 * camera once access is granted. The analyzer passes barcodes to the activity-scoped
 * SpacesViewModel. Its spaceCheckIn LiveData drives onSpaceResult, which then checks the user's
 * login state (through onUserResult or the login sheet) before loading SpacesCheckinFragment.
 * onDestroy unbinds the camera, stops the executor and resets the check-in state held in the view
 * model.
 */
package com.telmeno.explore.ui.spaces

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.Image
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dates.AnimationHelper
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.LoginBottomSheet
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.viewmodels.SpacesViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import androidx.core.content.ContextCompat
import diagnostics.Logger2
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Also serves as a PairingController: disconnect restores the status bar that onCreateView
 * darkened and navigates back, and isActive reports true in every case.
 */
class SpacesQRScanFragment : Fragment(), PairingController {

    private lateinit var rootView: View

    /**
     * Set in onAttach. Every use goes through ?.get(), so a navigation or snackbar call is
     * silently skipped if the referent has been cleared.
     */
    private var navigatorRef: WeakReference<Navigator>? = null

    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private val spacesViewModel: SpacesViewModel by activityViewModels()

    /**
     * Thread on which the QR analyzer runs. It is replaced on each onCreateView and shut down in
     * onDestroy.
     */
    private var cameraExecutor: ExecutorService? = null
    /**
     * Kept after the provider future resolves so that onDestroy can unbind every use case bound in
     * startCamera.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Holds the most recently shown login sheet and is overwritten each time a new one is shown.
     */
    private var loginSheet: LoginBottomSheet? = null

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA)

        /**
         * Arguments are attached only for a non-null URL. The "qrcodeurl" key must match the one
         * read in onCreateView, where the value is handed to the view model as if it had been
         * scanned.
         */
        fun newInstance(qrCodeUrl: String? = null): SpacesQRScanFragment {

            val args: Bundle? = qrCodeUrl?.let {
                Bundle().apply {
                    putString("qrcodeurl", it)
                }
            }

            return SpacesQRScanFragment().apply {
                if (args != null) {
                    arguments = args
                }
            }
        }
    }

    /**
     * The host must implement Navigator. Any other host fails at attach time with
     * ClassCastException rather than later at a navigation call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator)
            navigatorRef = WeakReference(context)
        else
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
    }

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being constructed, before it is created, which the Activity Result API requires.
     */
    private val permissionLauncher = this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onPermissionResult(permissions)
    }

    /**
     * A null context yields null, which never equals PERMISSION_GRANTED, so a detached fragment
     * reports no permission.
     */
    private fun hasCameraPermission() = REQUIRED_PERMISSIONS.all {
        context?.let { context -> ContextCompat.checkSelfPermission(context, it) } == PackageManager.PERMISSION_GRANTED
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // When a permission is denied, the overlay stays visible and explains it to the user
        if (permissions.all { it.value }) {
            // Only CAMERA is requested, so in practice this condition is that single grant.
            startCamera()
        }
    }

    private fun showPermissionOverlay() {
        // Setting a Group's visibility applies it to every view the group references.
        requireView().findViewById<Group>(ViewIds.spaces_checkin_permission_group).visibility = View.VISIBLE // show overlay
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Dark status-bar content over a transparent bar; disconnect switches both back.
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        // The arguments outlive the view, so a preset URL is submitted again every time the view
        // is recreated.
        arguments?.getString("qrcodeurl")?.let {
            spacesViewModel.onQrCodeScanned(it)
        }
        (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_spaces_scan, container, false)
        setupInsets()
        // Any executor left from an earlier view is shut down before it is replaced, so its thread
        // does not linger.
        cameraExecutor?.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        return rootView
    }

    /**
     * The view models are activity-scoped and outlive this fragment, so the check-in state is
     * reset here; otherwise a later scan screen would see a stale value.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraProvider?.unbindAll()
        cameraExecutor?.shutdown()
        spacesViewModel.resetCheckIn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (hasCameraPermission()) {
            // The runnable can run after the view is gone. The this.view check avoids requireView
            // throwing inside startCamera in that case.
            Handler(Looper.getMainLooper()).postDelayed({ if (this.view != null) startCamera() }, 500)
        } else {
            showPermissionOverlay() // show overlay
        }

        setupTexts()
        setupObservers()
        setupListeners()
    }

    private fun setupTexts() {
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_header).text = translationViewModel.translate(R.string.space_check_in_header)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_title).text = translationViewModel.translate(R.string.space_check_in_title)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_body).text = translationViewModel.translate(R.string.space_check_in_body_copy)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_enable_camera).text = translationViewModel.translate(R.string.space_check_in_enable_camera)
        requireView().findViewById<TextView>(ViewIds.spaces_checkin_proceed_camera).text = translationViewModel.translate(R.string.space_check_in_proceed_camera)
    }

    private fun setupInsets() {
        this.rootView
            .let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets ->
                    applyInsets(view, insets)
                }
            }
    }

    /**
     * Pads the root by the top system inset only when that inset is positive; a zero inset leaves
     * any earlier padding in place. The insets are returned unconsumed, so child views still
     * receive them.
     */
    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0) {
            this@SpacesQRScanFragment.rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }

    private fun setupListeners() {
        requireView().findViewById<LinearLayout>(ViewIds.spaces_checkin_enable_camera_button).setOnClickListener { view ->
            AnimationHelper.createShrinkAnimator(view) {
                permissionLauncher.launch(REQUIRED_PERMISSIONS)
            }.start()
        }
    }

    /**
     * Builds a new QR-only scanner client for each frame. The frame is closed in the complete
     * listener, which runs after either success or failure. Closing it is what lets CameraX
     * deliver the next frame under the default keep-only-latest strategy.
     */
    private class QRCodeImageAnalyzer(private val viewModel: SpacesViewModel) : ImageAnalysis.Analyzer {

        @SuppressLint("UnsafeExperimentalUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage: Image? = imageProxy.image
            if (mediaImage != null) {
                val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

                val options = BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .build()

                val scanner = BarcodeScanning.getClient(options)

                scanner.process(image)
                    .addOnSuccessListener { barcodes ->
                        onBarcodesDetected(barcodes)
                    }
                    .addOnFailureListener { exception ->
                        onScanFailure(exception)
                    }
                    .addOnCompleteListener { task ->
                        closeImageProxy(imageProxy, task)
                    }
            }
        }

        private fun onBarcodesDetected(barcodes: MutableList<Barcode>) {
            // Forwards codes only while spaceCheckIn is still null. Once a lookup has set LOADING,
            // barcodes from frames already in flight are dropped instead of starting a second
            // lookup.
            if ((barcodes.isNotEmpty()) && (viewModel.spaceCheckIn.value == null)) {
                Logger2.info("Task succeeded: $barcodes")
                viewModel.onBarcodesRead(barcodes)
            }
        }

        private fun onScanFailure(exception: Exception) {
            Logger2.error(exception)
        }

        private fun closeImageProxy(
            imageProxy: ImageProxy,
            task: Task<MutableList<Barcode>>
        ) {
            imageProxy.close()
        }

    }

    /**
     * A null resource, such as the value after a reset, falls through to else and changes nothing.
     * ERROR clears the selection so that spaceCheckIn can go back to null and scanning can resume.
     * SUCCESS waits on the user state before moving on.
     */
    private fun onSpaceResult(
        spaceResource: Resource<SpaceCheckIn>?
    ) {

        when (spaceResource?.status) {
            Resource.Status.LOADING -> {
                Logger2.info("Loading space...")
                AnimationHelper.createShrinkAnimator(requireView().findViewById<View>(ViewIds.spaces_checkin_camera_view)) { }.start()
                requireView().findViewById<View>(ViewIds.spaces_checkin_loading_overlay).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.VISIBLE
            }

            Resource.Status.ERROR -> {
                Logger2.warn("Could not find a space for the barcode ${spacesViewModel.qrCode.value}")
                requireView().findViewById<View>(ViewIds.spaces_checkin_loading_overlay).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.GONE
                navigatorRef?.get()?.showBottomSheet(
                    SnackBarMsg(
                        title = "No Telmeno space found",
                        body = translationViewModel.translate(R.string.space_check_in_scan_failure_message),
                        autoHideAfterMs = 2000
                    )
                )
                spacesViewModel.clearSpaceSelection()
            }

            Resource.Status.SUCCESS -> {
                Logger2.info("Space found! ${spaceResource.data}")
                requireView().findViewById<View>(ViewIds.spaces_checkin_loading_overlay).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.GONE

                // A null status means the user-info LiveData has never been given a value, which
                // is taken as "not logged in".
                val userLoadingStatus: Resource.Status? =
                    userViewModel.getUserInfoState().value?.status
                if (userLoadingStatus == null) {

                    // the user is not logged in at all
                    Logger2.info("user has not logged in at all!")
                    activity?.let {
                        val fragmentManager = it.supportFragmentManager
                        loginSheet = LoginBottomSheet.newInstance()
                        loginSheet?.show(fragmentManager, "login_bottom_sheet")
                    }
                } else {

                    Logger2.info("user is loading somehow ${userViewModel.getUserInfoState().value?.status} !")
                    // removeObservers drops every observer this view owner has on the user state.
                    // Without it, each new SUCCESS emission would stack another observer, and
                    // onUserResult would run once per copy.
                    userViewModel.getUserInfoState().removeObservers(viewLifecycleOwner)
                    // LiveData delivers the current value right away to a new active observer, so
                    // onUserResult runs immediately with the present state and again on each
                    // change.
                    userViewModel.getUserInfoState().observe(viewLifecycleOwner) {
                        onUserResult(spaceResource, it)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Runs for every user-state emission while the view is alive. For example, LOADING then
     * SUCCESS first shows the overlay and then hides it and opens check-in.
     */
    private fun onUserResult(
        spaceResource: Resource<SpaceCheckIn>?,
        userResource: Resource<UserModel>
    ) {

        when (userResource.status) {

            Resource.Status.LOADING -> {
                requireView().findViewById<View>(ViewIds.spaces_checkin_loading_overlay).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.VISIBLE
                Logger2.info("LOADING status with ${spaceResource?.data}")
            }

            Resource.Status.ERROR -> {
                requireView().findViewById<View>(ViewIds.spaces_checkin_loading_overlay).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.GONE
                Logger2.warn("ERROR status with ${spaceResource?.data}")
                navigatorRef?.get()?.showBottomSheet(
                    SnackBarMsg(
                        title = translationViewModel.translate(R.string.error_general),
                        body = translationViewModel.translate(R.string.your_account_sign_in_error),
                        autoHideAfterMs = 2000
                    )
                )
            }

            Resource.Status.SUCCESS -> {
                requireView().findViewById<View>(ViewIds.spaces_checkin_loading_overlay).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.spaces_checkin_progress).visibility = View.GONE

                // A successful load with no data is treated the same as a logged-out user.
                if (userResource.data == null) {

                    activity?.let {
                        val fragmentManager = it.supportFragmentManager
                        loginSheet = LoginBottomSheet.newInstance()
                        loginSheet?.show(fragmentManager, "login_bottom_sheet")
                    }

                } else {

                    Logger2.info("SUCCESS with user data!")

                    // The checkingIn flag prevents pushing SpacesCheckinFragment a second time
                    // when the user state emits SUCCESS again.
                    if (!spacesViewModel.checkingIn) {
                        Logger2.info("And checkin is going to be shown")
                        navigatorRef?.get()?.loadFragment(
                            fragment = SpacesCheckinFragment.newInstance(),
                            addToBackStack = true,
                            transitionAnimation = Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT,
                            keepPrevious = false
                        )
                    } else {
                        Logger2.info("Checkin is ALREADY shown")
                    }
                }
            }
        }
    }

    private fun setupObservers() {
        // The location permission result reports the login sheet's outcome: false clears the scanned space, true
        // opens check-in if a space is loaded.
        userViewModel.getLocationPermissionResult().observe(viewLifecycleOwner) { onLoginResult(it) }
        spacesViewModel.spaceCheckIn.observe(viewLifecycleOwner) { onSpaceResult(it) }
    }

    /**
     * Non-SUCCESS results are ignored. Only an explicit false clears the selection; true and a
     * null data value both go to the else branch, which opens check-in if a space has already
     * loaded.
     */
    private fun onLoginResult(
        it: Resource<Boolean>
    ) {
        if (it.status == Resource.Status.SUCCESS) {
            if (it.data == false) {
                Logger2.info("Clear space selection")
                spacesViewModel.clearSpaceSelection()
            } else {
                // The space is read from the LiveData's current value because the login result can
                // arrive independently of, and before, the space lookup finishes.
                val spaceResource = spacesViewModel.spaceCheckIn.value
                if (spaceResource?.status == Resource.Status.SUCCESS) {
                    Logger2.info("Login process ready! Open spaces checkin")

                    navigatorRef?.get()?.loadFragment(
                        fragment = SpacesCheckinFragment.newInstance(),
                        addToBackStack = true,
                        transitionAnimation = Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT,
                        keepPrevious = false
                    )
                } else {
                    Logger2.warn("Successful login process but no loaded Space!!")
                }
            }
        }
    }

    /**
     * Hides the permission overlay and resolves the camera provider asynchronously. Preview and
     * analysis are then bound on the main executor.
     */
    private fun startCamera() {

        // Hide the permission overlay if it's visible
        requireView().findViewById<Group>(ViewIds.spaces_checkin_permission_group).visibility = View.GONE

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        val executor: Executor = ContextCompat.getMainExecutor(requireContext())

        cameraProviderFuture.addListener({
            // The future may complete after the view is destroyed. Returning early avoids
            // requireView and viewLifecycleOwner, which would throw at that point.
            if (view == null) return@addListener
            val cameraProvider = cameraProviderFuture.get()
            this.cameraProvider = cameraProvider

            // Bind preview and processCameraProvider to lifecycleOwner
            val preview: Preview = Preview.Builder().build().apply {
                setSurfaceProvider(requireView().findViewById<PreviewView>(ViewIds.spaces_checkin_camera_view).surfaceProvider)
            }

            // Set up an image analyzer use case
            val imageAnalyzer = ImageAnalysis.Builder()
                .build()
                .apply {
                    // If no executor exists, no analyzer is attached and only the preview runs.
                    // onCreateView creates the executor before this can run.
                    cameraExecutor?.let {
                        setAnalyzer(it, QRCodeImageAnalyzer(spacesViewModel))
                    }
                }
            val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Unbinding first lets startCamera run more than once, for example after the
                // delayed start and again after a permission grant, without binding duplicate use
                // cases.
                cameraProvider.unbindAll()
                // Binding to the view lifecycle stops the camera when the view is destroyed.
                // Binding failures are only logged, which leaves the screen without a preview.
                cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelector,
                    preview,
                    imageAnalyzer
                )

            } catch (e: Exception) {
                Logger2.error(e)
            }

        }, executor)
    }

    /**
     * Undoes the status-bar changes made in onCreateView before going back.
     */
    override fun disconnect() {
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigatorRef?.get()?.goBack()
    }

    override fun isActive(): Boolean {
        return true
    }
}
