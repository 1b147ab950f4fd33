/*
 * Drives the support screens through MainActivity under Robolectric. Every test reaches the
 * support form through one helper, which waits for the user's info, loads the order help and taps
 * its contact entry. The tests then type into the form's fields or tap its links. Results are
 * checked three ways: through the support requests the Backend server object has collected,
 * through the dialogs ShadowDialog saw shown, and through the intents the activity started.
 * Sending tests take the request list's size before acting and look only at entries added after
 * it.
 */
package com.telmeno.explore.ui

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.R
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.App.type
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.help.HelpFragment
import com.telmeno.explore.ui.help.HelpType
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import network.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The support form, help and the contact entries, driven from MainActivity as a user drives them,
 * against the backend stand-in, which records each support request it is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SupportTest {
    /** A returning user's support form, opened from the order help's contact entry. */
    private fun openSupportFromHelp(): MainActivity {
        // Every test starts from a returning user, so the help screen is reached without a sign-in
        // step.
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        // Help is opened only once the user info reports SUCCESS. A null value, or any other
        // status, keeps the wait going.
        App.await("the user") { ViewModelProvider(activity)[UserViewModel::class.java].getUserInfoState().value?.status == Resource.Status.SUCCESS }
        (activity as Navigator).loadFragment(HelpFragment.create(HelpType.TELMENO_ORDER), true)
        // A non-empty title, and not just the fragment being on top, is what shows the help
        // content has been filled in before its contact button is tapped.
        App.await("the order help") { activity.top() is HelpFragment && activity.findViewById<TextView>(R.id.help_textTitle).text.isNotEmpty() }
        activity.tap(R.id.help_contact_support_cta)
        App.await("the support form") { activity.top() is SupportFragment }
        return activity
    }

    @Test
    fun aFilledFormIsSentAndRecorded() {
        val activity = openSupportFromHelp()
        // This size marks where this test's requests begin. drop(before) below skips everything
        // recorded earlier.
        val before = Backend.server.supportRequests.size
        activity.type(R.id.textFirstName, "Ada")
        activity.type(R.id.textLastName, "Lovelace")
        activity.type(R.id.textEmail, "ada@example.com")
        activity.type(R.id.textMessage, "The app lost my car.")
        activity.tap(R.id.layoutSend)
        val thanks = activity.getString(R.string.customer_care_form_thank_you)
        App.await("the thank-you dialog") {
            // Every shown dialog is searched for one with the thank-you text, so another open
            // dialog does not satisfy the wait. The ?. handles dialogs that have no such message
            // view.
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.textView_message)?.text == thanks }
        }
        // single() throws if the tap sent no request or more than one, so exactly one send is
        // checked as well as its fields.
        val request = Backend.server.supportRequests.drop(before).single()
        assertEquals(listOf("Ada", "Lovelace", "ada@example.com"), listOf(request["firstName"], request["lastName"], request["email"]))
        // Only the start is compared: the message must be the typed text followed by a newline,
        // and anything after that is accepted. The full message is also the failure text.
        assertTrue(request["message"].toString(), request["message"].toString().startsWith("The app lost my car.\n"))
    }

    @Test
    fun aFormWithAnEmptyFieldOrABadAddressIsNotSent() {
        val activity = openSupportFromHelp()
        val before = Backend.server.supportRequests.size
        activity.type(R.id.textFirstName, "Ada")
        activity.type(R.id.textEmail, "ada@example.com")
        activity.type(R.id.textMessage, "No last name.")
        // With the last name left empty, the send control is not clickable, so the tap that
        // follows must add no request.
        assertTrue("send is off", !activity.findViewById<android.view.View>(R.id.layoutSend).isClickable)
        activity.tap(R.id.layoutSend)
        activity.type(R.id.textLastName, "Lovelace")
        // The address is replaced outright with one that has no at sign. All fields are now
        // filled, but the address is malformed, so the next tap should bring up the address error.
        activity.findViewById<TextView>(R.id.textEmail).text = "ada.example.com"
        activity.tap(R.id.layoutSend)
        App.await("the address refused") { activity.findViewById<TextView>(R.id.support_email_error_TV).visibility == android.view.View.VISIBLE }
        // The extra wait gives any send that had started time to be recorded, so the equal count
        // shows that neither tap sent anything.
        App.settle(1_000)
        assertEquals(before, Backend.server.supportRequests.size)
    }

    @Test
    fun theFormsLinksDialSupportAndOpenThePrivacyPolicyAsTheContactScreenDials() {
        val activity = openSupportFromHelp()
        val number = activity.getString(R.string.customer_care_phone_number)
        activity.tap(R.id.layoutCall)
        // nextStartedActivity removes the intent it returns, so the later call below reads the
        // contact screen's own dial intent.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:$number", dial.action to dial.data.toString())
        // The privacy link is tapped only after the legal result carries data. The URL it opens is
        // then checked.
        App.await("the legal texts") { ViewModelProvider(activity)[LegalViewModel::class.java].getLegalResult().value?.data != null }
        activity.tap(R.id.support_more_info_wrapper_LL)
        App.await("the privacy policy") { activity.top() is WebViewFragment }
        // The web view fragment receives its page through the "URL" argument. The !! relies on the
        // wait having put that fragment on top.
        assertEquals("https://legal.example/privacy?device=android", activity.top()!!.requireArguments().getString("URL"))
        (activity as Navigator).loadFragment(ContactSupportFragment(), true)
        App.await("the contact screen") { activity.top() is ContactSupportFragment }
        activity.tap(R.id.callButton)
        val call = shadowOf(activity).nextStartedActivity
        // Here only the scheme-specific part is compared, so the contact screen's number must
        // equal the form's number without the tel: prefix.
        assertEquals(Intent.ACTION_DIAL to number, call.action to call.data!!.schemeSpecificPart)
    }
}
