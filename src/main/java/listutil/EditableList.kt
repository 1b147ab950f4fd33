/*
 * Declares a list whose edit operations each return an EditableList, plus a MutableList-based
 * Builder whose build() produces one.
 */
package listutil

interface EditableList<out E> :
    ReadOnlyList<E>, ListLike<E> {

    interface Builder<E> : MutableList<E> {
        fun build(): EditableList<E>
    }

    fun add(
        index: Int,
        element: @UnsafeVariance E
    ): EditableList<E>

    fun add(element: @UnsafeVariance E): EditableList<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): EditableList<E>

    fun removeAt(index: Int): EditableList<E>

    fun builder(): Builder<@UnsafeVariance E>

    fun remove(element: @UnsafeVariance E): EditableList<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>): EditableList<E>

    fun set(index: Int, element: @UnsafeVariance E): EditableList<E>
    fun retainIf(predicate: (E) -> Boolean): EditableList<E>
}
