/*
 * Keeps instance factories in a map keyed by a mapping string, and rejects a second registration
 * for the same key unless the caller allows the override.
 */
package app.di3

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier as KoinQualifier

class KoinModule(val allowOverride: Boolean = false) {
    var singleInstances = HashSet<SingleInstanceFactory<*>>()
        private set
    val factories = HashMap<String, InstanceFactory<*>>()
    val observers = HashSet<KoinQualifier>()

    fun register(mapping: String, factory: InstanceFactory<*>, overrideAllowed: Boolean = false) {
        // For example, registering "a" twice throws on the second call, but passing
        // overrideAllowed = true makes the second factory replace the first.
        if(!overrideAllowed && mapping in factories) {
            throwOverride(factory, mapping)
        }
        factories[mapping] = factory
    }
}
