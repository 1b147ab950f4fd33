/*
 * Static helpers for hashing byte ranges and primitive values, decoding and checking UTF-8, null
 * checks and merging two protobuf messages. Also holds shared empty-byte constants and list
 * interfaces narrowed to one boxed element type.
 */
package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class z_2 {
    /**
     * b is a shared zero-length array; c wraps it, so that buffer has zero capacity and uses b as
     * its backing array.
     */
    public static final byte[] b;
    static final Charset a = Charset.forName("UTF-8");
    public static final ByteBuffer c;

    public interface e_2 {
        boolean a(int value);
    }

    public interface a_2 extends i_2<Boolean> {
        @Override
        a_2 a(int capacity);
    }

    public interface b_2 extends i_2<Double> {
        @Override
        b_2 a(int capacity);
    }

    public interface f_2 extends i_2<Float> {
        @Override
        f_2 a(int capacity);
    }

    public interface d_2<T extends c_2> {
        T a(int number);
    }

    public interface g_2 extends i_2<Integer> {
        @Override
        g_2 a(int capacity);
    }

    public interface h_2 extends i_2<Long> {
        @Override
        h_2 a(int capacity);
    }

    public interface c_2 {
        int c();
    }

    /**
     * Each sub-interface above overrides a(int) with its own type, so a caller holding, say, a g_2
     * gets a g_2 back.
     */
    public interface i_2<E> extends List<E>, RandomAccess {
        boolean o();

        void g();

        i_2<E> a(int capacity);
    }

    static {
        Charset.forName("ISO-8859-1");
        b = new byte[0];
        c = ByteBuffer.wrap(b);
        CodedInputStream.newInstance(b);
    }

    /**
     * The String constructor replaces malformed UTF-8 with U+FFFD rather than throwing.
     */
    public static String j(byte[] bytes) {
        return new String(bytes, a);
    }

    static <T> T a(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    public static int f(long value) {
        // Folds the high word into the low word, as Long.hashCode does; for 1L << 32 the result is
        // 1.
        return (int) ((value >>> 32) ^ value);
    }

    public static int c(boolean value) {
        // Returns the same two constants that Boolean.hashCode returns.
        return value ? 1231 : 1237;
    }

    public static int d(byte[] bytes) {
        return e(bytes, 0, bytes.length);
    }

    // A hash of zero is reported as one.
    static int e(byte[] bytes, int start, int length) {
        // The length seeds the hash. For {1, 2} the hash starts at 2, then 2*31+1 = 63, then
        // 63*31+2 = 1955.
        int h = i(length, bytes, start, length);
        if (h == 0) {
            return 1;
        }
        return h;
    }

    static <T> T b(T reference, String errorMessage) {
        Objects.requireNonNull(reference, errorMessage);
        return reference;
    }

    public static boolean g(byte[] bytes) {
        return Utf8.isValidUtf8(bytes);
    }

    static int i(int h, byte[] buf, int offset, int length) {
        int hash = h;
        // Bytes are signed, so values of 0x80 and above subtract, and int overflow wraps silently.
        // A length of zero returns h unchanged.
        for (int index = offset; index < offset + length; index++) {
            hash = (hash * 31) + buf[index];
        }
        return hash;
    }

    /**
     * toBuilder copies typeMsg's fields and mergeFrom overlays fieldMsg's. buildPartial then
     * returns the result without the required-field check that build performs.
     */
    static Object h(Object typeMsg, Object fieldMsg) {
        // Both arguments must be MessageLite instances, or the casts throw ClassCastException.
        return ((MessageLite) typeMsg).toBuilder().mergeFrom((MessageLite) fieldMsg).buildPartial();
    }
}
