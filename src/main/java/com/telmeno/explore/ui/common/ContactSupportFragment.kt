/*
 * Shows a failure screen whose texts all come from the activity-scoped TranslationViewModel, and
 * lets the user close it or open the dialer with the support number. onAttach stores the host as a
 * Navigator, and onCreateView fetches the view model and inflates the layout. onViewCreated then
 * fills the texts and binds the clicks. Both of those need the view model and the inflated view,
 * so they must run after onCreateView.
 */
package com.telmeno.explore.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class ContactSupportFragment : Fragment() {
    private lateinit var translationVM: TranslationViewModel
    /**
     * Weak so the fragment does not keep the host activity alive; if the host has been collected,
     * the close click does nothing.
     */
    private lateinit var navigator: WeakReference<Navigator?>

    private fun populateTexts() {
        // The header is the contact-support text, one space, then the phone-number text, so "Call
        // us" and "0123" give "Call us 0123".
        val header = StringBuilder()
            .append(translationVM.translate(R.string.customer_care_contact_support))
            .append(' ')
            .append(translationVM.translate(R.string.customer_care_phone_number))
            .toString()
        requireView().findViewById<TextView>(ViewIds.contactSupportText).text = header
        requireView().findViewById<TextView>(ViewIds.headerText).text = translationVM.translate(R.string.repair_thankyou_fail_header)
        requireView().findViewById<TextView>(ViewIds.bodyText).text = translationVM.translate(R.string.repair_thankyou_fail_body)
        requireView().findViewById<TextView>(ViewIds.closeText).text = translationVM.translate(R.string.general_close)
    }

    private fun bindClicks(){
        requireView().findViewById<RelativeLayout>(ViewIds.closeButton).setOnClickListener{
            navigator.get()?.backToTabs()
        }
        requireView().findViewById<RelativeLayout>(ViewIds.callButton).setOnClickListener{
            val phoneNumber = translationVM.translate(R.string.customer_care_phone_number)
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; the number is translated again on each click.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
            startActivity(intent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Navigator fails here at attach time rather than later at the first
        // close click.
        if (context is Navigator) {
            navigator = WeakReference<Navigator?>(context)
        } else {
            throw ClassCastException(
                "$context should implement ${Navigator::class.simpleName}"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so this view model instance is shared with the activity and its
        // other fragments.
        translationVM = ViewModelProvider(activity as FragmentActivity).get(TranslationViewModel::class.java)

        return inflater.inflate(R.layout.fragment_something_went_wrong, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateTexts()
        bindClicks()
    }
}
