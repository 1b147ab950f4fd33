/*
 * A callback that takes Unit and returns a PairingFragment marked as opened from the You screen,
 * by calling newInstance on each invoke.
 */
package com.telmeno.explore.ui.you

import androidx.fragment.app.Fragment
import com.telmeno.explore.ui.car.pairing.PairingFragment

class YouSetupNoOrdersNoCarsPairing5 : (Unit) -> Fragment {

    override operator fun invoke(it: Unit) = createPairingFragment()

    private fun createPairingFragment(): Fragment {
        return PairingFragment.newInstance(isComingFromYou = true)
    }

}
