/*
 * Declares a y0_2 singleton named "protected_and_package" with flag true; its comparison matches
 * PackageVisibility except that it returns null for x0_2.b_2.c.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.x0_2
import kotlin.reflect.jvm.internal.impl.descriptors.y0_2

object ProtectedAndPackageVisibility : y0_2("protected_and_package", true) {
    override fun a(visibility: y0_2): Int? {
        if (this == visibility) {
            return 0
        }
        if (visibility === x0_2.b_2.c) {
            return null
        }
        return if (x0_2.a.b(visibility)) 1 else -1
    }

    override fun d(): y0_2 = x0_2.g_2.c

    override fun b(): String = "protected/*protected and package*/"
}
