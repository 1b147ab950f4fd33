/*
 * Shows an intro screen with a translated header, subheader and call-to-action. Tapping the
 * call-to-action plays a shrink animation and then asks the host to go back. The host activity
 * must implement Navigator, which onAttach checks; the fragment keeps it as a WeakReference, so
 * each get() may return null. onCreateView inflates and caches the views and installs an insets
 * listener. onViewCreated then asks the host to reapply insets and observes the activity-scoped
 * UserViewModel and TranslationViewModel. When a refresh is requested, the pending view is hidden
 * and the ready layout is shown.
 */
package com.telmeno.explore.ui.you

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dates.AnimationHelper
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference

class YouIntroFragment: Fragment() {
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var userVM: UserViewModel
    private lateinit var rootView: View
    private lateinit var textHeader: TextView
    private lateinit var textSubHeader: TextView
    private lateinit var textCta: TextView
    private lateinit var layoutCta: LinearLayout
    /**
     * Makes sure the top inset is added to the padding only once per view, although the insets
     * listener can fire many times.
     */
    private var insetsApplied = false

    companion object {
        fun newInstance(): YouIntroFragment {
            return YouIntroFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Navigator fails here, on attach, and not later when the
        // button is tapped.
        if (context is Navigator) {
            this.navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_you_intro, container, false)
        // Scoping to the activity means other fragments of the same activity get this same
        // UserViewModel instance.
        userVM = ViewModelProvider(activity as FragmentActivity).get(UserViewModel::class.java)

        textHeader = rootView.findViewById(R.id.you_intro_title_TV)
        textSubHeader = rootView.findViewById(R.id.you_intro_subtitle_TV)
        textCta = rootView.findViewById(R.id.you_intro_getstarted_TV)
        layoutCta = rootView.findViewById(R.id.you_intro_getstarted_wrapper_LL)

        applyInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after applyInsets has installed its listener, so insets the host dispatches again
        // reach this new view.
        navigator.get()?.requestApplyInsets()
        val translationVM = ViewModelProvider(activity as FragmentActivity).get(TranslationViewModel::class.java)
        // Only true values change anything; false leaves the visibility as it is, so the change
        // from pending to ready goes one way only.
        userVM.getRefreshRequested().observe(viewLifecycleOwner, fun(value: Boolean){
            if (value) {
                this@YouIntroFragment.view?.findViewById<View>(ViewIds.introPendingView)?.visibility = View.GONE
                this@YouIntroFragment.view?.findViewById<LinearLayout>(ViewIds.introReadyLayout)?.visibility = View.VISIBLE
            }
        })
        // The response itself is not used; each emission re-reads all three strings through
        // translate.
        translationVM.getTranslations().observe(viewLifecycleOwner, fun(response: Resource<*>?) {
            textHeader.text = translationVM.translate(R.string.you_polestarid_welcome_title_22)
            textSubHeader.text = translationVM.translate(R.string.you_polestarid_welcome_body)
            textCta.text = translationVM.translate(R.string.you_polestarid_welcome_btn)
        })

        // If the host has been collected, get() returns null and the animation finishes without
        // navigating.
        layoutCta.setOnClickListener { view: View ->
            AnimationHelper.createShrinkAnimator(view, { navigator.get()?.goBack() }).start()
        }
    }

    private fun applyInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view: View, insets: WindowInsetsCompat ->
            if (insets.systemWindowInsetTop > 0 && !insetsApplied) {
                insetsApplied = true
                rootView.setPadding(0, rootView.paddingTop + insets.systemWindowInsetTop, 0, 0)
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets

        }
    }
}
