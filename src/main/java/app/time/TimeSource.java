/*
 * Source of time marks. The nested DefaultTimeSource is a singleton that delegates markNow to the
 * System.nanoTime-based source and reuses that source's description.
 */
package app.time;

public interface TimeSource {

    final class DefaultTimeSource implements TimeSource {
        public static final DefaultTimeSource INSTANCE = new DefaultTimeSource();
        private final SystemNanoTimeSource source = SystemNanoTimeSource.INSTANCE;

        private DefaultTimeSource() {
        }

        @Override // app.time.TimeSource
        public TimeMark markNow() {
            return source.markNow();
        }

        public String toString() {
            return SystemNanoTimeSource.INSTANCE.toString();
        }
    }

    TimeMark markNow();
}
