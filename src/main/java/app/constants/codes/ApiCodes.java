/*
 * Integer and string constants shared across the program; as static final fields with constant
 * initializers, they are copied into calling code at compile time, so changing a value here needs
 * the callers rebuilt too. Fields are ordered by name as text, not by number, so CODE_10 comes
 * before CODE_107 and CODE_2 comes after CODE_1_C. Several names share one value, and code that
 * compares against a code cannot tell which name was used.
 */
package app.constants.codes;

public class ApiCodes {
    public static final int CODE_1 = 1;
    public static final int CODE_10 = 10;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_11 = 11;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_1500 = 1500;
    public static final int CODE_16 = 16;
    /**
     * Equal to CODE_16, so a switch cannot list both as case labels; Java rejects duplicate case
     * values. The same holds for every other _B or _C name and its base.
     */
    public static final int CODE_16_B = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_17_B = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    /**
     * CODE_1, CODE_1_B and CODE_1_C all hold 1, so all three are interchangeable wherever an int
     * is compared.
     */
    public static final int CODE_1_B = 1;
    public static final int CODE_1_C = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_20 = 20;
    /**
     * Marked deprecated but holds the same 20 as CODE_20, which carries no such mark; only uses of
     * this name draw the compiler warning.
     */
    @Deprecated
    public static final int CODE_20_B = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;
    public static final int CODE_2_B = 2;
    public static final int CODE_2_C = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_31_B = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_32_B = 32;
    /**
     * Third name for 32, alongside CODE_32 and CODE_32_B.
     */
    public static final int CODE_32_C = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_33_B = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_34_B = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_35_B = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_36_B = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_38_B = 38;
    public static final int CODE_39 = 39;
    public static final int CODE_4 = 4;
    public static final int CODE_42 = 42;
    public static final int CODE_45 = 45;
    public static final int CODE_45_B = 45;
    public static final int CODE_46 = 46;
    public static final int CODE_47 = 47;
    public static final int CODE_48 = 48;
    public static final int CODE_48_B = 48;
    public static final int CODE_49 = 49;
    public static final int CODE_49_B = 49;
    public static final int CODE_4_B = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_50 = 50;
    public static final int CODE_50_B = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    public static final int CODE_56 = 56;
    public static final int CODE_57 = 57;
    public static final int CODE_58 = 58;
    public static final int CODE_59 = 59;
    public static final int CODE_6 = 6;
    public static final int CODE_60 = 60;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    public static final int CODE_64 = 64;
    public static final int CODE_65 = 65;
    public static final int CODE_66 = 66;
    public static final int CODE_7 = 7;
    public static final int CODE_71 = 71;
    public static final int CODE_72 = 72;
    public static final int CODE_73 = 73;
    public static final int CODE_74 = 74;
    public static final int CODE_75 = 75;
    public static final int CODE_76 = 76;
    public static final int CODE_77 = 77;
    public static final int CODE_78 = 78;
    public static final int CODE_8 = 8;
    public static final int CODE_81 = 81;
    public static final int CODE_82 = 82;
    public static final int CODE_83 = 83;
    public static final int CODE_84 = 84;
    public static final int CODE_85 = 85;
    public static final int CODE_86 = 86;
    public static final int CODE_87 = 87;
    public static final int CODE_88 = 88;
    public static final int CODE_89 = 89;
    public static final int CODE_8_B = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_90 = 90;
    public static final int CODE_90_B = 90;
    public static final int CODE_91 = 91;
    public static final int CODE_92 = 92;
    public static final int CODE_93 = 93;
    public static final int CODE_94 = 94;
    public static final int CODE_95 = 95;
    public static final int CODE_96 = 96;
    public static final int CODE_97 = 97;
    public static final int CODE_98 = 98;
    public static final int CODE_99 = 99;
    /**
     * Largest of the int codes, above CODE_1500 only in name order; numerically 1500 is the
     * largest.
     */
    public static final int CODE_999 = 999;
    /**
     * String values below are matched as exact text, so a change in case or spacing makes them no
     * longer equal to what other code compares them with.
     */
    public static final String LIVE_CELL_SOURCE = "live_cell";
    /**
     * Numeric text is kept as String rather than a number, so comparisons are by characters and
     * leading zeros or formatting would matter.
     */
    public static final String NUMERIC_KEY_1 = "92468584801";
    public static final String NUMERIC_KEY_2 = "91452370246";
    public static final String NUMERIC_KEY_3 = "92548004966";
    public static final String NUMERIC_KEY_4 = "94349530096";
    public static final String NUMERIC_KEY_5 = "94349531498";
    public static final String NUMERIC_KEY_6 = "96548004966";
    public static final String RECOMMEND_ADD_FOLLOW_SOURCE = "recommend_add_follow";
    public static final String RECOMMEND_USER_SOURCE = "u11_recommend_user";
}
