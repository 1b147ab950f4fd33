/*
 * Holds a nullable node and prints it as Car(node=...).
 */
package app.messaging

import com.galrebex.vocmosdk.common.Node

data class CarNode(
	val node: Node?
) {
	override fun toString(): String = "Car(node=$node)"
}
