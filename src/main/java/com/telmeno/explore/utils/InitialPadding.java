/*
 * Immutable value holding the four padding amounts of a view. Only the top amount has a getter,
 * while equality, hashing and text form use all four.
 */
package com.telmeno.explore.utils;

public final class InitialPadding {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * Creates an InitialPadding value object for the padding values of a view.
     */
    public InitialPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getTop() {
        return top;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(o instanceof InitialPadding)) {
            return false;
        }
        InitialPadding that = (InitialPadding) o;
        if (left != that.left) return false;
        if (top != that.top) return false;
        if (right != that.right) return false;
        return bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, consistent with equals: for (1,2,3,4) it gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        result = 31 * result + Integer.hashCode(bottom);
        return result;
    }

    @Override
    public String toString() {
        return "InitialPadding(left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom + ")";
    }
}
