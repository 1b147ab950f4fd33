/*
 * Shows the details of one extra order. create stores the order id and currency as arguments, and
 * the host context must implement Navigator. The activity supplies shared user and translation
 * view models. After inflation, an insets listener pads the root view and the navigator is asked
 * to dispatch insets again. bindOrderDetails then fills the labels with translated text and the
 * values from the selected vehicle and the arguments.
 */
package com.telmeno.explore.ui.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference

class ExtraOrderDetailsFragment : Fragment() {

    private lateinit var rootView: View
    /**
     * Held weakly, so each use goes through get() and is skipped if the reference has been
     * cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var userViewModel: UserViewModel
    private lateinit var translationViewModel: TranslationViewModel

    companion object {

        /**
         * Use this rather than the bare constructor so that bindOrderDetails finds both values
         * under the same file-private keys.
         */
        fun create(orderId: String, orderCurrency: String): ExtraOrderDetailsFragment {
            return ExtraOrderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ORDER_ID_KEY, orderId)
                    putString(ORDER_CURRENCY_KEY, orderCurrency)
                }
            }
        }

        /**
         * Pads the top of the root view by the system top inset and returns the insets unchanged;
         * v is not used. With a top inset of 0 no padding is set, so any earlier padding stays.
         */
        private fun ExtraOrderDetailsFragment.applyInsetsPadding(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {

            if (insets.systemWindowInsetTop > 0) {
                rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }
            return insets
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the context is not a Navigator, and runCatching rethrows that as a
        // ClassCastException naming the context.
        navigator = context.runCatching { WeakReference(this as Navigator) }.getOrElse {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of that activity gets these same view model
        // instances; throws if there is no activity yet.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        userViewModel = viewModelProvider[UserViewModel::class.java]
        translationViewModel = viewModelProvider[TranslationViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_extra_order_details, container, false)
        setupInsets()

        // Runs after the listener is set on the new root view, so the re-dispatched insets reach
        // it and apply the top padding.
        navigator.get()?.requestApplyInsets()

        return rootView
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            return@setOnApplyWindowInsetsListener applyInsetsPadding(v, insets)
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOrderDetails()
    }

    /**
     * Every lookup goes through requireView(), so this must run only once the view exists, as it
     * does from onViewCreated.
     */
    private fun bindOrderDetails() {
        // May be null, in which case each value read from it below is null and leaves its text
        // view empty.
        val vehicle = userViewModel.getSelectedVehicle()
        requireView().findViewById<TextView>(ViewIds.extraOrderDetailsTitle).text =
            translationViewModel.translate(R.string.you_order_details_title)
        requireView().findViewById<TextView>(ViewIds.extraOrderArticleTitle).text =
            translationViewModel.translate(R.string.your_account_order_extras_article)
        requireView().findViewById<TextView>(ViewIds.extraOrderArticleText).text = vehicle?.id

        // Loads whatever vehicle?.currency holds into the image, with a 300 ms cross-fade, disk
        // caching of all variants and centerInside scaling.
        Glide.with(rootView)
            .load(vehicle?.currency)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerInside()
            .into(requireView().findViewById<ImageView>(ViewIds.extraOrderImage))

        requireView().findViewById<TextView>(ViewIds.extraOrderNumberTitle).text =
            translationViewModel.translate(R.string.your_account_order_number)
        requireView().findViewById<TextView>(ViewIds.extraOrderNumberText).text =
            arguments?.getString(ORDER_ID_KEY) ?: ""
        requireView().findViewById<TextView>(ViewIds.extraOrderQuantityTitle).text =
            translationViewModel.translate(R.string.your_account_order_extras_quantity)
        requireView().findViewById<TextView>(ViewIds.extraOrderQuantityText).text = vehicle?.name
        requireView().findViewById<TextView>(ViewIds.extraOrderCostsTitle).text =
            translationViewModel.translate(R.string.you_order_details_costs_title)
        requireView().findViewById<TextView>(ViewIds.extraOrderTotalTitle).text =
            translationViewModel.translate(R.string.you_order_details_total_order_value_22)
        // Both parts default to empty. An amount of 1200 with currency SEK shows "1200 SEK", while
        // a missing vehicle and currency leave a single space.
        val currency: String = arguments?.getString(ORDER_CURRENCY_KEY) ?: ""
        val amount: String = vehicle?.amount?.toString() ?: ""
        requireView().findViewById<TextView>(ViewIds.extraOrderTotalText).text = "$amount $currency"
    }
}

private const val ORDER_ID_KEY = "order_id"
private const val ORDER_CURRENCY_KEY = "order_currency"
