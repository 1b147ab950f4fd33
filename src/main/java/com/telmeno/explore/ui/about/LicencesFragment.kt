/*
 * Shows a fixed list of third-party licences under a translated title and opens a licence's URL in
 * another app when its row is tapped. onAttach must succeed first, because onCreateView asks the
 * Navigator saved there to re-apply insets. onCreateView builds the list and divider and installs
 * the inset handling; onViewCreated then sets the title once the view exists. The fragment passes
 * itself to the adapter as the click listener, so taps end in onLicenceClick.
 */
package com.telmeno.explore.ui.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.Licence
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ToolbarFragment
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class LicencesFragment : ToolbarFragment(), LicencesAdapter.OnLicenceClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: LicencesAdapter
    private lateinit var rootView: View
    /**
     * Held weakly so the fragment does not keep its host alive; get() returns null once the host
     * has been collected.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var translationVM: TranslationViewModel

    /**
     * Each entry pairs a display title with the URL that onLicenceClick opens.
     */
    private val licences: List<Licence> = listOf(
            Licence("Apollo GraphQL Client", "https://raw.githubusercontent.com/apollographql/apollo-android/master/LICENSE"),
            Licence("ExoPlayer", "https://raw.githubusercontent.com/google/ExoPlayer/release-v2/LICENSE"),
            Licence("Glide", "https://raw.githubusercontent.com/bumptech/glide/master/LICENSE"),
            Licence("Moshi", "https://raw.githubusercontent.com/square/moshi/master/LICENSE.txt"),
            Licence("OkHttp", "https://raw.githubusercontent.com/square/okhttp/master/LICENSE.txt"),
            Licence("ViewPagerIndicator", "http://www.apache.org/licenses/LICENSE-2.0"),
            Licence("Lottie", "https://raw.githubusercontent.com/airbnb/lottie-android/master/LICENSE"),
            Licence("Google Flexbox", "https://raw.githubusercontent.com/google/flexbox-layout/master/LICENSE"),
            Licence("Facebook Shimmer", "https://github.com/facebook/shimmer-android/blob/master/LICENSE")
    )

    /**
     * Uses view!!, so it may only run after onCreateView has returned a view, as it does from
     * onViewCreated.
     */
    private fun setTitle() {
        val navTitle = view!!.findViewById<TextView>(com.telmeno.explore.R.id.navTitle)
        navTitle.text = translationVM.translate(R.string.about_licenses_title)
    }

    /**
     * The top inset replaces the top padding instead of adding to it, so repeated inset dispatches
     * do not pile up padding; a top inset of 0 leaves the existing padding unchanged.
     */
    private fun installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            if (insets.systemWindowInsetTop > 0) {
                rootView.setPadding(rootView.paddingStart,
                        insets.systemWindowInsetTop,
                        rootView.paddingEnd,
                        rootView.paddingBottom)
            }
            // Returned unconsumed so that child views still receive the same insets.
            insets
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host is not a Navigator, because onCreateView relies on the
        // reference stored below.
        if (context !is Navigator) {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
        navigator = WeakReference(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        // Scoped to the activity, so this fragment shares the TranslationViewModel instance with
        // other fragments of the same activity.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        translationVM = viewModelProvider.get(TranslationViewModel::class.java)
        rootView = inflater.inflate(R.layout.fragment_licences, container, false)
        recyclerView = rootView.findViewById(R.id.recyclerView_licences)
        adapter = LicencesAdapter(licences, this)
        recyclerView.adapter = adapter
        context?.let {
            // The divider is only added when both the context and the drawable resolve; otherwise
            // the list shows no separators.
            it.getDrawable(R.drawable.item_divider_graphite_black)?.let {
                recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                    setDrawable(it)
                })
            }
        }

        installInsetsListener()
        // Requested after the listener is installed so the current insets reach it; does nothing
        // if the host has already been collected.
        navigator.get()?.requestApplyInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle()
    }

    override fun onLicenceClick(licence: Licence) {
        // ACTION_VIEW on the licence URL lets whatever app handles web links, usually a browser,
        // open the licence text.
        val intentOpenLicence = Intent(Intent.ACTION_VIEW)
        intentOpenLicence.data = Uri.parse(licence.url)
        startActivity(intentOpenLicence)
    }

    companion object {
        fun create(): LicencesFragment {
            return LicencesFragment()
        }

    }
}
