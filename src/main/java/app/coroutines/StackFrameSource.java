/*
 * A chain of frames via parent, each giving a StackTraceElement.
 */
package app.coroutines;

public interface StackFrameSource {
    StackFrameSource parent();

    StackTraceElement stackTraceElement();
}
