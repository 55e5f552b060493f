/*
 * Holds a fixed table of int arrays, each a static final field of the nested Styleable class,
 * which other code reads first by field name and then by position within the array. There are no
 * methods, so there is no call order to keep and no shared state beyond the arrays, which
 * Styleable's static initialization allocates once. Values fall in two magnitudes, one around 16.8
 * million and one around 2.13 billion, and any array holding both lists the smaller ones first.
 * Several arrays repeat the same values, and one array is empty.
 */
package com.zaltatro.shortvideoplay;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one. It has no members of its own besides Styleable, and only gives that
 * class its scope, so callers write ShortVideoPlayIds.Styleable.fieldName.
 */
public final class ShortVideoPlayIds {

    /**
     * Being static, this class is used without any outer instance, and its 465 fields, numbered
     * 001 to 465 with no gaps, are all set by one static initialization on first use. Each field
     * is final, so the reference can't be reassigned, but the elements can still be written
     * through it. Every read of a field returns the same single array, so treat the contents as
     * read-only: a write would be seen by all code reading that field.
     */
    public static final class Styleable {
        /**
         * Position is the only key into an array. Here index 0 holds 2130772079 and index 1 holds
         * 2130772080. Inserting a value in front would move every later value one index up, and
         * any code reading by position would then get a different number.
         */
        public static final int[] styleableAttrs001 = new int[]{2130772079, 2130772080};
        /**
         * In a run of consecutive values, index i holds the first value plus i. Here index 3 is
         * 2130772081 + 3 = 2130772084. The next array picks up at 2130772085, one past this
         * array's last value.
         */
        public static final int[] styleableAttrs002 = new int[]{2130772081, 2130772082, 2130772083, 2130772084};
        /**
         * The array has length 1, so 0 is its only valid index. Reading index 1 throws
         * ArrayIndexOutOfBoundsException instead of returning a default.
         */
        public static final int[] styleableAttrs003 = new int[]{2130772085};
        public static final int[] styleableAttrs004 = new int[]{2130772086, 2130772087, 2130772088};
        public static final int[] styleableAttrs005 = new int[]{2130772089, 2130772090, 2130772091};
        public static final int[] styleableAttrs006 = new int[]{2130772092, 2130772093, 2130772094};
        public static final int[] styleableAttrs007 = new int[]{2130772095, 2130772096};
        /**
         * This array holds twelve consecutive values, so index 11 is 2130772097 + 11 = 2130772108.
         * Removing one from the middle would pull every later value down one index.
         */
        public static final int[] styleableAttrs008 = new int[]{2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108};
        public static final int[] styleableAttrs009 = new int[]{2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118};
        /**
         * A single value. It sits one past 2130772118, the last value of the array before it, so
         * the sequence continues without a gap.
         */
        public static final int[] styleableAttrs010 = new int[]{2130772119};
        public static final int[] styleableAttrs011 = new int[]{2130772120, 2130772121};
        public static final int[] styleableAttrs012 = new int[]{2130772122};
        /**
         * These are seven consecutive values of the smaller magnitude, 16842901 through 16842907.
         * styleableAttrs326 holds the same contents, but as a separate instance, so == between the
         * two is false while Arrays.equals is true.
         */
        public static final int[] styleableAttrs013 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907};
        public static final int[] styleableAttrs014 = new int[]{2130772123};
        /**
         * Three values, so its valid indexes are 0 to 2. Index 2 is 2130772124 + 2 = 2130772126.
         */
        public static final int[] styleableAttrs015 = new int[]{2130772124, 2130772125, 2130772126};
        public static final int[] styleableAttrs016 = new int[]{2130772127, 2130772128, 2130772129};
        public static final int[] styleableAttrs017 = new int[]{2130772130, 2130772131};
        /**
         * This array has 32 consecutive values. Index 31 is 2130772132 + 31 = 2130772163, and
         * index 32 is already out of bounds.
         */
        public static final int[] styleableAttrs018 = new int[]{2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163};
        public static final int[] styleableAttrs019 = new int[]{2130772164, 2130772165, 2130772166, 2130772167, 2130772168};
        /**
         * Two values of the smaller magnitude sit at indexes 0 and 1, and the run of larger values
         * starts at index 2. So here index i holds 2130772169 + (i − 2) only for i ≥ 2. For
         * example, index 12 is 2130772169 + 10 = 2130772179.
         */
        public static final int[] styleableAttrs020 = new int[]{16843071, 16843072, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179};
        public static final int[] styleableAttrs021 = new int[]{2130772180, 2130772181, 2130772182, 2130772183, 2130772184};
        /**
         * Eight consecutive values. Index 7 is 2130772185 + 7 = 2130772192, and the next array
         * starts at 2130772193.
         */
        public static final int[] styleableAttrs022 = new int[]{2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192};
        public static final int[] styleableAttrs023 = new int[]{2130772193};
        public static final int[] styleableAttrs024 = new int[]{2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200};
        public static final int[] styleableAttrs025 = new int[]{2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207};
        public static final int[] styleableAttrs026 = new int[]{2130772208, 2130772209};
        /**
         * The pair 16842948, 16842964 at indexes 0 and 1 also opens styleableAttrs313,
         * styleableAttrs363, styleableAttrs368 and styleableAttrs413. In each of them the larger
         * values begin at index 2, so index 2 means a different number in each array.
         */
        public static final int[] styleableAttrs027 = new int[]{16842948, 16842964, 2130772210, 2130772211, 2130772212, 2130772213};
        /**
         * Fourteen consecutive values. Index 13 is 2130772214 + 13 = 2130772227.
         */
        public static final int[] styleableAttrs028 = new int[]{2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227};
        public static final int[] styleableAttrs029 = new int[]{2130772228, 2130772229, 2130772230, 2130772231, 2130772232};
        public static final int[] styleableAttrs030 = new int[]{2130772233, 2130772234, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240};
        public static final int[] styleableAttrs031 = new int[]{2130772241, 2130772242};
        public static final int[] styleableAttrs032 = new int[]{2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248};
        public static final int[] styleableAttrs033 = new int[]{2130772249};
        public static final int[] styleableAttrs034 = new int[]{2130772250, 2130772251, 2130772252};
        /**
         * Four single-value arrays in a row, styleableAttrs035 through styleableAttrs038, hold
         * 2130772253 through 2130772256, one value each. Each is read only at index 0.
         */
        public static final int[] styleableAttrs035 = new int[]{2130772253};
        public static final int[] styleableAttrs036 = new int[]{2130772254};
        public static final int[] styleableAttrs037 = new int[]{2130772255};
        public static final int[] styleableAttrs038 = new int[]{2130772256};
        public static final int[] styleableAttrs039 = new int[]{2130772257, 2130772258, 2130772259};
        public static final int[] styleableAttrs040 = new int[]{2130772260, 2130772261, 2130772262};
        /**
         * Four values, so index 3 is 2130772263 + 3 = 2130772266.
         */
        public static final int[] styleableAttrs041 = new int[]{2130772263, 2130772264, 2130772265, 2130772266};
        public static final int[] styleableAttrs042 = new int[]{2130772267};
        public static final int[] styleableAttrs043 = new int[]{2130772268};
        public static final int[] styleableAttrs044 = new int[]{2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274};
        public static final int[] styleableAttrs045 = new int[]{2130772275};
        public static final int[] styleableAttrs046 = new int[]{2130772276, 2130772277, 2130772278, 2130772279};
        public static final int[] styleableAttrs047 = new int[]{2130772280, 2130772281};
        public static final int[] styleableAttrs048 = new int[]{2130772282};
        public static final int[] styleableAttrs049 = new int[]{2130772283, 2130772284};
        /**
         * Ten values. Index 9 is 2130772285 + 9 = 2130772294.
         */
        public static final int[] styleableAttrs050 = new int[]{2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294};
        /**
         * Twelve consecutive values. Index 11 is 2130772295 + 11 = 2130772306.
         */
        public static final int[] styleableAttrs051 = new int[]{2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305, 2130772306};
        public static final int[] styleableAttrs052 = new int[]{2130772307, 2130772308, 2130772309, 2130772310};
        public static final int[] styleableAttrs053 = new int[]{2130772311, 2130772312};
        public static final int[] styleableAttrs054 = new int[]{2130772313, 2130772314};
        public static final int[] styleableAttrs055 = new int[]{2130772315, 2130772316, 2130772317, 2130772318};
        public static final int[] styleableAttrs056 = new int[]{2130772319};
        public static final int[] styleableAttrs057 = new int[]{2130772320};
        /**
         * This array has 60 values: five of the smaller magnitude, then 2130771970, 2130771971,
         * 2130771972, 2130771974 and 2130771975, with 2130771973 skipped, then a run from
         * 2130771999. That run covers indexes 10 to 59, so index 59 is 2130771999 + 49 =
         * 2130772048. The skipped 2130771973 appears instead at index 0 of styleableAttrs213 and
         * styleableAttrs214.
         */
        public static final int[] styleableAttrs058 = new int[]{16842948, 16843039, 16843040, 16843071, 16843072, 2130771970, 2130771971, 2130771972, 2130771974, 2130771975, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048};
        /**
         * The two values are not consecutive. 2130771976 also opens styleableAttrs148, while
         * 2130771982 appears in no other array here.
         */
        public static final int[] styleableAttrs059 = new int[]{2130771976, 2130771982};
        /**
         * This array has 80 values: 27 of the smaller magnitude at indexes 0 to 26, then
         * 2130771970, 2130771971, 2130771972 and 2130771975 at indexes 27 to 30, then 2130771999
         * through 2130772047 at indexes 31 to 79. It shares most values with styleableAttrs058 but
         * lacks 2130771974 and 2130772048. As a result, 2130771999 sits at index 31 here but at
         * index 10 there, and an index taken from one array does not fit the other.
         */
        public static final int[] styleableAttrs060 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130771970, 2130771971, 2130771972, 2130771975, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047};
        public static final int[] styleableAttrs061 = new int[]{2130772321, 2130772322, 2130772323, 2130772324};
        public static final int[] styleableAttrs062 = new int[]{2130772325, 2130772326, 2130772327};
        /**
         * Thirty-two consecutive values. Index 31 is 2130772328 + 31 = 2130772359.
         */
        public static final int[] styleableAttrs063 = new int[]{2130772328, 2130772329, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334, 2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340, 2130772341, 2130772342, 2130772343, 2130772344, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359};
        /**
         * Ten values. Index 9 is 2130772360 + 9 = 2130772369.
         */
        public static final int[] styleableAttrs064 = new int[]{2130772360, 2130772361, 2130772362, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369};
        public static final int[] styleableAttrs065 = new int[]{2130772370, 2130772371};
        public static final int[] styleableAttrs066 = new int[]{2130772372};
        public static final int[] styleableAttrs067 = new int[]{2130772373};
        public static final int[] styleableAttrs068 = new int[]{2130772374};
        public static final int[] styleableAttrs069 = new int[]{2130772375};
        /**
         * Nineteen values, 2130772376 through 2130772394. Index 18 is 2130772376 + 18 =
         * 2130772394.
         */
        public static final int[] styleableAttrs070 = new int[]{2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388, 2130772389, 2130772390, 2130772391, 2130772392, 2130772393, 2130772394};
        /**
         * Twenty values. Index 19 is 2130772395 + 19 = 2130772414.
         */
        public static final int[] styleableAttrs071 = new int[]{2130772395, 2130772396, 2130772397, 2130772398, 2130772399, 2130772400, 2130772401, 2130772402, 2130772403, 2130772404, 2130772405, 2130772406, 2130772407, 2130772408, 2130772409, 2130772410, 2130772411, 2130772412, 2130772413, 2130772414};
        /**
         * Twelve values. Index 11 is 2130772415 + 11 = 2130772426, and styleableAttrs073 continues
         * at 2130772427.
         */
        public static final int[] styleableAttrs072 = new int[]{2130772415, 2130772416, 2130772417, 2130772418, 2130772419, 2130772420, 2130772421, 2130772422, 2130772423, 2130772424, 2130772425, 2130772426};
        public static final int[] styleableAttrs073 = new int[]{2130772427, 2130772428, 2130772429, 2130772430, 2130772431, 2130772432, 2130772433, 2130772434, 2130772435, 2130772436, 2130772437, 2130772438};
        /**
         * Index 0 holds 2130771981, a value far below its neighbour at index 1, which comes from
         * the main sequence. styleableAttrs075 holds only that same first value, so index 0 agrees
         * between the two, while index 1 exists only here.
         */
        public static final int[] styleableAttrs074 = new int[]{2130771981, 2130772439};
        /**
         * Its single value equals index 0 of styleableAttrs074. It is still a separate array
         * instance.
         */
        public static final int[] styleableAttrs075 = new int[]{2130771981};
        public static final int[] styleableAttrs076 = new int[]{2130772440};
        /**
         * Ten values. Index 9 is 2130772441 + 9 = 2130772450.
         */
        public static final int[] styleableAttrs077 = new int[]{2130772441, 2130772442, 2130772443, 2130772444, 2130772445, 2130772446, 2130772447, 2130772448, 2130772449, 2130772450};
        public static final int[] styleableAttrs078 = new int[]{2130772451, 2130772452, 2130772453, 2130772454};
        public static final int[] styleableAttrs079 = new int[]{2130772455, 2130772456, 2130772457};
        public static final int[] styleableAttrs080 = new int[]{2130772458, 2130772459, 2130772460, 2130772461, 2130772462};
        public static final int[] styleableAttrs081 = new int[]{2130772463, 2130772464, 2130772465, 2130772466, 2130772467};
        public static final int[] styleableAttrs082 = new int[]{2130772468, 2130772469, 2130772470, 2130772471};
        public static final int[] styleableAttrs083 = new int[]{2130772472, 2130772473, 2130772474, 2130772475, 2130772476, 2130772477};
        public static final int[] styleableAttrs084 = new int[]{2130772478, 2130772479, 2130772480, 2130772481, 2130772482};
        public static final int[] styleableAttrs085 = new int[]{2130772483, 2130772484, 2130772485};
        public static final int[] styleableAttrs086 = new int[]{2130772486, 2130772487};
        public static final int[] styleableAttrs087 = new int[]{2130772488, 2130772489, 2130772490, 2130772491};
        public static final int[] styleableAttrs088 = new int[]{2130772492, 2130772493, 2130772494, 2130772495};
        public static final int[] styleableAttrs089 = new int[]{2130772496, 2130772497};
        /**
         * Indexes 0 to 10 run from 2130772498 to 2130772508, but index 11 jumps to 2130773405, not
         * 2130772509. So the first-plus-i rule fails at the last slot. 2130773405 is also the last
         * value of styleableAttrs297, and styleableAttrs091 continues at 2130772509.
         */
        public static final int[] styleableAttrs090 = new int[]{2130772498, 2130772499, 2130772500, 2130772501, 2130772502, 2130772503, 2130772504, 2130772505, 2130772506, 2130772507, 2130772508, 2130773405};
        public static final int[] styleableAttrs091 = new int[]{2130772509, 2130772510, 2130772511, 2130772512, 2130772513, 2130772514, 2130772515, 2130772516, 2130772517, 2130772518};
        public static final int[] styleableAttrs092 = new int[]{2130772519, 2130772520, 2130772521};
        public static final int[] styleableAttrs093 = new int[]{2130772522, 2130772523, 2130772524};
        public static final int[] styleableAttrs094 = new int[]{2130772525, 2130772526, 2130772527, 2130772528, 2130772529, 2130772530};
        public static final int[] styleableAttrs095 = new int[]{2130772531, 2130772532, 2130772533};
        public static final int[] styleableAttrs096 = new int[]{2130772534, 2130772535, 2130772536, 2130772537, 2130772538, 2130772539};
        public static final int[] styleableAttrs097 = new int[]{2130772540, 2130772541};
        public static final int[] styleableAttrs098 = new int[]{2130772542};
        /**
         * The three smaller values 16843062, 16843063 and 16843064 also lead styleableAttrs333,
         * and they also sit at indexes 2 to 4 of styleableAttrs207. Here the larger values start
         * at index 3, so index 9 is 2130772543 + 6 = 2130772549.
         */
        public static final int[] styleableAttrs099 = new int[]{16843062, 16843063, 16843064, 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548, 2130772549};
        public static final int[] styleableAttrs100 = new int[]{2130772550, 2130772551, 2130772552, 2130772553, 2130772554, 2130772555, 2130772556};
        /**
         * Nineteen values. Index 18 is 2130772557 + 18 = 2130772575.
         */
        public static final int[] styleableAttrs101 = new int[]{2130772557, 2130772558, 2130772559, 2130772560, 2130772561, 2130772562, 2130772563, 2130772564, 2130772565, 2130772566, 2130772567, 2130772568, 2130772569, 2130772570, 2130772571, 2130772572, 2130772573, 2130772574, 2130772575};
        /**
         * Fifteen values. Index 14 is 2130772576 + 14 = 2130772590.
         */
        public static final int[] styleableAttrs102 = new int[]{2130772576, 2130772577, 2130772578, 2130772579, 2130772580, 2130772581, 2130772582, 2130772583, 2130772584, 2130772585, 2130772586, 2130772587, 2130772588, 2130772589, 2130772590};
        public static final int[] styleableAttrs103 = new int[]{2130772591, 2130772592, 2130772593};
        /**
         * Index 0 holds 2130771992, apart from the main run, which follows at indexes 1 to 3 from
         * 2130772594. So index 3 is 2130772594 + 2 = 2130772596.
         */
        public static final int[] styleableAttrs104 = new int[]{2130771992, 2130772594, 2130772595, 2130772596};
        public static final int[] styleableAttrs105 = new int[]{2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130772602, 2130772603, 2130772604, 2130772605};
        public static final int[] styleableAttrs106 = new int[]{2130772606, 2130772607};
        public static final int[] styleableAttrs107 = new int[]{2130772608, 2130772609, 2130772610};
        public static final int[] styleableAttrs108 = new int[]{2130772611, 2130772612, 2130772613, 2130772614};
        public static final int[] styleableAttrs109 = new int[]{2130772615, 2130772616, 2130772617, 2130772618, 2130772619, 2130772620, 2130772621, 2130772622};
        public static final int[] styleableAttrs110 = new int[]{2130772623, 2130772624, 2130772625, 2130772626, 2130772627};
        public static final int[] styleableAttrs111 = new int[]{2130772628, 2130772629, 2130772630, 2130772631};
        public static final int[] styleableAttrs112 = new int[]{2130772632};
        public static final int[] styleableAttrs113 = new int[]{2130772633, 2130772634};
        /**
         * These two values are out of step with the neighbouring arrays: styleableAttrs113 ends at
         * 2130772634 and styleableAttrs115 starts at 2130772635. The same two values sit at
         * indexes 1 and 2 of styleableAttrs296, so index 0 here matches index 1 there.
         */
        public static final int[] styleableAttrs114 = new int[]{2130773393, 2130773394};
        public static final int[] styleableAttrs115 = new int[]{2130772635, 2130772636};
        /**
         * This array has 23 values: ten of the smaller magnitude at indexes 0 to 9, then
         * 2130772637 through 2130772649 at indexes 10 to 22. Its smaller values are those leading
         * styleableAttrs274, with 16842927 added at index 3. That extra entry shifts the rest, so
         * 16842964 is at index 4 here but at index 3 in styleableAttrs274.
         */
        public static final int[] styleableAttrs116 = new int[]{16842901, 16842904, 16842906, 16842927, 16842964, 16843087, 16843088, 16843100, 16843101, 16843104, 2130772637, 2130772638, 2130772639, 2130772640, 2130772641, 2130772642, 2130772643, 2130772644, 2130772645, 2130772646, 2130772647, 2130772648, 2130772649};
        public static final int[] styleableAttrs117 = new int[]{2130772650};
        public static final int[] styleableAttrs118 = new int[]{2130772651, 2130772652, 2130772653, 2130772654, 2130772655, 2130772656};
        public static final int[] styleableAttrs119 = new int[]{2130772657, 2130772658, 2130772659, 2130772660};
        public static final int[] styleableAttrs120 = new int[]{2130772661, 2130772662, 2130772663, 2130772664, 2130772665, 2130772666, 2130772667};
        public static final int[] styleableAttrs121 = new int[]{2130772668};
        public static final int[] styleableAttrs122 = new int[]{2130772669, 2130772670};
        public static final int[] styleableAttrs123 = new int[]{2130772671, 2130772672, 2130772673, 2130772674, 2130772675};
        public static final int[] styleableAttrs124 = new int[]{2130772676, 2130772677, 2130772678, 2130772679, 2130772680, 2130772681, 2130772682};
        public static final int[] styleableAttrs125 = new int[]{2130772683, 2130772684};
        public static final int[] styleableAttrs126 = new int[]{2130772685};
        public static final int[] styleableAttrs127 = new int[]{2130772686, 2130772687};
        public static final int[] styleableAttrs128 = new int[]{2130772688, 2130772689, 2130772690};
        public static final int[] styleableAttrs129 = new int[]{2130772691, 2130772692, 2130772693, 2130772694, 2130772695};
        public static final int[] styleableAttrs130 = new int[]{2130772696, 2130772697};
        public static final int[] styleableAttrs131 = new int[]{2130772698};
        /**
         * The array has length 0. A loop over it runs zero times, and any indexed read throws
         * ArrayIndexOutOfBoundsException. The field is still a non-null array. It takes no value
         * from the sequence: the array before it ends at 2130772698 and the one after starts at
         * 2130772699.
         */
        public static final int[] styleableAttrs132 = new int[0];
        public static final int[] styleableAttrs133 = new int[]{2130772699, 2130772700, 2130772701, 2130772702, 2130772703};
        public static final int[] styleableAttrs134 = new int[]{2130772704, 2130772705, 2130772706, 2130772707, 2130772708, 2130772709, 2130772710};
        public static final int[] styleableAttrs135 = new int[]{2130772711};
        public static final int[] styleableAttrs136 = new int[]{2130772712};
        /**
         * Nine values. Index 8 is 2130772713 + 8 = 2130772721.
         */
        public static final int[] styleableAttrs137 = new int[]{2130772713, 2130772714, 2130772715, 2130772716, 2130772717, 2130772718, 2130772719, 2130772720, 2130772721};
        public static final int[] styleableAttrs138 = new int[]{2130772722, 2130772723, 2130772724};
        public static final int[] styleableAttrs139 = new int[]{2130772725, 2130772726};
        public static final int[] styleableAttrs140 = new int[]{2130772727};
        public static final int[] styleableAttrs141 = new int[]{2130772728};
        public static final int[] styleableAttrs142 = new int[]{2130772729, 2130772730};
        public static final int[] styleableAttrs143 = new int[]{2130772731, 2130772732, 2130772733};
        public static final int[] styleableAttrs144 = new int[]{2130772734};
        public static final int[] styleableAttrs145 = new int[]{2130772735};
        public static final int[] styleableAttrs146 = new int[]{2130772736};
        public static final int[] styleableAttrs147 = new int[]{2130772737, 2130772738, 2130772739, 2130772740, 2130772741};
        /**
         * 2130771976 at index 0 is shared with styleableAttrs059. The run from 2130772742 fills
         * indexes 1 to 7, so index 7 is 2130772742 + 6 = 2130772748.
         */
        public static final int[] styleableAttrs148 = new int[]{2130771976, 2130772742, 2130772743, 2130772744, 2130772745, 2130772746, 2130772747, 2130772748};
        public static final int[] styleableAttrs149 = new int[]{2130772749};
        public static final int[] styleableAttrs150 = new int[]{2130772750, 2130772751};
        public static final int[] styleableAttrs151 = new int[]{2130772752, 2130772753, 2130772754, 2130772755};
        public static final int[] styleableAttrs152 = new int[]{2130772756, 2130772757, 2130772758, 2130772759, 2130772760};
        public static final int[] styleableAttrs153 = new int[]{2130772761, 2130772762, 2130772763, 2130772764, 2130772765, 2130772766, 2130772767, 2130772768};
        public static final int[] styleableAttrs154 = new int[]{2130772769, 2130772770};
        public static final int[] styleableAttrs155 = new int[]{2130772771, 2130772772, 2130772773};
        /**
         * Fifteen values. Index 14 is 2130772774 + 14 = 2130772788.
         */
        public static final int[] styleableAttrs156 = new int[]{2130772774, 2130772775, 2130772776, 2130772777, 2130772778, 2130772779, 2130772780, 2130772781, 2130772782, 2130772783, 2130772784, 2130772785, 2130772786, 2130772787, 2130772788};
        public static final int[] styleableAttrs157 = new int[]{2130772789, 2130772790, 2130772791, 2130772792};
        public static final int[] styleableAttrs158 = new int[]{2130772793, 2130772794};
        public static final int[] styleableAttrs159 = new int[]{2130772795, 2130772796};
        public static final int[] styleableAttrs160 = new int[]{2130772797, 2130772798};
        public static final int[] styleableAttrs161 = new int[]{2130772799, 2130772800, 2130772801, 2130772802, 2130772803, 2130772804};
        public static final int[] styleableAttrs162 = new int[]{2130772805, 2130772806, 2130772807};
        public static final int[] styleableAttrs163 = new int[]{2130772808, 2130772809, 2130772810, 2130772811};
        public static final int[] styleableAttrs164 = new int[]{2130772812};
        public static final int[] styleableAttrs165 = new int[]{2130772813};
        public static final int[] styleableAttrs166 = new int[]{2130772814, 2130772815};
        /**
         * Its only value, 16842948, is of the smaller magnitude. The same value opens
         * styleableAttrs027, styleableAttrs058, styleableAttrs060, styleableAttrs221,
         * styleableAttrs313, styleableAttrs363, styleableAttrs368 and styleableAttrs413.
         */
        public static final int[] styleableAttrs167 = new int[]{16842948};
        public static final int[] styleableAttrs168 = new int[]{2130772816, 2130772817};
        public static final int[] styleableAttrs169 = new int[]{2130772818, 2130772819, 2130772820};
        /**
         * Twelve values. Index 11 is 2130772821 + 11 = 2130772832.
         */
        public static final int[] styleableAttrs170 = new int[]{2130772821, 2130772822, 2130772823, 2130772824, 2130772825, 2130772826, 2130772827, 2130772828, 2130772829, 2130772830, 2130772831, 2130772832};
        /**
         * Fifteen values. Index 14 is 2130772833 + 14 = 2130772847.
         */
        public static final int[] styleableAttrs171 = new int[]{2130772833, 2130772834, 2130772835, 2130772836, 2130772837, 2130772838, 2130772839, 2130772840, 2130772841, 2130772842, 2130772843, 2130772844, 2130772845, 2130772846, 2130772847};
        public static final int[] styleableAttrs172 = new int[]{2130772848};
        public static final int[] styleableAttrs173 = new int[]{2130772849, 2130772850, 2130772851, 2130772852, 2130772853, 2130772854, 2130772855};
        public static final int[] styleableAttrs174 = new int[]{2130772856, 2130772857, 2130772858, 2130772859, 2130772860, 2130772861, 2130772862, 2130772863, 2130772864, 2130772865};
        public static final int[] styleableAttrs175 = new int[]{2130772866, 2130772867};
        public static final int[] styleableAttrs176 = new int[]{2130772868, 2130772869, 2130772870, 2130772871, 2130772872, 2130772873, 2130772874, 2130772875};
        public static final int[] styleableAttrs177 = new int[]{2130772876};
        public static final int[] styleableAttrs178 = new int[]{2130772877, 2130772878, 2130772879, 2130772880};
        public static final int[] styleableAttrs179 = new int[]{2130772881, 2130772882, 2130772883};
        public static final int[] styleableAttrs180 = new int[]{2130772884, 2130772885, 2130772886, 2130772887, 2130772888, 2130772889, 2130772890, 2130772891};
        /**
         * Eleven values. Index 10 is 2130772892 + 10 = 2130772902.
         */
        public static final int[] styleableAttrs181 = new int[]{2130772892, 2130772893, 2130772894, 2130772895, 2130772896, 2130772897, 2130772898, 2130772899, 2130772900, 2130772901, 2130772902};
        public static final int[] styleableAttrs182 = new int[]{2130772903, 2130772904};
        public static final int[] styleableAttrs183 = new int[]{2130772905};
        public static final int[] styleableAttrs184 = new int[]{2130772906};
        public static final int[] styleableAttrs185 = new int[]{2130772907, 2130772908};
        public static final int[] styleableAttrs186 = new int[]{2130772909, 2130772910, 2130772911, 2130772912, 2130772913};
        public static final int[] styleableAttrs187 = new int[]{2130772914, 2130772915, 2130772916, 2130772917, 2130772918, 2130772919, 2130772920, 2130772921};
        public static final int[] styleableAttrs188 = new int[]{2130772922};
        public static final int[] styleableAttrs189 = new int[]{2130772923, 2130772924, 2130772925};
        /**
         * Sixteen values. Index 15 is 2130772926 + 15 = 2130772941.
         */
        public static final int[] styleableAttrs190 = new int[]{2130772926, 2130772927, 2130772928, 2130772929, 2130772930, 2130772931, 2130772932, 2130772933, 2130772934, 2130772935, 2130772936, 2130772937, 2130772938, 2130772939, 2130772940, 2130772941};
        public static final int[] styleableAttrs191 = new int[]{2130772942, 2130772943, 2130772944, 2130772945, 2130772946, 2130772947, 2130772948, 2130772949, 2130772950};
        public static final int[] styleableAttrs192 = new int[]{2130772951, 2130772952, 2130772953, 2130772954, 2130772955, 2130772956, 2130772957, 2130772958, 2130772959, 2130772960};
        public static final int[] styleableAttrs193 = new int[]{2130772961};
        public static final int[] styleableAttrs194 = new int[]{2130772962, 2130772963};
        public static final int[] styleableAttrs195 = new int[]{2130772964, 2130772965, 2130772966, 2130772967};
        public static final int[] styleableAttrs196 = new int[]{2130772968};
        /**
         * Thirteen values. Index 12 is 2130772969 + 12 = 2130772981.
         */
        public static final int[] styleableAttrs197 = new int[]{2130772969, 2130772970, 2130772971, 2130772972, 2130772973, 2130772974, 2130772975, 2130772976, 2130772977, 2130772978, 2130772979, 2130772980, 2130772981};
        public static final int[] styleableAttrs198 = new int[]{2130772982};
        public static final int[] styleableAttrs199 = new int[]{2130772983, 2130772984, 2130772985, 2130772986};
        public static final int[] styleableAttrs200 = new int[]{2130772987, 2130772988};
        public static final int[] styleableAttrs201 = new int[]{2130772989, 2130772990};
        public static final int[] styleableAttrs202 = new int[]{2130772991};
        /**
         * Nine values. Index 8 is 2130772992 + 8 = 2130773000.
         */
        public static final int[] styleableAttrs203 = new int[]{2130772992, 2130772993, 2130772994, 2130772995, 2130772996, 2130772997, 2130772998, 2130772999, 2130773000};
        public static final int[] styleableAttrs204 = new int[]{2130773001, 2130773002, 2130773003, 2130773004, 2130773005, 2130773006, 2130773007};
        public static final int[] styleableAttrs205 = new int[]{2130773008};
        public static final int[] styleableAttrs206 = new int[]{2130773009, 2130773010, 2130773011};
        /**
         * Eight values, all of the smaller magnitude and not consecutive. styleableAttrs345,
         * styleableAttrs385 and styleableAttrs432 hold exactly the same contents, each as its own
         * instance, so a write into one of the four would leave the other three unchanged.
         */
        public static final int[] styleableAttrs207 = new int[]{16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};
        public static final int[] styleableAttrs208 = new int[]{2130773012, 2130773013, 2130773014, 2130773015, 2130773016};
        public static final int[] styleableAttrs209 = new int[]{2130773017};
        public static final int[] styleableAttrs210 = new int[]{2130773018};
        public static final int[] styleableAttrs211 = new int[]{2130773019, 2130773020};
        public static final int[] styleableAttrs212 = new int[]{2130773021, 2130773022, 2130773023};
        /**
         * styleableAttrs213 and styleableAttrs214 hold the same nine values: 2130771973 at index
         * 0, then 2130772049 through 2130772056 at indexes 1 to 8. They are two separate
         * instances, so == between them is false, though Arrays.equals is true.
         */
        public static final int[] styleableAttrs213 = new int[]{2130771973, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056};
        public static final int[] styleableAttrs214 = new int[]{2130771973, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056};
        public static final int[] styleableAttrs215 = new int[]{2130773024, 2130773025, 2130773026};
        public static final int[] styleableAttrs216 = new int[]{2130773027, 2130773028};
        public static final int[] styleableAttrs217 = new int[]{2130773029, 2130773030, 2130773031, 2130773032, 2130773033, 2130773034, 2130773035};
        public static final int[] styleableAttrs218 = new int[]{2130773036, 2130773037};
        public static final int[] styleableAttrs219 = new int[]{2130773038, 2130773039, 2130773040, 2130773041, 2130773042, 2130773043, 2130773044};
        public static final int[] styleableAttrs220 = new int[]{2130773045};
        /**
         * 16842948 and 16842993 sit at indexes 0 and 1, and the run from 2130773046 fills indexes
         * 2 to 10. So index 10 is 2130773046 + 8 = 2130773054.
         */
        public static final int[] styleableAttrs221 = new int[]{16842948, 16842993, 2130773046, 2130773047, 2130773048, 2130773049, 2130773050, 2130773051, 2130773052, 2130773053, 2130773054};
        /**
         * Nine values. Index 8 is 2130773055 + 8 = 2130773063.
         */
        public static final int[] styleableAttrs222 = new int[]{2130773055, 2130773056, 2130773057, 2130773058, 2130773059, 2130773060, 2130773061, 2130773062, 2130773063};
        public static final int[] styleableAttrs223 = new int[]{2130773064, 2130773065, 2130773066, 2130773067, 2130773068, 2130773069};
        public static final int[] styleableAttrs224 = new int[]{2130773070, 2130773071, 2130773072, 2130773073, 2130773074, 2130773075, 2130773076, 2130773077};
        public static final int[] styleableAttrs225 = new int[]{2130773078, 2130773079, 2130773080, 2130773081, 2130773082, 2130773083};
        public static final int[] styleableAttrs226 = new int[]{2130773084, 2130773085, 2130773086, 2130773087, 2130773088};
        public static final int[] styleableAttrs227 = new int[]{2130773089, 2130773090, 2130773091, 2130773092, 2130773093, 2130773094, 2130773095, 2130773096};
        /**
         * Ten values. Index 9 is 2130773097 + 9 = 2130773106.
         */
        public static final int[] styleableAttrs228 = new int[]{2130773097, 2130773098, 2130773099, 2130773100, 2130773101, 2130773102, 2130773103, 2130773104, 2130773105, 2130773106};
        public static final int[] styleableAttrs229 = new int[]{2130773107, 2130773108};
        public static final int[] styleableAttrs230 = new int[]{2130773109, 2130773110, 2130773111, 2130773112};
        /**
         * 16843037 at index 0 also opens styleableAttrs237, styleableAttrs312 and
         * styleableAttrs351. Here the thirteen larger values follow at indexes 1 to 13, for a
         * length of 14.
         */
        public static final int[] styleableAttrs231 = new int[]{16843037, 2130773113, 2130773114, 2130773115, 2130773116, 2130773117, 2130773118, 2130773119, 2130773120, 2130773121, 2130773122, 2130773123, 2130773124, 2130773125};
        public static final int[] styleableAttrs232 = new int[]{2130773126, 2130773127, 2130773128, 2130773129, 2130773130, 2130773131};
        public static final int[] styleableAttrs233 = new int[]{2130773132, 2130773133, 2130773134, 2130773135, 2130773136, 2130773137, 2130773138, 2130773139};
        public static final int[] styleableAttrs234 = new int[]{2130773140, 2130773141};
        public static final int[] styleableAttrs235 = new int[]{2130773142};
        /**
         * These two values of the smaller magnitude are repeated exactly in styleableAttrs352,
         * styleableAttrs389 and styleableAttrs440, as four distinct arrays.
         */
        public static final int[] styleableAttrs236 = new int[]{16843074, 16843075};
        public static final int[] styleableAttrs237 = new int[]{16843037, 2130773143, 2130773144, 2130773145, 2130773146, 2130773147, 2130773148, 2130773149};
        public static final int[] styleableAttrs238 = new int[]{2130773150, 2130773151, 2130773152, 2130773153, 2130773154, 2130773155, 2130773156, 2130773157, 2130773158, 2130773159};
        public static final int[] styleableAttrs239 = new int[]{2130773160};
        /**
         * Fifteen values. Index 14 is 2130773161 + 14 = 2130773175.
         */
        public static final int[] styleableAttrs240 = new int[]{2130773161, 2130773162, 2130773163, 2130773164, 2130773165, 2130773166, 2130773167, 2130773168, 2130773169, 2130773170, 2130773171, 2130773172, 2130773173, 2130773174, 2130773175};
        public static final int[] styleableAttrs241 = new int[]{2130773176, 2130773177, 2130773178, 2130773179, 2130773180, 2130773181, 2130773182, 2130773183};
        public static final int[] styleableAttrs242 = new int[]{2130773184};
        public static final int[] styleableAttrs243 = new int[]{2130773185};
        public static final int[] styleableAttrs244 = new int[]{2130773186};
        public static final int[] styleableAttrs245 = new int[]{2130773187, 2130773188, 2130773189, 2130773190};
        public static final int[] styleableAttrs246 = new int[]{2130773191, 2130773192, 2130773193, 2130773194};
        public static final int[] styleableAttrs247 = new int[]{2130773195};
        public static final int[] styleableAttrs248 = new int[]{2130773196};
        public static final int[] styleableAttrs249 = new int[]{2130773197, 2130773198};
        public static final int[] styleableAttrs250 = new int[]{2130773199, 2130773200, 2130773201};
        public static final int[] styleableAttrs251 = new int[]{2130773202, 2130773203, 2130773204};
        public static final int[] styleableAttrs252 = new int[]{2130773205, 2130773206};
        public static final int[] styleableAttrs253 = new int[]{2130773207, 2130773208, 2130773209};
        public static final int[] styleableAttrs254 = new int[]{2130773210, 2130773211};
        public static final int[] styleableAttrs255 = new int[]{2130773212};
        public static final int[] styleableAttrs256 = new int[]{2130773213, 2130773214, 2130773215, 2130773216};
        public static final int[] styleableAttrs257 = new int[]{2130773217, 2130773218, 2130773219, 2130773220};
        public static final int[] styleableAttrs258 = new int[]{2130773221, 2130773222, 2130773223};
        public static final int[] styleableAttrs259 = new int[]{2130773224};
        /**
         * Eleven values. Index 10 is 2130773225 + 10 = 2130773235.
         */
        public static final int[] styleableAttrs260 = new int[]{2130773225, 2130773226, 2130773227, 2130773228, 2130773229, 2130773230, 2130773231, 2130773232, 2130773233, 2130773234, 2130773235};
        public static final int[] styleableAttrs261 = new int[]{2130773236};
        public static final int[] styleableAttrs262 = new int[]{2130773237, 2130773238};
        public static final int[] styleableAttrs263 = new int[]{2130773239, 2130773240};
        /**
         * Eleven values. Index 10 is 2130773241 + 10 = 2130773251.
         */
        public static final int[] styleableAttrs264 = new int[]{2130773241, 2130773242, 2130773243, 2130773244, 2130773245, 2130773246, 2130773247, 2130773248, 2130773249, 2130773250, 2130773251};
        public static final int[] styleableAttrs265 = new int[]{2130773252, 2130773253};
        public static final int[] styleableAttrs266 = new int[]{2130773254, 2130773255, 2130773256, 2130773257, 2130773258, 2130773259, 2130773260, 2130773261, 2130773262, 2130773263};
        public static final int[] styleableAttrs267 = new int[]{2130773264, 2130773265, 2130773266, 2130773267, 2130773268, 2130773269};
        public static final int[] styleableAttrs268 = new int[]{2130773270, 2130773271, 2130773272, 2130773273, 2130773274, 2130773275, 2130773276, 2130773277};
        public static final int[] styleableAttrs269 = new int[]{2130773278, 2130773279, 2130773280, 2130773281, 2130773282};
        public static final int[] styleableAttrs270 = new int[]{2130773283, 2130773284, 2130773285};
        public static final int[] styleableAttrs271 = new int[]{2130773286, 2130773287};
        public static final int[] styleableAttrs272 = new int[]{2130773288, 2130773289};
        /**
         * The three smaller values at indexes 0 to 2 also lead styleableAttrs340 and
         * styleableAttrs381, but index 3 differs in each: 2130773290 here, 2130773724 and
         * 2130773961 there.
         */
        public static final int[] styleableAttrs273 = new int[]{16842976, 16843049, 16843685, 2130773290};
        /**
         * This array has 21 values. The nine smaller ones at indexes 0 to 8 are repeated at the
         * head of styleableAttrs306 and styleableAttrs335, and each of those arrays follows them
         * with its own run of twelve. So indexes 0 to 8 agree across the three, while indexes 9 to
         * 20 differ. Here index 20 is 2130773291 + 11 = 2130773302.
         */
        public static final int[] styleableAttrs274 = new int[]{16842901, 16842904, 16842906, 16842964, 16843087, 16843088, 16843100, 16843101, 16843104, 2130773291, 2130773292, 2130773293, 2130773294, 2130773295, 2130773296, 2130773297, 2130773298, 2130773299, 2130773300, 2130773301, 2130773302};
        public static final int[] styleableAttrs275 = new int[]{2130773303, 2130773304};
        public static final int[] styleableAttrs276 = new int[]{2130773305, 2130773306};
        public static final int[] styleableAttrs277 = new int[]{2130773307, 2130773308, 2130773309, 2130773310, 2130773311, 2130773312, 2130773313, 2130773314};
        public static final int[] styleableAttrs278 = new int[]{2130773315, 2130773316, 2130773317};
        /**
         * Eleven values. Index 10 is 2130773318 + 10 = 2130773328.
         */
        public static final int[] styleableAttrs279 = new int[]{2130773318, 2130773319, 2130773320, 2130773321, 2130773322, 2130773323, 2130773324, 2130773325, 2130773326, 2130773327, 2130773328};
        public static final int[] styleableAttrs280 = new int[]{2130773329, 2130773330, 2130773331, 2130773332, 2130773333, 2130773334, 2130773335, 2130773336, 2130773337};
        public static final int[] styleableAttrs281 = new int[]{2130773338, 2130773339, 2130773340, 2130773341};
        /**
         * A single value of the smaller magnitude. styleableAttrs396 and styleableAttrs450 hold
         * the same single value, as separate instances.
         */
        public static final int[] styleableAttrs282 = new int[]{16842803};
        public static final int[] styleableAttrs283 = new int[]{2130773342};
        public static final int[] styleableAttrs284 = new int[]{2130773343};
        public static final int[] styleableAttrs285 = new int[]{2130773344, 2130773345, 2130773346, 2130773347, 2130773348, 2130773349, 2130773350, 2130773351, 2130773352, 2130773353, 2130773354, 2130773355, 2130773356};
        /**
         * 16842964 at index 0, then four consecutive values at indexes 1 to 4, ending at
         * 2130773360.
         */
        public static final int[] styleableAttrs286 = new int[]{16842964, 2130773357, 2130773358, 2130773359, 2130773360};
        public static final int[] styleableAttrs287 = new int[]{2130773361};
        public static final int[] styleableAttrs288 = new int[]{2130773362, 2130773363};
        public static final int[] styleableAttrs289 = new int[]{2130773364, 2130773365, 2130773366, 2130773367};
        public static final int[] styleableAttrs290 = new int[]{2130773368, 2130773369, 2130773370, 2130773371};
        public static final int[] styleableAttrs291 = new int[]{2130773372};
        public static final int[] styleableAttrs292 = new int[]{2130773373, 2130773374, 2130773375, 2130773376, 2130773377, 2130773378, 2130773379, 2130773380};
        public static final int[] styleableAttrs293 = new int[]{2130773381};
        public static final int[] styleableAttrs294 = new int[]{2130773382, 2130773383, 2130773384, 2130773385, 2130773386, 2130773387};
        public static final int[] styleableAttrs295 = new int[]{2130773388, 2130773389, 2130773390, 2130773391};
        /**
         * Index 0 is 2130773392, which continues the sequence from the previous array. Indexes 1
         * and 2 repeat the two values of styleableAttrs114.
         */
        public static final int[] styleableAttrs296 = new int[]{2130773392, 2130773393, 2130773394};
        /**
         * Eleven consecutive values ending at 2130773405, the same value as the last slot of
         * styleableAttrs090. Index 10 is 2130773395 + 10 = 2130773405.
         */
        public static final int[] styleableAttrs297 = new int[]{2130773395, 2130773396, 2130773397, 2130773398, 2130773399, 2130773400, 2130773401, 2130773402, 2130773403, 2130773404, 2130773405};
        /**
         * Thirteen values. Index 12 is 2130773406 + 12 = 2130773418.
         */
        public static final int[] styleableAttrs298 = new int[]{2130773406, 2130773407, 2130773408, 2130773409, 2130773410, 2130773411, 2130773412, 2130773413, 2130773414, 2130773415, 2130773416, 2130773417, 2130773418};
        public static final int[] styleableAttrs299 = new int[]{2130773419};
        public static final int[] styleableAttrs300 = new int[]{2130773420};
        public static final int[] styleableAttrs301 = new int[]{2130773421, 2130773422, 2130773423, 2130773424};
        public static final int[] styleableAttrs302 = new int[]{2130773425, 2130773426};
        /**
         * Twenty-seven values. Index 26 is 2130773427 + 26 = 2130773453.
         */
        public static final int[] styleableAttrs303 = new int[]{2130773427, 2130773428, 2130773429, 2130773430, 2130773431, 2130773432, 2130773433, 2130773434, 2130773435, 2130773436, 2130773437, 2130773438, 2130773439, 2130773440, 2130773441, 2130773442, 2130773443, 2130773444, 2130773445, 2130773446, 2130773447, 2130773448, 2130773449, 2130773450, 2130773451, 2130773452, 2130773453};
        public static final int[] styleableAttrs304 = new int[]{2130773454, 2130773455, 2130773456, 2130773457, 2130773458};
        public static final int[] styleableAttrs305 = new int[]{2130773459, 2130773460, 2130773461, 2130773462, 2130773463, 2130773464, 2130773465};
        /**
         * This array has the same nine smaller values as styleableAttrs274, followed by its own
         * twelve from 2130773466. So index 9 holds 2130773466 here but 2130773291 there.
         */
        public static final int[] styleableAttrs306 = new int[]{16842901, 16842904, 16842906, 16842964, 16843087, 16843088, 16843100, 16843101, 16843104, 2130773466, 2130773467, 2130773468, 2130773469, 2130773470, 2130773471, 2130773472, 2130773473, 2130773474, 2130773475, 2130773476, 2130773477};
        public static final int[] styleableAttrs307 = new int[]{2130773478, 2130773479};
        public static final int[] styleableAttrs308 = new int[]{2130773480, 2130773481, 2130773482};
        public static final int[] styleableAttrs309 = new int[]{2130773483};
        public static final int[] styleableAttrs310 = new int[]{2130773484, 2130773485, 2130773486, 2130773487, 2130773488, 2130773489, 2130773490, 2130773491};
        public static final int[] styleableAttrs311 = new int[]{2130773492, 2130773493, 2130773494, 2130773495, 2130773496};
        /**
         * 16843037 at index 0, then twelve values from 2130773497, giving a length of 13 and
         * 2130773508 at index 12.
         */
        public static final int[] styleableAttrs312 = new int[]{16843037, 2130773497, 2130773498, 2130773499, 2130773500, 2130773501, 2130773502, 2130773503, 2130773504, 2130773505, 2130773506, 2130773507, 2130773508};
        public static final int[] styleableAttrs313 = new int[]{16842948, 16842964, 2130773509, 2130773510, 2130773511, 2130773512, 2130773513, 2130773514, 2130773515};
        /**
         * Thirty-two values. Index 31 is 2130773516 + 31 = 2130773547.
         */
        public static final int[] styleableAttrs314 = new int[]{2130773516, 2130773517, 2130773518, 2130773519, 2130773520, 2130773521, 2130773522, 2130773523, 2130773524, 2130773525, 2130773526, 2130773527, 2130773528, 2130773529, 2130773530, 2130773531, 2130773532, 2130773533, 2130773534, 2130773535, 2130773536, 2130773537, 2130773538, 2130773539, 2130773540, 2130773541, 2130773542, 2130773543, 2130773544, 2130773545, 2130773546, 2130773547};
        public static final int[] styleableAttrs315 = new int[]{2130773548};
        public static final int[] styleableAttrs316 = new int[]{2130773549, 2130773550, 2130773551, 2130773552, 2130773553, 2130773554, 2130773555, 2130773556, 2130773557, 2130773558, 2130773559};
        /**
         * Fourteen values. Index 13 is 2130773560 + 13 = 2130773573.
         */
        public static final int[] styleableAttrs317 = new int[]{2130773560, 2130773561, 2130773562, 2130773563, 2130773564, 2130773565, 2130773566, 2130773567, 2130773568, 2130773569, 2130773570, 2130773571, 2130773572, 2130773573};
        public static final int[] styleableAttrs318 = new int[]{2130773574, 2130773575};
        public static final int[] styleableAttrs319 = new int[]{2130773576, 2130773577, 2130773578};
        /**
         * Twenty-seven values. Index 26 is 2130773579 + 26 = 2130773605.
         */
        public static final int[] styleableAttrs320 = new int[]{2130773579, 2130773580, 2130773581, 2130773582, 2130773583, 2130773584, 2130773585, 2130773586, 2130773587, 2130773588, 2130773589, 2130773590, 2130773591, 2130773592, 2130773593, 2130773594, 2130773595, 2130773596, 2130773597, 2130773598, 2130773599, 2130773600, 2130773601, 2130773602, 2130773603, 2130773604, 2130773605};
        public static final int[] styleableAttrs321 = new int[]{2130773606};
        public static final int[] styleableAttrs322 = new int[]{2130773607, 2130773608};
        /**
         * Eighteen values. Index 17 is 2130773609 + 17 = 2130773626.
         */
        public static final int[] styleableAttrs323 = new int[]{2130773609, 2130773610, 2130773611, 2130773612, 2130773613, 2130773614, 2130773615, 2130773616, 2130773617, 2130773618, 2130773619, 2130773620, 2130773621, 2130773622, 2130773623, 2130773624, 2130773625, 2130773626};
        public static final int[] styleableAttrs324 = new int[]{2130773627, 2130773628, 2130773629, 2130773630, 2130773631, 2130773632, 2130773633, 2130773634, 2130773635, 2130773636, 2130773637, 2130773638};
        public static final int[] styleableAttrs325 = new int[]{2130773639};
        /**
         * Same seven values as styleableAttrs013, in the same order, but a distinct array.
         */
        public static final int[] styleableAttrs326 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907};
        public static final int[] styleableAttrs327 = new int[]{2130773640, 2130773641, 2130773642, 2130773643, 2130773644};
        public static final int[] styleableAttrs328 = new int[]{2130773645};
        public static final int[] styleableAttrs329 = new int[]{2130773646, 2130773647, 2130773648, 2130773649, 2130773650, 2130773651};
        /**
         * Of the seven values in styleableAttrs013, this array keeps 16842901, 16842903 and
         * 16842904, at indexes 0 to 2, and skips 16842902. So 16842903 is index 1 here but index 2
         * there.
         */
        public static final int[] styleableAttrs330 = new int[]{2130773652, 2130773653};
        /**
         * Eight values. Index 7 is 2130773654 + 7 = 2130773661.
         */
        public static final int[] styleableAttrs331 = new int[]{2130773654, 2130773655, 2130773656, 2130773657, 2130773658, 2130773659, 2130773660, 2130773661};
        public static final int[] styleableAttrs332 = new int[]{2130773662, 2130773663, 2130773664};
        public static final int[] styleableAttrs333 = new int[]{16843062, 16843063, 16843064, 2130773665, 2130773666, 2130773667, 2130773668, 2130773669, 2130773670, 2130773671};
        public static final int[] styleableAttrs334 = new int[]{2130773672, 2130773673, 2130773674, 2130773675, 2130773676, 2130773677, 2130773678};
        /**
         * The third array to open with the same nine smaller values as styleableAttrs274. Its own
         * run fills indexes 9 to 20, ending at 2130773679 + 11 = 2130773690.
         */
        public static final int[] styleableAttrs335 = new int[]{16842901, 16842904, 16842906, 16842964, 16843087, 16843088, 16843100, 16843101, 16843104, 2130773679, 2130773680, 2130773681, 2130773682, 2130773683, 2130773684, 2130773685, 2130773686, 2130773687, 2130773688, 2130773689, 2130773690};
        public static final int[] styleableAttrs336 = new int[]{16842901, 16842903, 16842904, 2130773691, 2130773692, 2130773693, 2130773694, 2130773695};
        /**
         * Nineteen values. Index 18 is 2130773696 + 18 = 2130773714.
         */
        public static final int[] styleableAttrs337 = new int[]{2130773696, 2130773697, 2130773698, 2130773699, 2130773700, 2130773701, 2130773702, 2130773703, 2130773704, 2130773705, 2130773706, 2130773707, 2130773708, 2130773709, 2130773710, 2130773711, 2130773712, 2130773713, 2130773714};
        public static final int[] styleableAttrs338 = new int[]{2130773715, 2130773716};
        public static final int[] styleableAttrs339 = new int[]{2130773717, 2130773718, 2130773719, 2130773720, 2130773721, 2130773722, 2130773723};
        public static final int[] styleableAttrs340 = new int[]{16842976, 16843049, 16843685, 2130773724};
        public static final int[] styleableAttrs341 = new int[]{2130773725};
        public static final int[] styleableAttrs342 = new int[]{2130773726};
        public static final int[] styleableAttrs343 = new int[]{2130773727, 2130773728, 2130773729, 2130773730, 2130773731};
        public static final int[] styleableAttrs344 = new int[]{2130773732};
        public static final int[] styleableAttrs345 = new int[]{16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};
        public static final int[] styleableAttrs346 = new int[]{2130773733};
        public static final int[] styleableAttrs347 = new int[]{2130773734, 2130773735, 2130773736, 2130773737, 2130773738, 2130773739, 2130773740, 2130773741};
        public static final int[] styleableAttrs348 = new int[]{2130773742, 2130773743, 2130773744, 2130773745, 2130773746, 2130773747, 2130773748, 2130773749};
        public static final int[] styleableAttrs349 = new int[]{2130773750, 2130773751, 2130773752, 2130773753, 2130773754};
        public static final int[] styleableAttrs350 = new int[]{2130773755, 2130773756, 2130773757, 2130773758, 2130773759};
        /**
         * 16843037 at index 0, then 2130773760 through 2130773771 at indexes 1 to 12.
         */
        public static final int[] styleableAttrs351 = new int[]{16843037, 2130773760, 2130773761, 2130773762, 2130773763, 2130773764, 2130773765, 2130773766, 2130773767, 2130773768, 2130773769, 2130773770, 2130773771};
        public static final int[] styleableAttrs352 = new int[]{16843074, 16843075};
        public static final int[] styleableAttrs353 = new int[]{2130773772, 2130773773, 2130773774, 2130773775, 2130773776, 2130773777, 2130773778, 2130773779, 2130773780, 2130773781, 2130773782, 2130773783, 2130773784};
        public static final int[] styleableAttrs354 = new int[]{2130773785, 2130773786};
        public static final int[] styleableAttrs355 = new int[]{2130773787, 2130773788};
        public static final int[] styleableAttrs356 = new int[]{2130773789, 2130773790};
        public static final int[] styleableAttrs357 = new int[]{2130773791, 2130773792, 2130773793, 2130773794};
        public static final int[] styleableAttrs358 = new int[]{2130773795, 2130773796, 2130773797, 2130773798, 2130773799, 2130773800, 2130773801, 2130773802, 2130773803};
        public static final int[] styleableAttrs359 = new int[]{2130773804, 2130773805, 2130773806, 2130773807, 2130773808, 2130773809, 2130773810, 2130773811, 2130773812};
        /**
         * Eleven values. Index 10 is 2130773813 + 10 = 2130773823.
         */
        public static final int[] styleableAttrs360 = new int[]{2130773813, 2130773814, 2130773815, 2130773816, 2130773817, 2130773818, 2130773819, 2130773820, 2130773821, 2130773822, 2130773823};
        public static final int[] styleableAttrs361 = new int[]{2130773824, 2130773825, 2130773826};
        public static final int[] styleableAttrs362 = new int[]{2130773827, 2130773828, 2130773829, 2130773830};
        public static final int[] styleableAttrs363 = new int[]{16842948, 16842964, 2130773831, 2130773832, 2130773833, 2130773834, 2130773835, 2130773836, 2130773837};
        /**
         * Thirty-two values. Index 31 is 2130773838 + 31 = 2130773869.
         */
        public static final int[] styleableAttrs364 = new int[]{2130773838, 2130773839, 2130773840, 2130773841, 2130773842, 2130773843, 2130773844, 2130773845, 2130773846, 2130773847, 2130773848, 2130773849, 2130773850, 2130773851, 2130773852, 2130773853, 2130773854, 2130773855, 2130773856, 2130773857, 2130773858, 2130773859, 2130773860, 2130773861, 2130773862, 2130773863, 2130773864, 2130773865, 2130773866, 2130773867, 2130773868, 2130773869};
        public static final int[] styleableAttrs365 = new int[]{2130773870, 2130773871};
        public static final int[] styleableAttrs366 = new int[]{2130773872, 2130773873};
        /**
         * Fourteen values. Index 13 is 2130773874 + 13 = 2130773887.
         */
        public static final int[] styleableAttrs367 = new int[]{2130773874, 2130773875, 2130773876, 2130773877, 2130773878, 2130773879, 2130773880, 2130773881, 2130773882, 2130773883, 2130773884, 2130773885, 2130773886, 2130773887};
        public static final int[] styleableAttrs368 = new int[]{16842948, 16842964, 2130773888, 2130773889, 2130773890, 2130773891, 2130773892, 2130773893, 2130773894};
        public static final int[] styleableAttrs369 = new int[]{2130773895, 2130773896, 2130773897, 2130773898, 2130773899};
        public static final int[] styleableAttrs370 = new int[]{2130773900};
        public static final int[] styleableAttrs371 = new int[]{2130773901, 2130773902};
        /**
         * Eighteen values. Index 17 is 2130773903 + 17 = 2130773920.
         */
        public static final int[] styleableAttrs372 = new int[]{2130773903, 2130773904, 2130773905, 2130773906, 2130773907, 2130773908, 2130773909, 2130773910, 2130773911, 2130773912, 2130773913, 2130773914, 2130773915, 2130773916, 2130773917, 2130773918, 2130773919, 2130773920};
        public static final int[] styleableAttrs373 = new int[]{2130773921};
        public static final int[] styleableAttrs374 = new int[]{2130773922, 2130773923, 2130773924, 2130773925};
        public static final int[] styleableAttrs375 = new int[]{2130773926};
        public static final int[] styleableAttrs376 = new int[]{2130773927, 2130773928, 2130773929, 2130773930, 2130773931, 2130773932, 2130773933, 2130773934};
        public static final int[] styleableAttrs377 = new int[]{2130773935, 2130773936, 2130773937};
        /**
         * Fourteen values. Index 13 is 2130773938 + 13 = 2130773951.
         */
        public static final int[] styleableAttrs378 = new int[]{2130773938, 2130773939, 2130773940, 2130773941, 2130773942, 2130773943, 2130773944, 2130773945, 2130773946, 2130773947, 2130773948, 2130773949, 2130773950, 2130773951};
        public static final int[] styleableAttrs379 = new int[]{2130773952, 2130773953};
        public static final int[] styleableAttrs380 = new int[]{2130773954, 2130773955, 2130773956, 2130773957, 2130773958, 2130773959, 2130773960};
        public static final int[] styleableAttrs381 = new int[]{16842976, 16843049, 16843685, 2130773961};
        public static final int[] styleableAttrs382 = new int[]{2130773962, 2130773963};
        public static final int[] styleableAttrs383 = new int[]{2130773964, 2130773965, 2130773966, 2130773967, 2130773968, 2130773969};
        public static final int[] styleableAttrs384 = new int[]{2130773970, 2130773971, 2130773972, 2130773973, 2130773974};
        public static final int[] styleableAttrs385 = new int[]{16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};
        public static final int[] styleableAttrs386 = new int[]{2130773975, 2130773976, 2130773977, 2130773978, 2130773979, 2130773980, 2130773981, 2130773982};
        public static final int[] styleableAttrs387 = new int[]{2130773983};
        public static final int[] styleableAttrs388 = new int[]{2130773984, 2130773985, 2130773986, 2130773987, 2130773988};
        public static final int[] styleableAttrs389 = new int[]{16843074, 16843075};
        /**
         * Thirteen values. Index 12 is 2130773989 + 12 = 2130774001.
         */
        public static final int[] styleableAttrs390 = new int[]{2130773989, 2130773990, 2130773991, 2130773992, 2130773993, 2130773994, 2130773995, 2130773996, 2130773997, 2130773998, 2130773999, 2130774000, 2130774001};
        public static final int[] styleableAttrs391 = new int[]{2130774002, 2130774003, 2130774004, 2130774005, 2130774006};
        public static final int[] styleableAttrs392 = new int[]{2130774007, 2130774008};
        public static final int[] styleableAttrs393 = new int[]{2130774009, 2130774010};
        public static final int[] styleableAttrs394 = new int[]{2130774011, 2130774012, 2130774013, 2130774014, 2130774015};
        public static final int[] styleableAttrs395 = new int[]{2130774016, 2130774017, 2130774018, 2130774019, 2130774020, 2130774021, 2130774022, 2130774023};
        public static final int[] styleableAttrs396 = new int[]{16842803};
        public static final int[] styleableAttrs397 = new int[]{2130774024, 2130774025};
        /**
         * Ten values. Index 9 is 2130774026 + 9 = 2130774035.
         */
        public static final int[] styleableAttrs398 = new int[]{2130774026, 2130774027, 2130774028, 2130774029, 2130774030, 2130774031, 2130774032, 2130774033, 2130774034, 2130774035};
        public static final int[] styleableAttrs399 = new int[]{2130774036, 2130774037, 2130774038};
        public static final int[] styleableAttrs400 = new int[]{2130774039, 2130774040, 2130774041, 2130774042, 2130774043, 2130774044};
        public static final int[] styleableAttrs401 = new int[]{2130774045, 2130774046, 2130774047, 2130774048, 2130774049, 2130774050};
        public static final int[] styleableAttrs402 = new int[]{2130774051, 2130774052, 2130774053, 2130774054};
        public static final int[] styleableAttrs403 = new int[]{2130774055, 2130774056, 2130774057, 2130774058};
        public static final int[] styleableAttrs404 = new int[]{2130774059, 2130774060, 2130774061, 2130774062, 2130774063};
        public static final int[] styleableAttrs405 = new int[]{2130774064, 2130774065, 2130774066, 2130774067, 2130774068, 2130774069, 2130774070, 2130774071};
        public static final int[] styleableAttrs406 = new int[]{2130774072, 2130774073, 2130774074, 2130774075};
        public static final int[] styleableAttrs407 = new int[]{2130774076, 2130774077, 2130774078, 2130774079, 2130774080, 2130774081, 2130774082, 2130774083};
        /**
         * At 65 values, this is the longest array here. All are consecutive from 2130774084, so
         * index 64 is 2130774084 + 64 = 2130774148, and index 65 throws.
         */
        public static final int[] styleableAttrs408 = new int[]{2130774084, 2130774085, 2130774086, 2130774087, 2130774088, 2130774089, 2130774090, 2130774091, 2130774092, 2130774093, 2130774094, 2130774095, 2130774096, 2130774097, 2130774098, 2130774099, 2130774100, 2130774101, 2130774102, 2130774103, 2130774104, 2130774105, 2130774106, 2130774107, 2130774108, 2130774109, 2130774110, 2130774111, 2130774112, 2130774113, 2130774114, 2130774115, 2130774116, 2130774117, 2130774118, 2130774119, 2130774120, 2130774121, 2130774122, 2130774123, 2130774124, 2130774125, 2130774126, 2130774127, 2130774128, 2130774129, 2130774130, 2130774131, 2130774132, 2130774133, 2130774134, 2130774135, 2130774136, 2130774137, 2130774138, 2130774139, 2130774140, 2130774141, 2130774142, 2130774143, 2130774144, 2130774145, 2130774146, 2130774147, 2130774148};
        public static final int[] styleableAttrs409 = new int[]{2130774149, 2130774150, 2130774151, 2130774152, 2130774153, 2130774154, 2130774155, 2130774156, 2130774157, 2130774158};
        public static final int[] styleableAttrs410 = new int[]{2130774159, 2130774160};
        public static final int[] styleableAttrs411 = new int[]{2130774161};
        /**
         * Twenty values. Index 19 is 2130774162 + 19 = 2130774181.
         */
        public static final int[] styleableAttrs412 = new int[]{2130774162, 2130774163, 2130774164, 2130774165, 2130774166, 2130774167, 2130774168, 2130774169, 2130774170, 2130774171, 2130774172, 2130774173, 2130774174, 2130774175, 2130774176, 2130774177, 2130774178, 2130774179, 2130774180, 2130774181};
        public static final int[] styleableAttrs413 = new int[]{16842948, 16842964, 2130774182, 2130774183, 2130774184, 2130774185, 2130774186, 2130774187, 2130774188};
        public static final int[] styleableAttrs414 = new int[]{2130774189, 2130774190, 2130774191, 2130774192, 2130774193, 2130774194, 2130774195, 2130774196};
        public static final int[] styleableAttrs415 = new int[]{2130774197};
        /**
         * Sixteen values. Index 15 is 2130774198 + 15 = 2130774213.
         */
        public static final int[] styleableAttrs416 = new int[]{2130774198, 2130774199, 2130774200, 2130774201, 2130774202, 2130774203, 2130774204, 2130774205, 2130774206, 2130774207, 2130774208, 2130774209, 2130774210, 2130774211, 2130774212, 2130774213};
        public static final int[] styleableAttrs417 = new int[]{2130774214, 2130774215};
        public static final int[] styleableAttrs418 = new int[]{2130774216, 2130774217, 2130774218, 2130774219, 2130774220};
        public static final int[] styleableAttrs419 = new int[]{2130774221, 2130774222, 2130774223, 2130774224, 2130774225, 2130774226};
        public static final int[] styleableAttrs420 = new int[]{2130774227, 2130774228, 2130774229, 2130774230, 2130774231, 2130774232, 2130774233, 2130774234};
        /**
         * Twelve values. Index 11 is 2130774235 + 11 = 2130774246.
         */
        public static final int[] styleableAttrs421 = new int[]{2130774235, 2130774236, 2130774237, 2130774238, 2130774239, 2130774240, 2130774241, 2130774242, 2130774243, 2130774244, 2130774245, 2130774246};
        public static final int[] styleableAttrs422 = new int[]{2130774247, 2130774248, 2130774249, 2130774250, 2130774251};
        public static final int[] styleableAttrs423 = new int[]{2130774252, 2130774253, 2130774254, 2130774255, 2130774256};
        public static final int[] styleableAttrs424 = new int[]{2130774257, 2130774258, 2130774259, 2130774260, 2130774261, 2130774262};
        public static final int[] styleableAttrs425 = new int[]{2130774263};
        /**
         * Index 0 is 16842964. Indexes 1 to 4 hold 2130771994, 2130771996, 2130771997 and
         * 2130771998, skipping 2130771995, and the run from 2130774264 follows at indexes 5 to 7.
         * The skipped 2130771995 appears in styleableAttrs436 and styleableAttrs458.
         */
        public static final int[] styleableAttrs426 = new int[]{16842964, 2130771994, 2130771996, 2130771997, 2130771998, 2130774264, 2130774265, 2130774266};
        /**
         * Two values of different magnitudes: 16842930 at index 0 and 2130774267 at index 1.
         */
        public static final int[] styleableAttrs427 = new int[]{16842930, 2130774267};
        public static final int[] styleableAttrs428 = new int[]{2130774268, 2130774269, 2130774270, 2130774271, 2130774272, 2130774273, 2130774274};
        public static final int[] styleableAttrs429 = new int[]{2130774275};
        public static final int[] styleableAttrs430 = new int[]{2130774276};
        public static final int[] styleableAttrs431 = new int[]{2130774277, 2130774278, 2130774279, 2130774280, 2130774281, 2130774282, 2130774283};
        public static final int[] styleableAttrs432 = new int[]{16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};
        public static final int[] styleableAttrs433 = new int[]{2130774284, 2130774285, 2130774286, 2130774287, 2130774288, 2130774289, 2130774290, 2130774291, 2130774292, 2130774293};
        public static final int[] styleableAttrs434 = new int[]{2130774294};
        public static final int[] styleableAttrs435 = new int[]{2130774295, 2130774296, 2130774297, 2130774298, 2130774299, 2130774300, 2130774301};
        /**
         * 2130771995 and 2130771997 at indexes 0 and 1 sit apart from the sixteen values from
         * 2130774302 that follow. So index 17 is 2130774302 + 15 = 2130774317.
         */
        public static final int[] styleableAttrs436 = new int[]{2130771995, 2130771997, 2130774302, 2130774303, 2130774304, 2130774305, 2130774306, 2130774307, 2130774308, 2130774309, 2130774310, 2130774311, 2130774312, 2130774313, 2130774314, 2130774315, 2130774316, 2130774317};
        public static final int[] styleableAttrs437 = new int[]{2130774318, 2130774319, 2130774320, 2130774321, 2130774322, 2130774323, 2130774324};
        /**
         * Fourteen values. Index 13 is 2130774325 + 13 = 2130774338.
         */
        public static final int[] styleableAttrs438 = new int[]{2130774325, 2130774326, 2130774327, 2130774328, 2130774329, 2130774330, 2130774331, 2130774332, 2130774333, 2130774334, 2130774335, 2130774336, 2130774337, 2130774338};
        public static final int[] styleableAttrs439 = new int[]{2130774339};
        public static final int[] styleableAttrs440 = new int[]{16843074, 16843075};
        public static final int[] styleableAttrs441 = new int[]{2130774340};
        public static final int[] styleableAttrs442 = new int[]{2130774341, 2130774342, 2130774343, 2130774344, 2130774345, 2130774346, 2130774347, 2130774348};
        public static final int[] styleableAttrs443 = new int[]{2130774349, 2130774350, 2130774351, 2130774352, 2130774353};
        public static final int[] styleableAttrs444 = new int[]{2130774354, 2130774355, 2130774356};
        public static final int[] styleableAttrs445 = new int[]{2130774357, 2130774358, 2130774359, 2130774360, 2130774361};
        public static final int[] styleableAttrs446 = new int[]{2130774362, 2130774363, 2130774364, 2130774365};
        public static final int[] styleableAttrs447 = new int[]{2130774366, 2130774367};
        public static final int[] styleableAttrs448 = new int[]{2130774368, 2130774369, 2130774370, 2130774371, 2130774372, 2130774373, 2130774374, 2130774375, 2130774376};
        public static final int[] styleableAttrs449 = new int[]{2130774377, 2130774378, 2130774379, 2130774380, 2130774381};
        public static final int[] styleableAttrs450 = new int[]{16842803};
        /**
         * Three smaller values, then 2130771996 at index 3, then eleven values from 2130774382 at
         * indexes 4 to 14. That gives a length of 15 and 2130774392 at the end.
         */
        public static final int[] styleableAttrs451 = new int[]{16842901, 16842904, 16842964, 2130771996, 2130774382, 2130774383, 2130774384, 2130774385, 2130774386, 2130774387, 2130774388, 2130774389, 2130774390, 2130774391, 2130774392};
        public static final int[] styleableAttrs452 = new int[]{2130774393, 2130774394, 2130774395, 2130774396};
        public static final int[] styleableAttrs453 = new int[]{2130774397, 2130774398};
        public static final int[] styleableAttrs454 = new int[]{2130774399, 2130774400, 2130774401, 2130774402, 2130774403, 2130774404, 2130774405, 2130774406};
        public static final int[] styleableAttrs455 = new int[]{2130774407};
        public static final int[] styleableAttrs456 = new int[]{2130774408, 2130774409};
        public static final int[] styleableAttrs457 = new int[]{2130774410, 2130774411};
        /**
         * Three smaller values, then 2130771995 and 2130771997 at indexes 3 and 4, then eleven
         * values from 2130774412 at indexes 5 to 15, ending at 2130774422.
         */
        public static final int[] styleableAttrs458 = new int[]{16842901, 16842904, 16843087, 2130771995, 2130771997, 2130774412, 2130774413, 2130774414, 2130774415, 2130774416, 2130774417, 2130774418, 2130774419, 2130774420, 2130774421, 2130774422};
        public static final int[] styleableAttrs459 = new int[]{2130774423};
        public static final int[] styleableAttrs460 = new int[]{2130774424, 2130774425, 2130774426, 2130774427};
        public static final int[] styleableAttrs461 = new int[]{2130774428};
        /**
         * Twelve values. Index 11 is 2130774429 + 11 = 2130774440.
         */
        public static final int[] styleableAttrs462 = new int[]{2130774429, 2130774430, 2130774431, 2130774432, 2130774433, 2130774434, 2130774435, 2130774436, 2130774437, 2130774438, 2130774439, 2130774440};
        public static final int[] styleableAttrs463 = new int[]{2130774441, 2130774442};
        /**
         * Thirty-one values. Index 30 is 2130774443 + 30 = 2130774473.
         */
        public static final int[] styleableAttrs464 = new int[]{2130774443, 2130774444, 2130774445, 2130774446, 2130774447, 2130774448, 2130774449, 2130774450, 2130774451, 2130774452, 2130774453, 2130774454, 2130774455, 2130774456, 2130774457, 2130774458, 2130774459, 2130774460, 2130774461, 2130774462, 2130774463, 2130774464, 2130774465, 2130774466, 2130774467, 2130774468, 2130774469, 2130774470, 2130774471, 2130774472, 2130774473};
        /**
         * Its single value, 2130774474, is the largest in the table. It stays 16709173 below
         * Integer.MAX_VALUE (2147483647), so every literal here fits an int.
         */
        public static final int[] styleableAttrs465 = new int[]{2130774474};
    }
}
