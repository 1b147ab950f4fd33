package app.time;

import java.util.concurrent.TimeUnit;

/**
 * A time source over a clock read in the given unit: a mark keeps the reading at its creation and
 * measures the time elapsed since, in nanoseconds.
 */
public abstract class AbstractTimeSource implements TimeSource {
    private final TimeUnit unit;

    protected AbstractTimeSource(TimeUnit unit) {
        this.unit = unit;
    }

    protected abstract long readNanoTime();

    @Override
    public TimeMark markNow() {
        final long start = readNanoTime();
        return new TimeMark() {
            @Override
            public long elapsedNanos() {
                return unit.toNanos(readNanoTime() - start);
            }
        };
    }
}
