package gen._third_party._android_deps._com_android_support_support_v4_java__res.srcjar;

public final class R {
    public static class anim {
    }

    public static class animator {
    }

    public static class array {
    }

    public static class attr {
        public static int attrId1 = 2130968577;
        public static int attrId2 = 2130968578;
        public static int attrId3 = 2130968579;
        public static int attrId4 = 2130968580;
        public static int attrId5 = 2130968581;
        public static int attrId6 = 2130968582;
        public static int attrId7 = 2130968583;
        public static int attrId8 = 2130968584;
        public static int attrId9 = 2130968585;
    }

    public static class bool {
        public static int boolId1 = 2131034113;
    }

    public static class color {
        public static int colorId1 = 2131099649;
        public static int colorId2 = 2131099650;
        public static int colorId3 = 2131099651;
        public static int colorId4 = 2131099652;
        public static int colorId5 = 2131099653;
        public static int colorId6 = 2131099654;
        public static int colorId7 = 2131099655;
    }

    public static class dimen {
        public static int dimenId1 = 2131230721;
        public static int dimenId2 = 2131230722;
        public static int dimenId3 = 2131230723;
        public static int dimenId4 = 2131230724;
        public static int dimenId5 = 2131230725;
        public static int dimenId6 = 2131230726;
        public static int dimenId7 = 2131230727;
        public static int dimenId8 = 2131230728;
        public static int dimenId9 = 2131230729;
        public static int dimenId10 = 2131230730;
        public static int dimenId11 = 2131230731;
        public static int dimenId12 = 2131230732;
        public static int dimenId13 = 2131230733;
        public static int dimenId14 = 2131230734;
        public static int dimenId15 = 2131230735;
        public static int dimenId16 = 2131230736;
        public static int dimenId17 = 2131230737;
        public static int dimenId18 = 2131230738;
        public static int dimenId19 = 2131230739;
        public static int dimenId20 = 2131230740;
    }

    public static class drawable {
        public static int drawableId1 = 2131296257;
        public static int drawableId2 = 2131296258;
        public static int drawableId3 = 2131296259;
        public static int drawableId4 = 2131296260;
        public static int drawableId5 = 2131296261;
        public static int drawableId6 = 2131296262;
        public static int drawableId7 = 2131296263;
        public static int drawableId8 = 2131296264;
        public static int drawableId9 = 2131296265;
        public static int drawableId10 = 2131296266;
        public static int drawableId11 = 2131296267;
        public static int drawableId12 = 2131296268;
    }

    public static class font {
    }

    public static class fraction {
    }

    public static class id {
        public static int idSlot27 = 2131492891;
        public static int idSlot28 = 2131492892;
        public static int idSlot29 = 2131492893;
        public static int idSlot30 = 2131492894;
        public static int idSlot31 = 2131492895;
        public static int idSlot1 = 2131492865;
        public static int idSlot2 = 2131492866;
        public static int idSlot3 = 2131492867;
        public static int idSlot4 = 2131492868;
        public static int idSlot5 = 2131492869;
        public static int idSlot6 = 2131492870;
        public static int idSlot7 = 2131492871;
        public static int idSlot8 = 2131492872;
        public static int idSlot9 = 2131492873;
        public static int idSlot10 = 2131492874;
        public static int idSlot11 = 2131492875;
        public static int idSlot12 = 2131492876;
        public static int idSlot13 = 2131492877;
        public static int idSlot14 = 2131492878;
        public static int idSlot15 = 2131492879;
        public static int idSlot16 = 2131492880;
        public static int idSlot17 = 2131492881;
        public static int idSlot18 = 2131492882;
        public static int idSlot19 = 2131492883;
        public static int idSlot20 = 2131492884;
        public static int idSlot21 = 2131492885;
        public static int idSlot22 = 2131492886;
        public static int idSlot23 = 2131492887;
        public static int idSlot24 = 2131492888;
        public static int idSlot25 = 2131492889;
        public static int idSlot26 = 2131492890;
    }

