/*
 * Shows the vehicles found by a BLE scan and lets the user pick one. On attach it keeps the host
 * activity as a weakly held Navigator. Once the view exists it fetches the activity-scoped
 * PairingViewModel, fills the texts from TranslationViewModel, wires the list and state observer,
 * and then starts discovery. Scanning states push vehicle lists into VehicleListAdapter, and
 * failure states show a dialog whose dismissal goes back. Tapping a vehicle hands its pairing info
 * to the view model and navigates back.
 */
package com.telmeno.explore.ui.car.pairing

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.polestarguide.TelmenoGuideFragment
import com.telmeno.explore.utils.applyWindowInsets
import com.telmeno.explore.viewmodels.PairingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class MultiVehicleScanFragment : Fragment(), PairingController {

    /**
     * The weak reference does not keep the host activity reachable; get() can return null, and
     * then the navigation calls below do nothing.
     */
    private lateinit var navigator: WeakReference<Navigator>
    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: PairingViewModel
    private val translationModel: TranslationViewModel by activityViewModels()

    companion object {
        fun newInstance() = MultiVehicleScanFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Navigator fails here with ClassCastException instead of later, at
        // the first navigation call.
        navigator = if (context is Navigator) {
            WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_multi_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taken from the activity's ViewModel store, so any other fragment of the same activity
        // that asks for PairingViewModel gets this same instance and sees the selection made
        // below.
        model = ViewModelProviders.of(activity as FragmentActivity).get(PairingViewModel::class.java)
        bindTexts()
        setupViews()
        // Runs after setupViews, so the adapter and state observer are already in place when
        // discovery begins.
        model.startDiscovery()
    }

    private fun bindTexts() {
        val translations = translationModel
        (view?.findViewById<View>(ViewIds.verifyPairHeader) as TextView).text =
            translations.translate(R.string.you_verifypair_header_connect)
        (view?.findViewById<View>(ViewIds.verifyPairSelectCode) as TextView).text =
            translations.translate(R.string.you_verifypair_select_matching_code)
        (view?.findViewById<View>(ViewIds.verifyPairCodeExplanation) as TextView).text =
            translations.translate(R.string.you_verifypair_your_code_explanation)
        (view?.findViewById<View>(ViewIds.pairingHowCta) as TextView).text =
            translations.translate(R.string.you_pairing_how_cta)
    }

    private fun setupViews() {
        // Keep the toolbar below the status bar
        view?.findViewById<View>(ViewIds.toolbar)!!.applyWindowInsets { v, insets, padding ->
            v.updatePadding(top = insets.systemWindowInsetTop + padding.top)
        }

        // A tap stores the chosen vehicle's pairing info in the shared model and then pops this
        // screen.
        val adapter = VehicleListAdapter {
            model.selectVehicle(it.getPairingInfo())
            navigator.get()?.goBack()
        }

        (view?.findViewById<View>(ViewIds.scannedVehicleList) as RecyclerView).adapter = adapter
        // Bound to the view lifecycle, so updates stop once the view is destroyed. A Scanning
        // state with null vehicles leaves the list as it was, and any state other than the three
        // handled ones is ignored.
        model.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PairingState.InitiatingFailed -> showError(state.reason)
                is PairingState.Scanning -> state.data.vehicles
                    ?.let { devices ->
                        adapter.setVehicles(devices)
                    }
                is PairingState.ScanFailed -> showError(state.reason)
                else -> {}
            }
        }

        (view?.findViewById<View>(ViewIds.pairingHowCta) as TextView).setOnClickListener {
            navigator.get()?.loadFragment(
                TelmenoGuideFragment.newInstance(false, R.color.transparent),
                true, Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
            )
        }
    }

    /**
     * Maps each error type to a fixed message. Dismissing the dialog in any way, including by OK,
     * navigates back. If the fragment has no context, nothing is shown.
     */
    private fun showError(error: BleScanError) {
        val errorReason = when (error) {
            is BleScanError.Ble -> "ErrorReason.Ble"
            is BleScanError.Other -> "ErrorReason.Disconnected"
        }
        context?.let {
            AlertDialog.Builder(it)
                .setMessage(errorReason)
                .setPositiveButton(R.string.general_ok, null)
                .setOnDismissListener { navigator.get()?.goBack() }
                .show()
        }
    }

    /**
     * Leaves this screen the same way a vehicle selection does.
     */
    override fun disconnect() {
        navigator.get()?.goBack()
    }

    /**
     * Reports active unconditionally for as long as the fragment exists.
     */
    override fun isActive(): Boolean = true
}
