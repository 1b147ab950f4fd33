package com.telmeno.explore.ui

import android.content.DialogInterface

/** Finishes this activity when the dialog button is clicked **/
internal class FinishOnClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {

    /**
     * Ignores which button was pressed, so any click finishes the activity.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = activity.finish()

}
