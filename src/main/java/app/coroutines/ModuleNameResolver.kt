/*
 * Reads the module name of a continuation's class through reflection and caches the reflected
 * methods after the first attempt. getModuleName fills FALLBACK_RESOLVER through
 * resolveModuleReflection. That cache then holds either the three found methods or the UNRESOLVED
 * marker, and later calls reuse it. If any lookup throws, the marker is cached, and every later
 * call returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object ModuleNameResolver {
    private class ModuleReflection(
        val getModuleMethod: Method?,
        val getDescriptorMethod: Method?,
        val getNameMethod: Method?,
    )

    private val UNRESOLVED = ModuleReflection(null, null, null)

    private var FALLBACK_RESOLVER: ModuleReflection? = null

    private fun resolveModuleReflection(baseContinuation: BaseContinuationImpl): ModuleReflection {
        return try {
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val getDescriptorMethod =
                baseContinuation.javaClass.classLoader
                    .loadClass("java.lang.Module")
                    .getDeclaredMethod("getDescriptor")
            val getNameMethod =
                baseContinuation.javaClass.classLoader
                    .loadClass("java.lang.module.ModuleDescriptor")
                    .getDeclaredMethod("name")
            ModuleReflection(getModuleMethod, getDescriptorMethod, getNameMethod).apply {
                FALLBACK_RESOLVER = this
            }
        } catch (e: Exception) {
            UNRESOLVED.apply { FALLBACK_RESOLVER = this }
        }
    }

    fun getModuleName(baseContinuation: BaseContinuationImpl): String? {
        val resolver = FALLBACK_RESOLVER
            ?: resolveModuleReflection(baseContinuation)

        // This is an identity check against the shared marker, so once resolution has failed, no
        // reflection is tried again.
        if (resolver === UNRESOLVED) {
            return null
        }

        // Each step returns null when its method is missing or the invoke yields null. The final
        // safe cast also gives null for a non-String name.
        val module = resolver.getModuleMethod?.invoke(baseContinuation.javaClass)
            ?: return null
        val descriptor = resolver.getDescriptorMethod?.invoke(module)
            ?: return null

        return resolver.getNameMethod?.invoke(descriptor) as? String
    }
}
