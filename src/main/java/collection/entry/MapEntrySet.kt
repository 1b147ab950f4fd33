/*
 * Base class for a mutable set of map entries. contains and remove are final and pass to the
 * subclass's hasEntry and deleteEntry, which accept any Map.Entry<K, V>.
 */
package collection.entry

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    final override fun contains(element: E): Boolean = containsEntry(element)

    fun containsEntry(element: E): Boolean = hasEntry(element)

    final override fun remove(element: E): Boolean = deleteEntry(element)

    abstract fun hasEntry(entry: Map.Entry<K, V>): Boolean

    abstract fun deleteEntry(entry: Map.Entry<K, V>): Boolean
}
