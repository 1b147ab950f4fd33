package com.telmeno.explore.viewmodels

/**
 * States for the edit mode.
 */
enum class EditMode {
    /**
     * Exactly two states. An exhaustive when over EditMode needs both branches.
     */
    Editing, New
}
