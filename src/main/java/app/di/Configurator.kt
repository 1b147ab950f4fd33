/*
 * Tracks the scope qualifiers known to one Koin instance, starting with a root scope whose
 * qualifier and id are both "_". The constructor records that root scope in the qualifier set and
 * in the id-keyed scope map; loadModules then adds each module's declared scope qualifiers to the
 * set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

class Configurator(
    private val koin: Koin
) {
    companion object Companion {
        val rootQualifier: Qualifier = _q("_")
    }

    private val scopeIds = HashSet<Qualifier>()
    private val scopes: MutableMap<String, Scope> = KoinPlatformTools.safeHashMap()
    // The root scope is registered with its qualifier and under its id
    private val rootScope: Scope = Scope(rootQualifier, "_", true, koin).also {
        scopeIds.add(it.scopeQualifier)
        scopes[it.id] = it
    }

    private fun loadModule(module: Module) {
        // HashSet ignores qualifiers already present, so loading a module twice adds nothing new.
        scopeIds.addAll(module.scopes)
    }
    val RootScope get() = rootScope

    fun loadModules(modules: List<Module>) {
        modules.forEach { loadModule(it)}
    }
}
