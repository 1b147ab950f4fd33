// Stand-in for the vector-path helper library that PathAnimator names under the obfuscated `t4.BuyApi`
// (no registry serves it): it inflates the vector drawable with androidx's VectorDrawableCompat, shows it
// in the image view, and hands out the drawable's named paths, whose fill alpha is the value animated.
package t4

import android.content.Context
import android.util.Xml
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import org.xmlpull.v1.XmlPullParser

class BuyApi(context: Context?, drawableRes: Int, private val imageView: ImageView) {

    private val drawable: VectorDrawableCompat? = context?.let {
        val parser = it.resources.getXml(drawableRes)
        while (parser.next() != XmlPullParser.START_TAG) Unit
        // createFromXmlInner always builds the compat tree, whose paths can be looked up by name.
        VectorDrawableCompat.createFromXmlInner(it.resources, parser, Xml.asAttributeSet(parser), it.theme)
    }

    init {
        drawable?.let { imageView.setImageDrawable(it) }
    }

    /** The path named [name] in the drawable (a path that isn't there keeps its value to itself). */
    fun findPath(name: String): NamedPath = NamedPath(
        drawable?.let { targetByName.invoke(it, name) }
    )

    inner class NamedPath(private val target: Any?) {
        private var value = 0f

        fun currentValue(): Float =
            target?.let { it.javaClass.getDeclaredMethod("getFillAlpha").apply { isAccessible = true }.invoke(it) as Float } ?: value

        fun updateValue(newValue: Float) {
            value = newValue
            target?.let {
                it.javaClass.getDeclaredMethod("setFillAlpha", Float::class.javaPrimitiveType).apply { isAccessible = true }
                    .invoke(it, newValue)
                drawable?.invalidateSelf()
            }
        }
    }

    private companion object {
        val targetByName = VectorDrawableCompat::class.java.getDeclaredMethod("getTargetByName", String::class.java)
            .apply { isAccessible = true }
    }
}
