/*
 * Resource ids for one onboarding page; the footer is optional.
 */
package app.onboarding

data class OnboardingData (val titleResId: Int,
                           val bodyResId: Int,
                           val drawableResId: Int,
                           val footerResId: Int? = null)
