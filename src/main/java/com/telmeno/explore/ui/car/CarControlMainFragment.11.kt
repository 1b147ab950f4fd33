package com.telmeno.explore.ui.car

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dates.AppUtils
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.ui.doOnTransitionEnd
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarsAdminViewModel
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class CarControlMainFragment : HiltCarControlMainFragment(), CoroutineScope, PairingController {

	private val scope = MainScope()
	private lateinit var rootView: View
	private lateinit var viewModelProvider: ViewModelProvider

	private val climateViewModel: ClimateViewModel by activityViewModels()

	lateinit var dateAndTimeFormatter: DateAndTimeFormatter
	lateinit var statisticsManager: StatisticsManager

	private var collapseAnimator: ValueAnimator? = null
	private var isLocked: Boolean? = null
	private var isChargingVisible = false
	private var animationsEnabled = false

	private var electricInlet: ElectricInlet? = null

	private var carControlViewModel: CarControlViewModel? = null
	private var carsAdminViewModel: CarsAdminViewModel? = null
	private var userViewModel: UserViewModel? = null

	private var localeViewModel: LocaleViewModel? = null

	private lateinit var navigator: WeakReference<Navigator>

	private var activeGuide: PathAnimator? = null

	private var climateLoading: Boolean = false
	private var climateStatusView: PathAnimator? = null

	private lateinit var translationsVM: TranslationViewModel

	private fun handleTurnOnDataSharingClicked() {
        statisticsManager.trackPageView("App:carcontrol:info_datasharing")

		val guide = getLayoutInflater().inflate(
			R.layout.view_datasharing_error,
			getView()?.findViewById<ViewGroup>(ViewIds.error_outer_ML),
			false
		)

		// The guide is added to a RelativeLayout container, so its params are replaced with
		// RelativeLayout params that fill the parent.
		guide.setLayoutParams(
			RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT)
		)

		translationsVM.let {
			(guide.findViewById<TextView>(ViewIds.datasharing_title_TV)).text =
				it.translate(R.string.cc_datasharing_guide_title)
			(guide.findViewById<TextView>(ViewIds.datasharing_subtitle_TV)).text =
				it.translate(R.string.cc_datasharing_guide_subtitle)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_1_TV)).text = "1."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_1_TV)).text =
				it.translate(R.string.cc_datasharing_guide_1)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_2_TV)).text = "2."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_2_TV)).text =
				it.translate(R.string.cc_datasharing_guide_2)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_3_TV)).text = "3."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_3_TV)).text =
				it.translate(R.string.cc_datasharing_guide_3)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_4_TV)).text = "4."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_4_TV)).text =
				it.translate(R.string.cc_datasharing_guide_4)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_5_TV)).text = "5."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_5_TV)).text =
				it.translate(R.string.cc_datasharing_guide_5)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_6_TV)).text = "6."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_6_TV)).text =
				it.translate(R.string.cc_datasharing_guide_6)
			(guide.findViewById<TextView>(ViewIds.datasharing_footer_TV)).text =
				it.translate(R.string.cc_datasharing_guide_footer)
			(guide.findViewById<TextView>(ViewIds.datasharing_ok_TV)).text = it.translate(R.string.general_ok)
		}

		val errorOuterML = getView()?.findViewById<MotionLayout>(ViewIds.error_outer_ML)
		// Both the OK and the close buttons get this same closure.
		val closeDataSharingGuide: () -> Unit = {
			errorOuterML?.k0()
		}
		guide.findViewById<RelativeLayout>(ViewIds.datasharing_ok_RL)
			.setOnClickListener { view -> onDataSharingGuideClose(closeDataSharingGuide, view) }
		guide.findViewById<RelativeLayout>(ViewIds.datasharing_close_RL)
			.setOnClickListener { view -> onDataSharingGuideCloseSecond(closeDataSharingGuide, view)  }

        // This requires the fragment view to exist and throws otherwise.
        getView()!!.findViewById<RelativeLayout>(ViewIds.error_container_RL).addView(guide)

		if (errorOuterML != null) {
			// The end listener is registered before the first run, so the follow-up transition is
			// set and started when that run ends.
			errorOuterML.doOnTransitionEnd {
				navigator.get()?.animateTabLayoutBgColor(R.color.white)
                errorOuterML?.setTransition(R.id.transition_cc_outer_showing_to_expanded)
                errorOuterML?.i0()
			}
		}

		errorOuterML?.i0()
	}

	override fun isActive(): Boolean {
		return getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)?.let {
			// True only while the main layout has progress above 0. With no view it returns false.
			return it.progress > 0F
		} ?: false
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host activity must implement Navigator, or attaching fails with a
		// ClassCastException.
		if (context !is Navigator) {
			throw ClassCastException("$context should implement ${Navigator::class.b()}")
		}

		// The activity is held weakly, so navigator.get() can return null and the calls that use
		// it are then skipped.
		navigator = WeakReference(context)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {

		// The view models are scoped to the activity, so they are shared with other fragments of
		// the same activity.
		viewModelProvider = ViewModelProvider(activity as FragmentActivity)
			.apply {
				carControlViewModel = get(CarControlViewModel::class.java)
				translationsVM = get(TranslationViewModel::class.java)
				carsAdminViewModel = get(CarsAdminViewModel::class.java)
				localeViewModel = get(LocaleViewModel::class.java)
			}

		climateViewModel.onVehicleSet()
		userViewModel = viewModelProvider.get(UserViewModel::class.java)

		this.rootView = inflater.inflate(R.layout.fragment_car_control_main, container, false)

		setupWindowInsets()

		return rootView

	}

	override fun onDestroy() {
		super.onDestroy()
		cancelAnimators()
		removeCallbacks()
		// Cancels the MainScope behind coroutineContext, stopping every coroutine launched from
		// this fragment.
		cancel()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		startBatteryLoadingAnimation()
		setupDoorsLoadingAnim()
		setupClimateLoadingAnim()
		registerChargingLayoutListeners()
		observeLayoutChanges()
		observeResources()
		setupFlipperAnimations()
		observeVmInitSDK()

		// The layout must contain both status image views, or this throws.
		activeGuide = PathAnimator(context, R.drawable.ic_door_statuses,
			getView()?.findViewById<ImageView>(ViewIds.cc_main_doors_status_IV)!!)

		climateStatusView =
			PathAnimator(context, R.drawable.ic_climate_status,
				getView()?.findViewById<ImageView>(ViewIds.cc_main_climate_status_IV)!!)

	}

	override fun disconnect() {
		getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)
			?.let { layout: MotionLayout ->
				if (layout.endState == R.id.battery_expanded_cc_CS) {
					toggleBatteryExpanded()
				}
				else {
					layout.k0()
				}
			}
	}

	private enum class NoValueReason {
		Error, TimeOut, NotSupported
	}

	private inner class MotionTransitionListener : MotionLayout.TransitionListener {
		override fun onTransitionChange( layout: MotionLayout, startId : Int, endId : Int, progress : Float) {
		}

		override fun onTransitionStarted(layout : MotionLayout, startId : Int, endId : Int) {
			// Any running animator is cancelled as soon as a motion transition starts.
			getAnimatorSet(this@CarControlMainFragment)?.cancel()
			getValueAnimator(this@CarControlMainFragment)?.cancel()
		}

		override fun onTransitionTrigger(layout : MotionLayout, startId : Int, fromStart : Boolean, progress : Float) { /* Ignored */ }

		override fun onTransitionCompleted( layout : MotionLayout, stateId : Int) {
			// The animation state is refreshed only once the status is ready.
			if (isStatusReady(this@CarControlMainFragment)) {
				refreshAnimationState(this@CarControlMainFragment)
			}
		}
	}

	private inner class CarTouchListener(private val navigator: Navigator) :
		View.OnTouchListener {
		
        /**
         * The layout is looked up once, when the listener is built. The view must already exist
         * then, or the first ACTION_DOWN throws.
         */
        private val layout = getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)

		private var startY = 0f
		private var isDragging = false
		private var previousEndState: Int? = null

		@SuppressLint("ClickableViewAccessibility")
		override fun onTouch(view: View, event: MotionEvent): Boolean {

			when (event.action) {

				MotionEvent.ACTION_DOWN -> {

					previousEndState = layout!!.endState
					startY = event.rawY
				}

				MotionEvent.ACTION_MOVE -> {
					getFadeAnimator(this@CarControlMainFragment)?.pause()
					getAlphaAnimator(this@CarControlMainFragment)?.pause()
					getLoadingAnimator(this@CarControlMainFragment)?.pause()

					val context = this@CarControlMainFragment.context
					if (context != null) {
						val screenHeight = AppUtils.getScreenHeight(context)
						// dragging over a third of the screen covers the whole transition
						val max = screenHeight / 3
						// Drags are only taken over while the transition is already under way. At
						// progress 0 the event is not consumed and passes on.
						if (layout!!.progress > 0.0f && layout.progress <= 1.0f) {
							// Progress is the drag distance over a third of the screen height,
							// e.g. a 2400 px screen gives max 800, so a 400 px drag gives 0.5 and
							// 800 px or more reaches or passes 1.
							val progress: Float = abs(event.rawY - startY) / max
							// Dragging down sets progress to 1 minus the drag fraction. Dragging
							// up only moves the layout while its progress is still below 0.9.
							if (event.rawY > startY) {
								layout.progress = 1f - progress
							} else {
								if (layout.progress < 0.9f) {
									layout.progress = progress
								}
							}
							isDragging = true
							return true
						}
					}
				}

				MotionEvent.ACTION_UP -> {
					val layout = getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!
					// At exactly full progress the release is not consumed, so the touch falls
					// through to other handlers.
					if (layout.progress == 1F) {
						return false
					}

					// previousEndState comes from ACTION_DOWN, so a drag that began in the
					// expanded battery state skips this release handling entirely.
					if (isDragging && previousEndState != R.id.battery_expanded_cc_CS) {
						isDragging = false
						// Releasing past 0.7 and releasing at or below it lead to different calls,
						// with 0.7 as the split.
						if (layout.progress > 0.7f) {
							layout.i0()
                        } else {
                            // The swipe refresh is re-enabled only on this branch, not when the
                            // release passes 0.7.
                            getView()!!.findViewById<SwipeRefreshLayout>(
                                ViewIds.cc_main_swipe_refresh
                            ).isEnabled = true
                            layout.k0()
						}
						// These resume only the animators that ACTION_MOVE paused, and only if
						// they are still paused.
						getFadeAnimator(this@CarControlMainFragment)?.apply {
							if (isPaused) resume()
						}
						getAlphaAnimator(this@CarControlMainFragment)?.apply {
							if (isPaused) resume()
						}
						getLoadingAnimator(this@CarControlMainFragment)?.apply {
							if (isPaused) resume()
						}
						getValueAnimator(this@CarControlMainFragment)?.apply {
							if (isPaused) resume()
						}
						return true
					}
				}
			}
			return false
		}
	}

	private fun ignoreClick(view: View) { }

	companion object {
		fun newInstance() = CarControlMainFragment()
	}

	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext

}
