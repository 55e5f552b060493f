/*
 * Holds several hundred fixed int arrays as public static final fields of the nested class
 * Styleable. There are no methods, so the only behaviour is Java class initialization, which
 * allocates and fills every array the first time code uses ResourceIds.Styleable. The values fall
 * into two numeric bands: one from 16842803 to 16843840, and one from 2130771970 up to 2130774203.
 * Within each array they ascend, so Arrays.binarySearch works on any of them. Most upper-band
 * values form one run that climbs by one across the arrays in declaration order, each array taking
 * the next slice, while a few arrays reuse values from lower in that band or from other arrays.
 * Nothing checks bounds, and the fields are final but the elements are not, so a write through any
 * field changes what every later reader sees.
 */
package com.zaltatro.shortvideoplay;

/**
 * Declares nothing but the nested Styleable holder and no constructor, so Java supplies a public
 * no-argument one. Using ResourceIds alone does not initialize Styleable; that nested class is
 * initialized on its own first use.
 */
public final class ResourceIds {

    /**
     * Every field is a static final int array. Arrays are never compile-time constants, so reads
     * are not inlined into callers, and the first access runs this class's static initializer,
     * which builds all arrays in declaration order. Final fixes only the references: each read
     * returns the same array object rather than a copy, so an element written through any field is
     * seen by every later reader.
     */
    public static final class Styleable {
        /**
         * Two entries at indexes 0 and 1. Its first value, 2130772060, opens the ascending
         * upper-band run that most later arrays continue one value at a time.
         */
        public static final int[] attrIds001 = {
                2130772060, 
                2130772061	};
        /**
         * Four consecutive values starting at 2130772062, one past attrIds001's last. Entry i is
         * 2130772062 + i, and index 4 or above throws ArrayIndexOutOfBoundsException.
         */
        public static final int[] attrIds002 = {
                2130772062, 
                2130772063, 
                2130772064, 
                2130772065	};
        /**
         * Single entry, so index 0 is the only valid read. Its value fills the gap between
         * attrIds002's last value and attrIds004's first.
         */
        public static final int[] attrIds003 = {
                2130772066	};
        /**
         * Three consecutive values, so entry i equals 2130772067 + i; index 2, for example, gives
         * 2130772069.
         */
        public static final int[] attrIds004 = {
                2130772067, 
                2130772068, 
                2130772069	};
        /**
         * Three consecutive values again; entry i is 2130772070 + i, giving 2130772072 at index 2.
         */
        public static final int[] attrIds005 = {
                2130772070, 
                2130772071, 
                2130772072	};
        /**
         * Three entries with the same shape as attrIds004 and attrIds005, shifted so the first
         * value is one past attrIds005's last.
         */
        public static final int[] attrIds006 = {
                2130772073, 
                2130772074, 
                2130772075	};
        /**
         * Twelve consecutive values; entry i is 2130772076 + i, so the last index, 11, holds
         * 2130772087.
         */
        public static final int[] attrIds007 = {
                2130772076, 
                2130772077, 
                2130772078, 
                2130772079, 
                2130772080, 
                2130772081, 
                2130772082, 
                2130772083, 
                2130772084, 
                2130772085, 
                2130772086, 
                2130772087	};
        /**
         * Ten entries continuing directly after attrIds007. Index 9 holds 2130772097, and
         * attrIds009 resumes at 2130772098.
         */
        public static final int[] attrIds008 = {
                2130772088, 
                2130772089, 
                2130772090, 
                2130772091, 
                2130772092, 
                2130772093, 
                2130772094, 
                2130772095, 
                2130772096, 
                2130772097	};
        /**
         * Single entry, one past the last value of attrIds008; reading index 1 throws.
         */
        public static final int[] attrIds009 = {
                2130772098	};
        /**
         * Two consecutive values. Length 2 means only indexes 0 and 1 are readable, and the second
         * is the first plus one.
         */
        public static final int[] attrIds010 = {
                2130772099, 
                2130772100	};
        /**
         * Single entry, 2130772101. The upper-band run pauses after it because attrIds012 holds
         * only lower-band values.
         */
        public static final int[] attrIds011 = {
                2130772101	};
        /**
         * Seven consecutive lower-band values and no upper-band ones. attrIds283 holds the same
         * seven numbers in a separate array object, so a write to one does not show in the other,
         * although Arrays.equals reports them equal.
         */
        public static final int[] attrIds012 = {
                16842901, 
                16842902, 
                16842903, 
                16842904, 
                16842905, 
                16842906, 
                16842907	};
        /**
         * Single entry that resumes the upper-band run exactly where attrIds011 stopped; the
         * lower-band array between them takes no value from the run.
         */
        public static final int[] attrIds013 = {
                2130772102	};
        /**
         * Three consecutive values; entry i is 2130772103 + i, ending at 2130772105 at index 2.
         */
        public static final int[] attrIds014 = {
                2130772103, 
                2130772104, 
                2130772105	};
        /**
         * Thirty-two consecutive values, as many as attrIds056 holds. Entry i is 2130772106 + i,
         * so index 31 holds 2130772137.
         */
        public static final int[] attrIds015 = {
                2130772106, 
                2130772107, 
                2130772108, 
                2130772109, 
                2130772110, 
                2130772111, 
                2130772112, 
                2130772113, 
                2130772114, 
                2130772115, 
                2130772116, 
                2130772117, 
                2130772118, 
                2130772119, 
                2130772120, 
                2130772121, 
                2130772122, 
                2130772123, 
                2130772124, 
                2130772125, 
                2130772126, 
                2130772127, 
                2130772128, 
                2130772129, 
                2130772130, 
                2130772131, 
                2130772132, 
                2130772133, 
                2130772134, 
                2130772135, 
                2130772136, 
                2130772137	};
        /**
         * Five consecutive values continuing from attrIds015; entry i is 2130772138 + i, and the
         * last index, 4, holds 2130772142.
         */
        public static final int[] attrIds016 = {
                2130772138, 
                2130772139, 
                2130772140, 
                2130772141, 
                2130772142	};
        /**
         * Thirteen entries from both bands. Indexes 0 and 1 hold the lower-band pair 16843071 and
         * 16843072, and indexes 2 to 12 hold upper-band values where entry i is 2130772141 + i, so
         * index 2 is 2130772143. The same lower-band pair also appears in attrIds052, attrIds054
         * and attrIds187.
         */
        public static final int[] attrIds017 = {
                16843071, 
                16843072, 
                2130772143, 
                2130772144, 
                2130772145, 
                2130772146, 
                2130772147, 
                2130772148, 
                2130772149, 
                2130772150, 
                2130772151, 
                2130772152, 
                2130772153	};
        /**
         * Five consecutive values; entry i is 2130772154 + i, ending at 2130772158 at index 4.
         */
        public static final int[] attrIds018 = {
                2130772154, 
                2130772155, 
                2130772156, 
                2130772157, 
                2130772158	};
        /**
         * Eight consecutive values starting at 2130772159; index 7 holds 2130772166.
         */
        public static final int[] attrIds019 = {
                2130772159, 
                2130772160, 
                2130772161, 
                2130772162, 
                2130772163, 
                2130772164, 
                2130772165, 
                2130772166	};
        /**
         * Single entry, one past attrIds019's last value.
         */
        public static final int[] attrIds020 = {
                2130772167	};
        /**
         * Seven consecutive values starting at 2130772168; index 6 holds 2130772174.
         */
        public static final int[] attrIds021 = {
                2130772168, 
                2130772169, 
                2130772170, 
                2130772171, 
                2130772172, 
                2130772173, 
                2130772174	};
        /**
         * Seven more consecutive values, each exactly seven above the entry at the same index in
         * attrIds021; index 0 is 2130772175.
         */
        public static final int[] attrIds022 = {
                2130772175, 
                2130772176, 
                2130772177, 
                2130772178, 
                2130772179, 
                2130772180, 
                2130772181	};
        /**
         * Six entries: two lower-band values at indexes 0 and 1, then four upper-band values where
         * entry i is 2130772180 + i, from 2130772182 at index 2 to 2130772185 at index 5. The
         * leading pair 16842948, 16842964 recurs as the prefix of attrIds318, attrIds323 and
         * attrIds368.
         */
        public static final int[] attrIds023 = {
                16842948, 
                16842964, 
                2130772182, 
                2130772183, 
                2130772184, 
                2130772185	};
        /**
         * Fourteen consecutive values; entry i is 2130772186 + i, so index 13 holds 2130772199.
         */
        public static final int[] attrIds024 = {
                2130772186, 
                2130772187, 
                2130772188, 
                2130772189, 
                2130772190, 
                2130772191, 
                2130772192, 
                2130772193, 
                2130772194, 
                2130772195, 
                2130772196, 
                2130772197, 
                2130772198, 
                2130772199	};
        /**
         * Five consecutive values picking up at 2130772200; index 4 holds 2130772204.
         */
        public static final int[] attrIds025 = {
                2130772200, 
                2130772201, 
                2130772202, 
                2130772203, 
                2130772204	};
        /**
         * Eight consecutive values; entry i is 2130772205 + i, so index 7 holds 2130772212.
         */
        public static final int[] attrIds026 = {
                2130772205, 
                2130772206, 
                2130772207, 
                2130772208, 
                2130772209, 
                2130772210, 
                2130772211, 
                2130772212	};
        /**
         * Two consecutive values, one past attrIds026's last; index 1 holds 2130772214.
         */
        public static final int[] attrIds027 = {
                2130772213, 
                2130772214	};
        /**
         * Single entry, one past attrIds027's last value.
         */
        public static final int[] attrIds028 = {
                2130772215	};
        /**
         * Three consecutive values, 2130772216 + i at index i.
         */
        public static final int[] attrIds029 = {
                2130772216, 
                2130772217, 
                2130772218	};
        /**
         * First of four one-entry arrays in a row, each holding the next upper-band value:
         * 2130772219 here, then 2130772220, 2130772221 and 2130772222.
         */
        public static final int[] attrIds030 = {
                2130772219	};
        /**
         * Single entry, one above attrIds030's; reading index 1 or above throws.
         */
        public static final int[] attrIds031 = {
                2130772220	};
        /**
         * Single entry, one above attrIds031's.
         */
        public static final int[] attrIds032 = {
                2130772221	};
        /**
         * Single entry, the last of the four one-entry arrays.
         */
        public static final int[] attrIds033 = {
                2130772222	};
        /**
         * Three consecutive values starting at 2130772223, one past attrIds033's only value.
         */
        public static final int[] attrIds034 = {
                2130772223, 
                2130772224, 
                2130772225	};
        /**
         * Three consecutive values, each three above the entry at the same index in attrIds034.
         */
        public static final int[] attrIds035 = {
                2130772226, 
                2130772227, 
                2130772228	};
        /**
         * Four consecutive values; entry i is 2130772229 + i, so index 3 holds 2130772232.
         */
        public static final int[] attrIds036 = {
                2130772229, 
                2130772230, 
                2130772231, 
                2130772232	};
        /**
         * Single entry, directly after attrIds036's last value.
         */
        public static final int[] attrIds037 = {
                2130772233	};
        /**
         * Single entry, one above attrIds037's.
         */
        public static final int[] attrIds038 = {
                2130772234	};
        /**
         * Five consecutive values; entry i is 2130772235 + i, ending at 2130772239.
         */
        public static final int[] attrIds039 = {
                2130772235, 
                2130772236, 
                2130772237, 
                2130772238, 
                2130772239	};
        /**
         * Single entry lying between attrIds039's last value and attrIds041's first.
         */
        public static final int[] attrIds040 = {
                2130772240	};
        /**
         * Four consecutive values; index 3 holds 2130772244.
         */
        public static final int[] attrIds041 = {
                2130772241, 
                2130772242, 
                2130772243, 
                2130772244	};
        /**
         * Two consecutive values that follow attrIds041's last.
         */
        public static final int[] attrIds042 = {
                2130772245, 
                2130772246	};
        /**
         * Single entry. Unlike the empty attrIds118, a length-1 array like this one has index 0
         * readable.
         */
        public static final int[] attrIds043 = {
                2130772247	};
        /**
         * Two consecutive values, one past attrIds043's only value.
         */
        public static final int[] attrIds044 = {
                2130772248, 
                2130772249	};
        /**
         * Ten consecutive values; entry i is 2130772250 + i, so index 9 holds 2130772259.
         */
        public static final int[] attrIds045 = {
                2130772250, 
                2130772251, 
                2130772252, 
                2130772253, 
                2130772254, 
                2130772255, 
                2130772256, 
                2130772257, 
                2130772258, 
                2130772259	};
        /**
         * Twelve consecutive values; entry i is 2130772260 + i, and index 11 holds 2130772271.
         */
        public static final int[] attrIds046 = {
                2130772260, 
                2130772261, 
                2130772262, 
                2130772263, 
                2130772264, 
                2130772265, 
                2130772266, 
                2130772267, 
                2130772268, 
                2130772269, 
                2130772270, 
                2130772271	};
        /**
         * Four consecutive values continuing from attrIds046; index 3 holds 2130772275.
         */
        public static final int[] attrIds047 = {
                2130772272, 
                2130772273, 
                2130772274, 
                2130772275	};
        /**
         * Two consecutive values following attrIds047.
         */
        public static final int[] attrIds048 = {
                2130772276, 
                2130772277	};
        /**
         * Two more consecutive values, each two above attrIds048's entry at the same index.
         */
        public static final int[] attrIds049 = {
                2130772278, 
                2130772279	};
        /**
         * Single entry, one past attrIds049's last.
         */
        public static final int[] attrIds050 = {
                2130772280	};
        /**
         * Single entry, 2130772281. The next array that continues the upper-band run from here is
         * attrIds055, at 2130772282.
         */
        public static final int[] attrIds051 = {
                2130772281	};
        /**
         * Sixty entries. Indexes 0 to 4 are lower-band values. Indexes 5 to 9 are 2130771970,
         * 2130771971, 2130771972, 2130771974 and 2130771975, with 2130771973 skipped. Indexes 10
         * to 59 are fifty consecutive values where entry i is 2130771982 + i, from 2130771992 to
         * 2130772041. These lie below the run that attrIds001 began, so value order across arrays
         * does not follow declaration order here.
         */
        public static final int[] attrIds052 = {
                16842948, 
                16843039, 
                16843040, 
                16843071, 
                16843072, 
                2130771970, 
                2130771971, 
                2130771972, 
                2130771974, 
                2130771975, 
                2130771992, 
                2130771993, 
                2130771994, 
                2130771995, 
                2130771996, 
                2130771997, 
                2130771998, 
                2130771999, 
                2130772000, 
                2130772001, 
                2130772002, 
                2130772003, 
                2130772004, 
                2130772005, 
                2130772006, 
                2130772007, 
                2130772008, 
                2130772009, 
                2130772010, 
                2130772011, 
                2130772012, 
                2130772013, 
                2130772014, 
                2130772015, 
                2130772016, 
                2130772017, 
                2130772018, 
                2130772019, 
                2130772020, 
                2130772021, 
                2130772022, 
                2130772023, 
                2130772024, 
                2130772025, 
                2130772026, 
                2130772027, 
                2130772028, 
                2130772029, 
                2130772030, 
                2130772031, 
                2130772032, 
                2130772033, 
                2130772034, 
                2130772035, 
                2130772036, 
                2130772037, 
                2130772038, 
                2130772039, 
                2130772040, 
                2130772041	};
        /**
         * Two entries far apart: 2130771976 from the low end of the upper band, and 2130772678,
         * the same value attrIds132 holds at index 2.
         */
        public static final int[] attrIds053 = {
                2130771976, 
                2130772678	};
        /**
         * Eighty entries, the longest array here. Indexes 0 to 26 are lower-band values, including
         * the consecutive 16843551 to 16843560 at indexes 13 to 22. Indexes 27 to 30 are
         * 2130771970, 2130771971, 2130771972 and 2130771975, and indexes 31 to 79 run from
         * 2130771992 to 2130772040. Compared with attrIds052 it lacks 2130771974 and 2130772041,
         * and one value sits at different indexes in the two: 2130771992 is index 10 there and
         * index 31 here.
         */
        public static final int[] attrIds054 = {
                16842948, 
                16842960, 
                16842972, 
                16842996, 
                16842997, 
                16842999, 
                16843000, 
                16843001, 
                16843002, 
                16843039, 
                16843040, 
                16843071, 
                16843072, 
                16843551, 
                16843552, 
                16843553, 
                16843554, 
                16843555, 
                16843556, 
                16843557, 
                16843558, 
                16843559, 
                16843560, 
                16843701, 
                16843702, 
                16843770, 
                16843840, 
                2130771970, 
                2130771971, 
                2130771972, 
                2130771975, 
                2130771992, 
                2130771993, 
                2130771994, 
                2130771995, 
                2130771996, 
                2130771997, 
                2130771998, 
                2130771999, 
                2130772000, 
                2130772001, 
                2130772002, 
                2130772003, 
                2130772004, 
                2130772005, 
                2130772006, 
                2130772007, 
                2130772008, 
                2130772009, 
                2130772010, 
                2130772011, 
                2130772012, 
                2130772013, 
                2130772014, 
                2130772015, 
                2130772016, 
                2130772017, 
                2130772018, 
                2130772019, 
                2130772020, 
                2130772021, 
                2130772022, 
                2130772023, 
                2130772024, 
                2130772025, 
                2130772026, 
                2130772027, 
                2130772028, 
                2130772029, 
                2130772030, 
                2130772031, 
                2130772032, 
                2130772033, 
                2130772034, 
                2130772035, 
                2130772036, 
                2130772037, 
                2130772038, 
                2130772039, 
                2130772040	};
        /**
         * Four consecutive values resuming the upper-band run at 2130772282, one past attrIds051's
         * last; index 3 holds 2130772285.
         */
        public static final int[] attrIds055 = {
                2130772282, 
                2130772283, 
                2130772284, 
                2130772285	};
        /**
         * Thirty-two consecutive values; entry i is 2130772286 + i, so index 31 holds 2130772317.
         */
        public static final int[] attrIds056 = {
                2130772286, 
                2130772287, 
                2130772288, 
                2130772289, 
                2130772290, 
                2130772291, 
                2130772292, 
                2130772293, 
                2130772294, 
                2130772295, 
                2130772296, 
                2130772297, 
                2130772298, 
                2130772299, 
                2130772300, 
                2130772301, 
                2130772302, 
                2130772303, 
                2130772304, 
                2130772305, 
                2130772306, 
                2130772307, 
                2130772308, 
                2130772309, 
                2130772310, 
                2130772311, 
                2130772312, 
                2130772313, 
                2130772314, 
                2130772315, 
                2130772316, 
                2130772317	};
        /**
         * Ten consecutive values; entry i is 2130772318 + i, and index 9 holds 2130772327.
         */
        public static final int[] attrIds057 = {
                2130772318, 
                2130772319, 
                2130772320, 
                2130772321, 
                2130772322, 
                2130772323, 
                2130772324, 
                2130772325, 
                2130772326, 
                2130772327	};
        /**
         * First of three one-entry arrays in a row, holding 2130772328, 2130772329 and 2130772330
         * in turn.
         */
        public static final int[] attrIds058 = {
                2130772328	};
        /**
         * Single entry, the middle of the three.
         */
        public static final int[] attrIds059 = {
                2130772329	};
        /**
         * Single entry, the last of the three.
         */
        public static final int[] attrIds060 = {
                2130772330	};
        /**
         * Nineteen consecutive values; entry i is 2130772331 + i, ending at 2130772349 at index
         * 18.
         */
        public static final int[] attrIds061 = {
                2130772331, 
                2130772332, 
                2130772333, 
                2130772334, 
                2130772335, 
                2130772336, 
                2130772337, 
                2130772338, 
                2130772339, 
                2130772340, 
                2130772341, 
                2130772342, 
                2130772343, 
                2130772344, 
                2130772345, 
                2130772346, 
                2130772347, 
                2130772348, 
                2130772349	};
        /**
         * Twenty consecutive values; entry i is 2130772350 + i, so index 19 holds 2130772369.
         */
        public static final int[] attrIds062 = {
                2130772350, 
                2130772351, 
                2130772352, 
                2130772353, 
                2130772354, 
                2130772355, 
                2130772356, 
                2130772357, 
                2130772358, 
                2130772359, 
                2130772360, 
                2130772361, 
                2130772362, 
                2130772363, 
                2130772364, 
                2130772365, 
                2130772366, 
                2130772367, 
                2130772368, 
                2130772369	};
        /**
         * Twelve consecutive values starting at 2130772370; index 11 holds 2130772381.
         */
        public static final int[] attrIds063 = {
                2130772370, 
                2130772371, 
                2130772372, 
                2130772373, 
                2130772374, 
                2130772375, 
                2130772376, 
                2130772377, 
                2130772378, 
                2130772379, 
                2130772380, 
                2130772381	};
        /**
         * Twelve consecutive values, each twelve above the entry at the same index in attrIds063.
         */
        public static final int[] attrIds064 = {
                2130772382, 
                2130772383, 
                2130772384, 
                2130772385, 
                2130772386, 
                2130772387, 
                2130772388, 
                2130772389, 
                2130772390, 
                2130772391, 
                2130772392, 
                2130772393	};
        /**
         * Single entry, one past attrIds064's last value.
         */
        public static final int[] attrIds065 = {
                2130772394	};
        /**
         * Six consecutive values; entry i is 2130772395 + i, so index 5 holds 2130772400.
         */
        public static final int[] attrIds066 = {
                2130772395, 
                2130772396, 
                2130772397, 
                2130772398, 
                2130772399, 
                2130772400	};
        /**
         * Four consecutive values; index 3 holds 2130772404.
         */
        public static final int[] attrIds067 = {
                2130772401, 
                2130772402, 
                2130772403, 
                2130772404	};
        /**
         * Two consecutive values following attrIds067.
         */
        public static final int[] attrIds068 = {
                2130772405, 
                2130772406	};
        /**
         * Five consecutive values starting at 2130772407; index 4 holds 2130772411.
         */
        public static final int[] attrIds069 = {
                2130772407, 
                2130772408, 
                2130772409, 
                2130772410, 
                2130772411	};
        /**
         * Five consecutive values, each five above the entry at the same index in attrIds069.
         */
        public static final int[] attrIds070 = {
                2130772412, 
                2130772413, 
                2130772414, 
                2130772415, 
                2130772416	};
        /**
         * Four consecutive values; entry i is 2130772417 + i.
         */
        public static final int[] attrIds071 = {
                2130772417, 
                2130772418, 
                2130772419, 
                2130772420	};
        /**
         * Six consecutive values; entry i is 2130772421 + i, so index 5 holds 2130772426.
         */
        public static final int[] attrIds072 = {
                2130772421, 
                2130772422, 
                2130772423, 
                2130772424, 
                2130772425, 
                2130772426	};
        /**
         * Five consecutive values starting at 2130772427; index 4 holds 2130772431.
         */
        public static final int[] attrIds073 = {
                2130772427, 
                2130772428, 
                2130772429, 
                2130772430, 
                2130772431	};
        /**
         * Three consecutive values; entry i is 2130772432 + i.
         */
        public static final int[] attrIds074 = {
                2130772432, 
                2130772433, 
                2130772434	};
        /**
         * Two consecutive values, one past attrIds074's last.
         */
        public static final int[] attrIds075 = {
                2130772435, 
                2130772436	};
        /**
         * Four consecutive values starting at 2130772437; index 3 holds 2130772440.
         */
        public static final int[] attrIds076 = {
                2130772437, 
                2130772438, 
                2130772439, 
                2130772440	};
        /**
         * Four consecutive values, each four above the entry at the same index in attrIds076.
         */
        public static final int[] attrIds077 = {
                2130772441, 
                2130772442, 
                2130772443, 
                2130772444	};
        /**
         * Two consecutive values following attrIds077.
         */
        public static final int[] attrIds078 = {
                2130772445, 
                2130772446	};
        /**
         * Twelve entries. Indexes 0 to 10 are consecutive from 2130772447, but index 11 jumps to
         * 2130773287, the value attrIds269 holds at its last index. So entry i equals 2130772447 +
         * i only for i up to 10.
         */
        public static final int[] attrIds079 = {
                2130772447, 
                2130772448, 
                2130772449, 
                2130772450, 
                2130772451, 
                2130772452, 
                2130772453, 
                2130772454, 
                2130772455, 
                2130772456, 
                2130772457, 
                2130773287	};
        /**
         * Ten consecutive values that resume right after attrIds079's eleventh entry, 2130772457,
         * rather than after its jumped last one; index 9 holds 2130772467.
         */
        public static final int[] attrIds080 = {
                2130772458, 
                2130772459, 
                2130772460, 
                2130772461, 
                2130772462, 
                2130772463, 
                2130772464, 
                2130772465, 
                2130772466, 
                2130772467	};
        /**
         * Three consecutive values starting at 2130772468.
         */
        public static final int[] attrIds081 = {
                2130772468, 
                2130772469, 
                2130772470	};
        /**
         * Three consecutive values, each three above attrIds081's entry at the same index.
         */
        public static final int[] attrIds082 = {
                2130772471, 
                2130772472, 
                2130772473	};
        /**
         * Six consecutive values; entry i is 2130772474 + i, so index 5 holds 2130772479.
         */
        public static final int[] attrIds083 = {
                2130772474, 
                2130772475, 
                2130772476, 
                2130772477, 
                2130772478, 
                2130772479	};
        /**
         * Three consecutive values following attrIds083.
         */
        public static final int[] attrIds084 = {
                2130772480, 
                2130772481, 
                2130772482	};
        /**
         * Six consecutive values; entry i is 2130772483 + i.
         */
        public static final int[] attrIds085 = {
                2130772483, 
                2130772484, 
                2130772485, 
                2130772486, 
                2130772487, 
                2130772488	};
        /**
         * Single entry, one past attrIds085's last.
         */
        public static final int[] attrIds086 = {
                2130772489	};
        /**
         * Single entry, one above attrIds086's.
         */
        public static final int[] attrIds087 = {
                2130772490	};
        /**
         * Ten entries. The lower-band values 16843062 to 16843064 fill indexes 0 to 2, then come
         * seven upper-band values where entry i is 2130772488 + i, so index 3 is 2130772491.
         * attrIds290 opens with the same three lower-band values.
         */
        public static final int[] attrIds088 = {
                16843062, 
                16843063, 
                16843064, 
                2130772491, 
                2130772492, 
                2130772493, 
                2130772494, 
                2130772495, 
                2130772496, 
                2130772497	};
        /**
         * Seven consecutive values; entry i is 2130772498 + i, and index 6 holds 2130772504.
         */
        public static final int[] attrIds089 = {
                2130772498, 
                2130772499, 
                2130772500, 
                2130772501, 
                2130772502, 
                2130772503, 
                2130772504	};
        /**
         * Nineteen consecutive values; entry i is 2130772505 + i, so index 18 holds 2130772523.
         */
        public static final int[] attrIds090 = {
                2130772505, 
                2130772506, 
                2130772507, 
                2130772508, 
                2130772509, 
                2130772510, 
                2130772511, 
                2130772512, 
                2130772513, 
                2130772514, 
                2130772515, 
                2130772516, 
                2130772517, 
                2130772518, 
                2130772519, 
                2130772520, 
                2130772521, 
                2130772522, 
                2130772523	};
        /**
         * Fifteen consecutive values; index 14 holds 2130772538.
         */
        public static final int[] attrIds091 = {
                2130772524, 
                2130772525, 
                2130772526, 
                2130772527, 
                2130772528, 
                2130772529, 
                2130772530, 
                2130772531, 
                2130772532, 
                2130772533, 
                2130772534, 
                2130772535, 
                2130772536, 
                2130772537, 
                2130772538	};
        /**
         * Three consecutive values following attrIds091.
         */
        public static final int[] attrIds092 = {
                2130772539, 
                2130772540, 
                2130772541	};
        /**
         * Four entries. Index 0 reaches back to 2130771986, far below the values its neighbours
         * hold, and indexes 1 to 3 resume the run at 2130772542.
         */
        public static final int[] attrIds093 = {
                2130771986, 
                2130772542, 
                2130772543, 
                2130772544	};
        /**
         * Nine consecutive values; entry i is 2130772545 + i, so index 8 holds 2130772553.
         */
        public static final int[] attrIds094 = {
                2130772545, 
                2130772546, 
                2130772547, 
                2130772548, 
                2130772549, 
                2130772550, 
                2130772551, 
                2130772552, 
                2130772553	};
        /**
         * Two consecutive values following attrIds094.
         */
        public static final int[] attrIds095 = {
                2130772554, 
                2130772555	};
        /**
         * Three consecutive values starting at 2130772556.
         */
        public static final int[] attrIds096 = {
                2130772556, 
                2130772557, 
                2130772558	};
        /**
         * Eight consecutive values; index 7 holds 2130772566.
         */
        public static final int[] attrIds097 = {
                2130772559, 
                2130772560, 
                2130772561, 
                2130772562, 
                2130772563, 
                2130772564, 
                2130772565, 
                2130772566	};
        /**
         * Five consecutive values; entry i is 2130772567 + i.
         */
        public static final int[] attrIds098 = {
                2130772567, 
                2130772568, 
                2130772569, 
                2130772570, 
                2130772571	};
        /**
         * Four consecutive values; entry i is 2130772572 + i.
         */
        public static final int[] attrIds099 = {
                2130772572, 
                2130772573, 
                2130772574, 
                2130772575	};
        /**
         * Single entry, one past attrIds099's last.
         */
        public static final int[] attrIds100 = {
                2130772576	};
        /**
         * Two consecutive values ending at 2130772578.
         */
        public static final int[] attrIds101 = {
                2130772577, 
                2130772578	};
        /**
         * Two entries taken from much further along the upper band. They equal indexes 1 and 2 of
         * attrIds268, so the same value is index 0 here and index 1 there.
         */
        public static final int[] attrIds102 = {
                2130773275, 
                2130773276	};
        /**
         * Two consecutive values that continue the run from attrIds101, passing over attrIds102's
         * values.
         */
        public static final int[] attrIds103 = {
                2130772579, 
                2130772580	};
        /**
         * Twenty-three entries. Ten lower-band values fill indexes 0 to 9, then thirteen
         * upper-band values where entry i is 2130772571 + i, from 2130772581 at index 10 to
         * 2130772593 at index 22. attrIds250 and attrIds292 share nine of these lower-band values
         * but not 16842927, so their upper-band part starts at index 9 instead.
         */
        public static final int[] attrIds104 = {
                16842901, 
                16842904, 
                16842906, 
                16842927, 
                16842964, 
                16843087, 
                16843088, 
                16843100, 
                16843101, 
                16843104, 
                2130772581, 
                2130772582, 
                2130772583, 
                2130772584, 
                2130772585, 
                2130772586, 
                2130772587, 
                2130772588, 
                2130772589, 
                2130772590, 
                2130772591, 
                2130772592, 
                2130772593	};
        /**
         * Single entry following attrIds104's last value.
         */
        public static final int[] attrIds105 = {
                2130772594	};
        /**
         * Six consecutive values; index 5 holds 2130772600.
         */
        public static final int[] attrIds106 = {
                2130772595, 
                2130772596, 
                2130772597, 
                2130772598, 
                2130772599, 
                2130772600	};
        /**
         * Four consecutive values; entry i is 2130772601 + i.
         */
        public static final int[] attrIds107 = {
                2130772601, 
                2130772602, 
                2130772603, 
                2130772604	};
        /**
         * Single entry, one past attrIds107's last.
         */
        public static final int[] attrIds108 = {
                2130772605	};
        /**
         * Two consecutive values following attrIds108.
         */
        public static final int[] attrIds109 = {
                2130772606, 
                2130772607	};
        /**
         * Five consecutive values; entry i is 2130772608 + i.
         */
        public static final int[] attrIds110 = {
                2130772608, 
                2130772609, 
                2130772610, 
                2130772611, 
                2130772612	};
        /**
         * Seven consecutive values; index 6 holds 2130772619.
         */
        public static final int[] attrIds111 = {
                2130772613, 
                2130772614, 
                2130772615, 
                2130772616, 
                2130772617, 
                2130772618, 
                2130772619	};
        /**
         * Two consecutive values following attrIds111.
         */
        public static final int[] attrIds112 = {
                2130772620, 
                2130772621	};
        /**
         * Single entry, one past attrIds112's last.
         */
        public static final int[] attrIds113 = {
                2130772622	};
        /**
         * Two consecutive values following attrIds113.
         */
        public static final int[] attrIds114 = {
                2130772623, 
                2130772624	};
        /**
         * Three consecutive values starting at 2130772625.
         */
        public static final int[] attrIds115 = {
                2130772625, 
                2130772626, 
                2130772627	};
        /**
         * Five consecutive values; index 4 holds 2130772632.
         */
        public static final int[] attrIds116 = {
                2130772628, 
                2130772629, 
                2130772630, 
                2130772631, 
                2130772632	};
        /**
         * Two consecutive values; attrIds119 continues from the second of them because attrIds118
         * takes none.
         */
        public static final int[] attrIds117 = {
                2130772633, 
                2130772634	};
        /**
         * Empty array of length 0. A loop over it runs zero times, and any index, even 0, throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] attrIds118 = {
                };
        /**
         * Five consecutive values; entry i is 2130772635 + i.
         */
        public static final int[] attrIds119 = {
                2130772635, 
                2130772636, 
                2130772637, 
                2130772638, 
                2130772639	};
        /**
         * Seven consecutive values; index 6 holds 2130772646.
         */
        public static final int[] attrIds120 = {
                2130772640, 
                2130772641, 
                2130772642, 
                2130772643, 
                2130772644, 
                2130772645, 
                2130772646	};
        /**
         * Single entry, one past attrIds120's last.
         */
        public static final int[] attrIds121 = {
                2130772647	};
        /**
         * Nine consecutive values starting at 2130772648; index 8 holds 2130772656.
         */
        public static final int[] attrIds122 = {
                2130772648, 
                2130772649, 
                2130772650, 
                2130772651, 
                2130772652, 
                2130772653, 
                2130772654, 
                2130772655, 
                2130772656	};
        /**
         * Three consecutive values following attrIds122.
         */
        public static final int[] attrIds123 = {
                2130772657, 
                2130772658, 
                2130772659	};
        /**
         * Two consecutive values following attrIds123.
         */
        public static final int[] attrIds124 = {
                2130772660, 
                2130772661	};
        /**
         * Single entry, one past attrIds124's last.
         */
        public static final int[] attrIds125 = {
                2130772662	};
        /**
         * Single entry, one above attrIds125's.
         */
        public static final int[] attrIds126 = {
                2130772663	};
        /**
         * Two consecutive values following attrIds126.
         */
        public static final int[] attrIds127 = {
                2130772664, 
                2130772665	};
        /**
         * Three consecutive values; index 2 holds 2130772668.
         */
        public static final int[] attrIds128 = {
                2130772666, 
                2130772667, 
                2130772668	};
        /**
         * Single entry, one past attrIds128's last.
         */
        public static final int[] attrIds129 = {
                2130772669	};
        /**
         * Single entry, one above attrIds129's.
         */
        public static final int[] attrIds130 = {
                2130772670	};
        /**
         * Five consecutive values starting at 2130772671.
         */
        public static final int[] attrIds131 = {
                2130772671, 
                2130772672, 
                2130772673, 
                2130772674, 
                2130772675	};
        /**
         * Eight consecutive values; entry i is 2130772676 + i. Index 2, 2130772678, is the same
         * value attrIds053 holds at index 1.
         */
        public static final int[] attrIds132 = {
                2130772676, 
                2130772677, 
                2130772678, 
                2130772679, 
                2130772680, 
                2130772681, 
                2130772682, 
                2130772683	};
        /**
         * Single entry, one past attrIds132's last.
         */
        public static final int[] attrIds133 = {
                2130772684	};
        /**
         * Two consecutive values following attrIds133.
         */
        public static final int[] attrIds134 = {
                2130772685, 
                2130772686	};
        /**
         * Four consecutive values; entry i is 2130772687 + i.
         */
        public static final int[] attrIds135 = {
                2130772687, 
                2130772688, 
                2130772689, 
                2130772690	};
        /**
         * Five consecutive values; index 4 holds 2130772695.
         */
        public static final int[] attrIds136 = {
                2130772691, 
                2130772692, 
                2130772693, 
                2130772694, 
                2130772695	};
        /**
         * Eight consecutive values; entry i is 2130772696 + i.
         */
        public static final int[] attrIds137 = {
                2130772696, 
                2130772697, 
                2130772698, 
                2130772699, 
                2130772700, 
                2130772701, 
                2130772702, 
                2130772703	};
        /**
         * Two consecutive values following attrIds137.
         */
        public static final int[] attrIds138 = {
                2130772704, 
                2130772705	};
        /**
         * Single entry, one past attrIds138's last.
         */
        public static final int[] attrIds139 = {
                2130772706	};
        /**
         * Fifteen consecutive values; entry i is 2130772707 + i, so index 14 holds 2130772721.
         */
        public static final int[] attrIds140 = {
                2130772707, 
                2130772708, 
                2130772709, 
                2130772710, 
                2130772711, 
                2130772712, 
                2130772713, 
                2130772714, 
                2130772715, 
                2130772716, 
                2130772717, 
                2130772718, 
                2130772719, 
                2130772720, 
                2130772721	};
        /**
         * Four consecutive values following attrIds140.
         */
        public static final int[] attrIds141 = {
                2130772722, 
                2130772723, 
                2130772724, 
                2130772725	};
        /**
         * Two consecutive values following attrIds141.
         */
        public static final int[] attrIds142 = {
                2130772726, 
                2130772727	};
        /**
         * Two more consecutive values, each two above attrIds142's entry at the same index.
         */
        public static final int[] attrIds143 = {
                2130772728, 
                2130772729	};
        /**
         * Six consecutive values starting at 2130772730.
         */
        public static final int[] attrIds144 = {
                2130772730, 
                2130772731, 
                2130772732, 
                2130772733, 
                2130772734, 
                2130772735	};
        /**
         * Three consecutive values; entry i is 2130772736 + i.
         */
        public static final int[] attrIds145 = {
                2130772736, 
                2130772737, 
                2130772738	};
        /**
         * Single entry, one past attrIds145's last.
         */
        public static final int[] attrIds146 = {
                2130772739	};
        /**
         * Two consecutive values following attrIds146.
         */
        public static final int[] attrIds147 = {
                2130772740, 
                2130772741	};
        /**
         * Single lower-band entry with no upper-band values. 16842948 also sits at index 0 of
         * attrIds023, attrIds052, attrIds054, attrIds200, attrIds318, attrIds323 and attrIds368.
         */
        public static final int[] attrIds148 = {
                16842948	};
        /**
         * Two consecutive values that resume the upper-band run after attrIds147.
         */
        public static final int[] attrIds149 = {
                2130772742, 
                2130772743	};
        /**
         * Two consecutive values following attrIds149.
         */
        public static final int[] attrIds150 = {
                2130772744, 
                2130772745	};
        /**
         * Twelve consecutive values; entry i is 2130772746 + i.
         */
        public static final int[] attrIds151 = {
                2130772746, 
                2130772747, 
                2130772748, 
                2130772749, 
                2130772750, 
                2130772751, 
                2130772752, 
                2130772753, 
                2130772754, 
                2130772755, 
                2130772756, 
                2130772757	};
        /**
         * Fifteen consecutive values; index 14 holds 2130772772.
         */
        public static final int[] attrIds152 = {
                2130772758, 
                2130772759, 
                2130772760, 
                2130772761, 
                2130772762, 
                2130772763, 
                2130772764, 
                2130772765, 
                2130772766, 
                2130772767, 
                2130772768, 
                2130772769, 
                2130772770, 
                2130772771, 
                2130772772	};
        /**
         * Single entry, one past attrIds152's last.
         */
        public static final int[] attrIds153 = {
                2130772773	};
        /**
         * Seven consecutive values; entry i is 2130772774 + i.
         */
        public static final int[] attrIds154 = {
                2130772774, 
                2130772775, 
                2130772776, 
                2130772777, 
                2130772778, 
                2130772779, 
                2130772780	};
        /**
         * Ten consecutive values; entry i is 2130772781 + i.
         */
        public static final int[] attrIds155 = {
                2130772781, 
                2130772782, 
                2130772783, 
                2130772784, 
                2130772785, 
                2130772786, 
                2130772787, 
                2130772788, 
                2130772789, 
                2130772790	};
        /**
         * Two consecutive values following attrIds155.
         */
        public static final int[] attrIds156 = {
                2130772791, 
                2130772792	};
        /**
         * Eight consecutive values; index 7 holds 2130772800.
         */
        public static final int[] attrIds157 = {
                2130772793, 
                2130772794, 
                2130772795, 
                2130772796, 
                2130772797, 
                2130772798, 
                2130772799, 
                2130772800	};
        /**
         * Single entry, one past attrIds157's last.
         */
        public static final int[] attrIds158 = {
                2130772801	};
        /**
         * Four consecutive values; entry i is 2130772802 + i.
         */
        public static final int[] attrIds159 = {
                2130772802, 
                2130772803, 
                2130772804, 
                2130772805	};
        /**
         * Three consecutive values following attrIds159.
         */
        public static final int[] attrIds160 = {
                2130772806, 
                2130772807, 
                2130772808	};
        /**
         * Seven consecutive values starting at 2130772809.
         */
        public static final int[] attrIds161 = {
                2130772809, 
                2130772810, 
                2130772811, 
                2130772812, 
                2130772813, 
                2130772814, 
                2130772815	};
        /**
         * Eleven consecutive values; index 10 holds 2130772826.
         */
        public static final int[] attrIds162 = {
                2130772816, 
                2130772817, 
                2130772818, 
                2130772819, 
                2130772820, 
                2130772821, 
                2130772822, 
                2130772823, 
                2130772824, 
                2130772825, 
                2130772826	};
        /**
         * Two consecutive values following attrIds162.
         */
        public static final int[] attrIds163 = {
                2130772827, 
                2130772828	};
        /**
         * Single entry, one past attrIds163's last.
         */
        public static final int[] attrIds164 = {
                2130772829	};
        /**
         * Single entry, one above attrIds164's.
         */
        public static final int[] attrIds165 = {
                2130772830	};
        /**
         * Two consecutive values following attrIds165.
         */
        public static final int[] attrIds166 = {
                2130772831, 
                2130772832	};
        /**
         * Five consecutive values; entry i is 2130772833 + i.
         */
        public static final int[] attrIds167 = {
                2130772833, 
                2130772834, 
                2130772835, 
                2130772836, 
                2130772837	};
        /**
         * Eight consecutive values; entry i is 2130772838 + i.
         */
        public static final int[] attrIds168 = {
                2130772838, 
                2130772839, 
                2130772840, 
                2130772841, 
                2130772842, 
                2130772843, 
                2130772844, 
                2130772845	};
        /**
         * Single entry, one past attrIds168's last.
         */
        public static final int[] attrIds169 = {
                2130772846	};
        /**
         * Three consecutive values following attrIds169.
         */
        public static final int[] attrIds170 = {
                2130772847, 
                2130772848, 
                2130772849	};
        /**
         * Sixteen consecutive values; index 15 holds 2130772865.
         */
        public static final int[] attrIds171 = {
                2130772850, 
                2130772851, 
                2130772852, 
                2130772853, 
                2130772854, 
                2130772855, 
                2130772856, 
                2130772857, 
                2130772858, 
                2130772859, 
                2130772860, 
                2130772861, 
                2130772862, 
                2130772863, 
                2130772864, 
                2130772865	};
        /**
         * Nine consecutive values; entry i is 2130772866 + i.
         */
        public static final int[] attrIds172 = {
                2130772866, 
                2130772867, 
                2130772868, 
                2130772869, 
                2130772870, 
                2130772871, 
                2130772872, 
                2130772873, 
                2130772874	};
        /**
         * Ten consecutive values; entry i is 2130772875 + i.
         */
        public static final int[] attrIds173 = {
                2130772875, 
                2130772876, 
                2130772877, 
                2130772878, 
                2130772879, 
                2130772880, 
                2130772881, 
                2130772882, 
                2130772883, 
                2130772884	};
        /**
         * Single entry, one past attrIds173's last.
         */
        public static final int[] attrIds174 = {
                2130772885	};
        /**
         * Two consecutive values following attrIds174.
         */
        public static final int[] attrIds175 = {
                2130772886, 
                2130772887	};
        /**
         * Four consecutive values; entry i is 2130772888 + i.
         */
        public static final int[] attrIds176 = {
                2130772888, 
                2130772889, 
                2130772890, 
                2130772891	};
        /**
         * Single entry, one past attrIds176's last.
         */
        public static final int[] attrIds177 = {
                2130772892	};
        /**
         * Thirteen consecutive values; index 12 holds 2130772905.
         */
        public static final int[] attrIds178 = {
                2130772893, 
                2130772894, 
                2130772895, 
                2130772896, 
                2130772897, 
                2130772898, 
                2130772899, 
                2130772900, 
                2130772901, 
                2130772902, 
                2130772903, 
                2130772904, 
                2130772905	};
        /**
         * Single entry, one past attrIds178's last.
         */
        public static final int[] attrIds179 = {
                2130772906	};
        /**
         * Two consecutive values following attrIds179.
         */
        public static final int[] attrIds180 = {
                2130772907, 
                2130772908	};
        /**
         * Two more consecutive values, each two above attrIds180's entry at the same index.
         */
        public static final int[] attrIds181 = {
                2130772909, 
                2130772910	};
        /**
         * Single entry, one past attrIds181's last.
         */
        public static final int[] attrIds182 = {
                2130772911	};
        /**
         * Nine consecutive values starting at 2130772912.
         */
        public static final int[] attrIds183 = {
                2130772912, 
                2130772913, 
                2130772914, 
                2130772915, 
                2130772916, 
                2130772917, 
                2130772918, 
                2130772919, 
                2130772920	};
        /**
         * Seven consecutive values; index 6 holds 2130772927.
         */
        public static final int[] attrIds184 = {
                2130772921, 
                2130772922, 
                2130772923, 
                2130772924, 
                2130772925, 
                2130772926, 
                2130772927	};
        /**
         * Single entry, one past attrIds184's last.
         */
        public static final int[] attrIds185 = {
                2130772928	};
        /**
         * Three consecutive values following attrIds185.
         */
        public static final int[] attrIds186 = {
                2130772929, 
                2130772930, 
                2130772931	};
        /**
         * Eight lower-band values and no upper-band ones. attrIds301, attrIds340 and attrIds387
         * hold the same eight numbers in the same order, each in its own array object.
         */
        public static final int[] attrIds187 = {
                16843039, 
                16843040, 
                16843062, 
                16843063, 
                16843064, 
                16843068, 
                16843071, 
                16843072	};
        /**
         * Five consecutive values that resume the upper-band run after attrIds186.
         */
        public static final int[] attrIds188 = {
                2130772932, 
                2130772933, 
                2130772934, 
                2130772935, 
                2130772936	};
        /**
         * Single entry, one past attrIds188's last.
         */
        public static final int[] attrIds189 = {
                2130772937	};
        /**
         * Single entry, one above attrIds189's.
         */
        public static final int[] attrIds190 = {
                2130772938	};
        /**
         * Two consecutive values following attrIds190.
         */
        public static final int[] attrIds191 = {
                2130772939, 
                2130772940	};
        /**
         * Three consecutive values following attrIds191.
         */
        public static final int[] attrIds192 = {
                2130772941, 
                2130772942, 
                2130772943	};
        /**
         * Nine entries. Index 0 is 2130771973, the value attrIds052 skips between 2130771972 and
         * 2130771974. Indexes 1 to 8 run from 2130772042 to 2130772049, picking up right after
         * attrIds052's last value. attrIds194 holds an identical list.
         */
        public static final int[] attrIds193 = {
                2130771973, 
                2130772042, 
                2130772043, 
                2130772044, 
                2130772045, 
                2130772046, 
                2130772047, 
                2130772048, 
                2130772049	};
        /**
         * Same nine values as attrIds193 but a separate array, so == between the two fields is
         * false and a write to one leaves the other unchanged.
         */
        public static final int[] attrIds194 = {
                2130771973, 
                2130772042, 
                2130772043, 
                2130772044, 
                2130772045, 
                2130772046, 
                2130772047, 
                2130772048, 
                2130772049	};
        /**
         * Three consecutive values resuming the run at 2130772944 after attrIds192.
         */
        public static final int[] attrIds195 = {
                2130772944, 
                2130772945, 
                2130772946	};
        /**
         * Two consecutive values following attrIds195.
         */
        public static final int[] attrIds196 = {
                2130772947, 
                2130772948	};
        /**
         * Two more consecutive values, each two above attrIds196's entry at the same index.
         */
        public static final int[] attrIds197 = {
                2130772949, 
                2130772950	};
        /**
         * Seven consecutive values; entry i is 2130772951 + i.
         */
        public static final int[] attrIds198 = {
                2130772951, 
                2130772952, 
                2130772953, 
                2130772954, 
                2130772955, 
                2130772956, 
                2130772957	};
        /**
         * Single entry, one past attrIds198's last.
         */
        public static final int[] attrIds199 = {
                2130772958	};
        /**
         * Eleven entries: lower-band 16842948 and 16842993 at indexes 0 and 1, then nine
         * upper-band values where entry i is 2130772957 + i, from 2130772959 at index 2 to
         * 2130772967 at index 10.
         */
        public static final int[] attrIds200 = {
                16842948, 
                16842993, 
                2130772959, 
                2130772960, 
                2130772961, 
                2130772962, 
                2130772963, 
                2130772964, 
                2130772965, 
                2130772966, 
                2130772967	};
        /**
         * Nine consecutive values; index 8 holds 2130772976.
         */
        public static final int[] attrIds201 = {
                2130772968, 
                2130772969, 
                2130772970, 
                2130772971, 
                2130772972, 
                2130772973, 
                2130772974, 
                2130772975, 
                2130772976	};
        /**
         * Six consecutive values following attrIds201.
         */
        public static final int[] attrIds202 = {
                2130772977, 
                2130772978, 
                2130772979, 
                2130772980, 
                2130772981, 
                2130772982	};
        /**
         * Eight consecutive values starting at 2130772983.
         */
        public static final int[] attrIds203 = {
                2130772983, 
                2130772984, 
                2130772985, 
                2130772986, 
                2130772987, 
                2130772988, 
                2130772989, 
                2130772990	};
        /**
         * Six consecutive values; entry i is 2130772991 + i.
         */
        public static final int[] attrIds204 = {
                2130772991, 
                2130772992, 
                2130772993, 
                2130772994, 
                2130772995, 
                2130772996	};
        /**
         * Five consecutive values; index 4 holds 2130773001.
         */
        public static final int[] attrIds205 = {
                2130772997, 
                2130772998, 
                2130772999, 
                2130773000, 
                2130773001	};
        /**
         * Eight consecutive values following attrIds205.
         */
        public static final int[] attrIds206 = {
                2130773002, 
                2130773003, 
                2130773004, 
                2130773005, 
                2130773006, 
                2130773007, 
                2130773008, 
                2130773009	};
        /**
         * Ten consecutive values; entry i is 2130773010 + i.
         */
        public static final int[] attrIds207 = {
                2130773010, 
                2130773011, 
                2130773012, 
                2130773013, 
                2130773014, 
                2130773015, 
                2130773016, 
                2130773017, 
                2130773018, 
                2130773019	};
        /**
         * Two consecutive values following attrIds207.
         */
        public static final int[] attrIds208 = {
                2130773020, 
                2130773021	};
        /**
         * Four consecutive values following attrIds208.
         */
        public static final int[] attrIds209 = {
                2130773022, 
                2130773023, 
                2130773024, 
                2130773025	};
        /**
         * Fourteen entries: lower-band 16843037 at index 0, then thirteen upper-band values where
         * entry i is 2130773025 + i. attrIds216 and attrIds307 also open with 16843037.
         */
        public static final int[] attrIds210 = {
                16843037, 
                2130773026, 
                2130773027, 
                2130773028, 
                2130773029, 
                2130773030, 
                2130773031, 
                2130773032, 
                2130773033, 
                2130773034, 
                2130773035, 
                2130773036, 
                2130773037, 
                2130773038	};
        /**
         * Six consecutive values following attrIds210.
         */
        public static final int[] attrIds211 = {
                2130773039, 
                2130773040, 
                2130773041, 
                2130773042, 
                2130773043, 
                2130773044	};
        /**
         * Eight consecutive values; index 7 holds 2130773052.
         */
        public static final int[] attrIds212 = {
                2130773045, 
                2130773046, 
                2130773047, 
                2130773048, 
                2130773049, 
                2130773050, 
                2130773051, 
                2130773052	};
        /**
         * Two consecutive values following attrIds212.
         */
        public static final int[] attrIds213 = {
                2130773053, 
                2130773054	};
        /**
         * Single entry, one past attrIds213's last.
         */
        public static final int[] attrIds214 = {
                2130773055	};
        /**
         * Two consecutive lower-band values and nothing else. attrIds308, attrIds344 and
         * attrIds395 repeat this exact pair.
         */
        public static final int[] attrIds215 = {
                16843074, 
                16843075	};
        /**
         * Eight entries: 16843037 at index 0, then seven upper-band values where entry i is
         * 2130773055 + i, the first being 2130773056 at index 1.
         */
        public static final int[] attrIds216 = {
                16843037, 
                2130773056, 
                2130773057, 
                2130773058, 
                2130773059, 
                2130773060, 
                2130773061, 
                2130773062	};
        /**
         * Ten consecutive values following attrIds216.
         */
        public static final int[] attrIds217 = {
                2130773063, 
                2130773064, 
                2130773065, 
                2130773066, 
                2130773067, 
                2130773068, 
                2130773069, 
                2130773070, 
                2130773071, 
                2130773072	};
        /**
         * Single entry, one past attrIds217's last.
         */
        public static final int[] attrIds218 = {
                2130773073	};
        /**
         * Fifteen consecutive values; entry i is 2130773074 + i.
         */
        public static final int[] attrIds219 = {
                2130773074, 
                2130773075, 
                2130773076, 
                2130773077, 
                2130773078, 
                2130773079, 
                2130773080, 
                2130773081, 
                2130773082, 
                2130773083, 
                2130773084, 
                2130773085, 
                2130773086, 
                2130773087, 
                2130773088	};
        /**
         * Eight consecutive values following attrIds219.
         */
        public static final int[] attrIds220 = {
                2130773089, 
                2130773090, 
                2130773091, 
                2130773092, 
                2130773093, 
                2130773094, 
                2130773095, 
                2130773096	};
        /**
         * Single entry, one past attrIds220's last.
         */
        public static final int[] attrIds221 = {
                2130773097	};
        /**
         * Single entry, one above attrIds221's.
         */
        public static final int[] attrIds222 = {
                2130773098	};
        /**
         * Four consecutive values following attrIds222.
         */
        public static final int[] attrIds223 = {
                2130773099, 
                2130773100, 
                2130773101, 
                2130773102	};
        /**
         * First of three one-entry arrays in a row, holding 2130773103, 2130773104 and 2130773105
         * in turn.
         */
        public static final int[] attrIds224 = {
                2130773103	};
        /**
         * Single entry, the middle of the three.
         */
        public static final int[] attrIds225 = {
                2130773104	};
        /**
         * Single entry, the last of the three.
         */
        public static final int[] attrIds226 = {
                2130773105	};
        /**
         * Two consecutive values following attrIds226.
         */
        public static final int[] attrIds227 = {
                2130773106, 
                2130773107	};
        /**
         * Four consecutive values; entry i is 2130773108 + i.
         */
        public static final int[] attrIds228 = {
                2130773108, 
                2130773109, 
                2130773110, 
                2130773111	};
        /**
         * Three consecutive values following attrIds228.
         */
        public static final int[] attrIds229 = {
                2130773112, 
                2130773113, 
                2130773114	};
        /**
         * Two consecutive values following attrIds229.
         */
        public static final int[] attrIds230 = {
                2130773115, 
                2130773116	};
        /**
         * Three consecutive values following attrIds230.
         */
        public static final int[] attrIds231 = {
                2130773117, 
                2130773118, 
                2130773119	};
        /**
         * Two consecutive values following attrIds231.
         */
        public static final int[] attrIds232 = {
                2130773120, 
                2130773121	};
        /**
         * Single entry, one past attrIds232's last.
         */
        public static final int[] attrIds233 = {
                2130773122	};
        /**
         * Four consecutive values starting at 2130773123.
         */
        public static final int[] attrIds234 = {
                2130773123, 
                2130773124, 
                2130773125, 
                2130773126	};
        /**
         * Four more consecutive values, each four above attrIds234's entry at the same index.
         */
        public static final int[] attrIds235 = {
                2130773127, 
                2130773128, 
                2130773129, 
                2130773130	};
        /**
         * Three consecutive values following attrIds235.
         */
        public static final int[] attrIds236 = {
                2130773131, 
                2130773132, 
                2130773133	};
        /**
         * Single entry, one past attrIds236's last.
         */
        public static final int[] attrIds237 = {
                2130773134	};
        /**
         * Eleven consecutive values; index 10 holds 2130773145.
         */
        public static final int[] attrIds238 = {
                2130773135, 
                2130773136, 
                2130773137, 
                2130773138, 
                2130773139, 
                2130773140, 
                2130773141, 
                2130773142, 
                2130773143, 
                2130773144, 
                2130773145	};
        /**
         * Single entry, one past attrIds238's last.
         */
        public static final int[] attrIds239 = {
                2130773146	};
        /**
         * Two consecutive values following attrIds239.
         */
        public static final int[] attrIds240 = {
                2130773147, 
                2130773148	};
        /**
         * Eleven consecutive values; entry i is 2130773149 + i.
         */
        public static final int[] attrIds241 = {
                2130773149, 
                2130773150, 
                2130773151, 
                2130773152, 
                2130773153, 
                2130773154, 
                2130773155, 
                2130773156, 
                2130773157, 
                2130773158, 
                2130773159	};
        /**
         * Two consecutive values following attrIds241.
         */
        public static final int[] attrIds242 = {
                2130773160, 
                2130773161	};
        /**
         * Ten consecutive values; entry i is 2130773162 + i.
         */
        public static final int[] attrIds243 = {
                2130773162, 
                2130773163, 
                2130773164, 
                2130773165, 
                2130773166, 
                2130773167, 
                2130773168, 
                2130773169, 
                2130773170, 
                2130773171	};
        /**
         * Six consecutive values following attrIds243.
         */
        public static final int[] attrIds244 = {
                2130773172, 
                2130773173, 
                2130773174, 
                2130773175, 
                2130773176, 
                2130773177	};
        /**
         * Eight consecutive values; index 7 holds 2130773185.
         */
        public static final int[] attrIds245 = {
                2130773178, 
                2130773179, 
                2130773180, 
                2130773181, 
                2130773182, 
                2130773183, 
                2130773184, 
                2130773185	};
        /**
         * Five consecutive values following attrIds245.
         */
        public static final int[] attrIds246 = {
                2130773186, 
                2130773187, 
                2130773188, 
                2130773189, 
                2130773190	};
        /**
         * Two consecutive values following attrIds246.
         */
        public static final int[] attrIds247 = {
                2130773191, 
                2130773192	};
        /**
         * Two more consecutive values, each two above attrIds247's entry at the same index.
         */
        public static final int[] attrIds248 = {
                2130773193, 
                2130773194	};
        /**
         * Four entries: lower-band 16842976, 16843049 and 16843685, then one upper-band value at
         * index 3. attrIds297 and attrIds336 share the first three but differ at index 3, so none
         * of the three arrays equals another.
         */
        public static final int[] attrIds249 = {
                16842976, 
                16843049, 
                16843685, 
                2130773195	};
        /**
         * Twenty-one entries: nine lower-band values at indexes 0 to 8, then twelve upper-band
         * values where entry i is 2130773187 + i. attrIds292 has the same lower-band prefix and
         * layout, so each of its upper-band entries is 237 higher than the one at the same index
         * here.
         */
        public static final int[] attrIds250 = {
                16842901, 
                16842904, 
                16842906, 
                16842964, 
                16843087, 
                16843088, 
                16843100, 
                16843101, 
                16843104, 
                2130773196, 
                2130773197, 
                2130773198, 
                2130773199, 
                2130773200, 
                2130773201, 
                2130773202, 
                2130773203, 
                2130773204, 
                2130773205, 
                2130773206, 
                2130773207	};
        /**
         * Two consecutive values following attrIds250.
         */
        public static final int[] attrIds251 = {
                2130773208, 
                2130773209	};
        /**
         * Two more consecutive values, each two above attrIds251's entry at the same index.
         */
        public static final int[] attrIds252 = {
                2130773210, 
                2130773211	};
        /**
         * Eight consecutive values; entry i is 2130773212 + i.
         */
        public static final int[] attrIds253 = {
                2130773212, 
                2130773213, 
                2130773214, 
                2130773215, 
                2130773216, 
                2130773217, 
                2130773218, 
                2130773219	};
        /**
         * Eleven consecutive values; entry i is 2130773220 + i.
         */
        public static final int[] attrIds254 = {
                2130773220, 
                2130773221, 
                2130773222, 
                2130773223, 
                2130773224, 
                2130773225, 
                2130773226, 
                2130773227, 
                2130773228, 
                2130773229, 
                2130773230	};
        /**
         * Nine consecutive values following attrIds254.
         */
        public static final int[] attrIds255 = {
                2130773231, 
                2130773232, 
                2130773233, 
                2130773234, 
                2130773235, 
                2130773236, 
                2130773237, 
                2130773238, 
                2130773239	};
        /**
         * Four consecutive values following attrIds255.
         */
        public static final int[] attrIds256 = {
                2130773240, 
                2130773241, 
                2130773242, 
                2130773243	};
        /**
         * Single lower-band entry. attrIds351 and attrIds405 hold the same single value, each in a
         * separate array.
         */
        public static final int[] attrIds257 = {
                16842803	};
        /**
         * Single entry that resumes the upper-band run after attrIds256.
         */
        public static final int[] attrIds258 = {
                2130773244	};
        /**
         * Single entry, one above attrIds258's.
         */
        public static final int[] attrIds259 = {
                2130773245	};
        /**
         * Five entries: lower-band 16842964 at index 0, then four upper-band values where entry i
         * is 2130773245 + i.
         */
        public static final int[] attrIds260 = {
                16842964, 
                2130773246, 
                2130773247, 
                2130773248, 
                2130773249	};
        /**
         * Two consecutive values following attrIds260.
         */
        public static final int[] attrIds261 = {
                2130773250, 
                2130773251	};
        /**
         * Four consecutive values following attrIds261.
         */
        public static final int[] attrIds262 = {
                2130773252, 
                2130773253, 
                2130773254, 
                2130773255	};
        /**
         * Four more consecutive values, each four above attrIds262's entry at the same index.
         */
        public static final int[] attrIds263 = {
                2130773256, 
                2130773257, 
                2130773258, 
                2130773259	};
        /**
         * Single entry, one past attrIds263's last.
         */
        public static final int[] attrIds264 = {
                2130773260	};
        /**
         * Eight consecutive values; index 7 holds 2130773268.
         */
        public static final int[] attrIds265 = {
                2130773261, 
                2130773262, 
                2130773263, 
                2130773264, 
                2130773265, 
                2130773266, 
                2130773267, 
                2130773268	};
        /**
         * Single entry, one past attrIds265's last.
         */
        public static final int[] attrIds266 = {
                2130773269	};
        /**
         * Four consecutive values following attrIds266.
         */
        public static final int[] attrIds267 = {
                2130773270, 
                2130773271, 
                2130773272, 
                2130773273	};
        /**
         * Three consecutive values; indexes 1 and 2 equal the two entries of attrIds102.
         */
        public static final int[] attrIds268 = {
                2130773274, 
                2130773275, 
                2130773276	};
        /**
         * Eleven consecutive values; entry i is 2130773277 + i. The last one, 2130773287 at index
         * 10, also closes attrIds079.
         */
        public static final int[] attrIds269 = {
                2130773277, 
                2130773278, 
                2130773279, 
                2130773280, 
                2130773281, 
                2130773282, 
                2130773283, 
                2130773284, 
                2130773285, 
                2130773286, 
                2130773287	};
        /**
         * Thirteen consecutive values; index 12 holds 2130773300.
         */
        public static final int[] attrIds270 = {
                2130773288, 
                2130773289, 
                2130773290, 
                2130773291, 
                2130773292, 
                2130773293, 
                2130773294, 
                2130773295, 
                2130773296, 
                2130773297, 
                2130773298, 
                2130773299, 
                2130773300	};
        /**
         * Single entry, one past attrIds270's last.
         */
        public static final int[] attrIds271 = {
                2130773301	};
        /**
         * Single entry, one above attrIds271's.
         */
        public static final int[] attrIds272 = {
                2130773302	};
        /**
         * Eleven consecutive values following attrIds272.
         */
        public static final int[] attrIds273 = {
                2130773303, 
                2130773304, 
                2130773305, 
                2130773306, 
                2130773307, 
                2130773308, 
                2130773309, 
                2130773310, 
                2130773311, 
                2130773312, 
                2130773313	};
        /**
         * Fourteen consecutive values; entry i is 2130773314 + i.
         */
        public static final int[] attrIds274 = {
                2130773314, 
                2130773315, 
                2130773316, 
                2130773317, 
                2130773318, 
                2130773319, 
                2130773320, 
                2130773321, 
                2130773322, 
                2130773323, 
                2130773324, 
                2130773325, 
                2130773326, 
                2130773327	};
        /**
         * Two consecutive values following attrIds274.
         */
        public static final int[] attrIds275 = {
                2130773328, 
                2130773329	};
        /**
         * Three consecutive values following attrIds275.
         */
        public static final int[] attrIds276 = {
                2130773330, 
                2130773331, 
                2130773332	};
        /**
         * Twenty-seven consecutive values; entry i is 2130773333 + i, so index 26 holds
         * 2130773359.
         */
        public static final int[] attrIds277 = {
                2130773333, 
                2130773334, 
                2130773335, 
                2130773336, 
                2130773337, 
                2130773338, 
                2130773339, 
                2130773340, 
                2130773341, 
                2130773342, 
                2130773343, 
                2130773344, 
                2130773345, 
                2130773346, 
                2130773347, 
                2130773348, 
                2130773349, 
                2130773350, 
                2130773351, 
                2130773352, 
                2130773353, 
                2130773354, 
                2130773355, 
                2130773356, 
                2130773357, 
                2130773358, 
                2130773359	};
        /**
         * Single entry, one past attrIds277's last.
         */
        public static final int[] attrIds278 = {
                2130773360	};
        /**
         * Two consecutive values following attrIds278.
         */
        public static final int[] attrIds279 = {
                2130773361, 
                2130773362	};
        /**
         * Eighteen consecutive values; index 17 holds 2130773380.
         */
        public static final int[] attrIds280 = {
                2130773363, 
                2130773364, 
                2130773365, 
                2130773366, 
                2130773367, 
                2130773368, 
                2130773369, 
                2130773370, 
                2130773371, 
                2130773372, 
                2130773373, 
                2130773374, 
                2130773375, 
                2130773376, 
                2130773377, 
                2130773378, 
                2130773379, 
                2130773380	};
        /**
         * Twelve consecutive values following attrIds280.
         */
        public static final int[] attrIds281 = {
                2130773381, 
                2130773382, 
                2130773383, 
                2130773384, 
                2130773385, 
                2130773386, 
                2130773387, 
                2130773388, 
                2130773389, 
                2130773390, 
                2130773391, 
                2130773392	};
        /**
         * Single entry, one past attrIds281's last.
         */
        public static final int[] attrIds282 = {
                2130773393	};
        /**
         * Same seven lower-band values as attrIds012, in a separate array object. The upper-band
         * run resumes in attrIds284, right after attrIds282's value.
         */
        public static final int[] attrIds283 = {
                16842901, 
                16842902, 
                16842903, 
                16842904, 
                16842905, 
                16842906, 
                16842907	};
        /**
         * Five consecutive values following attrIds282.
         */
        public static final int[] attrIds284 = {
                2130773394, 
                2130773395, 
                2130773396, 
                2130773397, 
                2130773398	};
        /**
         * Single entry, one past attrIds284's last.
         */
        public static final int[] attrIds285 = {
                2130773399	};
        /**
         * Six consecutive values following attrIds285.
         */
        public static final int[] attrIds286 = {
                2130773400, 
                2130773401, 
                2130773402, 
                2130773403, 
                2130773404, 
                2130773405	};
        /**
         * Two consecutive values following attrIds286.
         */
        public static final int[] attrIds287 = {
                2130773406, 
                2130773407	};
        /**
         * Eight consecutive values; entry i is 2130773408 + i.
         */
        public static final int[] attrIds288 = {
                2130773408, 
                2130773409, 
                2130773410, 
                2130773411, 
                2130773412, 
                2130773413, 
                2130773414, 
                2130773415	};
        /**
         * Three consecutive values following attrIds288.
         */
        public static final int[] attrIds289 = {
                2130773416, 
                2130773417, 
                2130773418	};
        /**
         * Ten entries: 16843062 to 16843064 at indexes 0 to 2, as in attrIds088, then seven
         * upper-band values where entry i is 2130773416 + i.
         */
        public static final int[] attrIds290 = {
                16843062, 
                16843063, 
                16843064, 
                2130773419, 
                2130773420, 
                2130773421, 
                2130773422, 
                2130773423, 
                2130773424, 
                2130773425	};
        /**
         * Seven consecutive values following attrIds290.
         */
        public static final int[] attrIds291 = {
                2130773426, 
                2130773427, 
                2130773428, 
                2130773429, 
                2130773430, 
                2130773431, 
                2130773432	};
        /**
         * Twenty-one entries with the same nine lower-band values as attrIds250, followed by
         * twelve upper-band values where entry i is 2130773424 + i, from 2130773433 at index 9.
         */
        public static final int[] attrIds292 = {
                16842901, 
                16842904, 
                16842906, 
                16842964, 
                16843087, 
                16843088, 
                16843100, 
                16843101, 
                16843104, 
                2130773433, 
                2130773434, 
                2130773435, 
                2130773436, 
                2130773437, 
                2130773438, 
                2130773439, 
                2130773440, 
                2130773441, 
                2130773442, 
                2130773443, 
                2130773444	};
        /**
         * Eight entries: lower-band 16842901, 16842903 and 16842904, then five upper-band values
         * where entry i is 2130773442 + i.
         */
        public static final int[] attrIds293 = {
                16842901, 
                16842903, 
                16842904, 
                2130773445, 
                2130773446, 
                2130773447, 
                2130773448, 
                2130773449	};
        /**
         * Nineteen consecutive values; index 18 holds 2130773468.
         */
        public static final int[] attrIds294 = {
                2130773450, 
                2130773451, 
                2130773452, 
                2130773453, 
                2130773454, 
                2130773455, 
                2130773456, 
                2130773457, 
                2130773458, 
                2130773459, 
                2130773460, 
                2130773461, 
                2130773462, 
                2130773463, 
                2130773464, 
                2130773465, 
                2130773466, 
                2130773467, 
                2130773468	};
        /**
         * Two consecutive values following attrIds294.
         */
        public static final int[] attrIds295 = {
                2130773469, 
                2130773470	};
        /**
         * Seven consecutive values following attrIds295.
         */
        public static final int[] attrIds296 = {
                2130773471, 
                2130773472, 
                2130773473, 
                2130773474, 
                2130773475, 
                2130773476, 
                2130773477	};
        /**
         * Same three lower-band values as attrIds249 and attrIds336, with its own upper-band value
         * at index 3.
         */
        public static final int[] attrIds297 = {
                16842976, 
                16843049, 
                16843685, 
                2130773478	};
        /**
         * Single entry, one past attrIds297's last.
         */
        public static final int[] attrIds298 = {
                2130773479	};
        /**
         * Five consecutive values following attrIds298.
         */
        public static final int[] attrIds299 = {
                2130773480, 
                2130773481, 
                2130773482, 
                2130773483, 
                2130773484	};
        /**
         * Single entry, one past attrIds299's last.
         */
        public static final int[] attrIds300 = {
                2130773485	};
        /**
         * Same eight lower-band values as attrIds187, attrIds340 and attrIds387, in its own array
         * object.
         */
        public static final int[] attrIds301 = {
                16843039, 
                16843040, 
                16843062, 
                16843063, 
                16843064, 
                16843068, 
                16843071, 
                16843072	};
        /**
         * Single entry that resumes the upper-band run after attrIds300.
         */
        public static final int[] attrIds302 = {
                2130773486	};
        /**
         * Eight consecutive values starting at 2130773487.
         */
        public static final int[] attrIds303 = {
                2130773487, 
                2130773488, 
                2130773489, 
                2130773490, 
                2130773491, 
                2130773492, 
                2130773493, 
                2130773494	};
        /**
         * Eight more consecutive values, each eight above attrIds303's entry at the same index.
         */
        public static final int[] attrIds304 = {
                2130773495, 
                2130773496, 
                2130773497, 
                2130773498, 
                2130773499, 
                2130773500, 
                2130773501, 
                2130773502	};
        /**
         * Five consecutive values following attrIds304.
         */
        public static final int[] attrIds305 = {
                2130773503, 
                2130773504, 
                2130773505, 
                2130773506, 
                2130773507	};
        /**
         * Five more consecutive values, each five above attrIds305's entry at the same index.
         */
        public static final int[] attrIds306 = {
                2130773508, 
                2130773509, 
                2130773510, 
                2130773511, 
                2130773512	};
        /**
         * Thirteen entries: 16843037 at index 0, then twelve upper-band values where entry i is
         * 2130773512 + i.
         */
        public static final int[] attrIds307 = {
                16843037, 
                2130773513, 
                2130773514, 
                2130773515, 
                2130773516, 
                2130773517, 
                2130773518, 
                2130773519, 
                2130773520, 
                2130773521, 
                2130773522, 
                2130773523, 
                2130773524	};
        /**
         * Same two lower-band values as attrIds215, in its own array object.
         */
        public static final int[] attrIds308 = {
                16843074, 
                16843075	};
        /**
         * Thirteen consecutive values; entry i is 2130773525 + i.
         */
        public static final int[] attrIds309 = {
                2130773525, 
                2130773526, 
                2130773527, 
                2130773528, 
                2130773529, 
                2130773530, 
                2130773531, 
                2130773532, 
                2130773533, 
                2130773534, 
                2130773535, 
                2130773536, 
                2130773537	};
        /**
         * First of three two-entry arrays in a row; each later pair is two above the previous one
         * at the same index.
         */
        public static final int[] attrIds310 = {
                2130773538, 
                2130773539	};
        /**
         * Two consecutive values following attrIds310.
         */
        public static final int[] attrIds311 = {
                2130773540, 
                2130773541	};
        /**
         * Two consecutive values following attrIds311.
         */
        public static final int[] attrIds312 = {
                2130773542, 
                2130773543	};
        /**
         * Nine consecutive values starting at 2130773544.
         */
        public static final int[] attrIds313 = {
                2130773544, 
                2130773545, 
                2130773546, 
                2130773547, 
                2130773548, 
                2130773549, 
                2130773550, 
                2130773551, 
                2130773552	};
        /**
         * Nine more consecutive values, each nine above attrIds313's entry at the same index.
         */
        public static final int[] attrIds314 = {
                2130773553, 
                2130773554, 
                2130773555, 
                2130773556, 
                2130773557, 
                2130773558, 
                2130773559, 
                2130773560, 
                2130773561	};
        /**
         * Ten consecutive values following attrIds314.
         */
        public static final int[] attrIds315 = {
                2130773562, 
                2130773563, 
                2130773564, 
                2130773565, 
                2130773566, 
                2130773567, 
                2130773568, 
                2130773569, 
                2130773570, 
                2130773571	};
        /**
         * Three consecutive values following attrIds315.
         */
        public static final int[] attrIds316 = {
                2130773572, 
                2130773573, 
                2130773574	};
        /**
         * Four consecutive values following attrIds316.
         */
        public static final int[] attrIds317 = {
                2130773575, 
                2130773576, 
                2130773577, 
                2130773578	};
        /**
         * Nine entries: 16842948 and 16842964 at indexes 0 and 1, as in attrIds023, then seven
         * upper-band values where entry i is 2130773577 + i.
         */
        public static final int[] attrIds318 = {
                16842948, 
                16842964, 
                2130773579, 
                2130773580, 
                2130773581, 
                2130773582, 
                2130773583, 
                2130773584, 
                2130773585	};
        /**
         * Thirty-one consecutive values; entry i is 2130773586 + i, so index 30 holds 2130773616.
         */
        public static final int[] attrIds319 = {
                2130773586, 
                2130773587, 
                2130773588, 
                2130773589, 
                2130773590, 
                2130773591, 
                2130773592, 
                2130773593, 
                2130773594, 
                2130773595, 
                2130773596, 
                2130773597, 
                2130773598, 
                2130773599, 
                2130773600, 
                2130773601, 
                2130773602, 
                2130773603, 
                2130773604, 
                2130773605, 
                2130773606, 
                2130773607, 
                2130773608, 
                2130773609, 
                2130773610, 
                2130773611, 
                2130773612, 
                2130773613, 
                2130773614, 
                2130773615, 
                2130773616	};
        /**
         * Two consecutive values following attrIds319.
         */
        public static final int[] attrIds320 = {
                2130773617, 
                2130773618	};
        /**
         * Two more consecutive values, each two above attrIds320's entry at the same index.
         */
        public static final int[] attrIds321 = {
                2130773619, 
                2130773620	};
        /**
         * Fourteen consecutive values following attrIds321.
         */
        public static final int[] attrIds322 = {
                2130773621, 
                2130773622, 
                2130773623, 
                2130773624, 
                2130773625, 
                2130773626, 
                2130773627, 
                2130773628, 
                2130773629, 
                2130773630, 
                2130773631, 
                2130773632, 
                2130773633, 
                2130773634	};
        /**
         * Same two-value lower-band prefix as attrIds318, followed by seven upper-band values
         * where entry i is 2130773633 + i.
         */
        public static final int[] attrIds323 = {
                16842948, 
                16842964, 
                2130773635, 
                2130773636, 
                2130773637, 
                2130773638, 
                2130773639, 
                2130773640, 
                2130773641	};
        /**
         * Five consecutive values following attrIds323.
         */
        public static final int[] attrIds324 = {
                2130773642, 
                2130773643, 
                2130773644, 
                2130773645, 
                2130773646	};
        /**
         * Single entry, one past attrIds324's last.
         */
        public static final int[] attrIds325 = {
                2130773647	};
        /**
         * Two consecutive values following attrIds325.
         */
        public static final int[] attrIds326 = {
                2130773648, 
                2130773649	};
        /**
         * Eighteen consecutive values; index 17 holds 2130773667.
         */
        public static final int[] attrIds327 = {
                2130773650, 
                2130773651, 
                2130773652, 
                2130773653, 
                2130773654, 
                2130773655, 
                2130773656, 
                2130773657, 
                2130773658, 
                2130773659, 
                2130773660, 
                2130773661, 
                2130773662, 
                2130773663, 
                2130773664, 
                2130773665, 
                2130773666, 
                2130773667	};
        /**
         * Single entry, one past attrIds327's last.
         */
        public static final int[] attrIds328 = {
                2130773668	};
        /**
         * Four consecutive values following attrIds328.
         */
        public static final int[] attrIds329 = {
                2130773669, 
                2130773670, 
                2130773671, 
                2130773672	};
        /**
         * Single entry, one past attrIds329's last.
         */
        public static final int[] attrIds330 = {
                2130773673	};
        /**
         * Eight consecutive values following attrIds330.
         */
        public static final int[] attrIds331 = {
                2130773674, 
                2130773675, 
                2130773676, 
                2130773677, 
                2130773678, 
                2130773679, 
                2130773680, 
                2130773681	};
        /**
         * Three consecutive values following attrIds331.
         */
        public static final int[] attrIds332 = {
                2130773682, 
                2130773683, 
                2130773684	};
        /**
         * Fourteen consecutive values; entry i is 2130773685 + i.
         */
        public static final int[] attrIds333 = {
                2130773685, 
                2130773686, 
                2130773687, 
                2130773688, 
                2130773689, 
                2130773690, 
                2130773691, 
                2130773692, 
                2130773693, 
                2130773694, 
                2130773695, 
                2130773696, 
                2130773697, 
                2130773698	};
        /**
         * Two consecutive values following attrIds333.
         */
        public static final int[] attrIds334 = {
                2130773699, 
                2130773700	};
        /**
         * Seven consecutive values following attrIds334.
         */
        public static final int[] attrIds335 = {
                2130773701, 
                2130773702, 
                2130773703, 
                2130773704, 
                2130773705, 
                2130773706, 
                2130773707	};
        /**
         * Lower-band prefix shared with attrIds249 and attrIds297; index 3 holds a value neither
         * of them has.
         */
        public static final int[] attrIds336 = {
                16842976, 
                16843049, 
                16843685, 
                2130773708	};
        /**
         * Two consecutive values following attrIds336.
         */
        public static final int[] attrIds337 = {
                2130773709, 
                2130773710	};
        /**
         * Six consecutive values following attrIds337.
         */
        public static final int[] attrIds338 = {
                2130773711, 
                2130773712, 
                2130773713, 
                2130773714, 
                2130773715, 
                2130773716	};
        /**
         * Five consecutive values following attrIds338.
         */
        public static final int[] attrIds339 = {
                2130773717, 
                2130773718, 
                2130773719, 
                2130773720, 
                2130773721	};
        /**
         * Another copy of attrIds187's eight values, in its own array object.
         */
        public static final int[] attrIds340 = {
                16843039, 
                16843040, 
                16843062, 
                16843063, 
                16843064, 
                16843068, 
                16843071, 
                16843072	};
        /**
         * Eight consecutive values that resume the upper-band run after attrIds339.
         */
        public static final int[] attrIds341 = {
                2130773722, 
                2130773723, 
                2130773724, 
                2130773725, 
                2130773726, 
                2130773727, 
                2130773728, 
                2130773729	};
        /**
         * Single entry, one past attrIds341's last.
         */
        public static final int[] attrIds342 = {
                2130773730	};
        /**
         * Five consecutive values following attrIds342.
         */
        public static final int[] attrIds343 = {
                2130773731, 
                2130773732, 
                2130773733, 
                2130773734, 
                2130773735	};
        /**
         * Another copy of the pair in attrIds215.
         */
        public static final int[] attrIds344 = {
                16843074, 
                16843075	};
        /**
         * Thirteen consecutive values; index 12 holds 2130773748.
         */
        public static final int[] attrIds345 = {
                2130773736, 
                2130773737, 
                2130773738, 
                2130773739, 
                2130773740, 
                2130773741, 
                2130773742, 
                2130773743, 
                2130773744, 
                2130773745, 
                2130773746, 
                2130773747, 
                2130773748	};
        /**
         * Five consecutive values following attrIds345.
         */
        public static final int[] attrIds346 = {
                2130773749, 
                2130773750, 
                2130773751, 
                2130773752, 
                2130773753	};
        /**
         * Two consecutive values following attrIds346.
         */
        public static final int[] attrIds347 = {
                2130773754, 
                2130773755	};
        /**
         * Two more consecutive values, each two above attrIds347's entry at the same index.
         */
        public static final int[] attrIds348 = {
                2130773756, 
                2130773757	};
        /**
         * Five consecutive values following attrIds348.
         */
        public static final int[] attrIds349 = {
                2130773758, 
                2130773759, 
                2130773760, 
                2130773761, 
                2130773762	};
        /**
         * Eight consecutive values following attrIds349.
         */
        public static final int[] attrIds350 = {
                2130773763, 
                2130773764, 
                2130773765, 
                2130773766, 
                2130773767, 
                2130773768, 
                2130773769, 
                2130773770	};
        /**
         * Same single lower-band value as attrIds257.
         */
        public static final int[] attrIds351 = {
                16842803	};
        /**
         * Two consecutive values that resume the upper-band run after attrIds350.
         */
        public static final int[] attrIds352 = {
                2130773771, 
                2130773772	};
        /**
         * Ten consecutive values following attrIds352.
         */
        public static final int[] attrIds353 = {
                2130773773, 
                2130773774, 
                2130773775, 
                2130773776, 
                2130773777, 
                2130773778, 
                2130773779, 
                2130773780, 
                2130773781, 
                2130773782	};
        /**
         * Three consecutive values following attrIds353.
         */
        public static final int[] attrIds354 = {
                2130773783, 
                2130773784, 
                2130773785	};
        /**
         * Six consecutive values starting at 2130773786.
         */
        public static final int[] attrIds355 = {
                2130773786, 
                2130773787, 
                2130773788, 
                2130773789, 
                2130773790, 
                2130773791	};
        /**
         * Six more consecutive values, each six above attrIds355's entry at the same index.
         */
        public static final int[] attrIds356 = {
                2130773792, 
                2130773793, 
                2130773794, 
                2130773795, 
                2130773796, 
                2130773797	};
        /**
         * Four consecutive values starting at 2130773798.
         */
        public static final int[] attrIds357 = {
                2130773798, 
                2130773799, 
                2130773800, 
                2130773801	};
        /**
         * Four more consecutive values, each four above attrIds357's entry at the same index.
         */
        public static final int[] attrIds358 = {
                2130773802, 
                2130773803, 
                2130773804, 
                2130773805	};
        /**
         * Five consecutive values following attrIds358.
         */
        public static final int[] attrIds359 = {
                2130773806, 
                2130773807, 
                2130773808, 
                2130773809, 
                2130773810	};
        /**
         * Eight consecutive values following attrIds359.
         */
        public static final int[] attrIds360 = {
                2130773811, 
                2130773812, 
                2130773813, 
                2130773814, 
                2130773815, 
                2130773816, 
                2130773817, 
                2130773818	};
        /**
         * Four consecutive values following attrIds360.
         */
        public static final int[] attrIds361 = {
                2130773819, 
                2130773820, 
                2130773821, 
                2130773822	};
        /**
         * Eight consecutive values following attrIds361.
         */
        public static final int[] attrIds362 = {
                2130773823, 
                2130773824, 
                2130773825, 
                2130773826, 
                2130773827, 
                2130773828, 
                2130773829, 
                2130773830	};
        /**
         * Sixty-five consecutive values, the longest array made only of upper-band values. Entry i
         * is 2130773831 + i, so index 64 holds 2130773895. Each entry exceeds half of
         * Integer.MAX_VALUE, so adding any two of them overflows int.
         */
        public static final int[] attrIds363 = {
                2130773831, 
                2130773832, 
                2130773833, 
                2130773834, 
                2130773835, 
                2130773836, 
                2130773837, 
                2130773838, 
                2130773839, 
                2130773840, 
                2130773841, 
                2130773842, 
                2130773843, 
                2130773844, 
                2130773845, 
                2130773846, 
                2130773847, 
                2130773848, 
                2130773849, 
                2130773850, 
                2130773851, 
                2130773852, 
                2130773853, 
                2130773854, 
                2130773855, 
                2130773856, 
                2130773857, 
                2130773858, 
                2130773859, 
                2130773860, 
                2130773861, 
                2130773862, 
                2130773863, 
                2130773864, 
                2130773865, 
                2130773866, 
                2130773867, 
                2130773868, 
                2130773869, 
                2130773870, 
                2130773871, 
                2130773872, 
                2130773873, 
                2130773874, 
                2130773875, 
                2130773876, 
                2130773877, 
                2130773878, 
                2130773879, 
                2130773880, 
                2130773881, 
                2130773882, 
                2130773883, 
                2130773884, 
                2130773885, 
                2130773886, 
                2130773887, 
                2130773888, 
                2130773889, 
                2130773890, 
                2130773891, 
                2130773892, 
                2130773893, 
                2130773894, 
                2130773895	};
        /**
         * Ten consecutive values following attrIds363.
         */
        public static final int[] attrIds364 = {
                2130773896, 
                2130773897, 
                2130773898, 
                2130773899, 
                2130773900, 
                2130773901, 
                2130773902, 
                2130773903, 
                2130773904, 
                2130773905	};
        /**
         * Two consecutive values following attrIds364.
         */
        public static final int[] attrIds365 = {
                2130773906, 
                2130773907	};
        /**
         * Single entry, one past attrIds365's last.
         */
        public static final int[] attrIds366 = {
                2130773908	};
        /**
         * Twenty consecutive values; entry i is 2130773909 + i.
         */
        public static final int[] attrIds367 = {
                2130773909, 
                2130773910, 
                2130773911, 
                2130773912, 
                2130773913, 
                2130773914, 
                2130773915, 
                2130773916, 
                2130773917, 
                2130773918, 
                2130773919, 
                2130773920, 
                2130773921, 
                2130773922, 
                2130773923, 
                2130773924, 
                2130773925, 
                2130773926, 
                2130773927, 
                2130773928	};
        /**
         * Nine entries: the lower-band pair from attrIds318 and attrIds323, then seven upper-band
         * values where entry i is 2130773927 + i.
         */
        public static final int[] attrIds368 = {
                16842948, 
                16842964, 
                2130773929, 
                2130773930, 
                2130773931, 
                2130773932, 
                2130773933, 
                2130773934, 
                2130773935	};
        /**
         * Eight consecutive values following attrIds368.
         */
        public static final int[] attrIds369 = {
                2130773936, 
                2130773937, 
                2130773938, 
                2130773939, 
                2130773940, 
                2130773941, 
                2130773942, 
                2130773943	};
        /**
         * Single entry, one past attrIds369's last.
         */
        public static final int[] attrIds370 = {
                2130773944	};
        /**
         * Sixteen consecutive values; index 15 holds 2130773960.
         */
        public static final int[] attrIds371 = {
                2130773945, 
                2130773946, 
                2130773947, 
                2130773948, 
                2130773949, 
                2130773950, 
                2130773951, 
                2130773952, 
                2130773953, 
                2130773954, 
                2130773955, 
                2130773956, 
                2130773957, 
                2130773958, 
                2130773959, 
                2130773960	};
        /**
         * Two consecutive values following attrIds371.
         */
        public static final int[] attrIds372 = {
                2130773961, 
                2130773962	};
        /**
         * Four consecutive values following attrIds372.
         */
        public static final int[] attrIds373 = {
                2130773963, 
                2130773964, 
                2130773965, 
                2130773966	};
        /**
         * Six consecutive values following attrIds373.
         */
        public static final int[] attrIds374 = {
                2130773967, 
                2130773968, 
                2130773969, 
                2130773970, 
                2130773971, 
                2130773972	};
        /**
         * Eight consecutive values following attrIds374.
         */
        public static final int[] attrIds375 = {
                2130773973, 
                2130773974, 
                2130773975, 
                2130773976, 
                2130773977, 
                2130773978, 
                2130773979, 
                2130773980	};
        /**
         * Eleven consecutive values following attrIds375.
         */
        public static final int[] attrIds376 = {
                2130773981, 
                2130773982, 
                2130773983, 
                2130773984, 
                2130773985, 
                2130773986, 
                2130773987, 
                2130773988, 
                2130773989, 
                2130773990, 
                2130773991	};
        /**
         * Five consecutive values starting at 2130773992.
         */
        public static final int[] attrIds377 = {
                2130773992, 
                2130773993, 
                2130773994, 
                2130773995, 
                2130773996	};
        /**
         * Five more consecutive values, each five above attrIds377's entry at the same index.
         */
        public static final int[] attrIds378 = {
                2130773997, 
                2130773998, 
                2130773999, 
                2130774000, 
                2130774001	};
        /**
         * Six consecutive values following attrIds378.
         */
        public static final int[] attrIds379 = {
                2130774002, 
                2130774003, 
                2130774004, 
                2130774005, 
                2130774006, 
                2130774007	};
        /**
         * Single entry, one past attrIds379's last.
         */
        public static final int[] attrIds380 = {
                2130774008	};
        /**
         * Eight entries in three groups: lower-band 16842964 at index 0; 2130771988 to 2130771991
         * at indexes 1 to 4, from the low end of the upper band; and 2130774009 to 2130774011 at
         * indexes 5 to 7. attrIds406 and attrIds412 reuse 2130771989 and 2130771990 from the
         * second group.
         */
        public static final int[] attrIds381 = {
                16842964, 
                2130771988, 
                2130771989, 
                2130771990, 
                2130771991, 
                2130774009, 
                2130774010, 
                2130774011	};
        /**
         * Two entries: one lower-band value, then the upper-band value that continues the run
         * after attrIds381.
         */
        public static final int[] attrIds382 = {
                16842930, 
                2130774012	};
        /**
         * Seven consecutive values following attrIds382.
         */
        public static final int[] attrIds383 = {
                2130774013, 
                2130774014, 
                2130774015, 
                2130774016, 
                2130774017, 
                2130774018, 
                2130774019	};
        /**
         * Single entry, one past attrIds383's last.
         */
        public static final int[] attrIds384 = {
                2130774020	};
        /**
         * Single entry, one above attrIds384's.
         */
        public static final int[] attrIds385 = {
                2130774021	};
        /**
         * Three consecutive values following attrIds385.
         */
        public static final int[] attrIds386 = {
                2130774022, 
                2130774023, 
                2130774024	};
        /**
         * A fourth copy of the eight values in attrIds187.
         */
        public static final int[] attrIds387 = {
                16843039, 
                16843040, 
                16843062, 
                16843063, 
                16843064, 
                16843068, 
                16843071, 
                16843072	};
        /**
         * Seven consecutive values that resume the upper-band run after attrIds386.
         */
        public static final int[] attrIds388 = {
                2130774025, 
                2130774026, 
                2130774027, 
                2130774028, 
                2130774029, 
                2130774030, 
                2130774031	};
        /**
         * Single entry, one past attrIds388's last.
         */
        public static final int[] attrIds389 = {
                2130774032	};
        /**
         * Seven consecutive values following attrIds389.
         */
        public static final int[] attrIds390 = {
                2130774033, 
                2130774034, 
                2130774035, 
                2130774036, 
                2130774037, 
                2130774038, 
                2130774039	};
        /**
         * Eleven consecutive values; entry i is 2130774040 + i.
         */
        public static final int[] attrIds391 = {
                2130774040, 
                2130774041, 
                2130774042, 
                2130774043, 
                2130774044, 
                2130774045, 
                2130774046, 
                2130774047, 
                2130774048, 
                2130774049, 
                2130774050	};
        /**
         * Seven consecutive values following attrIds391.
         */
        public static final int[] attrIds392 = {
                2130774051, 
                2130774052, 
                2130774053, 
                2130774054, 
                2130774055, 
                2130774056, 
                2130774057	};
        /**
         * Fourteen consecutive values; index 13 holds 2130774071.
         */
        public static final int[] attrIds393 = {
                2130774058, 
                2130774059, 
                2130774060, 
                2130774061, 
                2130774062, 
                2130774063, 
                2130774064, 
                2130774065, 
                2130774066, 
                2130774067, 
                2130774068, 
                2130774069, 
                2130774070, 
                2130774071	};
        /**
         * Single entry, one past attrIds393's last.
         */
        public static final int[] attrIds394 = {
                2130774072	};
        /**
         * A fourth copy of the pair first held in attrIds215.
         */
        public static final int[] attrIds395 = {
                16843074, 
                16843075	};
        /**
         * Single entry that resumes the upper-band run after attrIds394.
         */
        public static final int[] attrIds396 = {
                2130774073	};
        /**
         * Eight consecutive values following attrIds396.
         */
        public static final int[] attrIds397 = {
                2130774074, 
                2130774075, 
                2130774076, 
                2130774077, 
                2130774078, 
                2130774079, 
                2130774080, 
                2130774081	};
        /**
         * Five consecutive values following attrIds397.
         */
        public static final int[] attrIds398 = {
                2130774082, 
                2130774083, 
                2130774084, 
                2130774085, 
                2130774086	};
        /**
         * Three consecutive values following attrIds398.
         */
        public static final int[] attrIds399 = {
                2130774087, 
                2130774088, 
                2130774089	};
        /**
         * Five consecutive values following attrIds399.
         */
        public static final int[] attrIds400 = {
                2130774090, 
                2130774091, 
                2130774092, 
                2130774093, 
                2130774094	};
        /**
         * Four consecutive values following attrIds400.
         */
        public static final int[] attrIds401 = {
                2130774095, 
                2130774096, 
                2130774097, 
                2130774098	};
        /**
         * Two consecutive values following attrIds401.
         */
        public static final int[] attrIds402 = {
                2130774099, 
                2130774100	};
        /**
         * Eight consecutive values following attrIds402.
         */
        public static final int[] attrIds403 = {
                2130774101, 
                2130774102, 
                2130774103, 
                2130774104, 
                2130774105, 
                2130774106, 
                2130774107, 
                2130774108	};
        /**
         * Five consecutive values following attrIds403.
         */
        public static final int[] attrIds404 = {
                2130774109, 
                2130774110, 
                2130774111, 
                2130774112, 
                2130774113	};
        /**
         * The third array holding only 16842803, after attrIds257 and attrIds351.
         */
        public static final int[] attrIds405 = {
                16842803	};
        /**
         * Fifteen entries: lower-band 16842901, 16842904 and 16842964 at indexes 0 to 2,
         * 2130771989 at index 3, then eleven upper-band values where entry i is 2130774110 + i,
         * from 2130774114 at index 4.
         */
        public static final int[] attrIds406 = {
                16842901, 
                16842904, 
                16842964, 
                2130771989, 
                2130774114, 
                2130774115, 
                2130774116, 
                2130774117, 
                2130774118, 
                2130774119, 
                2130774120, 
                2130774121, 
                2130774122, 
                2130774123, 
                2130774124	};
        /**
         * Two consecutive values that resume the run after attrIds406's last.
         */
        public static final int[] attrIds407 = {
                2130774125, 
                2130774126	};
        /**
         * Eight consecutive values following attrIds407.
         */
        public static final int[] attrIds408 = {
                2130774127, 
                2130774128, 
                2130774129, 
                2130774130, 
                2130774131, 
                2130774132, 
                2130774133, 
                2130774134	};
        /**
         * Single entry, one past attrIds408's last.
         */
        public static final int[] attrIds409 = {
                2130774135	};
        /**
         * Two consecutive values following attrIds409.
         */
        public static final int[] attrIds410 = {
                2130774136, 
                2130774137	};
        /**
         * Two more consecutive values, each two above attrIds410's entry at the same index.
         */
        public static final int[] attrIds411 = {
                2130774138, 
                2130774139	};
        /**
         * Sixteen entries: lower-band 16842901, 16842904 and 16843087, then 2130771990 at index 3,
         * then twelve upper-band values where entry i is 2130774136 + i.
         */
        public static final int[] attrIds412 = {
                16842901, 
                16842904, 
                16843087, 
                2130771990, 
                2130774140, 
                2130774141, 
                2130774142, 
                2130774143, 
                2130774144, 
                2130774145, 
                2130774146, 
                2130774147, 
                2130774148, 
                2130774149, 
                2130774150, 
                2130774151	};
        /**
         * Single entry, one past attrIds412's last.
         */
        public static final int[] attrIds413 = {
                2130774152	};
        /**
         * Four consecutive values following attrIds413.
         */
        public static final int[] attrIds414 = {
                2130774153, 
                2130774154, 
                2130774155, 
                2130774156	};
        /**
         * Single entry, one past attrIds414's last.
         */
        public static final int[] attrIds415 = {
                2130774157	};
        /**
         * Twelve consecutive values following attrIds415.
         */
        public static final int[] attrIds416 = {
                2130774158, 
                2130774159, 
                2130774160, 
                2130774161, 
                2130774162, 
                2130774163, 
                2130774164, 
                2130774165, 
                2130774166, 
                2130774167, 
                2130774168, 
                2130774169	};
        /**
         * Two consecutive values following attrIds416.
         */
        public static final int[] attrIds417 = {
                2130774170, 
                2130774171	};
        /**
         * Thirty-one consecutive values; entry i is 2130774172 + i, so index 30 holds 2130774202.
         */
        public static final int[] attrIds418 = {
                2130774172, 
                2130774173, 
                2130774174, 
                2130774175, 
                2130774176, 
                2130774177, 
                2130774178, 
                2130774179, 
                2130774180, 
                2130774181, 
                2130774182, 
                2130774183, 
                2130774184, 
                2130774185, 
                2130774186, 
                2130774187, 
                2130774188, 
                2130774189, 
                2130774190, 
                2130774191, 
                2130774192, 
                2130774193, 
                2130774194, 
                2130774195, 
                2130774196, 
                2130774197, 
                2130774198, 
                2130774199, 
                2130774200, 
                2130774201, 
                2130774202	};
        /**
         * Single entry, one past attrIds418's last, and the largest value in any array here.
         */
        public static final int[] attrIds419 = {
                2130774203	};
    }
}
