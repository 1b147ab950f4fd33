package com.telmeno.explore

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's and UI's libraries (AAR classes and resources linked by build/android-resources.sh)
 * working together under Robolectric: a material-themed AppCompatActivity inflating their views,
 * a fragment, a pager of fragments and a view model. Its resources are test-only (src/test/res).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiLibrariesTest {

    class CountViewModel : ViewModel() {
        val count = MutableLiveData<Int>()

        fun load() {
            viewModelScope.launch { count.value = 3 }
        }
    }

    class LabelFragment : Fragment() {
        val model: CountViewModel by activityViewModels()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            TextView(inflater.context).apply { text = "page ${arguments?.getInt("page")}" }
    }

    class TestActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_UiLibrariesTest)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.ui_libraries_test)
            findViewById<RecyclerView>(R.id.test_list).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        (holder.itemView as TextView).text = "row $position"
                    }

                    override fun getItemCount() = 5
                }
            }
            findViewById<ViewPager2>(R.id.test_pager).adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = 2
                override fun createFragment(position: Int) =
                    LabelFragment().apply { arguments = Bundle().apply { putInt("page", position) } }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.test_fragment_container, LabelFragment(), "label")
                    .commitNow()
            }
        }
    }

    @Test
    fun librariesInflateLayOutAndRunUnderTheMaterialTheme() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.findViewById<View>(R.id.test_button).parent is ConstraintLayout)
        val button = activity.findViewById<MaterialButton>(R.id.test_button)
        // Material's background selector resolves the theme's colorPrimary.
        assertEquals(0xFF123456.toInt(),
            button.backgroundTintList!!.getColorForState(intArrayOf(android.R.attr.state_enabled), 0))
        assertEquals(2.5f, activity.findViewById<LottieAnimationView>(R.id.test_lottie).speed, 0f)

        val list = activity.findViewById<RecyclerView>(R.id.test_list)
        assertEquals(5, list.childCount)
        assertEquals("row 0", (list.getChildAt(0) as TextView).text)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.test_refresh)
        refresh.isRefreshing = true
        assertTrue(refresh.isRefreshing)

        val pager = activity.findViewById<ViewPager2>(R.id.test_pager)
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentByTag("f1") as LabelFragment
        assertEquals("page 1", (page.requireView() as TextView).text)

        val label = activity.supportFragmentManager.findFragmentByTag("label") as LabelFragment
        assertTrue(label.isResumed)
        val model = ViewModelProvider(activity).get(CountViewModel::class.java)
        assertSame(model, label.model)
        var seen: Int? = null
        model.count.observe(activity) { seen = it }
        model.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, seen)

        val image = ImageView(activity)
        Glide.with(activity).load(ColorDrawable(0xFF00FF00.toInt())).override(10, 10).into(image)
        // Glide decodes on its own threads and sets the drawable on the main looper.
        val end = System.currentTimeMillis() + 5_000
        while (image.drawable == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(image.drawable != null)
    }

    @Test
    fun resourcePackageHoldsTheLibrariesResources() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val style = com.google.android.material.R.style.Widget_MaterialComponents_Button
        assertEquals("com.telmeno.explore:style/Widget.MaterialComponents.Button",
            activity.resources.getResourceName(style))
        val value = TypedValue()
        assertTrue(activity.theme.resolveAttribute(com.google.android.material.R.attr.materialButtonStyle, value, true))
        assertEquals(style, value.resourceId)
    }
}
