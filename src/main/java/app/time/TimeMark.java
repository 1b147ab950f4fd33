/*
 * Abstract time point that exposes a single elapsed-nanoseconds reading as a long.
 */
package app.time;

public abstract class TimeMark {
    public abstract long elapsedNanos();
}
