/*
 * Holds two kinds of public constants: int arrays of ids, and int positions into those arrays, so
 * that IDS_GROUP_NN[GROUP_NN_INDEX_k] reads one id from one group. The class has no state beyond
 * these values and no methods, so no call order applies. The declaration order of the position
 * constants has no effect, since each is set on its own. All arrays are in ascending numeric
 * order, and every position constant shown is below the length of the array it names. Some
 * positions have no constant, so the numbering of constants within a group is not always
 * continuous.
 */
package app.resources;

// Each IDS_GROUP_NN holds a set of attribute ids; GROUP_NN_INDEX_k is the position k of an attribute within IDS_GROUP_NN.
public final class ResourceIds {
  /**
   * Each position constant is a compile-time constant, so Java copies its value into any class
   * that uses it when that class is compiled; changing a value here means recompiling every user,
   * or they keep the old position. For example, IDS_GROUP_04 has 13 entries, so this 5 picks its
   * sixth entry, 2130968677.
   */
  public static final int GROUP_04_INDEX_5 = 5;
  public static final int GROUP_06_INDEX_2 = 2;
  public static final int GROUP_20_INDEX_7 = 7;
  public static final int GROUP_31_INDEX_12 = 12;
  public static final int GROUP_35_INDEX_3 = 3;
  /**
   * IDS_GROUP_37 has 63 entries, so valid positions run from 0 to 62; position 39 yields
   * 2130969051.
   */
  public static final int GROUP_37_INDEX_39 = 39;
  public static final int GROUP_04_INDEX_6 = 6;
  public static final int GROUP_06_INDEX_3 = 3;
  public static final int GROUP_13_INDEX_0 = 0;
  public static final int GROUP_20_INDEX_8 = 8;
  public static final int GROUP_31_INDEX_13 = 13;
  public static final int GROUP_35_INDEX_4 = 4;
  public static final int GROUP_37_INDEX_40 = 40;
  public static final int GROUP_04_INDEX_7 = 7;
  public static final int GROUP_06_INDEX_4 = 4;
  public static final int GROUP_20_INDEX_9 = 9;
  public static final int GROUP_31_INDEX_14 = 14;
  public static final int GROUP_35_INDEX_5 = 5;
  public static final int GROUP_37_INDEX_41 = 41;
  public static final int GROUP_04_INDEX_8 = 8;
  public static final int GROUP_06_INDEX_5 = 5;
  public static final int GROUP_14_INDEX_0 = 0;
  public static final int GROUP_31_INDEX_15 = 15;
  public static final int GROUP_35_INDEX_6 = 6;
  /**
   * Several groups share the same position values, for example 42 here and 42 nowhere else, but 5
   * appears for groups 04, 05, 06, 09, 17, 30, 31, 34, 35 and 37, so a position is only meaningful
   * together with the array named in its own constant.
   */
  public static final int GROUP_37_INDEX_42 = 42;
  public static final int GROUP_04_INDEX_9 = 9;
  public static final int GROUP_06_INDEX_6 = 6;
  public static final int GROUP_14_INDEX_1 = 1;
  public static final int GROUP_21_INDEX_0 = 0;
  public static final int GROUP_31_INDEX_16 = 16;
  public static final int GROUP_35_INDEX_7 = 7;
  public static final int GROUP_37_INDEX_43 = 43;
  public static final int GROUP_04_INDEX_10 = 10;
  public static final int GROUP_21_INDEX_1 = 1;
  public static final int GROUP_31_INDEX_17 = 17;
  public static final int GROUP_35_INDEX_8 = 8;
  public static final int GROUP_37_INDEX_44 = 44;
  public static final int GROUP_04_INDEX_11 = 11;
  public static final int GROUP_07_INDEX_0 = 0;
  public static final int GROUP_15_INDEX_0 = 0;
  public static final int GROUP_31_INDEX_18 = 18;
  public static final int GROUP_35_INDEX_9 = 9;
  public static final int GROUP_37_INDEX_45 = 45;
  public static final int GROUP_07_INDEX_1 = 1;
  public static final int GROUP_15_INDEX_1 = 1;
  public static final int GROUP_22_INDEX_0 = 0;
  public static final int GROUP_31_INDEX_19 = 19;
  public static final int GROUP_35_INDEX_10 = 10;
  public static final int GROUP_37_INDEX_46 = 46;
  public static final int GROUP_05_INDEX_0 = 0;
  public static final int GROUP_15_INDEX_2 = 2;
  public static final int GROUP_22_INDEX_1 = 1;
  public static final int GROUP_31_INDEX_20 = 20;
  /**
   * IDS_GROUP_35 has constants for positions 0 to 10, 12 and 14, but none for 11, 13 or 15, even
   * though its 16 entries fill positions 0 to 15.
   */
  public static final int GROUP_35_INDEX_12 = 12;
  public static final int GROUP_37_INDEX_47 = 47;
  public static final int GROUP_05_INDEX_1 = 1;
  public static final int GROUP_08_INDEX_0 = 0;
  public static final int GROUP_31_INDEX_21 = 21;
  public static final int GROUP_35_INDEX_14 = 14;
  public static final int GROUP_37_INDEX_48 = 48;
  public static final int GROUP_05_INDEX_2 = 2;
  public static final int GROUP_08_INDEX_1 = 1;
  public static final int GROUP_16_INDEX_0 = 0;
  public static final int GROUP_23_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_49 = 49;
  public static final int GROUP_05_INDEX_3 = 3;
  public static final int GROUP_08_INDEX_2 = 2;
  public static final int GROUP_23_INDEX_1 = 1;
  public static final int GROUP_32_INDEX_0 = 0;
  public static final int GROUP_36_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_50 = 50;
  public static final int GROUP_05_INDEX_4 = 4;
  public static final int GROUP_17_INDEX_0 = 0;
  public static final int GROUP_32_INDEX_1 = 1;
  public static final int GROUP_37_INDEX_51 = 51;
  public static final int GROUP_05_INDEX_5 = 5;
  public static final int GROUP_09_INDEX_0 = 0;
  public static final int GROUP_17_INDEX_1 = 1;
  public static final int GROUP_24_INDEX_0 = 0;
  public static final int GROUP_32_INDEX_2 = 2;
  /**
   * Position 0 of IDS_GROUP_37 is its smallest id, 16842766, because the array is sorted
   * ascending.
   */
  public static final int GROUP_37_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_52 = 52;
  public static final int GROUP_05_INDEX_6 = 6;
  public static final int GROUP_09_INDEX_1 = 1;
  public static final int GROUP_17_INDEX_2 = 2;
  public static final int GROUP_24_INDEX_1 = 1;
  public static final int GROUP_32_INDEX_3 = 3;
  public static final int GROUP_37_INDEX_1 = 1;
  /**
   * IDS_GROUP_37 has no constants for positions 53 and 54, which hold 2130969491 and 2130969494;
   * position 55 therefore jumps straight to 2130969562.
   */
  public static final int GROUP_37_INDEX_55 = 55;
  public static final int GROUP_05_INDEX_7 = 7;
  public static final int GROUP_09_INDEX_2 = 2;
  public static final int GROUP_17_INDEX_3 = 3;
  public static final int GROUP_24_INDEX_2 = 2;
  public static final int GROUP_32_INDEX_4 = 4;
  public static final int GROUP_37_INDEX_2 = 2;
  public static final int GROUP_37_INDEX_56 = 56;
  public static final int GROUP_05_INDEX_8 = 8;
  public static final int GROUP_09_INDEX_3 = 3;
  public static final int GROUP_17_INDEX_4 = 4;
  public static final int GROUP_32_INDEX_5 = 5;
  public static final int GROUP_37_INDEX_3 = 3;
  public static final int GROUP_37_INDEX_57 = 57;
  public static final int GROUP_05_INDEX_9 = 9;
  public static final int GROUP_09_INDEX_4 = 4;
  public static final int GROUP_17_INDEX_5 = 5;
  public static final int GROUP_25_INDEX_0 = 0;
  public static final int GROUP_32_INDEX_6 = 6;
  public static final int GROUP_37_INDEX_4 = 4;
  public static final int GROUP_37_INDEX_58 = 58;
  public static final int GROUP_05_INDEX_10 = 10;
  public static final int GROUP_09_INDEX_5 = 5;
  public static final int GROUP_17_INDEX_6 = 6;
  public static final int GROUP_25_INDEX_1 = 1;
  public static final int GROUP_32_INDEX_7 = 7;
  public static final int GROUP_37_INDEX_5 = 5;
  public static final int GROUP_37_INDEX_59 = 59;
  public static final int GROUP_05_INDEX_11 = 11;
  public static final int GROUP_09_INDEX_6 = 6;
  public static final int GROUP_17_INDEX_7 = 7;
  public static final int GROUP_25_INDEX_2 = 2;
  public static final int GROUP_37_INDEX_6 = 6;
  public static final int GROUP_37_INDEX_60 = 60;
  public static final int GROUP_05_INDEX_12 = 12;
  public static final int GROUP_09_INDEX_7 = 7;
  public static final int GROUP_17_INDEX_8 = 8;
  public static final int GROUP_33_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_7 = 7;
  public static final int GROUP_37_INDEX_61 = 61;
  public static final int GROUP_05_INDEX_13 = 13;
  public static final int GROUP_09_INDEX_8 = 8;
  public static final int GROUP_17_INDEX_9 = 9;
  public static final int GROUP_26_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_8 = 8;
  public static final int GROUP_37_INDEX_62 = 62;
  public static final int GROUP_05_INDEX_14 = 14;
  public static final int GROUP_09_INDEX_9 = 9;
  public static final int GROUP_17_INDEX_10 = 10;
  public static final int GROUP_34_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_9 = 9;
  public static final int GROUP_05_INDEX_15 = 15;
  public static final int GROUP_09_INDEX_10 = 10;
  public static final int GROUP_17_INDEX_11 = 11;
  public static final int GROUP_27_INDEX_0 = 0;
  public static final int GROUP_34_INDEX_1 = 1;
  public static final int GROUP_37_INDEX_10 = 10;
  public static final int GROUP_38_INDEX_0 = 0;
  public static final int GROUP_05_INDEX_16 = 16;
  public static final int GROUP_09_INDEX_11 = 11;
  public static final int GROUP_17_INDEX_12 = 12;
  public static final int GROUP_34_INDEX_2 = 2;
  public static final int GROUP_37_INDEX_11 = 11;
  public static final int GROUP_38_INDEX_1 = 1;
  public static final int GROUP_05_INDEX_17 = 17;
  public static final int GROUP_09_INDEX_12 = 12;
  public static final int GROUP_17_INDEX_13 = 13;
  public static final int GROUP_28_INDEX_0 = 0;
  public static final int GROUP_34_INDEX_3 = 3;
  public static final int GROUP_37_INDEX_12 = 12;
  public static final int GROUP_38_INDEX_2 = 2;
  public static final int GROUP_05_INDEX_18 = 18;
  public static final int GROUP_09_INDEX_13 = 13;
  public static final int GROUP_17_INDEX_14 = 14;
  public static final int GROUP_28_INDEX_1 = 1;
  public static final int GROUP_34_INDEX_4 = 4;
  public static final int GROUP_37_INDEX_13 = 13;
  /**
   * IDS_GROUP_01 has eight entries and constants for every one of them, positions 0 to 7.
   */
  public static final int GROUP_01_INDEX_0 = 0;
  public static final int GROUP_05_INDEX_19 = 19;
  public static final int GROUP_09_INDEX_14 = 14;
  public static final int GROUP_17_INDEX_15 = 15;
  public static final int GROUP_34_INDEX_5 = 5;
  public static final int GROUP_37_INDEX_14 = 14;
  public static final int GROUP_39_INDEX_0 = 0;
  public static final int GROUP_01_INDEX_1 = 1;
  public static final int GROUP_05_INDEX_20 = 20;
  public static final int GROUP_09_INDEX_15 = 15;
  public static final int GROUP_17_INDEX_16 = 16;
  public static final int GROUP_29_INDEX_0 = 0;
  public static final int GROUP_34_INDEX_6 = 6;
  public static final int GROUP_37_INDEX_15 = 15;
  public static final int GROUP_39_INDEX_1 = 1;
  public static final int GROUP_01_INDEX_2 = 2;
  public static final int GROUP_05_INDEX_21 = 21;
  public static final int GROUP_09_INDEX_16 = 16;
  /**
   * IDS_GROUP_17 has constants for positions 0 to 16, then 19 and 20; positions 17 and 18, holding
   * 2130969491 and 2130969494, have none.
   */
  public static final int GROUP_17_INDEX_19 = 19;
  public static final int GROUP_34_INDEX_7 = 7;
  public static final int GROUP_37_INDEX_16 = 16;
  public static final int GROUP_39_INDEX_2 = 2;
  public static final int GROUP_01_INDEX_3 = 3;
  public static final int GROUP_05_INDEX_22 = 22;
  public static final int GROUP_17_INDEX_20 = 20;
  public static final int GROUP_30_INDEX_0 = 0;
  public static final int GROUP_34_INDEX_8 = 8;
  public static final int GROUP_37_INDEX_17 = 17;
  public static final int GROUP_39_INDEX_3 = 3;
  public static final int GROUP_01_INDEX_4 = 4;
  public static final int GROUP_05_INDEX_23 = 23;
  public static final int GROUP_10_INDEX_0 = 0;
  public static final int GROUP_30_INDEX_1 = 1;
  public static final int GROUP_34_INDEX_9 = 9;
  public static final int GROUP_37_INDEX_18 = 18;
  public static final int GROUP_39_INDEX_4 = 4;
  public static final int GROUP_01_INDEX_5 = 5;
  public static final int GROUP_05_INDEX_24 = 24;
  public static final int GROUP_10_INDEX_1 = 1;
  public static final int GROUP_18_INDEX_0 = 0;
  public static final int GROUP_30_INDEX_2 = 2;
  public static final int GROUP_34_INDEX_10 = 10;
  public static final int GROUP_37_INDEX_19 = 19;
  public static final int GROUP_39_INDEX_5 = 5;
  public static final int GROUP_01_INDEX_6 = 6;
  public static final int GROUP_05_INDEX_25 = 25;
  public static final int GROUP_18_INDEX_1 = 1;
  public static final int GROUP_30_INDEX_3 = 3;
  public static final int GROUP_34_INDEX_11 = 11;
  public static final int GROUP_37_INDEX_20 = 20;
  public static final int GROUP_39_INDEX_6 = 6;
  public static final int GROUP_01_INDEX_7 = 7;
  public static final int GROUP_05_INDEX_26 = 26;
  public static final int GROUP_11_INDEX_0 = 0;
  public static final int GROUP_18_INDEX_2 = 2;
  public static final int GROUP_30_INDEX_4 = 4;
  public static final int GROUP_34_INDEX_12 = 12;
  public static final int GROUP_37_INDEX_21 = 21;
  public static final int GROUP_05_INDEX_27 = 27;
  public static final int GROUP_11_INDEX_1 = 1;
  public static final int GROUP_30_INDEX_5 = 5;
  public static final int GROUP_34_INDEX_13 = 13;
  public static final int GROUP_37_INDEX_22 = 22;
  public static final int GROUP_02_INDEX_0 = 0;
  public static final int GROUP_05_INDEX_28 = 28;
  /**
   * IDS_GROUP_19 has no constant for position 0 or position 5, so its constants are 1 to 4 and 6
   * to 9 across ten entries.
   */
  public static final int GROUP_19_INDEX_1 = 1;
  public static final int GROUP_30_INDEX_6 = 6;
  public static final int GROUP_34_INDEX_14 = 14;
  public static final int GROUP_37_INDEX_23 = 23;
  public static final int GROUP_02_INDEX_1 = 1;
  public static final int GROUP_05_INDEX_29 = 29;
  public static final int GROUP_12_INDEX_0 = 0;
  public static final int GROUP_19_INDEX_2 = 2;
  public static final int GROUP_30_INDEX_7 = 7;
  public static final int GROUP_34_INDEX_15 = 15;
  public static final int GROUP_37_INDEX_24 = 24;
  public static final int GROUP_05_INDEX_30 = 30;
  public static final int GROUP_12_INDEX_1 = 1;
  public static final int GROUP_19_INDEX_3 = 3;
  public static final int GROUP_30_INDEX_8 = 8;
  public static final int GROUP_34_INDEX_16 = 16;
  public static final int GROUP_37_INDEX_25 = 25;
  public static final int GROUP_03_INDEX_0 = 0;
  public static final int GROUP_05_INDEX_31 = 31;
  public static final int GROUP_12_INDEX_2 = 2;
  public static final int GROUP_19_INDEX_4 = 4;
  public static final int GROUP_30_INDEX_9 = 9;
  public static final int GROUP_34_INDEX_17 = 17;
  public static final int GROUP_37_INDEX_26 = 26;
  public static final int GROUP_03_INDEX_1 = 1;
  public static final int GROUP_05_INDEX_32 = 32;
  public static final int GROUP_12_INDEX_3 = 3;
  public static final int GROUP_19_INDEX_6 = 6;
  public static final int GROUP_34_INDEX_18 = 18;
  public static final int GROUP_37_INDEX_27 = 27;
  public static final int GROUP_03_INDEX_2 = 2;
  public static final int GROUP_05_INDEX_33 = 33;
  public static final int GROUP_12_INDEX_4 = 4;
  public static final int GROUP_19_INDEX_7 = 7;
  /**
   * IDS_GROUP_31 has a constant for position 0 and then starts again at 2, skipping position 1,
   * which holds 16842788.
   */
  public static final int GROUP_31_INDEX_0 = 0;
  public static final int GROUP_34_INDEX_19 = 19;
  public static final int GROUP_37_INDEX_28 = 28;
  public static final int GROUP_03_INDEX_3 = 3;
  public static final int GROUP_05_INDEX_34 = 34;
  public static final int GROUP_12_INDEX_5 = 5;
  public static final int GROUP_19_INDEX_8 = 8;
  public static final int GROUP_31_INDEX_2 = 2;
  public static final int GROUP_34_INDEX_20 = 20;
  public static final int GROUP_37_INDEX_29 = 29;
  public static final int GROUP_03_INDEX_4 = 4;
  public static final int GROUP_05_INDEX_35 = 35;
  public static final int GROUP_12_INDEX_6 = 6;
  public static final int GROUP_19_INDEX_9 = 9;
  public static final int GROUP_31_INDEX_3 = 3;
  public static final int GROUP_34_INDEX_21 = 21;
  public static final int GROUP_37_INDEX_30 = 30;
  public static final int GROUP_03_INDEX_5 = 5;
  public static final int GROUP_05_INDEX_36 = 36;
  public static final int GROUP_12_INDEX_7 = 7;
  public static final int GROUP_31_INDEX_4 = 4;
  public static final int GROUP_34_INDEX_22 = 22;
  public static final int GROUP_37_INDEX_31 = 31;
  public static final int GROUP_03_INDEX_6 = 6;
  public static final int GROUP_05_INDEX_37 = 37;
  public static final int GROUP_12_INDEX_8 = 8;
  public static final int GROUP_20_INDEX_0 = 0;
  public static final int GROUP_31_INDEX_5 = 5;
  public static final int GROUP_34_INDEX_23 = 23;
  public static final int GROUP_37_INDEX_32 = 32;
  /**
   * IDS_GROUP_05 has 42 entries; position 38, holding 2130969494, has no constant, so the sequence
   * goes from 37 to 39.
   */
  public static final int GROUP_05_INDEX_39 = 39;
  public static final int GROUP_12_INDEX_9 = 9;
  public static final int GROUP_20_INDEX_1 = 1;
  public static final int GROUP_31_INDEX_6 = 6;
  public static final int GROUP_34_INDEX_24 = 24;
  public static final int GROUP_37_INDEX_33 = 33;
  public static final int GROUP_04_INDEX_0 = 0;
  public static final int GROUP_05_INDEX_40 = 40;
  public static final int GROUP_12_INDEX_10 = 10;
  public static final int GROUP_20_INDEX_2 = 2;
  public static final int GROUP_31_INDEX_7 = 7;
  public static final int GROUP_34_INDEX_25 = 25;
  public static final int GROUP_37_INDEX_34 = 34;
  public static final int GROUP_04_INDEX_1 = 1;
  public static final int GROUP_05_INDEX_41 = 41;
  public static final int GROUP_12_INDEX_11 = 11;
  public static final int GROUP_20_INDEX_3 = 3;
  public static final int GROUP_31_INDEX_8 = 8;
  public static final int GROUP_37_INDEX_35 = 35;
  public static final int GROUP_04_INDEX_2 = 2;
  public static final int GROUP_12_INDEX_12 = 12;
  public static final int GROUP_20_INDEX_4 = 4;
  public static final int GROUP_31_INDEX_9 = 9;
  public static final int GROUP_35_INDEX_0 = 0;
  public static final int GROUP_37_INDEX_36 = 36;
  public static final int GROUP_04_INDEX_3 = 3;
  public static final int GROUP_06_INDEX_0 = 0;
  /**
   * IDS_GROUP_12 has constants for 0 to 12 and then 15 and 16, leaving positions 13 and 14
   * (2130969491 and 2130969494) without a name.
   */
  public static final int GROUP_12_INDEX_15 = 15;
  public static final int GROUP_20_INDEX_5 = 5;
  public static final int GROUP_31_INDEX_10 = 10;
  public static final int GROUP_35_INDEX_1 = 1;
  public static final int GROUP_37_INDEX_37 = 37;
  public static final int GROUP_04_INDEX_4 = 4;
  public static final int GROUP_06_INDEX_1 = 1;
  public static final int GROUP_12_INDEX_16 = 16;
  public static final int GROUP_20_INDEX_6 = 6;
  public static final int GROUP_31_INDEX_11 = 11;
  public static final int GROUP_35_INDEX_2 = 2;
  public static final int GROUP_37_INDEX_38 = 38;
  /**
   * Each array is declared final, which fixes only the reference: its elements can still be
   * written, and any write is seen by every reader of the same array object. Each array is kept in
   * ascending order, so a new id must be inserted at its sorted place. Any later entry then shifts
   * up by one, and every position constant at or after that place for the same group must be
   * raised by one to keep pointing at the same id.
   */
  public static final int[] IDS_GROUP_01 = { 16842964, 16843919, 16844096, 2130968947, 2130968970, 2130969214, 2130969215, 2130969575 };
  public static final int[] IDS_GROUP_02 = { 2130969209, 2130969210 };
  public static final int[] IDS_GROUP_03 = { 2130968651, 2130968663, 2130968665, 2130969056, 2130969296, 2130969347, 2130969754 };
  /**
   * The first entry, 16843840, sorts before the rest because it is numerically smaller. The two
   * largest entries, 2130969491 and 2130969494, also appear in groups 05, 12, 17, 23 and 37.
   */
  public static final int[] IDS_GROUP_04 = { 16843840, 2130968659, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969033, 2130969491, 2130969494 };
  /**
   * The largest array apart from IDS_GROUP_37, with 42 entries. Its positions are tracked by
   * GROUP_05_INDEX_0 to GROUP_05_INDEX_41 except 38. For example, GROUP_05_INDEX_7 gives
   * 2130968766, the first entry after the seven smaller ones.
   */
  public static final int[] IDS_GROUP_05 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968766, 2130968767, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968788, 2130968789, 2130968790, 2130968792, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968959, 2130969045, 2130969059, 2130969063, 2130969431, 2130969491, 2130969494, 2130969523, 2130969657, 2130969666 };
  public static final int[] IDS_GROUP_06 = { 2130968765, 2130968784, 2130968785, 2130968786, 2130969488, 2130969539, 2130969540 };
  public static final int[] IDS_GROUP_07 = { 2130968803, 2130968806 };
  public static final int[] IDS_GROUP_08 = { 2130968804, 2130969288, 2130969489 };
  public static final int[] IDS_GROUP_09 = { 2130968818, 2130968819, 2130968866, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969300, 2130969473, 2130969475, 2130969576, 2130969694, 2130969695, 2130969705 };
  public static final int[] IDS_GROUP_10 = { 2130969139, 2130969140 };
  public static final int[] IDS_GROUP_11 = { 2130968672, 2130968673 };
  /**
   * Its 17 entries are covered by constants except at positions 13 and 14. GROUP_12_INDEX_16
   * reaches the last entry, 2130969746.
   */
  public static final int[] IDS_GROUP_12 = { 16842766, 2130968659, 2130968660, 2130968687, 2130968947, 2130968959, 2130968986, 2130968987, 2130969045, 2130969057, 2130969298, 2130969404, 2130969431, 2130969491, 2130969494, 2130969523, 2130969746 };
  /**
   * A one-entry array whose only id is also the first entry of IDS_GROUP_11; GROUP_13_INDEX_0 is
   * its only valid position.
   */
  public static final int[] IDS_GROUP_13 = { 2130968672 };
  public static final int[] IDS_GROUP_14 = { 2130969109, 2130969218 };
  public static final int[] IDS_GROUP_15 = { 16843017, 16843264, 2130969030 };
  public static final int[] IDS_GROUP_16 = { 16843296 };
  public static final int[] IDS_GROUP_17 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968876, 2130968947, 2130969058, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969431, 2130969491, 2130969494, 2130969577, 2130969578 };
  public static final int[] IDS_GROUP_18 = { 2130968764, 2130969488, 2130969540 };
  public static final int[] IDS_GROUP_19 = { 16843277, 2130968903, 2130968904, 2130968905, 2130968906, 2130969345, 2130969413, 2130969783, 2130969784, 2130969785 };
  public static final int[] IDS_GROUP_20 = { 16843191, 16843192, 16843193, 16843194, 2130969089, 2130969101, 2130969102, 2130969110, 2130969111, 2130969115 };
  /**
   * IDS_GROUP_21 and IDS_GROUP_22 hold the same two ids in the same order but are separate array
   * objects, so a write to one does not change the other.
   */
  public static final int[] IDS_GROUP_21 = { 2130968720, 2130969747 };
  public static final int[] IDS_GROUP_22 = { 2130968720, 2130969747 };
  /**
   * Holds only the pair 2130969491 and 2130969494, which also close IDS_GROUP_04 and appear near
   * the end of several other groups.
   */
  public static final int[] IDS_GROUP_23 = { 2130969491, 2130969494 };
  public static final int[] IDS_GROUP_24 = { 16843958, 16844159, 2130969217 };
  public static final int[] IDS_GROUP_25 = { 16842804, 16844159, 2130969217 };
  public static final int[] IDS_GROUP_26 = { 2130969341 };
  public static final int[] IDS_GROUP_27 = { 2130969288 };
  public static final int[] IDS_GROUP_28 = { 2130969311, 2130969753 };
  public static final int[] IDS_GROUP_29 = { 2130968679 };
  public static final int[] IDS_GROUP_30 = { 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881 };
  /**
   * 22 entries with constants for positions 0 and 2 to 21. Position 12, for instance, gives
   * 2130969677.
   */
  public static final int[] IDS_GROUP_31 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969036, 2130969037, 2130969122, 2130969123, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969682, 2130969683, 2130969684, 2130969688, 2130969717, 2130969718, 2130969719, 2130969721 };
  public static final int[] IDS_GROUP_32 = { 16843039, 2130968614, 2130968632, 2130968656, 2130968659, 2130968660, 2130968947, 2130969294 };
  public static final int[] IDS_GROUP_33 = { 2130969747 };
  /**
   * 26 consecutive-looking ids run from 2130969595 to 2130969617, then skip 2130969618 and
   * continue from 2130969619. As a result, GROUP_34_INDEX_23 gives 2130969619, not 2130969618.
   */
  public static final int[] IDS_GROUP_34 = { 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969619, 2130969620, 2130969621 };
  /**
   * Sixteen entries, twelve of them below the first id starting with 2130; GROUP_35_INDEX_14 gives
   * 2130969627.
   */
  public static final int[] IDS_GROUP_35 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969019, 2130969028, 2130969627, 2130969661 };
  public static final int[] IDS_GROUP_36 = { 2130969659 };
  /**
   * The largest array, with 63 entries. Positions 0 to 2 hold the three smaller ids and position 3
   * starts the larger run at 2130968693. Any insertion here shifts up to sixty constants from
   * GROUP_37_INDEX_0 to GROUP_37_INDEX_62.
   */
  public static final int[] IDS_GROUP_37 = { 16842766, 16842906, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968971, 2130969040, 2130969041, 2130969042, 2130969043, 2130969050, 2130969051, 2130969052, 2130969053, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969382, 2130969383, 2130969384, 2130969400, 2130969401, 2130969402, 2130969491, 2130969494, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969585, 2130969586, 2130969587 };
  public static final int[] IDS_GROUP_38 = { 16842804, 2130968957, 2130968958 };
  /**
   * Seven entries, with constants for every position from 0 to 6. The last position,
   * GROUP_39_INDEX_6, gives 2130968659, the only id here above the 1684 range.
   */
  public static final int[] IDS_GROUP_39 = { 16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968659 };
}
