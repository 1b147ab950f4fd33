/*
 * Shows the active car's climate timers and lets the user toggle, edit, add, retry and
 * pull-to-refresh them. State flows from ClimateViewModel LiveData into a ClimateTimerAdapter and
 * several status views, and user actions flow back into the view model. Editing and adding also
 * open ClimateTimerDetailFragment through the host activity's Navigator. onAttach requires the
 * host to be a Navigator. onCreateView builds the adapter, and onViewCreated then registers
 * observers, listeners and texts before requesting the first refresh.
 */
package com.telmeno.explore.ui.car

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.addSystemWindowInsetsPadding
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.views.TelmenoSnackBar
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LoadingState
import com.telmeno.explore.viewmodels.TranslationViewModel
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.Logger
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class ClimateTimersFragment : HiltClimateTimersFragment() {

    /**
     * Both view models are scoped to the host activity, so they outlive this fragment's view and
     * are shared with any fragment of that activity that also uses activityViewModels.
     */
    private val climateViewModel: ClimateViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()

    /**
     * Holds the host weakly; get() can return null, and then the navigation calls below do
     * nothing.
     */
    private lateinit var navigator: WeakReference<Navigator>

    @Inject
    lateinit var statisticsManager: StatisticsManager

    @Inject
    lateinit var dateAndTimeFormatter: DateAndTimeFormatter

    private lateinit var rootView: View
    private lateinit var climateTimersAdapter: ClimateTimerAdapter

    companion object {
        fun newInstance() = ClimateTimersFragment()
    }

    /**
     * Fails fast with ClassCastException when the host context does not implement Navigator.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = if (context is Navigator) {
            WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_climate_timers, container, false)
        climateViewModel.onVehicleSet()
        // Built here, before onViewCreated, because the observers and listener set up there use it
        // straight away.
        climateTimersAdapter = ClimateTimerAdapter(translationViewModel, dateAndTimeFormatter)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.addSystemWindowInsetsPadding()

        statisticsManager.trackScreenView("App:carcontrol:climate_timers")

        // A null list hides both the empty view and the top separator and gives the adapter an
        // empty list. An empty list shows the empty view and hides the separator, and a non-empty
        // list does the reverse. Each emission also stops the pull-to-refresh indicator.
        climateViewModel.climateTimerPresentations.observe(viewLifecycleOwner) {
            Logger.log("Receive climate timers in fragment ${it?.size}")
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ViewIds.climate_timers_swipe_refresh).isRefreshing = false
            val isListEmpty = it?.isEmpty() ?: false
            requireView().findViewById<View>(ViewIds.climate_timers_empty_view_LL).setVisible(isListEmpty)
            climateTimersAdapter.setItems(it ?: ArrayList())
            val isListFilled = it?.isNotEmpty() ?: false
            requireView().findViewById<View>(ViewIds.climate_timers_top_separator).setVisible(isListFilled)
        }

        // Both canAddTimer and notLoading set the add button's state, so it is enabled only while
        // both allow it.
        climateViewModel.canAddTimer.observe(viewLifecycleOwner) {
            // The `!= false` check counts a notLoading that has not emitted yet (null) as
            // allowing. So canAddTimer true with notLoading null enables the button.
            setControlsEnabled(it && climateViewModel.notLoading.value != false)
        }

        climateViewModel.notLoading.observe(viewLifecycleOwner) {
            // Row controls follow only the loading state, while the add button also needs
            // canAddTimer.
            climateTimersAdapter.setEnabledForAll(it)
            setControlsEnabled(it && climateViewModel.canAddTimer.value != false)
        }

        climateViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // Every loading-state change hides the error view. Only the RequestClimateTimers
            // branch below shows it again.
            requireView().findViewById<View>(ViewIds.climate_timers_error_view_LL).setVisible(false)
            if (it is LoadingState.Loaded) {
                // Loaded and active with a selected index highlights that row; any other Loaded
                // state clears all highlights.
                val selectedIndex = it.selectedIndex()
                if (it.isActive() && selectedIndex != null) {
                    climateTimersAdapter.activateItem(selectedIndex)
                } else {
                    climateTimersAdapter.deactivateAll()
                }
            } else if (it is LoadingState.Loading) {
                val showSpinner = it.showSpinner()
                if (showSpinner) {
                    // The spinner is shown only when no timer list has arrived yet, so later
                    // reloads keep the current list on screen instead of covering it.
                    if (climateViewModel.climateTimerPresentations.value == null) {
                        requireView().findViewById<View>(ViewIds.climate_timers_loading_spinner_FL).setVisible(true)
                    }
                } else if (!showSpinner) {
                    requireView().findViewById<View>(ViewIds.climate_timers_loading_spinner_FL).setVisible(false)
                }
            }
        }

        climateViewModel.requestErrorLiveData.observe(viewLifecycleOwner) {
            // A null error, or one with no request type, is ignored.
            val requestType = it?.requestType ?: return@observe
            when (requestType) {
                BaseViewModel.RequestType.RequestClimateTimers -> {
                    // Clears the error in the view model, then shows the inline error view whose
                    // retry button calls refreshTimersForActiveCar.
                    climateViewModel.clearRequestError()
                    requireView().findViewById<View>(ViewIds.climate_timers_error_view_LL).setVisible(true)
                }
                BaseViewModel.RequestType.EditClimateTimer -> {
                    val currentNavigator = navigator.get()
                    // The snackbar is shown, and the error cleared, only while this fragment is
                    // the navigator's current fragment. Otherwise the error is left as it is.
                    if (currentNavigator?.getCurrentFragment() == this) {
                        climateViewModel.clearRequestError()
                        val snackBar = requireView().findViewById<TelmenoSnackBar>(ViewIds.climate_timers_snack_bar)
                        snackBar.show(
                            SnackBarMsg(
                                body = translationViewModel.translate(requestType.correspondingErrorStringId),
                                msgType = SnackBarMsgType.Error,
                                dismissible = true,
                                autoHide = true,
                                backgroundColor = R.color.red_cinnabar
                            )
                        )
                    }
                }
                else -> {
                    // No operation.
                }
            }
        }

        // Toggling a row goes straight to the view model. Changing a row's value first marks that
        // index for editing and then opens the detail screen.
        climateTimersAdapter.setListener(object : ValueChangeListener {
            override fun onToggled(index: Int, enabled: Boolean) {
                climateViewModel.setTimerEnabled(index, enabled)
            }

            override fun onValueChanged(index: Int) {
                // editTimer runs before the detail fragment is loaded.
                climateViewModel.editTimer(index)
                val currentNavigator = navigator.get()
                currentNavigator?.loadFragment(ClimateTimerDetailFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP)
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.climate_timers_recycler_view).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.climate_timers_recycler_view).adapter = climateTimersAdapter

        // The divider is added only when the drawable resolves; if it is null, the list has no
        // dividers.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.item_divider_graphite_black
        )?.let { lineDividerDrawable ->
            val dividerHorizontal =
               DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
            dividerHorizontal.setDrawable(lineDividerDrawable)
            requireView().findViewById<RecyclerView>(ViewIds.climate_timers_recycler_view).addItemDecoration(dividerHorizontal)
        }

        requireView().findViewById<LinearLayout>(ViewIds.climate_timers_add_timer_button).setOnClickListener {
            // Same order as editing: the view model is told to start an add before the detail
            // screen opens.
            climateViewModel.startAddTimer()
            val currentNavigator = navigator.get()
            currentNavigator?.loadFragment(ClimateTimerDetailFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP)
        }

        // Retry and pull-to-refresh trigger the same reload. The refresh indicator is reset when
        // the timer list observer next fires.
        requireView().findViewById<LinearLayout>(ViewIds.climate_timers_retry_button).setOnClickListener {
            climateViewModel.refreshTimersForActiveCar()
        }

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.climate_timers_swipe_refresh).setOnRefreshListener {
            climateViewModel.refreshTimersForActiveCar()
        }

        setTexts()

        // Requested last, after all observers are registered, so the observers above handle the
        // loading and result updates it triggers.
        climateViewModel.refreshTimersForActiveCar()
    }

    /**
     * true gives the add button full opacity and makes it clickable; false dims it to 0.35 alpha
     * and disables it.
     */
    private fun setControlsEnabled(it: Boolean) {
        val alpha = if (it) {
            1.0f
        } else {
            0.35f
        }
        requireView().findViewById<LinearLayout>(ViewIds.climate_timers_add_timer_button).alpha = alpha
        requireView().findViewById<LinearLayout>(ViewIds.climate_timers_add_timer_button).isEnabled = it
    }

    /**
     * Labels come from translationViewModel rather than directly from string resources, and are
     * set again each time the view is created.
     */
    private fun setTexts() {
        requireView().findViewById<TextView>(ViewIds.climate_timers_header_text).setText(translationViewModel.translate(R.string.ct_timers_header))
        requireView().findViewById<TextView>(ViewIds.climate_timers_add_timer_text).setText(translationViewModel.translate(R.string.ct_add_timer))
        requireView().findViewById<TextView>(ViewIds.climate_timers_empty_text).setText(translationViewModel.translate(R.string.ct_no_timers_set))
        requireView().findViewById<TextView>(ViewIds.climate_timers_error_title_text).setText(translationViewModel.translate(R.string.ct_error_no_response))
        requireView().findViewById<TextView>(ViewIds.climate_timers_error_message_text).setText(translationViewModel.translate(R.string.ct_error_no_response_message))
        requireView().findViewById<TextView>(ViewIds.climate_timers_retry_text).setText(translationViewModel.translate(R.string.ct_no_response_action))
    }
}
