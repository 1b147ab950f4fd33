/*
 * Holds four fixed arrays of integer ID constants, grouped by array length: one, eighteen, two and
 * six entries.
 */
package com.telmeno.explore;

public final class StyleableIds {

    public static final int[] singleIds = {
            2130969254
    };

    /**
     * Values in each array appear in ascending order. Code that reads an entry by position depends
     * on that order, so inserting a value shifts every later index.
     */
    public static final int[] largeIds = {
            2130968661,
            2130968662,
            2130968956,
            2130969256,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969263,
            2130969264,
            2130969546,
            2130969567,
            2130969689,
            2130969690,
            2130969751,
            2130969752
    };

    public static final int[] pairIds = {
            2130968683,
            2130969487
    };

    public static final int[] sextetIds = {
            2130968911,
            2130969092,
            2130969099,
            2130969100,
            2130969108,
            2130969116
    };
}
