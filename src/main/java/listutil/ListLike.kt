package listutil

/** What `ReadOnlyList` and `EditableList` have in common: a list's elements, read in order. */
interface ListLike<out E>
