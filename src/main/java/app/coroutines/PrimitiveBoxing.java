/*
 * Wraps primitives into their boxed types; booleans reuse the two shared constants, while the
 * other methods allocate a fresh object on every call.
 */
package app.coroutines;

public final class PrimitiveBoxing {
    public static final Boolean boxBoolean(boolean z) {
        return z ? Boolean.TRUE : Boolean.FALSE;
    }

    public static final Integer boxInteger(int i) {
        return new Integer(i);
    }

    public static final Long boxLong(long j) {
        return new Long(j);
    }

    public static final Float boxFloat(float f) {
        return new Float(f);
    }
}
