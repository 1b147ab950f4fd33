package app.acknowledgement

import app.messaging.MessageEnvelope
import com.galrebex.api.common.CommonTypes
import com.google.protobuf.ByteString

/** Builds the acknowledgement's protobuf fields from a received envelope. */
object Configurator {
    /** The envelope's transaction id, echoed in the acknowledgement. */
    fun getSessionKey(envelope: MessageEnvelope): CommonTypes.TransactionId =
        CommonTypes.TransactionId.newBuilder()
            .setTransactionId(ByteString.copyFrom(envelope.transactionId.data))
            .build()

    /** The envelope's session id, echoed in the acknowledgement. */
    fun setFrameListener(envelope: MessageEnvelope): CommonTypes.SessionId =
        CommonTypes.SessionId.newBuilder()
            .setSessionId(ByteString.copyFrom(envelope.sessionId.data))
            .build()

    /** A time stamp of the given epoch seconds. */
    fun resetSession(seconds: Int): CommonTypes.TimeStamp =
        CommonTypes.TimeStamp.newBuilder().setSeconds(seconds.toLong()).build()
}
