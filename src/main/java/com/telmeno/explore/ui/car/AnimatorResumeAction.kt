/*
 * Resumes the fragment's value animator when invoked, doing nothing if none exists.
 */
package com.telmeno.explore.ui.car


internal class AnimatorResumeAction(private val fragment: CarControlMainFragment) : Function0<Unit> {

    override fun invoke() {
        CarControlMainFragment.valueAnimatorOrNull(fragment)?.resume()
    }
}
