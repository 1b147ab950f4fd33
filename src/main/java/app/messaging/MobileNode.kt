/*
 * Holds a nullable node and prints it as Mobile(node=...).
 */
package app.messaging

import com.galrebex.vocmosdk.common.Node

data class MobileNode(
	val node: Node?
) {
	override fun toString(): String = "Mobile(node=$node)"
}
