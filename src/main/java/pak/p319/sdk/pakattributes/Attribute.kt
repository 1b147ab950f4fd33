/*
 * Encodes and decodes a byte layout made of groups. Each group is a group id byte, an attribute
 * count byte, and that many attributes, and each attribute is an id byte followed by its value.
 * parse turns such a buffer into Attribute objects and uses each one's getSize() to know how far
 * to skip. describe renders the same layout as label/value text pairs without building objects.
 * groupResponses merges per-attribute responses into this layout through buildGroup. Groups 16 and
 * 18 are the only ones recognized, and a group id of 0 ends the buffer.
 */
package pak.p319.sdk.pakattributes

import attributes.RelayMitigationAttribute
import attributes.PairingAttribute
import attributes.PeripheralRequestAttribute

import java.util.LinkedList

import pak.sdk.utils.logger.toHexString

interface Attribute {
    /**
     * Gives the number of value bytes after the attribute's id byte. parse advances by exactly
     * this amount, so a wrong size shifts the reading of every later attribute.
     */
    fun getSize(): Byte

    // Group 16 is bonding control, group 18 is localization control
    @Suppress("DuplicatedCode")
    companion object AttributeParser {
        /**
         * Throws InvalidGroupID or InvalidAttributeID for unknown ids. An empty buffer, or one
         * that ends mid-group without a 0 terminator or an exact end, fails with an
         * index-out-of-bounds exception.
         */
        fun parse(bytes: ByteArray): List<Attribute> {
            val attributes = LinkedList<Attribute>()
            var index = 0
            while (true) {
                val groupId = bytes[index++]
                if (groupId == 0.toByte()) break
                val attributesCount = bytes[index++]
                // The count is a signed byte, so values of 0x80 and above read as negative. Such a
                // group contributes no attributes, and the next byte is read as a group id.
                if (attributesCount > 0) for (i in 0 until attributesCount) {
                    val attributeId = bytes[index++]
                    val attribute =
                        if (groupId == 16.toByte()) {
                            when (attributeId) {
                                // Each constructor receives index pointing at the first value
                                // byte, just past the attribute id.
                                1.toByte() -> PairingAttribute(bytes, index)
                                else -> throw InvalidAttributeID()
                            }
                        } else if (groupId == 18.toByte()) {
                            when (attributeId) {
                                1.toByte() -> RelayMitigationAttribute(bytes, index)
                                2.toByte() -> PeripheralRequestAttribute(bytes, index)
                                else -> throw InvalidAttributeID()
                            }
                        } else {
                            throw InvalidGroupID()
                        }
                    index += attribute.getSize()
                    attributes.add(attribute)
                }
                // A buffer may end either at a 0 group id or exactly after its last attribute. For
                // example, if PairingAttribute reports size 1, [0x10, 0x01, 0x01, v] yields one
                // attribute and stops at index 4.
                if (index == bytes.size) break
            }

            return attributes
        }
        fun groupResponses(responses: Array<ByteArray>): ByteArray {
            // Sorts by byte 0 (the group id), then by byte 2 (the first byte buildGroup keeps),
            // using signed byte comparison. Each response therefore needs at least three bytes,
            // and byte 1 is ignored.
            val sorted = responses.sortedWith { o1, o2 ->
                return@sortedWith if (o1[0] > o2[0]) 1
                else if (o1[0] < o2[0]) -1
                else if (o1[2] > o2[2]) 1
                else if (o1[2] < o2[2]) -1
                else 0
            }
            // Each bucket keeps the sorted order within its group, but HashMap iteration decides
            // the order in which groups are emitted.
            val dict = HashMap<Byte, LinkedList<ByteArray>>()
            for (i in sorted) {
                if (!dict.containsKey(i[0])) {
                    val dictVald: LinkedList<ByteArray> = LinkedList()
                    dict[i[0]] = dictVald
                }
                val dictVal = dict[i[0]]
                if (dictVal != null) {
                    dictVal.add(i)
                }
            }
            var out: ByteArray = ByteArray(0)
            // For example, responses 10 07 01 AA and 10 07 02 BB become 10 02 01 AA 02 BB.
            for (i in dict.values) {
                out = out.plus(buildGroup(i))
            }
            return out
        }
        /**
         * Walks the same layout as parse but with fixed value lengths. Group 18 attribute 1 takes
         * 8 bytes, group 18 attribute 2 takes 2 bytes when watchOS2 is set, and everything else
         * takes 1. Output stops after the first unknown group or attribute, whose value length
         * cannot be known, though the unknown entry is still listed by its hex.
         */
        fun describe(bytes: ByteArray, watchOS2: Boolean): List<Pair<String, String>> {
            val out = ArrayList<Pair<String, String>>()
            var index = 0
            do {
                val group = bytes[index++]
                val groupFmt = String.format("%02X", group)
                if (group == 16.toByte()) {
                    out.add(Pair(first = "group", second = groupFmt + " BondingControl"))
                } else if (group == 18.toByte()) {
                    out.add(Pair(first = "group", second = groupFmt + " LocalizationControl"))
                } else if (group == 0.toByte()) {
                    return out
                } else {
                    out.add(Pair(first = "group", second = groupFmt))
                    return out
                }
                val attributeCount = bytes[index++]
                out.add(Pair(first = "attr count",
                    second = String.format("%02X", attributeCount)))
                if (attributeCount > 0) {
                    for (i in 0 until attributeCount) {
                        val attribute = bytes[index++]
                        val attrFmt = String.format("%02X", attribute)
                        var attributeName = attrFmt
                        var attributeValueLength = 1
                        if (group == 16.toByte() && attribute == 1.toByte())
                            attributeName = "$attrFmt PairingState"
                        if (group == 18.toByte() && attribute == 1.toByte()) {
                            attributeName = "$attrFmt LocalizationChallenge"
                            attributeValueLength = 8
                        }
                        if (group == 18.toByte() && attribute == 2.toByte()) {
                            attributeName = "$attrFmt PhoneOffset"
                            if (watchOS2) attributeValueLength = 2
                        }
                        // Attribute 3 of group 18 is named only when watchOS2 is set and keeps the
                        // default one-byte value; without watchOS2 it counts as unknown.
                        if (watchOS2 && group == 18.toByte() && attribute == 3.toByte())
                            attributeName = "$attrFmt RelayMitigationState"
                        out.add(Pair(first = "attr", second = attributeName))
                        // For an unrecognized attribute only its hex is listed, and decoding stops
                        // here.
                        if (attributeName == attrFmt) {
                            return out
                        }
                        out.add(
                            Pair(
                                first = "attr value",
                                second = bytes
                                    .copyOfRange(index, index + attributeValueLength)
                                    .toHexString()))
                        index += attributeValueLength
                    }
                }
                if (index == bytes.size) break
            } while (true)
            return out
        }
        /**
         * Emits the group id taken from the first response, then the response count as a byte,
         * which wraps past 127, then each response with its first two bytes removed. The list must
         * be non-empty.
         */
        private fun buildGroup(responses: List<ByteArray>): ByteArray {
            var attrs = ByteArray(0)
            for (i in responses) {
                attrs = attrs.plus(i.drop(2))
            }
            val group = ByteArray(2)
            group[0] = responses[0][0]
            group[1] = responses.size.toByte()
            return group.plus(attrs)
        }
    }
    /**
     * Thrown by parse for a group id other than 0, 16 or 18.
     */
    class InvalidGroupID: Exception()
    /**
     * Thrown by parse for an attribute id that its group does not recognize.
     */
    class InvalidAttributeID: Exception()
    class InvalidAttributeValue: Exception()
}
