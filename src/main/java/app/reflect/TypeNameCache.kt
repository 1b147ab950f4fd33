/*
 * Caches class names in the registry's map, computing and storing a name through the registry on
 * first lookup.
 */
package app.reflect

import app.koin.KoinContainer
import kotlin.reflect.KClass

private val names: MutableMap<KClass<*>, String> = KoinContainer.registry.typeNames()

fun KClass<*>.nameOf(): String = names[this] ?: computeName()

fun KClass<*>.computeName(): String {
	val name = KoinContainer.registry.describe(this)
	names[this] = name
	return name
}
