package app.di

import org.koin.core.Koin
import org.koin.core.scope.Scope

class Configurator(
    private val koin: Koin
) {
    companion object Companion {
        val rootQualifier: th.c_2 = th.b_2.a("_")
    }

    private val scopeIds = HashSet<th.a_2>()
    private val scopes: MutableMap<String, Scope> = yh.a_2.a.d()
    // The root scope is registered with its qualifier and under its id
    private val rootScope: Scope = Scope(rootQualifier, "_", true, koin).also {
        scopeIds.add(it.f())
        scopes[it.d()] = it
    }

    private fun loadModule(module: rh.a_2) {
        // scopeIds is a HashSet, so entries shared by several modules are kept once.
        scopeIds.addAll(module.d())
    }
    val RootScope get() = rootScope

    fun loadModules(modules: List<rh.a_2>) {
        // Modules load in list order; an empty list changes nothing.
        modules.forEach { loadModule(it)}
    }
}
