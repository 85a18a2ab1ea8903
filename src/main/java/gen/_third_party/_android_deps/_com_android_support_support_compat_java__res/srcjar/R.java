package gen._third_party._android_deps._com_android_support_support_compat_java__res.srcjar;

/**
 * Helper class used to fix up resource references.
 */
public final class R {
    
    private static boolean sResourcesDidInit = false;
    
    public static void init(int packageId) {
        if (sResourcesDidInit) {
            return;
        }
        sResourcesDidInit = true;
        // XOR mask that swaps the build-time package id 0x7f for the runtime one in the top byte.
        int fixList = (packageId ^ 0x7f) << 24;
        anim.init(fixList);
        animator.init(fixList);
        array.init(fixList);
        attr.init(fixList);
        bool.init(fixList);
        color.init(fixList);
        dimen.init(fixList);
        drawable.init(fixList);
        font.init(fixList);
        fraction.init(fixList);
        id.init(fixList);
        integer.init(fixList);
        interpolator.init(fixList);
        layout.init(fixList);
        menu.init(fixList);
        mipmap.init(fixList);
        plurals.init(fixList);
        raw.init(fixList);
        string.init(fixList);
        style.init(fixList);
        styleable.init(fixList);
        for (int i = 0; i < styleable.styleableAttrIds.length; i++) {
            styleable.styleableAttrIds[i] ^= fixList;
        }
        for (int i = 3; i < styleable.styleableOtherIds.length; i++) {
            styleable.styleableOtherIds[i] ^= fixList;
        }
        transition.init(fixList);
        xml.init(fixList);
    }
    
    public static class anim {
        
        private static void init(int fixList) {
        }
    }
    
    public static class array {
        
        private static void init(int fixList) {
        }
    }
    
    public static class animator {
        
        private static void init(int fixList) {
        }
    }
    
    public static class attr {
        
        private static void init(int fixList) {
            attrId1 ^= fixList;
            attrId2 ^= fixList;
            attrId3 ^= fixList;
            attrId4 ^= fixList;
            attrId5 ^= fixList;
            attrId6 ^= fixList;
            attrId7 ^= fixList;
            attrId8 ^= fixList;
            attrId9 ^= fixList;
        }
        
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
        
        private static void init(int fixList) {
            boolId1 ^= fixList;
        }
        
        public static int boolId1 = 2131034113;
    }
    
    public static class color {
        
        private static void init(int fixList) {
            colorId1 ^= fixList;
            colorId2 ^= fixList;
            colorId3 ^= fixList;
            colorId4 ^= fixList;
        }
        
        public static int colorId1 = 2131099649;
        
        public static int colorId2 = 2131099650;
        
        public static int colorId3 = 2131099651;
        
        public static int colorId4 = 2131099652;
    }
    
    public static class dimen {
        
        private static void init(int fixList) {
            dimenId1 ^= fixList;
            dimenId2 ^= fixList;
            dimenId3 ^= fixList;
            dimenId4 ^= fixList;
            dimenId5 ^= fixList;
            dimenId6 ^= fixList;
            dimenId7 ^= fixList;
            dimenId8 ^= fixList;
            dimenId9 ^= fixList;
            dimenId10 ^= fixList;
            dimenId11 ^= fixList;
            dimenId12 ^= fixList;
            dimenId13 ^= fixList;
            dimenId14 ^= fixList;
            dimenId15 ^= fixList;
            dimenId16 ^= fixList;
            dimenId17 ^= fixList;
            dimenId18 ^= fixList;
            dimenId19 ^= fixList;
            dimenId20 ^= fixList;
        }
        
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
        
        private static void init(int fixList) {
            drawableId1 ^= fixList;
            drawableId2 ^= fixList;
            drawableId3 ^= fixList;
            drawableId4 ^= fixList;
            drawableId5 ^= fixList;
            drawableId6 ^= fixList;
            drawableId7 ^= fixList;
            drawableId8 ^= fixList;
            drawableId9 ^= fixList;
            drawableId10 ^= fixList;
            drawableId11 ^= fixList;
            drawableId12 ^= fixList;
        }
        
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
        
        private static void init(int fixList) {
        }
    }
    
    public static class fraction {
        
        private static void init(int fixList) {
        }
    }
    
    public static class id {
        
        private static void init(int fixList) {
            viewId1 ^= fixList;
            viewId2 ^= fixList;
            viewId3 ^= fixList;
            viewId4 ^= fixList;
            viewId5 ^= fixList;
            viewId6 ^= fixList;
            viewId7 ^= fixList;
            viewId8 ^= fixList;
            viewId9 ^= fixList;
            viewId10 ^= fixList;
            viewId11 ^= fixList;
            viewId12 ^= fixList;
            viewId13 ^= fixList;
            viewId14 ^= fixList;
            viewId15 ^= fixList;
            viewId16 ^= fixList;
            viewId17 ^= fixList;
            viewId18 ^= fixList;
            viewId19 ^= fixList;
            viewId20 ^= fixList;
            viewId21 ^= fixList;
            viewId22 ^= fixList;
            viewId23 ^= fixList;
            viewId24 ^= fixList;
            viewId25 ^= fixList;
            viewId26 ^= fixList;
        }
        
