/*
 * Writes a typed value into a message view and reads it back from a view or an envelope; the
 * nested factory yields a new MessageCache.
 */
package app.messaging;

public interface ValueCodec<T> {
    final class CodecFactory {
        public final <T> ValueCodec<T> create() {
            return new MessageCache<>();
        }
    }

    void encode(VocMessageView message, T value);
    T decode(VocMessageView message);
    T decodeFrom(MessageEnvelope envelope);
}