    public static class integer {
        public static int integerId1 = 2131558401;
        public static int integerId2 = 2131558402;
    }

    public static class interpolator {
    }

    public static class layout {
        public static int layoutId1 = 2131689473;
        public static int layoutId2 = 2131689474;
        public static int layoutId3 = 2131689475;
        public static int layoutId4 = 2131689476;
        public static int layoutId5 = 2131689477;
        public static int layoutId6 = 2131689478;
        public static int layoutId7 = 2131689479;
        public static int layoutId8 = 2131689480;
        public static int layoutId9 = 2131689481;
        public static int layoutId10 = 2131689482;
        public static int layoutId11 = 2131689483;
        public static int layoutId12 = 2131689484;
        public static int layoutId13 = 2131689485;
        public static int layoutId14 = 2131689486;
        public static int layoutId15 = 2131689487;
    }

    public static class menu {
    }

    public static class mipmap {
    }

    public static class plurals {
    }

    public static class raw {
    }

    public static class string {
        public static int stringId1 = 2132082689;
    }

    public static class style {
        public static int styleId1 = 2132148225;
        public static int styleId2 = 2132148226;
        public static int styleId3 = 2132148227;
        public static int styleId4 = 2132148228;
        public static int styleId5 = 2132148229;
        public static int styleId6 = 2132148230;
        public static int styleId7 = 2132148231;
        public static int styleId8 = 2132148232;
        public static int styleId9 = 2132148233;
        public static int styleId10 = 2132148234;
        public static int styleId11 = 2132148235;
        public static int styleId12 = 2132148236;
    }

    public static class styleable {
        public static int styleableReserved1;
        public static int styleableReserved2;

        public static int[] styleableAttrs = {2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583};
        public static int styleableIndex1 = 1;
        public static int styleableIndex2 = 2;
        public static int styleableIndex3 = 3;
        public static int styleableIndex4 = 4;
        public static int styleableIndex5 = 5;
        public static int[] styleableCompatAttrs = {16844082, 16844095, 16844083, 2130968577, 2130968584, 2130968585};
        public static int styleableCompatIndex1 = 1;
        public static int styleableCompatIndex2 = 2;
        public static int styleableCompatIndex3 = 3;
        public static int styleableCompatIndex4 = 4;
        public static int styleableCompatIndex5 = 5;
    }

    public static class transition {
    }

    public static class xml {
    }

    private static boolean initialized;

    // Moves the resource ids into the given package id (the top byte), once.
    public static void initResources(int packageId) {
        if (R.initialized) {
        } else {
            R.initialized = true;
            int packageIdMask = (packageId ^ 127) << 24;
            shiftAnimIds(packageIdMask);
            shiftAnimatorIds(packageIdMask);
            shiftArrayIds(packageIdMask);
            shiftAttrIds(packageIdMask);
            shiftBoolIds(packageIdMask);
            shiftColorIds(packageIdMask);
            shiftDimenIds(packageIdMask);
            shiftDrawableIds(packageIdMask);
            shiftFontIds(packageIdMask);
            shiftFractionIds(packageIdMask);
            shiftIdIds(packageIdMask);
            shiftIntegerIds(packageIdMask);
            shiftInterpolatorIds(packageIdMask);
            shiftLayoutIds(packageIdMask);
            shiftMenuIds(packageIdMask);
            shiftMipmapIds(packageIdMask);
            shiftPluralsIds(packageIdMask);
            shiftRawIds(packageIdMask);
            shiftStringIds(packageIdMask);
            shiftStyleIds(packageIdMask);
            shiftStyleableIds(packageIdMask);
            styleable.styleableAttrs[0] = R.styleable.styleableAttrs[0] ^ packageIdMask;
            styleable.styleableAttrs[1] = R.styleable.styleableAttrs[1] ^ packageIdMask;
            styleable.styleableAttrs[2] = R.styleable.styleableAttrs[2] ^ packageIdMask;
            styleable.styleableAttrs[3] = R.styleable.styleableAttrs[3] ^ packageIdMask;
            styleable.styleableAttrs[4] = R.styleable.styleableAttrs[4] ^ packageIdMask;
            styleable.styleableAttrs[5] = R.styleable.styleableAttrs[5] ^ packageIdMask;
            // The first three entries are framework attributes and keep their ids.
            styleable.styleableCompatAttrs[3] = R.styleable.styleableCompatAttrs[3] ^ packageIdMask;
            styleable.styleableCompatAttrs[4] = R.styleable.styleableCompatAttrs[4] ^ packageIdMask;
            styleable.styleableCompatAttrs[5] = R.styleable.styleableCompatAttrs[5] ^ packageIdMask;
            shiftTransitionIds(packageIdMask);
            shiftXmlIds(packageIdMask);
        }
    }

