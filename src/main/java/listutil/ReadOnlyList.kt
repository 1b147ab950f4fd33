/*
 * Adds a read-only list contract whose subList returns a view backed by the source list. The
 * private SubList checks its range at construction and shifts each index by its offset. A nested
 * sublist points back to the original source, so lookups never pass through a chain of views.
 */
package listutil

import listchecks.IndexChecks.checkElementIndex
import listchecks.IndexChecks.checkRangeIndexes

interface ReadOnlyList<out E> :
    List<E>, ListLike<E> {

    override fun subList(
        fromIndex: Int,
        toIndex: Int
    ): ReadOnlyList<E> =
        SubList(
            this, fromIndex, toIndex
        )

    // View over the range [offset, endIndex) of the source list
    private class SubList<E>(
        private val source: ReadOnlyList<E>,
        private val offset: Int,
        private val endIndex: Int
    ) : AbstractList<E>(), ReadOnlyList<E> {
        override val size: Int

        init {
            checkRangeIndexes(offset, endIndex, source.size)
            // Size is fixed here, e.g. offset 2 and endIndex 5 give size 3.
            size = endIndex - offset
        }

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            // With offset 2, index 0 reads source[2].
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ReadOnlyList<E> {
            checkRangeIndexes(fromIndex, toIndex, size)

            // A view at offset 3 asked for [1, 4) becomes range [4, 7) of the source.
            val f = offset
            return SubList(
                source,
                fromIndex + f,
                toIndex + f
            )
        }
    }
}
