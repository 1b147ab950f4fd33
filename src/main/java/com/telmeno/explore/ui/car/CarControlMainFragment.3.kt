package com.telmeno.explore.ui.car

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.j0_2
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.LoginBottomSheet
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.runDelayed
import com.telmeno.explore.ui.runDelayedOn
import com.telmeno.explore.ui.runOnTransitionEnd
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarsAdminViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CarControlMainFragment : BaseCarControlFragment(), PairingController, CoroutineScope {

  companion object {
    fun newInstance() = CarControlMainFragment()
  }

  lateinit var statisticsManager: StatisticsManager
  private lateinit var carControlVM: CarControlViewModel
  private lateinit var carsAdminVM: CarsAdminViewModel
  private lateinit var userViewModel: UserViewModel
  private val batteryViewModel: BatteryViewModel by activityViewModels()
  private lateinit var localeViewModel: LocaleViewModel
  private lateinit var navigator: WeakReference<Navigator>
  private lateinit var translationsVM: TranslationViewModel
  private lateinit var lifecycleComponent: j0_2

  private var alphaAnimator: ValueAnimator? = null
  private var collapseAnimator: ValueAnimator? = null
  private var currentValueAnimator: ValueAnimator? = null
  private var animatorSet: AnimatorSet? = null
  private var objectAnimator: ObjectAnimator? = null
  private var blinkAnimator: ValueAnimator? = null
  private var isChargingVisible = false
  private var dismissHandler = Handler(Looper.getMainLooper())

  private fun showErrorOrInfo(stateMessage: BaseViewModel.StateMessage) {
    context ?: return
    val application = activity?.application as TelmenoApplication
    val statisticsManager = application.statisticsManagerCompat
    val errorCode =
        stateMessage.titleResId?.let { application.resources.getResourceEntryName(it) }
            ?: "UNKNOWN_ERROR"
    statisticsManager.trackEvent("App:carcontrol", "error_event", errorCode)

    // Clears any auto-dismiss still pending from an earlier message, so it cannot close this one
    // early.
    dismissHandler.removeCallbacksAndMessages(null)

    val motionLayout = view?.findViewById<MotionLayout>(ViewIds.motion_layout)
    val icon = view?.findViewById<ImageView>(ViewIds.action_icon)
    val text = view?.findViewById<TextView>(ViewIds.action_text)
    val button = view?.findViewById<RelativeLayout>(ViewIds.action_container)
    val errorText = view?.findViewById<TextView>(ViewIds.message_text)

    errorText?.text = stateMessage.titleResId?.let { translationsVM.translate(it) }
    // Critical messages draw at full opacity and others at 60%.
    errorText?.alpha = if (stateMessage.isCritical) 1f else 0.6f

    val iconRes =
        if (!stateMessage.isCritical) R.drawable.ic_info_i else R.drawable.ic_warning_triangle
    // Non-critical messages hide themselves after a delay, except the login and Bluetooth prompts
    var shouldDismiss = !stateMessage.isCritical

    var textVisibility = View.INVISIBLE
    var iconVisibility = View.GONE

    when (stateMessage.stateMessageAction) {
      BaseViewModel.StateMessageAction.LOGIN -> {
        text?.text = translationsVM.translate(R.string.general_login)
        text?.setOnClickListener { onLoginClick(motionLayout, it)}
        shouldDismiss = false
        textVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.BT_ENABLE -> {
        text?.text = translationsVM.translate(R.string.cc_bluetooth_enable)
        text?.setOnClickListener { onEnableBluetoothClick(motionLayout, it) }
        shouldDismiss = false
        textVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.RETRY -> {
        text?.text = translationsVM.translate(R.string.feed_btn_retry)
        text?.setOnClickListener { onRetryClick(stateMessage, it) }
        textVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.PERMISSIONS -> {
        button?.setOnClickListener { onCloseClick(motionLayout, it)}
        textVisibility = View.GONE
        iconVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.HELP -> {
        text?.text = translationsVM.translate(R.string.general_help)
        text?.setOnClickListener { onCarControlClick(it)}
        textVisibility = View.VISIBLE
      }
      else -> {}
    }

    text?.visibility = textVisibility
    icon?.visibility = iconVisibility

    // The container shows when either its text or its close icon is visible. With both hidden,
    // which is the case for actions not listed above, the container is hidden too.
    when {
      text?.isVisible == true -> {button?.isVisible = true}
      icon?.isVisible == true -> {button?.isVisible = true}
      else -> {button?.isVisible = false}
    }

    view?.findViewById<ImageView>(ViewIds.state_icon)?.setImageResource(iconRes)

    if (shouldDismiss) {
      // This is posted on dismissHandler so that the removeCallbacksAndMessages call above can
      // cancel it when the next message arrives.
      runDelayedOn(5_000L, dismissHandler) {
        motionLayout?.i0()
      }
    }
    // k0() is called only when the motion layout sits exactly at its end state (progress 1).
    if (motionLayout?.progress == 1f) {
      motionLayout?.k0()
    }
  }

  private inner class MotionTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionChange(
        motionLayout: MotionLayout,
        startId: Int,
        endId: Int,
        progress: Float,
    ) {
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, currentId: Int, progressId: Int) {
      // Running animators are cancelled when a transition starts. Once it completes, the animation
      // state is rebuilt only if isStatusReady().
      animatorSet?.cancel()
      currentValueAnimator?.cancel()
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        startId: Int,
        isForward: Boolean,
        progress: Float,
    ) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
      if (isStatusReady()) refreshAnimationState()
    }
  }

  private fun observeRemoteRemoval() {
    val vm: CarControlViewModel = carControlVM
    // Existing observers are removed first, so calling this again still leaves one observer and
    // each removal event is handled once.
    vm.remoteRemovalEvent().removeObservers(viewLifecycleOwner)
    vm.remoteRemovalEvent().observe(viewLifecycleOwner) { handleRemoteRemoval(it) }
  }

  private fun handleRemoteRemoval(vehicleInfo: VehicleInfo?) {
    // Null events are ignored.
    vehicleInfo ?: return
    // Only when no remote vehicle remains does this switch car control off, select tab 1 and
    // disconnect 500 ms later.
    if (!carsAdminVM.isRemoteAvailable()) {
      navigator.get()?.toggleCarControl(false)
      navigator.get()?.setTabPosition(1)
      runDelayed(500L) { disconnect() }
    }
  }

  private fun observeResources() {
    translationsVM.translations().observe(viewLifecycleOwner) { updateLabels(it) }
  }

  private fun onLoginClick(motionLayout: MotionLayout?, view: View) {
    // Without an activity nothing happens, not even the i0() call.
    val manager = activity?.supportFragmentManager ?: return
    motionLayout?.i0()
    // The login sheet opens 350 ms after i0().
    runDelayed(350L) {
      LoginBottomSheet.newInstance().show(manager, "login_bottom_sheet")
    }
  }

  private fun onEnableBluetoothClick(motionLayout: MotionLayout?, view: View) {
    BluetoothAdapter.getDefaultAdapter().enable()
    motionLayout?.let {
      // Disconnect waits for the motion layout's transition to end instead of running at once.
      it.runOnTransitionEnd { disconnect() }
    }
    motionLayout?.i0()
  }

  private fun onRetryClick(stateMessage: BaseViewModel.StateMessage, view: View) {
    // Retry runs in GlobalScope, so leaving the fragment does not cancel it. A null retryAction
    // does nothing.
    GlobalScope.launch { stateMessage.retryAction?.invoke() }
  }
}
