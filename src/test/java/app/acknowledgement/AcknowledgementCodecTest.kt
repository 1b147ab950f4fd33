/*
 * Tests AcknowledgementCodec through its AcknowledgementConverter interface. Encoding an
 * acknowledgement for one response envelope and parsing the bytes back must keep the message id,
 * session id, transaction id and timestamp, with an ACK type. Bytes that are not a valid message
 * must make parsing throw.
 */
package app.acknowledgement

import app.messaging.MessageEnvelope
import com.galrebex.api.common.Acknowledgement
import com.galrebex.dallefen.djinni.Sessionid
import com.galrebex.dallefen.djinni.Transactionid
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.common.Node
import com.google.protobuf.InvalidProtocolBufferException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcknowledgementCodecTest {
    private val codec: AcknowledgementConverter = AcknowledgementCodec()

    /**
     * Every id and number is distinct, so each assertion can only pass if its own field was
     * carried over.
     */
    private val envelope = MessageEnvelope.HonkAndFlashResponse(
        payload = DallefenResult.Success(Unit),
        senderNode = Node(byteArrayOf(1, 2)),
        sessionId = Sessionid(byteArrayOf(3, 4, 5)),
        transactionId = Transactionid(byteArrayOf(6, 7)),
        messageID = 4711,
        identifier = byteArrayOf(8),
        timestamp = 1_700_000_000
    )

    @Test
    fun acknowledgementEncodedForAMessageParsesBackToItsIdAndStatus() {
        val ack = codec.parseAcknowledgement(codec.encodeAcknowledgement(envelope))

        assertEquals(4711, ack.messageId)
        assertEquals(Acknowledgement.AckType.ACK_TYPE_ACK, ack.ackType)
        // The session id is expected as the first entry of the session id list.
        assertArrayEquals(byteArrayOf(3, 4, 5), ack.getSessionIds(0).sessionId.toByteArray())
        assertArrayEquals(byteArrayOf(6, 7), ack.messageTransactionId.transactionId.toByteArray())
        // The envelope's timestamp comes back as the seconds of the acknowledgement's message
        // timestamp, compared as a Long.
        assertEquals(1_700_000_000L, ack.messageTimestamp.seconds)
    }

    @Test(expected = InvalidProtocolBufferException::class)
    fun malformedBytesAreRejected() {
        codec.parseAcknowledgement(byteArrayOf(0x0a, 0x7f))
    }
}
