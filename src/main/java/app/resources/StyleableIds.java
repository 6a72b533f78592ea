/*
 * Declares 37 int arrays of attribute ids and, for most of their positions, an int constant naming
 * that position; the class has no methods and needs no call order. Every array lists its ids in
 * ascending order, and one id may sit in several arrays at different positions, so a position
 * constant only fits the array whose name it carries. Each constant is a compile-time constant, so
 * code that reads one gets the value copied in when it is compiled and must be recompiled after a
 * change here.
 */
package app.resources;

/** Attribute id sets; each {@code styleableNN_i} field is index i into the array {@code styleableNN}. */
public final class StyleableIds {
    /**
     * Eight ids, with constants for all indices 0 to 7. The id 2130968942 at index 3 here also
     * appears in styleable11 at index 4, styleable17 at 9, styleable27 at 1 and styleable31 at 6,
     * which is why one array's constant cannot index another.
     */
    public static final int[] styleable01 = { 16842964, 16843919, 16844096, 2130968942, 2130968967, 2130969213, 2130969214, 2130969550 };
    /**
     * Position constants are plain ints, so nothing ties them to the array length; reading index 8
     * of this eight-entry array would throw ArrayIndexOutOfBoundsException.
     */
    public static final int styleable01_0 = 0;
    public static final int styleable01_1 = 1;
    public static final int styleable01_2 = 2;
    public static final int styleable01_3 = 3;
    public static final int styleable01_4 = 4;
    public static final int styleable01_5 = 5;
    public static final int styleable01_6 = 6;
    /**
     * 7 is the last valid index, one less than the array length of 8.
     */
    public static final int styleable01_7 = 7;
    /**
     * Two ids, each named by a constant.
     */
    public static final int[] styleable02 = { 2130969208, 2130969209 };
    public static final int styleable02_0 = 0;
    public static final int styleable02_1 = 1;
    /**
     * Seven ids at indices 0 to 6, each named by a constant.
     */
    public static final int[] styleable03 = { 2130968649, 2130968659, 2130968661, 2130969055, 2130969287, 2130969360, 2130969723 };
    public static final int styleable03_0 = 0;
    public static final int styleable03_1 = 1;
    public static final int styleable03_2 = 2;
    public static final int styleable03_3 = 3;
    public static final int styleable03_4 = 4;
    public static final int styleable03_5 = 5;
    public static final int styleable03_6 = 6;
    /**
     * A single id; its only constant is 0.
     */
    public static final int[] styleable04 = { 2130969094 };
    public static final int styleable04_0 = 0;
    /**
     * Eighteen ids, but constants only for indices 0 to 16; the last entry, 2130969477 at index
     * 17, has no constant here. Because entries are kept ascending, inserting an id before the end
     * shifts every later position, and each later constant would need the same renumbering.
     */
    public static final int[] styleable05 = { 16843039, 16843840, 2130968657, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130969032, 2130969372, 2130969374, 2130969375, 2130969378, 2130969474, 2130969477 };
    public static final int styleable05_0 = 0;
    public static final int styleable05_1 = 1;
    public static final int styleable05_2 = 2;
    public static final int styleable05_3 = 3;
    public static final int styleable05_4 = 4;
    public static final int styleable05_5 = 5;
    public static final int styleable05_6 = 6;
    public static final int styleable05_7 = 7;
    public static final int styleable05_8 = 8;
    public static final int styleable05_9 = 9;
    public static final int styleable05_10 = 10;
    public static final int styleable05_11 = 11;
    public static final int styleable05_12 = 12;
    public static final int styleable05_13 = 13;
    public static final int styleable05_14 = 14;
    public static final int styleable05_15 = 15;
    public static final int styleable05_16 = 16;
    /**
     * Forty-two ids at indices 0 to 41; constants cover 0 to 37 and 39 to 41, with none for index
     * 38, which holds 2130969477. The pair 2130969474 and 2130969477 sits at 37 and 38 here, 16
     * and 17 in styleable05, 13 and 14 in styleable11, 17 and 18 in styleable17, 0 and 1 in
     * styleable23, and 55 and 56 in styleable36.
     */
    public static final int[] styleable06 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968758, 2130968759, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968780, 2130968781, 2130968782, 2130968784, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968955, 2130969044, 2130969059, 2130969063, 2130969450, 2130969474, 2130969477, 2130969508, 2130969633, 2130969642 };
    public static final int styleable06_0 = 0;
    public static final int styleable06_1 = 1;
    public static final int styleable06_2 = 2;
    public static final int styleable06_3 = 3;
    public static final int styleable06_4 = 4;
    public static final int styleable06_5 = 5;
    public static final int styleable06_6 = 6;
    public static final int styleable06_7 = 7;
    public static final int styleable06_8 = 8;
    public static final int styleable06_9 = 9;
    public static final int styleable06_10 = 10;
    public static final int styleable06_11 = 11;
    public static final int styleable06_12 = 12;
    public static final int styleable06_13 = 13;
    public static final int styleable06_14 = 14;
    public static final int styleable06_15 = 15;
    public static final int styleable06_16 = 16;
    public static final int styleable06_17 = 17;
    public static final int styleable06_18 = 18;
    public static final int styleable06_19 = 19;
    public static final int styleable06_20 = 20;
    public static final int styleable06_21 = 21;
    public static final int styleable06_22 = 22;
    public static final int styleable06_23 = 23;
    public static final int styleable06_24 = 24;
    public static final int styleable06_25 = 25;
    public static final int styleable06_26 = 26;
    public static final int styleable06_27 = 27;
    public static final int styleable06_28 = 28;
    public static final int styleable06_29 = 29;
    public static final int styleable06_30 = 30;
    public static final int styleable06_31 = 31;
    public static final int styleable06_32 = 32;
    public static final int styleable06_33 = 33;
    public static final int styleable06_34 = 34;
    public static final int styleable06_35 = 35;
    public static final int styleable06_36 = 36;
    public static final int styleable06_37 = 37;
    /**
     * The numbering jumps from 37 to 39, but the entry at 38 keeps its place in the array, so each
     * constant still equals its array position.
     */
    public static final int styleable06_39 = 39;
    public static final int styleable06_40 = 40;
    public static final int styleable06_41 = 41;
    /**
     * Seven ids at indices 0 to 6.
     */
    public static final int[] styleable07 = { 2130968757, 2130968776, 2130968777, 2130968778, 2130969471, 2130969514, 2130969515 };
    public static final int styleable07_0 = 0;
    public static final int styleable07_1 = 1;
    public static final int styleable07_2 = 2;
    public static final int styleable07_3 = 3;
    public static final int styleable07_4 = 4;
    public static final int styleable07_5 = 5;
    public static final int styleable07_6 = 6;
    /**
     * Two ids.
     */
    public static final int[] styleable08 = { 2130968795, 2130968798 };
    public static final int styleable08_0 = 0;
    public static final int styleable08_1 = 1;
    /**
     * Three ids at indices 0 to 2.
     */
    public static final int[] styleable09 = { 2130968796, 2130969279, 2130969472 };
    public static final int styleable09_0 = 0;
    public static final int styleable09_1 = 1;
    public static final int styleable09_2 = 2;
    /**
     * Two ids; the first, 2130968666, is also the only entry of styleable12.
     */
    public static final int[] styleable10 = { 2130968666, 2130968667 };
    public static final int styleable10_0 = 0;
    public static final int styleable10_1 = 1;
    /**
     * Seventeen ids; constants cover 0 to 12, then 15 and 16, with none for 13 and 14, which hold
     * 2130969474 and 2130969477.
     */
    public static final int[] styleable11 = { 16842766, 2130968657, 2130968658, 2130968680, 2130968942, 2130968955, 2130968984, 2130968985, 2130969044, 2130969056, 2130969289, 2130969418, 2130969450, 2130969474, 2130969477, 2130969508, 2130969719 };
    public static final int styleable11_0 = 0;
    public static final int styleable11_1 = 1;
    public static final int styleable11_2 = 2;
    public static final int styleable11_3 = 3;
    public static final int styleable11_4 = 4;
    public static final int styleable11_5 = 5;
    public static final int styleable11_6 = 6;
    public static final int styleable11_7 = 7;
    public static final int styleable11_8 = 8;
    public static final int styleable11_9 = 9;
    public static final int styleable11_10 = 10;
    public static final int styleable11_11 = 11;
    public static final int styleable11_12 = 12;
    /**
     * After 12 the constants resume at 15, matching array positions 15 (2130969508) and 16
     * (2130969719, the last entry).
     */
    public static final int styleable11_15 = 15;
    public static final int styleable11_16 = 16;
    /**
     * One id, equal to index 0 of styleable10.
     */
    public static final int[] styleable12 = { 2130968666 };
    public static final int styleable12_0 = 0;
    /**
     * Two ids.
     */
    public static final int[] styleable13 = { 2130969109, 2130969217 };
    public static final int styleable13_0 = 0;
    public static final int styleable13_1 = 1;
    /**
     * Three ids at indices 0 to 2.
     */
    public static final int[] styleable14 = { 16843017, 16843264, 2130969029 };
    public static final int styleable14_0 = 0;
    public static final int styleable14_1 = 1;
    public static final int styleable14_2 = 2;
    /**
     * Four consecutive ids, 2130968650 to 2130968653, at indices 0 to 3.
     */
    public static final int[] styleable15 = { 2130968650, 2130968651, 2130968652, 2130968653 };
    public static final int styleable15_0 = 0;
    public static final int styleable15_1 = 1;
    public static final int styleable15_2 = 2;
    public static final int styleable15_3 = 3;
    /**
     * A single id at index 0.
     */
    public static final int[] styleable16 = { 16843296 };
    public static final int styleable16_0 = 0;
    /**
     * Twenty-one ids; constants cover 0 to 16 and 19 to 20, with none for 17 and 18, which hold
     * 2130969474 and 2130969477.
     */
    public static final int[] styleable17 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968867, 2130968942, 2130969057, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969450, 2130969474, 2130969477, 2130969552, 2130969553 };
    public static final int styleable17_0 = 0;
    public static final int styleable17_1 = 1;
    public static final int styleable17_2 = 2;
    public static final int styleable17_3 = 3;
    public static final int styleable17_4 = 4;
    public static final int styleable17_5 = 5;
    public static final int styleable17_6 = 6;
    public static final int styleable17_7 = 7;
    public static final int styleable17_8 = 8;
    public static final int styleable17_9 = 9;
    public static final int styleable17_10 = 10;
    public static final int styleable17_11 = 11;
    public static final int styleable17_12 = 12;
    public static final int styleable17_13 = 13;
    public static final int styleable17_14 = 14;
    public static final int styleable17_15 = 15;
    public static final int styleable17_16 = 16;
    /**
     * Jumps from 16 to 19; index 19 holds 2130969552 and index 20 holds 2130969553, the last two
     * entries.
     */
    public static final int styleable17_19 = 19;
    public static final int styleable17_20 = 20;
    /**
     * Three ids; 2130969471 and 2130969515 also appear in styleable07 at indices 4 and 6.
     */
    public static final int[] styleable18 = { 2130968756, 2130969471, 2130969515 };
    public static final int styleable18_0 = 0;
    public static final int styleable18_1 = 1;
    public static final int styleable18_2 = 2;
    /**
     * Ten ids; constants exist for 1 to 4 and 6 to 9, with none for index 0 (16843277) or index 5
     * (2130969357).
     */
    public static final int[] styleable19 = { 16843277, 2130968896, 2130968897, 2130968898, 2130968899, 2130969357, 2130969434, 2130969749, 2130969750, 2130969751 };
    /**
     * The first constant is 1; index 0 keeps its entry, so these values still equal array
     * positions.
     */
    public static final int styleable19_1 = 1;
    public static final int styleable19_2 = 2;
    public static final int styleable19_3 = 3;
    public static final int styleable19_4 = 4;
    public static final int styleable19_6 = 6;
    public static final int styleable19_7 = 7;
    public static final int styleable19_8 = 8;
    public static final int styleable19_9 = 9;
    /**
     * Ten ids, with constants 0 to 9; the first four, 16843191 to 16843194, also fill indices 1 to
     * 4 of styleable17.
     */
    public static final int[] styleable20 = { 16843191, 16843192, 16843193, 16843194, 2130969092, 2130969101, 2130969102, 2130969110, 2130969111, 2130969115 };
    public static final int styleable20_0 = 0;
    public static final int styleable20_1 = 1;
    public static final int styleable20_2 = 2;
    public static final int styleable20_3 = 3;
    public static final int styleable20_4 = 4;
    public static final int styleable20_5 = 5;
    public static final int styleable20_6 = 6;
    public static final int styleable20_7 = 7;
    public static final int styleable20_8 = 8;
    public static final int styleable20_9 = 9;
    /**
     * Two ids.
     */
    public static final int[] styleable21 = { 2130968719, 2130969720 };
    public static final int styleable21_0 = 0;
    public static final int styleable21_1 = 1;
    /**
     * Same two ids in the same order as styleable21, but a separate array object, so writing an
     * element of one is not seen through the other.
     */
    public static final int[] styleable22 = { 2130968719, 2130969720 };
    public static final int styleable22_0 = 0;
    public static final int styleable22_1 = 1;
    /**
     * Two ids, the pair also found in several larger sets listed at styleable06.
     */
    public static final int[] styleable23 = { 2130969474, 2130969477 };
    public static final int styleable23_0 = 0;
    public static final int styleable23_1 = 1;
    /**
     * Three ids; styleable25 differs from this set only at index 0, so the two sets agree at
     * indices 1 and 2.
     */
    public static final int[] styleable24 = { 16843958, 16844159, 2130969216 };
    public static final int styleable24_0 = 0;
    public static final int styleable24_1 = 1;
    public static final int styleable24_2 = 2;
    /**
     * Three ids; index 0 is 16842804, which is also the first id of styleable06 and styleable37.
     */
    public static final int[] styleable25 = { 16842804, 16844159, 2130969216 };
    public static final int styleable25_0 = 0;
    public static final int styleable25_1 = 1;
    public static final int styleable25_2 = 2;
    /**
     * Three ids.
     */
    public static final int[] styleable26 = { 2130969351, 2130969557, 2130969668 };
    public static final int styleable26_0 = 0;
    public static final int styleable26_1 = 1;
    public static final int styleable26_2 = 2;
    /**
     * Eleven ids, with constants 0 to 10; 2130969115 at index 8 is also the last entry of
     * styleable20.
     */
    public static final int[] styleable27 = { 2130968657, 2130968942, 2130969090, 2130969096, 2130969097, 2130969100, 2130969113, 2130969114, 2130969115, 2130969123, 2130969296 };
    public static final int styleable27_0 = 0;
    public static final int styleable27_1 = 1;
    public static final int styleable27_2 = 2;
    public static final int styleable27_3 = 3;
    public static final int styleable27_4 = 4;
    public static final int styleable27_5 = 5;
    public static final int styleable27_6 = 6;
    public static final int styleable27_7 = 7;
    public static final int styleable27_8 = 8;
    public static final int styleable27_9 = 9;
    public static final int styleable27_10 = 10;
    /**
     * One id, equal to index 1 of styleable09.
     */
    public static final int[] styleable28 = { 2130969279 };
    public static final int styleable28_0 = 0;
    /**
     * One id.
     */
    public static final int[] styleable29 = { 2130968673 };
    public static final int styleable29_0 = 0;
    /**
     * Ten ids from 2130968862 to 2130968872 with 2130968867 left out; that id is at index 8 of
     * styleable17. Constants cover 0 to 9.
     */
    public static final int[] styleable30 = { 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872 };
    public static final int styleable30_0 = 0;
    public static final int styleable30_1 = 1;
    public static final int styleable30_2 = 2;
    public static final int styleable30_3 = 3;
    public static final int styleable30_4 = 4;
    public static final int styleable30_5 = 5;
    public static final int styleable30_6 = 6;
    public static final int styleable30_7 = 7;
    public static final int styleable30_8 = 8;
    public static final int styleable30_9 = 9;
    /**
     * Eight ids, with constants 0 to 7.
     */
    public static final int[] styleable31 = { 16843039, 2130968615, 2130968632, 2130968654, 2130968657, 2130968658, 2130968942, 2130969285 };
    public static final int styleable31_0 = 0;
    public static final int styleable31_1 = 1;
    public static final int styleable31_2 = 2;
    public static final int styleable31_3 = 3;
    public static final int styleable31_4 = 4;
    public static final int styleable31_5 = 5;
    public static final int styleable31_6 = 6;
    public static final int styleable31_7 = 7;
    /**
     * One id, equal to index 1 of both styleable21 and styleable22.
     */
    public static final int[] styleable32 = { 2130969720 };
    public static final int styleable32_0 = 0;
    /**
     * Twenty-six ids rising from 2130969571 to 2130969597 with 2130969594 absent. Up to index 22,
     * an id equals 2130969571 plus its index; from index 23 that no longer holds, since index 23
     * holds 2130969595. Constants cover all 26 positions.
     */
    public static final int[] styleable33 = { 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969595, 2130969596, 2130969597 };
    public static final int styleable33_0 = 0;
    public static final int styleable33_1 = 1;
    public static final int styleable33_2 = 2;
    public static final int styleable33_3 = 3;
    public static final int styleable33_4 = 4;
    public static final int styleable33_5 = 5;
    public static final int styleable33_6 = 6;
    public static final int styleable33_7 = 7;
    public static final int styleable33_8 = 8;
    public static final int styleable33_9 = 9;
    public static final int styleable33_10 = 10;
    public static final int styleable33_11 = 11;
    public static final int styleable33_12 = 12;
    public static final int styleable33_13 = 13;
    public static final int styleable33_14 = 14;
    public static final int styleable33_15 = 15;
    public static final int styleable33_16 = 16;
    public static final int styleable33_17 = 17;
    public static final int styleable33_18 = 18;
    public static final int styleable33_19 = 19;
    public static final int styleable33_20 = 20;
    public static final int styleable33_21 = 21;
    public static final int styleable33_22 = 22;
    public static final int styleable33_23 = 23;
    public static final int styleable33_24 = 24;
    public static final int styleable33_25 = 25;
    /**
     * Sixteen ids; constants cover 0 to 10, 12 and 14, with none for 11, 13 or 15.
     */
    public static final int[] styleable34 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969016, 2130969025, 2130969603, 2130969637 };
    public static final int styleable34_0 = 0;
    public static final int styleable34_1 = 1;
    public static final int styleable34_2 = 2;
    public static final int styleable34_3 = 3;
    public static final int styleable34_4 = 4;
    public static final int styleable34_5 = 5;
    public static final int styleable34_6 = 6;
    public static final int styleable34_7 = 7;
    public static final int styleable34_8 = 8;
    public static final int styleable34_9 = 9;
    public static final int styleable34_10 = 10;
    /**
     * Skips 11 to reach 12, which holds 2130969016.
     */
    public static final int styleable34_12 = 12;
    /**
     * Index 14 holds 2130969603; index 15, the last entry, has no constant.
     */
    public static final int styleable34_14 = 14;
    /**
     * One id.
     */
    public static final int[] styleable35 = { 2130969635 };
    public static final int styleable35_0 = 0;
    /**
     * Sixty-five ids at indices 0 to 64, the largest set here; constants cover 0 to 54 and 57 to
     * 64, with none for 55 and 56, which hold 2130969474 and 2130969477. Adding an entry before
     * the end means renumbering every later constant.
     */
    public static final int[] styleable36 = { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968968, 2130969039, 2130969040, 2130969041, 2130969042, 2130969048, 2130969049, 2130969050, 2130969051, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969400, 2130969401, 2130969402, 2130969414, 2130969415, 2130969416, 2130969474, 2130969477, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969562, 2130969563, 2130969564 };
    public static final int styleable36_0 = 0;
    public static final int styleable36_1 = 1;
    public static final int styleable36_2 = 2;
    public static final int styleable36_3 = 3;
    public static final int styleable36_4 = 4;
    public static final int styleable36_5 = 5;
    public static final int styleable36_6 = 6;
    public static final int styleable36_7 = 7;
    public static final int styleable36_8 = 8;
    public static final int styleable36_9 = 9;
    public static final int styleable36_10 = 10;
    public static final int styleable36_11 = 11;
    public static final int styleable36_12 = 12;
    public static final int styleable36_13 = 13;
    public static final int styleable36_14 = 14;
    public static final int styleable36_15 = 15;
    public static final int styleable36_16 = 16;
    public static final int styleable36_17 = 17;
    public static final int styleable36_18 = 18;
    public static final int styleable36_19 = 19;
    public static final int styleable36_20 = 20;
    public static final int styleable36_21 = 21;
    public static final int styleable36_22 = 22;
    public static final int styleable36_23 = 23;
    public static final int styleable36_24 = 24;
    public static final int styleable36_25 = 25;
    public static final int styleable36_26 = 26;
    public static final int styleable36_27 = 27;
    public static final int styleable36_28 = 28;
    public static final int styleable36_29 = 29;
    public static final int styleable36_30 = 30;
    public static final int styleable36_31 = 31;
    public static final int styleable36_32 = 32;
    public static final int styleable36_33 = 33;
    public static final int styleable36_34 = 34;
    public static final int styleable36_35 = 35;
    public static final int styleable36_36 = 36;
    public static final int styleable36_37 = 37;
    public static final int styleable36_38 = 38;
    public static final int styleable36_39 = 39;
    public static final int styleable36_40 = 40;
    public static final int styleable36_41 = 41;
    public static final int styleable36_42 = 42;
    public static final int styleable36_43 = 43;
    public static final int styleable36_44 = 44;
    public static final int styleable36_45 = 45;
    public static final int styleable36_46 = 46;
    public static final int styleable36_47 = 47;
    public static final int styleable36_48 = 48;
    public static final int styleable36_49 = 49;
    public static final int styleable36_50 = 50;
    public static final int styleable36_51 = 51;
    public static final int styleable36_52 = 52;
    public static final int styleable36_53 = 53;
    public static final int styleable36_54 = 54;
    /**
     * Resumes at 57 after the gap; index 57 holds 2130969538.
     */
    public static final int styleable36_57 = 57;
    public static final int styleable36_58 = 58;
    public static final int styleable36_59 = 59;
    public static final int styleable36_60 = 60;
    public static final int styleable36_61 = 61;
    public static final int styleable36_62 = 62;
    public static final int styleable36_63 = 63;
    /**
     * Last constant of the set, for its 65th entry, 2130969564.
     */
    public static final int styleable36_64 = 64;
    /**
     * Three ids, with constants 0 to 2.
     */
    public static final int[] styleable37 = { 16842804, 2130968953, 2130968954 };
    public static final int styleable37_0 = 0;
    public static final int styleable37_1 = 1;
    public static final int styleable37_2 = 2;
}
