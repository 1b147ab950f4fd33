/*
 * Answers four-byte control packets from a peripheral with bytes drawn from a 7-bit LFSR that is
 * seeded per channel and has its output inverted. The companion object builds three per-channel
 * tables once, when the class loads, and builds longer channel-map sequences on demand. onPacket
 * uses the two channel bytes to pick one of these, adds the counter where applicable, and sends
 * the result back through the peripheral's commandReply for the stored device. The handler keeps
 * the last channel map index with its sequence, so a repeated index reuses it instead of
 * rebuilding it. Packets of the wrong size are dropped silently, while unrecognised channel values
 * and failed replies are logged only when dewhitening logging is enabled.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothDevice
import java.lang.ref.SoftReference
import kotlin.experimental.inv
import pak.sdk.utils.logger.Logger

/**
 * Every reply goes to the device passed here, through the peripheral passed with it.
 */
class MSDKDewhiteningHandler(peripheral: MSDKPeripheral, private val device: BluetoothDevice) :
    MSDKPeripheralCommandsHandler {

    companion object {
        private var firstTable = generateTable(11, 24)
        private var secondTable = generateTable(12, 9)
        private var thirdTable = generateTable(21, 8)

        /**
         * For each channel from 0 to 36, runs the LFSR from that channel's reversed seed for v + i
         * bytes, keeps only the last i bytes and inverts them, so entry b holds bytes v to v+i-1
         * of channel b's stream; firstTable keeps bytes 11 to 34.
         */
        private fun generateTable(v: Int, i: Int): List<ByteArray> {
            val table: MutableList<ByteArray> = ArrayList()
            for (b in 0..36) {
                table.add(
                    generateSequence(reverseBits(b.toByte()), v + i).takeLast(i).map {
                        it.inv()
                    }.toByteArray()
                )
            }
            return table
        }

        /**
         * Runs the 7-bit whitening LFSR from [seed] and collects [length] output bytes, least significant bit first.
         */
        private fun generateSequence(seed: Byte, length: Int): ByteArray {
            var seedCP = seed
            val sequence = ByteArray(length)
            for (i in sequence.indices) {
                var bit = 0
                while (bit < 8) {
                    val bit0: Byte = getBit(0, seedCP)
                    val bit1: Byte = getBit(1, seedCP)
                    val bit2: Byte = getBit(2, seedCP)
                    val bit3: Byte = getBit(3, seedCP)
                    val bit4: Byte = getBit(4, seedCP)
                    val bit5: Byte = getBit(5, seedCP)
                    val bit6: Byte = getBit(6, seedCP)
                    // Shifts the register up one place, with bit 6 feeding back into bit 0 and,
                    // XORed with bit 3, into bit 4; every bit is read first so that each update
                    // uses the old state.
                    seedCP = setBit(0, bit6, seedCP)
                    seedCP = setBit(1, bit0, seedCP)
                    seedCP = setBit(2, bit1, seedCP)
                    seedCP = setBit(3, bit2, seedCP)
                    seedCP = setBit(4, (bit3.toInt() xor bit6.toInt()).toByte(), seedCP)
                    seedCP = setBit(5, bit4, seedCP)
                    seedCP = setBit(6, bit5, seedCP)
                    sequence[i] = (sequence[i].toInt() or (bit6.toInt() shl bit)).toByte()
                    bit++
                }
            }
            return sequence
        }

        fun buildWhitening(length: Int, previous: Int, channelMap: Int): ByteArray {
            val r = listOf(
                8867299873L,
                9162526993L,
                9735276689L,
                18405794953L,
                19634098761L,
                19672484425L,
                22098290985L,
                39901631653L,
                40041271973L,
                8867299874L,
                9162526994L,
                9735276690L,
                18405794954L,
                19634098762L,
                19672484426L,
                22098290986L,
                39901631654L,
                40041271974L,
            )
            var whiten = byteArrayOf()
            // Only indices 0 to 17 have a mask, and any larger index yields an empty array.
            if (channelMap >= r.size) return whiten
            val channels: MutableList<Int> = ArrayList()
            // Bits 0 to 36 of the chosen mask name the channels, collected in ascending order, so
            // the result holds previous bytes per set bit.
            for (i in 0..36) if (r[channelMap].and(1L.shl(i)) != 0L) channels.add(i)
            // each selected channel skips further into its sequence before taking the last bytes
            var offset = length
            for (channel in channels) {
                // With length 9 and previous 15, the first channel contributes bytes 9 to 23 of
                // its stream and the second contributes bytes 24 to 38 of its own.
                offset += previous
                whiten += generateSequence(
                    reverseBits(channel.toByte()),
                    offset
                ).takeLast(previous).map { it.inv() }.toByteArray()
            }
            return whiten
        }

        /**
         * Moves seed bits 0 to 5 into bits 6 down to 1 in reverse order and always sets bit 0, so
         * the LFSR never starts from zero; seed 37 (100101) gives 1010011, which is 83, and bits
         * above 5 are ignored.
         */
        private fun reverseBits(seed: Byte): Byte {
            var b = 0.toByte()
            b = (b.toInt() or ((seed.toInt() and 0x1).shl(6))).toByte()
            b = (b.toInt() or (((seed.toInt() and 0b100000) shr 5).shl(1)) or 1).toByte()
            b =
                (b.toInt() or (((seed.toInt() and 0x10) shr 4).shl(2)))
                    .toByte()
            b = (b.toInt() or (((seed.toInt() and 0b1000) shr 3).shl(3))).toByte()
            b =
                (b.toInt() or (((seed.toInt() and 0b100) shr 2).shl(4)))
                    .toByte()
            b =
                (b.toInt() or (((seed.toInt() and 0b10) shr 1).shl(5)))
                    .toByte()
            return b
        }

        /**
         * Yields 0 or 1.
         */
        private fun getBit(bitNo: Int, b: Byte): Byte {
            return ((b.toInt() and (0x1.shl(bitNo))) shr bitNo).toByte()
        }

        /**
         * Clears bit bitNo, then sets it from the lowest bit of v only.
         */
        private fun setBit(bitNo: Int, v: Byte, b: Byte): Byte {
            var a: Byte = b
            a = (a.toInt() and (0x1.shl(bitNo)).inv()).toByte()
            a = (a.toInt() or ((v.toInt() and 0x1).shl(bitNo))).toByte()
            return a
        }
    }

    private val peripheralRef = SoftReference(peripheral)

    /**
     * Starts at 0xFF, so the first request for any lower index builds a sequence, while a first
     * request for 0xFF returns the still-empty cache.
     */
    private var channelMapIndex = 0xFF
    private var channelMapLength = 15
    private var cachedSequence = byteArrayOf()

    override fun onPacket(value: ByteArray) {
        if (value.size != 4) return

        val counter = value[0]
        val targetChannel1 = value[1].toUnsignedInt()
        val targetChannel2 = value[2].toUnsignedInt()
        // This local shadows the field of the same name, so the field is reached through this.
        val channelMapIndex = value[3].toUnsignedInt()

        // A first channel below 37 with no valid second channel gives counter, channel and 24
        // table bytes (26 bytes); two valid channels give counter, channel, the value 2, then 9
        // and 8 table bytes (20 bytes).
        val whiteningData =
            if (targetChannel1 < 37 && targetChannel2 >= 37) byteArrayOf(
                counter,
                targetChannel1.toByte()
            ) + firstTable[targetChannel1]
            else if (targetChannel1 < 37 && targetChannel2 < 37) {
                byteArrayOf(
                    counter,
                    targetChannel1.toByte(),
                    2
                ) + secondTable[targetChannel1] + thirdTable[targetChannel2]
            } else if (targetChannel1 == 0xFF) {
                // if channel map index was changed
                if (channelMapIndex != this.channelMapIndex) {
                    this.channelMapIndex = channelMapIndex
                    // Indices below 9 take 15 bytes per channel and others take 8, counted from
                    // byte 9 of each stream onward.
                    this.channelMapLength = if (channelMapIndex < 9) 15 else 8
                    cachedSequence =
                        buildWhitening(9, channelMapLength, channelMapIndex)
                }

                // A first channel of 0xFF takes this path whatever the second byte holds, and the
                // reply is the sequence alone, without the counter.
                cachedSequence
            } else
                null

        if (whiteningData != null) {
            // The callback's success flag only drives logging, and a failed reply is not retried.
            peripheralRef.get()!!.commandReply(
                device,
                whiteningData
            ) { success ->
                if (PAKService.config.isDewhiteningLogging() && !success) {
                    Logger.logFormatted(
                        "Dewhitening",
                        "Failed counter: $counter channel1: $targetChannel1 channel2: $targetChannel2 " +
                                "channelMapIndex: $channelMapIndex"
                    )
                }
            }
        } else {
            // Reached for first channel values from 37 to 254.
            if (PAKService.config.isDewhiteningLogging()) {
                Logger.logFormatted(
                    "Dewhitening",
                    "Invalid dewhiten control message counter: $counter channel1: $targetChannel1 channel2: $targetChannel2 " +
                            "channelMapIndex: $channelMapIndex"
                )
            }
        }
    }

    private fun Byte.toUnsignedInt(): Int {
        val v = toInt()

        // Adds 256 to negative values, so -1 becomes 255 and -128 becomes 128, the same result as
        // masking with 0xFF.
        return if (v < 0) {
            (0xFF + v + 1)
        } else {
            v
        }
    }
}