        public static int viewId1 = 2131492865;
        
        public static int viewId2 = 2131492866;
        
        public static int viewId3 = 2131492867;
        
        public static int viewId4 = 2131492868;
        
        public static int viewId5 = 2131492869;
        
        public static int viewId6 = 2131492870;
        
        public static int viewId7 = 2131492871;
        
        public static int viewId8 = 2131492872;
        
        public static int viewId9 = 2131492873;
        
        public static int viewId10 = 2131492874;
        
        public static int viewId11 = 2131492875;
        
        public static int viewId12 = 2131492876;
        
        public static int viewId13 = 2131492877;
        
        public static int viewId14 = 2131492878;
        
        public static int viewId15 = 2131492879;
        
        public static int viewId16 = 2131492880;
        
        public static int viewId17 = 2131492881;
        
        public static int viewId18 = 2131492882;
        
        public static int viewId19 = 2131492883;
        
        public static int viewId20 = 2131492884;
        
        public static int viewId21 = 2131492885;
        
        public static int viewId22 = 2131492886;
        
        public static int viewId23 = 2131492887;
        
        public static int viewId24 = 2131492888;
        
        public static int viewId25 = 2131492889;
        
        public static int viewId26 = 2131492890;
    }
    
    public static class integer {
        
        private static void init(int fixList) {
            integerId1 ^= fixList;
        }
        
        public static int integerId1 = 2131558401;
    }
    
    public static class interpolator {
        
        private static void init(int fixList) {
        }
    }
    
    public static class layout {
        
        private static void init(int fixList) {
            layoutId1 ^= fixList;
            layoutId2 ^= fixList;
            layoutId3 ^= fixList;
            layoutId4 ^= fixList;
            layoutId5 ^= fixList;
            layoutId6 ^= fixList;
        }
        
        public static int layoutId1 = 2131689473;
        
        public static int layoutId2 = 2131689474;
        
        public static int layoutId3 = 2131689475;
        
        public static int layoutId4 = 2131689476;
        
        public static int layoutId5 = 2131689477;
        
        public static int layoutId6 = 2131689478;
    }
    
    public static class menu {
        
        private static void init(int fixList) {
        }
    }
    
    public static class mipmap {
        
        private static void init(int fixList) {
        }
    }
    
    public static class plurals {
        
        private static void init(int fixList) {
        }
    }
    
    public static class raw {
        
        private static void init(int fixList) {
        }
    }
    
    public static class string {
        
        private static void init(int fixList) {
            stringId1 ^= fixList;
        }
        
        public static int stringId1 = 2132082689;
    }
    
    public static class style {
        
        private static void init(int fixList) {
            styleId1 ^= fixList;
            styleId2 ^= fixList;
            styleId3 ^= fixList;
            styleId4 ^= fixList;
            styleId5 ^= fixList;
            styleId6 ^= fixList;
            styleId7 ^= fixList;
        }
        
        public static int styleId1 = 2132148225;
        
        public static int styleId2 = 2132148226;
        
        public static int styleId3 = 2132148227;
        
        public static int styleId4 = 2132148228;
        
        public static int styleId5 = 2132148229;
        
        public static int styleId6 = 2132148230;
        
        public static int styleId7 = 2132148231;
    }
    
    public static class styleable {
        
        private static void init(int fixList) {
        }
        
        public static int[] styleableAttrIds = new int[]{2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583};
        
        public static int styleableAttrIndex1 = 1;
        
        public static int styleableAttrIndex2 = 2;
        
        public static int styleableAttrIndex3 = 3;
        
        public static int styleableAttrIndex4 = 4;
        
        public static int styleableAttrIndex5 = 5;
        
        public static int styleableAttrIndex0 = 0;
        
        public static int styleableOtherIndex0 = 0;
        
        public static int[] styleableOtherIds = new int[]{16844082, 16844095, 16844083, 2130968577, 2130968584, 2130968585};
        
        public static int styleableOtherIndex1 = 1;
        
        public static int styleableOtherIndex2 = 2;
        
        public static int styleableOtherIndex3 = 3;
        
        public static int styleableOtherIndex4 = 4;
        
        public static int styleableOtherIndex5 = 5;
    }
    
    public static class transition {
        
        private static void init(int fixList) {
        }
    }
    
    public static class xml {
        
        private static void init(int fixList) {
        }
    }
}
