/*
 * Throws Koin's DefinitionOverrideException, naming the factory's bean definition and the mapping
 * key that is already taken.
 */
package app.di3

import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory

fun throwOverride(factory: InstanceFactory<*>, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
