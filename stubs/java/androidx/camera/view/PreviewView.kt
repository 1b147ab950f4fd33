package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.camera.core.Preview

/*
 * Stand-in for CameraX's PreviewView (CameraX is not served by the registry): draws the latest
 * camera frame its surface provider was given, scaled to fill the view (cropping the overflow).
 */
class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var frame: Bitmap? = null
    private val source = Rect()
    private val target = Rect()

    val surfaceProvider = Preview.SurfaceProvider { frame ->
        this.frame = frame
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val frame = frame ?: return
        val scale = maxOf(width.toFloat() / frame.width, height.toFloat() / frame.height)
        val shownWidth = (width / scale).toInt()
        val shownHeight = (height / scale).toInt()
        source.set((frame.width - shownWidth) / 2, (frame.height - shownHeight) / 2, (frame.width + shownWidth) / 2, (frame.height + shownHeight) / 2)
        target.set(0, 0, width, height)
        canvas.drawBitmap(frame, source, target, null)
    }
}
