/*
 * A ConstraintLayout that inflates item_custom_snackbar into itself when built and acts as a
 * Snackbar content view through ContentViewCallback. Both content animation hooks are empty, so
 * the content itself never animates in or out.
 */
package com.telmeno.explore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.telmeno.explore.R

class CustomSnackbarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defaultStyle), ContentViewCallback {

    init {
        View.inflate(context, R.layout.item_custom_snackbar, this)
    }

    override fun animateContentOut(delay: Int, duration: Int) {

    }

    override fun animateContentIn(delay: Int, duration: Int) {

    }
}