    private static void shiftAttrIds(int packageIdMask) {
        attr.attrId1 ^= packageIdMask;
        attr.attrId2 ^= packageIdMask;
        attr.attrId3 ^= packageIdMask;
        attr.attrId4 ^= packageIdMask;
        attr.attrId5 ^= packageIdMask;
        attr.attrId6 ^= packageIdMask;
        attr.attrId7 ^= packageIdMask;
        attr.attrId8 ^= packageIdMask;
        attr.attrId9 ^= packageIdMask;
    }

    private static void shiftBoolIds(int packageIdMask) {
        bool.boolId1 ^= packageIdMask;
    }

    private static void shiftColorIds(int packageIdMask) {
        color.colorId1 ^= packageIdMask;
        color.colorId2 ^= packageIdMask;
        color.colorId3 ^= packageIdMask;
        color.colorId4 ^= packageIdMask;
        color.colorId5 ^= packageIdMask;
        color.colorId6 ^= packageIdMask;
        color.colorId7 ^= packageIdMask;
    }

    private static void shiftDimenIds(int packageIdMask) {
        dimen.dimenId1 ^= packageIdMask;
        dimen.dimenId2 ^= packageIdMask;
        dimen.dimenId3 ^= packageIdMask;
        dimen.dimenId4 ^= packageIdMask;
        dimen.dimenId5 ^= packageIdMask;
        dimen.dimenId6 ^= packageIdMask;
        dimen.dimenId7 ^= packageIdMask;
        dimen.dimenId8 ^= packageIdMask;
        dimen.dimenId9 ^= packageIdMask;
        dimen.dimenId10 ^= packageIdMask;
        dimen.dimenId11 ^= packageIdMask;
        dimen.dimenId12 ^= packageIdMask;
        dimen.dimenId13 ^= packageIdMask;
        dimen.dimenId14 ^= packageIdMask;
        dimen.dimenId15 ^= packageIdMask;
        dimen.dimenId16 ^= packageIdMask;
        dimen.dimenId17 ^= packageIdMask;
        dimen.dimenId18 ^= packageIdMask;
        dimen.dimenId19 ^= packageIdMask;
        dimen.dimenId20 ^= packageIdMask;
    }

    private static void shiftDrawableIds(int packageIdMask) {
        drawable.drawableId1 ^= packageIdMask;
        drawable.drawableId2 ^= packageIdMask;
        drawable.drawableId3 ^= packageIdMask;
        drawable.drawableId4 ^= packageIdMask;
        drawable.drawableId5 ^= packageIdMask;
        drawable.drawableId6 ^= packageIdMask;
        drawable.drawableId7 ^= packageIdMask;
        drawable.drawableId8 ^= packageIdMask;
        drawable.drawableId9 ^= packageIdMask;
        drawable.drawableId10 ^= packageIdMask;
        drawable.drawableId11 ^= packageIdMask;
        drawable.drawableId12 ^= packageIdMask;
    }

