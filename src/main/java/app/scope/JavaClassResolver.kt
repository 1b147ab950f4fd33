/*
 * Finds the descriptor for a Java class element in one of three ways. A named class of SOURCE
 * light-class origin is answered by javaResolverCache. For a top-level class, the provider returns
 * package fragments for fqName.e(), p_2.e0 reduces them to one nullable fragment, and that
 * fragment's S0 does the lookup. A nested class first resolves its outer class recursively, then
 * looks its own name up in the scope taken from the outer descriptor's F0.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.impl.name.c_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.h_2
import kotlin.collections.p_2
import app.structure.JavaClassElement

class JavaClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    private val javaResolverCache: kotlin.reflect.jvm.internal.impl.load.java.components.d_2) {
    public fun resolveClassDescriptor(javaClass: JavaClassElement): d_2? {
        val fqName: c_2? = javaClass.getFqName();
        // A SOURCE class without an fqName skips the cache and falls through to the outer-class
        // logic.
        if (fqName != null && javaClass.getLightClassOriginKind() == LightClassOriginKind.SOURCE) {
            return javaResolverCache.a(fqName);
        }
        val outerClass: JavaClassElement? = javaClass.getOuterClass();
        if (outerClass == null) {
            // An unnamed top-level class has no name to look up, so the result is null.
            if (fqName == null) {
                return null;
            }
            val parentPkg: c_2 = fqName.e();
            val fragments: List<LazyJavaPackageFragment> = packageFragmentProvider.a(parentPkg);
            val fragment: LazyJavaPackageFragment? = p_2.e0(fragments);
            // If no fragment is found, the result is null.
            return fragment?.S0(javaClass);
        } else {
            // Nested classes are looked up in the scope of their resolved outer class.
            val outerDescriptor: d_2? = resolveClassDescriptor(outerClass);
            val innerScope: h_2? = if (outerDescriptor == null) null else outerDescriptor.F0();
            val descriptor: f_2? =
                innerScope?.e(
                    javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER);
            // The safe cast yields null when the found descriptor is not a d_2.
            return descriptor as? d_2;
        }
    }
}
