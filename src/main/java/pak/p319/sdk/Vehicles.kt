/*
 * A LinkedList of vehicles with a fixed serialVersionUID, so the list that VehicleManager writes
 * to disk reads back as this type. The overrides only delegate to LinkedList.
 */
package pak.p319.sdk

import java.util.LinkedList

class Vehicles : LinkedList<Vehicle>() {

    companion object {
        private const val serialVersionUID = 3475523867806052495L
    }
    
    override val size: Int
        get() = super.size

    override fun contains(element: Vehicle): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Vehicle): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Vehicle): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Vehicle): Boolean {
        return super.remove(element)
    }

}
