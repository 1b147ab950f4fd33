/*
 * Predicate that decides whether a given message envelope is accepted.
 */
package app.messaging;

public interface MessageFilter {
    boolean accept(MessageEnvelope message);
}
