package com.telmeno.explore.ui.you

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

internal class ImageAlignmentListener(
    private val view: View,
    private val fragment: MyTelmenoFragment,
    private val carMedia: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed on the first call, so the shift is applied once.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // With width 800, Telmeno 1 shifts right by 400 and others shift left by 400.
        val pivotX: Float =
            if (fragment.getCarInfo()?.isTelmeno1Model == true) 0.5f else -0.5f

        // Calculate translation based on view width and pivot
        val translationX = carMedia.width * pivotX
        carMedia.setTranslationX(translationX)

        carMedia.requestLayout()
    }
}
