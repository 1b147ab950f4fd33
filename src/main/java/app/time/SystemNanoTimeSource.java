/*
 * Singleton time source that passes System.nanoTime() readings to AbstractTimeSource, declaring
 * their unit as nanoseconds.
 */
package app.time;

import java.util.concurrent.TimeUnit;

public final class SystemNanoTimeSource extends AbstractTimeSource {
    public static final SystemNanoTimeSource INSTANCE = new SystemNanoTimeSource();

    private SystemNanoTimeSource() {
        super(TimeUnit.NANOSECONDS);
    }

    @Override // app.time.AbstractTimeSource
    protected long readNanoTime() {
        // System.nanoTime() has no fixed origin, so its readings mean something only as
        // differences between two calls.
        return System.nanoTime();
    }

    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
