package removal

import com.galrebex.vocmosdk.common.Node

/** The nodes (devices) that the car reports as removed. */
data class RemovalNotification(val nodes: List<Node>)
