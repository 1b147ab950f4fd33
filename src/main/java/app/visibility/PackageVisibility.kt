/*
 * Declares a y0_2 singleton named "package" with flag false; its comparison gives 0 for itself,
 * else 1 or -1 from x0_2.a.b.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.x0_2
import kotlin.reflect.jvm.internal.impl.descriptors.y0_2

object PackageVisibility : y0_2("package", false) {
    override fun a(visibility: y0_2): Int? {
        if (this === visibility) return 0
        return if (x0_2.a.b(visibility)) 1 else -1
    }

    override fun d(): y0_2 = x0_2.g_2.c

    override fun b(): String = "public/*package*/"
}
