package com.telmeno.explore.viewmodels

/**
 * Where a climate timer operation stands: loading (with or without the full spinner), loaded
 * (with the timer to mark), a timer added or removed, or failed.
 */
sealed class LoadingState(
    val loading: Boolean,
    val requestType: BaseViewModel.RequestType = BaseViewModel.RequestType.RequestClimateTimers,
) {
    class Loading(private val spinner: Boolean) : LoadingState(true) {
        fun showSpinner() = spinner
    }

    /** A timer list stored after editing the timer at index (null: none to mark). */
    class Loaded(val index: Int? = null, loading: Boolean = true) :
        LoadingState(loading, BaseViewModel.RequestType.EditClimateTimer) {
        fun isActive() = index != null

        fun selectedIndex() = index
    }

    class Added(loading: Boolean = true) : LoadingState(loading, BaseViewModel.RequestType.AddClimateTimer)

    class Removed(loading: Boolean = true) : LoadingState(loading, BaseViewModel.RequestType.DeleteClimateTimer)

    class Failed : LoadingState(false)

    /** The same operation, finished. */
    fun complete(): LoadingState = when (this) {
        is Loaded -> Loaded(index, false)
        is Added -> Added(false)
        is Removed -> Removed(false)
        else -> Loaded(loading = false)
    }
}