    private static void shiftIdIds(int packageIdMask) {
        id.idSlot1 ^= packageIdMask;
        id.idSlot2 ^= packageIdMask;
        id.idSlot3 ^= packageIdMask;
        id.idSlot4 ^= packageIdMask;
        id.idSlot5 ^= packageIdMask;
        id.idSlot6 ^= packageIdMask;
        id.idSlot7 ^= packageIdMask;
        id.idSlot8 ^= packageIdMask;
        id.idSlot9 ^= packageIdMask;
        id.idSlot10 ^= packageIdMask;
        id.idSlot11 ^= packageIdMask;
        id.idSlot12 ^= packageIdMask;
        id.idSlot13 ^= packageIdMask;
        id.idSlot14 ^= packageIdMask;
        id.idSlot15 ^= packageIdMask;
        id.idSlot16 ^= packageIdMask;
        id.idSlot17 ^= packageIdMask;
        id.idSlot18 ^= packageIdMask;
        id.idSlot19 ^= packageIdMask;
        id.idSlot20 ^= packageIdMask;
        id.idSlot21 ^= packageIdMask;
        id.idSlot22 ^= packageIdMask;
        id.idSlot23 ^= packageIdMask;
        id.idSlot24 ^= packageIdMask;
        id.idSlot25 ^= packageIdMask;
        id.idSlot26 ^= packageIdMask;
        id.idSlot27 ^= packageIdMask;
        id.idSlot28 ^= packageIdMask;
        id.idSlot29 ^= packageIdMask;
        id.idSlot30 ^= packageIdMask;
        id.idSlot31 ^= packageIdMask;
    }

    private static void shiftIntegerIds(int packageIdMask) {
        integer.integerId1 ^= packageIdMask;
        integer.integerId2 ^= packageIdMask;
    }

    private static void shiftLayoutIds(int packageIdMask) {
        layout.layoutId1 ^= packageIdMask;
        layout.layoutId2 ^= packageIdMask;
        layout.layoutId3 ^= packageIdMask;
        layout.layoutId4 ^= packageIdMask;
        layout.layoutId5 ^= packageIdMask;
        layout.layoutId6 ^= packageIdMask;
        layout.layoutId7 ^= packageIdMask;
        layout.layoutId8 ^= packageIdMask;
        layout.layoutId9 ^= packageIdMask;
        layout.layoutId10 ^= packageIdMask;
        layout.layoutId11 ^= packageIdMask;
        layout.layoutId12 ^= packageIdMask;
        layout.layoutId13 ^= packageIdMask;
        layout.layoutId14 ^= packageIdMask;
        layout.layoutId15 ^= packageIdMask;
    }

    private static void shiftStringIds(int packageIdMask) {
        string.stringId1 ^= packageIdMask;
    }

    private static void shiftStyleIds(int packageIdMask) {
        style.styleId1 ^= packageIdMask;
        style.styleId2 ^= packageIdMask;
        style.styleId3 ^= packageIdMask;
        style.styleId4 ^= packageIdMask;
        style.styleId5 ^= packageIdMask;
        style.styleId6 ^= packageIdMask;
        style.styleId7 ^= packageIdMask;
        style.styleId8 ^= packageIdMask;
        style.styleId9 ^= packageIdMask;
        style.styleId10 ^= packageIdMask;
        style.styleId11 ^= packageIdMask;
        style.styleId12 ^= packageIdMask;
    }

    private static void shiftAnimIds(int packageIdMask) {}

    private static void shiftAnimatorIds(int packageIdMask) {}

    private static void shiftArrayIds(int packageIdMask) {}

    private static void shiftFontIds(int packageIdMask) {}

    private static void shiftFractionIds(int packageIdMask) {}

    private static void shiftInterpolatorIds(int packageIdMask) {}

    private static void shiftMenuIds(int packageIdMask) {}

    private static void shiftMipmapIds(int packageIdMask) {}

    private static void shiftPluralsIds(int packageIdMask) {}

    private static void shiftRawIds(int packageIdMask) {}

    private static void shiftStyleableIds(int packageIdMask) {}

    private static void shiftTransitionIds(int packageIdMask) {}

    private static void shiftXmlIds(int packageIdMask) {}
}
