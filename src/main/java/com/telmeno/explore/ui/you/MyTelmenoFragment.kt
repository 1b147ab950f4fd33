/*
 * Shows one car's details: the car key from the fragment arguments is looked up through the shared
 * user view model, then a car image is loaded with Glide and spec groups fill two lists. onAttach
 * must run before onCreateView, which reads the navigator, and onCreateView sets carInfo before
 * onViewCreated calls setCarInfo. The spec adapters hand a spec to copyCarSpecsData, which copies
 * it to the clipboard, hides the copy hint and shows a snackbar. The copy hint's visibility
 * follows LiveData from the user view model, and the top window inset becomes top padding on the
 * content layout.
 */
package com.telmeno.explore.ui.you

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsalor.SpecGroupRowsAdapter
import app.alsalor.SpecGroupsAdapter
import app.dates.AppUtils
import app.dates.fillPlaceholders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.CarDetails
import com.telmeno.explore.model.AlsaLor
import com.telmeno.explore.model.AlsaLorGroup
import com.telmeno.explore.model.PS1ImageAngle
import com.telmeno.explore.model.PS2ImageAngle
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.lang.ref.WeakReference

class MyTelmenoFragment : Fragment() {

    private lateinit var rootView: View
    private var carKey: String? = null
    private lateinit var statisticsManager: StatisticsManager
    private var carInfo: CarDetails? = null
    private lateinit var navigator: WeakReference<Navigator>

    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    companion object {
        // The argument key must match the one onCreateView reads, or carInfo stays null.
        fun newInstance(vin: String): MyTelmenoFragment {
            val args = Bundle().apply {
                putString("curr_car_key", vin)
            }
            return MyTelmenoFragment().apply {
                arguments = args
            }
        }
    }

    // Lets the image layout listener read the current car
    internal fun getCarInfo(): CarDetails? = carInfo

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here means onCreateView never meets an uninitialized navigator, and the weak
        // reference keeps the fragment from holding the activity alive.
        when (context) {
            is Navigator -> navigator = WeakReference(context)
            else -> throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        carKey = arguments?.getString("curr_car_key")
        // This cast throws if the activity is missing or its application is of another type.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // With no key, carInfo stays null and setCarInfo only sets the two title texts.
        carKey?.let {
            carInfo = userViewModel.findCarByVin(it)
        }

        rootView = inflater.inflate(R.layout.fragment_my_telmeno, container, false)

        setupWindowInsets()
        navigator.get()?.requestApplyInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statisticsManager.trackScreenViewWithParams("App:you:polestarid:yourcar")

        val carMedia = view.findViewById<ImageView>(ViewIds.carIV)
        // The image view is both observed and shifted; the listener removes itself on the first
        // layout, so the shift of half the image width is applied once.
        carMedia.viewTreeObserver.addOnGlobalLayoutListener(ImageAlignmentListener(carMedia, this, carMedia))

        setCarInfo()

        userViewModel.getCopyHintVisible().observe(viewLifecycleOwner, { isVisible ->
            updateCopyHintVisibility(isVisible)
        })

        view.findViewById<TextView>(ViewIds.copy_hint_TV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onCopyHintClick(v)
            }
        })

    }

    @SuppressLint("SetTextI18n")
    private fun setCarInfo() {
        view?.findViewById<TextView>(ViewIds.specs_title_TV)!!.let {
            it.text = translationViewModel.translate(R.string.your_account_order_specifications_title)
        }
        view?.findViewById<TextView>(ViewIds.copy_hint_TV)!!.let {
            it.text = getString(R.string.hint_copy_info_on_tap)
        }
        if (carInfo == null) {
            return
        }

        // The ordinal picks the image angle; a car of neither model uses angle 0.
        val carAngle = if (carInfo!!.isTelmeno1Model) {
            PS1ImageAngle.LeftSideStraight.ordinal
        } else if (carInfo!!.isTelmeno2Model) {
            PS2ImageAngle.RightSideStraight.ordinal
        } else {
            0
        }
        
        // Fallback for image loading
        var imageUrl = ""
        context?.let {
            // Width is twice the smaller screen side, so 1080 gives 2160; a null URL or a missing
            // context leaves the empty string.
            imageUrl = carInfo!!.buildImageUrl(angle = carAngle, width = AppUtils.getMinScreenDimension(it) * 2) ?: ""
        }
        
        Glide.with(this)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view?.findViewById<ImageView>(ViewIds.carIV)!!)

        carInfo?.extendedCarDetails?.let { details ->
            val alsaLorList = userViewModel.getCarFeatureList(details)
            
            view?.findViewById<RecyclerView>(ViewIds.specs_RV)!!.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
             
            view?.findViewById<RecyclerView>(ViewIds.specs_RV)!!.setAdapter(
                 SpecGroupsAdapter(alsaLorList.subList(0, Math.max(alsaLorList.size - 1, 1)), translationViewModel,{
                    copyCarSpecsData( it)
                 }))
            // The check keeps a lone group from being shown in both lists.
            if (alsaLorList.size > 1) {
                val alsaLorLastGroup = alsaLorList.last()
                setupRecyclerView(alsaLorLastGroup, view?.findViewById<RecyclerView>(ViewIds.other_specs_RV)!!)
            }
        }
    }

    private fun setupRecyclerView(group: AlsaLorGroup, recyclerView: RecyclerView) {
        recyclerView.setAdapter( SpecGroupRowsAdapter(group, translationViewModel, {
            copyCarSpecsData( it)
        }))
        recyclerView.setLayoutManager(LinearLayoutManager(context))
    }

    private fun updateCopyHintVisibility(isVisible: Boolean) {
        view?.findViewById<TextView>(ViewIds.copy_hint_TV)?.let {
            it.setVisible(isVisible)
        }
    }

    private fun onCopyHintClick(view: View?) {
        // The tap changes no view directly; any visibility change arrives through the observed
        // LiveData.
        userViewModel.resetCopyHint()
    }

    private fun setupWindowInsets() {
        // The navigator's inset request in onCreateView makes this listener run.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyWindowInsetsPadding(v, insets)
        }
    }

    private fun applyWindowInsetsPadding(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Only a positive top inset sets padding, so a zero inset leaves the layout's existing
        // padding untouched.
        if (windowInsets.systemWindowInsetTop > 0) { // Pads the top edge by the inset
            view?.findViewById<ConstraintLayout>(ViewIds.content_CL)!!.setPadding(0, windowInsets.systemWindowInsetTop, 0, 0)
        }
        // The insets are returned unchanged.
        return windowInsets
    }

    private fun copyCarSpecsData(spec: AlsaLor) {
            val clipboard: ClipboardManager? = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val label1 = spec.resolveLabel(translationViewModel)
            val data1 = spec.resolveValue(translationViewModel)    // Get info to copy to user's clipboard
            // The clip text joins label and value, so a label "Range" and value "500 km" copy as
            // "Range: 500 km".
            val clip = ClipData.newPlainText("", "$label1: $data1")
            clipboard?.setPrimaryClip(clip)

            // The null check guards requireActivity, which throws once the fragment is detached.
            if (context != null) {
                view?.findViewById<TextView>(ViewIds.copy_hint_TV)?.let {
                    it.setGone(true)
                }
                Snackbar.make(
                    requireActivity().findViewById(R.id.main_fullscreen_container_FL),
                    translationViewModel.translate(R.string.information_copied_format).fillPlaceholders(
                        spec.resolveLabel(translationViewModel)
                    ),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
    }

}
