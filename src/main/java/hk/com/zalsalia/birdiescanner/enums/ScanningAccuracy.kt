/*
 * Holds tolerance windows for each accuracy level as pairs of lower and upper Double bounds, keyed
 * by strings from the companion object. The three PRECISE_POINT constants answer threshold with
 * bound maps for NEW, OLD and PASS, and answer faceDistance with face-to-face bounds for the same
 * keys. The three CARD constants answer null for both. Callers pick a constant, read a map, then
 * look up a document key and a bound key.
 */
package hk.com.zalsalia.birdiescanner.enums

/**
 * value is set per constant (300, 200 or 100) and is not read in this file; factor defaults to
 * 1.4f for every constant, and only the CONVENIENT entry's maps use it.
 */
enum class ScanningAccuracy(val value: Int, val factor: Float = 1.4f) {
    /**
     * Upper bounds are multiplied by factor and lower bounds divided by it, which widens each
     * window. With factor 1.4, NEW_HKID's left-to-left window goes from .055 to .145 to about .039
     * to .203. Double times Float yields Double, so the map values stay Double.
     */
    PRECISE_POINT_CONVENIENT(300) {
        // OLD_HKID bounds the right-to-right distance, while NEW_HKID and PASSPORT bound
        // left-to-left, so a reader must look up the horizontal key that matches the document
        // type.
        val OLD_HKID get() = mapOf(
            RIGHT_TO_RIGHT_UPPER to .148 * factor,
            RIGHT_TO_RIGHT_LOWER to .060 / factor,

            TOP_TO_TOP_UPPER to .460 * factor,
            TOP_TO_TOP_LOWER to .20 / factor,

            BOTTOM_TO_BOTTOM_UPPER to .5 * factor,
            BOTTOM_TO_BOTTOM_LOWER to .19 / factor
        )
        // Members declared in an entry's body are not visible through the enum type, so these maps
        // reach callers only through threshold and faceDistance.
        val NEW_HKID get() = mapOf(
            LEFT_TO_LEFT_UPPER to .145 * factor,
            LEFT_TO_LEFT_LOWER to .055 / factor,

            TOP_TO_TOP_UPPER to .460 * factor,
            TOP_TO_TOP_LOWER to .31 / factor,

            BOTTOM_TO_BOTTOM_UPPER to .38 * factor,
            BOTTOM_TO_BOTTOM_LOWER to .21 / factor
        )
        // PASSPORT ignores factor, so its window stays as written, with a left-to-left lower bound
        // of zero.
        val PASSPORT get() = mapOf(
            LEFT_TO_LEFT_UPPER to .260,
            LEFT_TO_LEFT_LOWER to .000,

            TOP_TO_TOP_UPPER to .450,
            TOP_TO_TOP_LOWER to .180,

            BOTTOM_TO_BOTTOM_UPPER to .550,
            BOTTOM_TO_BOTTOM_LOWER to .240
        )

        // Built on each read (an init block would run before the companion's keys exist); nothing reads it.
        private val unreadPassport get() = run {
            mapOf(
                LEFT_TO_LEFT_UPPER to .160 * factor,
                LEFT_TO_LEFT_LOWER to .070 / factor,

                TOP_TO_TOP_UPPER to .350 * factor,
                TOP_TO_TOP_LOWER to .280 / factor,

                BOTTOM_TO_BOTTOM_UPPER to .450 * factor,
                BOTTOM_TO_BOTTOM_LOWER to .340 / factor
            )
        }

        // Face-to-face windows widen the same way: OLD's .400 to .700 becomes about .286 to .980
        // with factor 1.4.
        val OLD_FACES_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .400 / factor,
            FACE2FACE_UPPER to .700 * factor
        )
        val NEW_FACES_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .300 / factor,
            FACE2FACE_UPPER to .500 * factor
        )
        val MRZ_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .18 / factor,
            FACE2FACE_UPPER to .25 * factor
        )

        // Each read builds a new outer map and new inner maps, so repeated reads allocate and
        // separate reads return distinct objects.
        override val threshold: Map<String, Map<String, Double>?>?
            get() = mapOf(
                NEW to NEW_HKID,
                OLD to OLD_HKID,
                PASS to PASSPORT
            )

        override val faceDistance: Map<String, Map<String, Double>>?
            get() = mapOf(
                NEW to NEW_FACES_DISTANCE,
                OLD to OLD_FACES_DISTANCE,
                PASS to MRZ_DISTANCE
            )
    },
    /**
     * Literal bounds, not scaled by factor, and narrower than the CONVENIENT ones. For example,
     * NEW left-to-left is .060 to .140 here against about .039 to .203 there.
     */
    PRECISE_POINT_NORMAL(200) {
        val OLD_HKID get() = mapOf(
            RIGHT_TO_RIGHT_UPPER to .142,
            RIGHT_TO_RIGHT_LOWER to .068,

            TOP_TO_TOP_UPPER to .452,
            TOP_TO_TOP_LOWER to .27,

            BOTTOM_TO_BOTTOM_UPPER to .5,
            BOTTOM_TO_BOTTOM_LOWER to .19
        )
        val NEW_HKID get() = mapOf(
            LEFT_TO_LEFT_UPPER to .140,
            LEFT_TO_LEFT_LOWER to .060,

            TOP_TO_TOP_UPPER to .455,
            TOP_TO_TOP_LOWER to .32,

            BOTTOM_TO_BOTTOM_UPPER to .375,
            BOTTOM_TO_BOTTOM_LOWER to .220
        )
        val PASSPORT get() = mapOf(
            LEFT_TO_LEFT_UPPER to .160,
            LEFT_TO_LEFT_LOWER to .070,

            TOP_TO_TOP_UPPER to .350,
            TOP_TO_TOP_LOWER to .280,

            BOTTOM_TO_BOTTOM_UPPER to .450,
            BOTTOM_TO_BOTTOM_LOWER to .340
        )

        val OLD_FACES_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .450,
            FACE2FACE_UPPER to .650
        )
        val NEW_FACES_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .350,
            FACE2FACE_UPPER to .480
        )
        val MRZ_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .18,
            FACE2FACE_UPPER to .25
        )

        override val threshold: Map<String, Map<String, Double>?>?
            get() = mapOf(
                NEW to NEW_HKID,
                OLD to OLD_HKID,
                PASS to PASSPORT
            )

        override val faceDistance: Map<String, Map<String, Double>>?
            get() = mapOf(
                NEW to NEW_FACES_DISTANCE,
                OLD to OLD_FACES_DISTANCE,
                PASS to MRZ_DISTANCE
            )
    },
    /**
     * Tightest windows: NEW left-to-left spans only .064 to .138, and the face-to-face windows are
     * .11 wide for OLD and .06 wide for NEW.
     */
    PRECISE_POINT_STRICT(100) {
        val OLD_HKID get() = mapOf(
            RIGHT_TO_RIGHT_UPPER to .130,
            RIGHT_TO_RIGHT_LOWER to .080,

            TOP_TO_TOP_UPPER to .400,
            TOP_TO_TOP_LOWER to .300,

            BOTTOM_TO_BOTTOM_UPPER to .480,
            BOTTOM_TO_BOTTOM_LOWER to .250
        )
        val NEW_HKID get() = mapOf(
            LEFT_TO_LEFT_UPPER to .138,
            LEFT_TO_LEFT_LOWER to .064,

            TOP_TO_TOP_UPPER to .450,
            TOP_TO_TOP_LOWER to .328,

            BOTTOM_TO_BOTTOM_UPPER to .368,
            BOTTOM_TO_BOTTOM_LOWER to .228
        )
        val PASSPORT get() = mapOf(
            LEFT_TO_LEFT_UPPER to .138,
            LEFT_TO_LEFT_LOWER to .064,

            TOP_TO_TOP_UPPER to .450,
            TOP_TO_TOP_LOWER to .328,

            BOTTOM_TO_BOTTOM_UPPER to .368,
            BOTTOM_TO_BOTTOM_LOWER to .228
        )

        val OLD_FACES_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .490,
            FACE2FACE_UPPER to .600
        )
        val NEW_FACES_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .390,
            FACE2FACE_UPPER to .450
        )
        val MRZ_DISTANCE get() = mapOf(
            FACE2FACE_LOWER to .390,
            FACE2FACE_UPPER to .450
        )

        override val threshold: Map<String, Map<String, Double>?>?
            get() = mapOf(
                NEW to NEW_HKID,
                OLD to OLD_HKID,
                PASS to PASSPORT
            )

        override val faceDistance: Map<String, Map<String, Double>>?
            get() = mapOf(
                NEW to NEW_FACES_DISTANCE,
                OLD to OLD_FACES_DISTANCE,
                PASS to MRZ_DISTANCE
            )
    },

    /**
     * CARD entries carry the same numbers as the PRECISE_POINT ones but return null from both
     * getters, so callers must handle a null map before any lookup.
     */
    CARD_PRECISE_POINT_CONVENIENT(300) {
        override val threshold: Map<String, Map<String, Double>?>?
            get() = null
        override val faceDistance: Map<String, Map<String, Double>>?
            get() = null
    },
    CARD_PRECISE_POINT_NORMAL(200) {
        override val threshold: Map<String, Map<String, Double>?>?
            get() = null
        override val faceDistance: Map<String, Map<String, Double>>?
            get() = null
    },
    CARD_PRECISE_POINT_STRICT(100) {
        override val threshold: Map<String, Map<String, Double>?>?
            get() = null
        override val faceDistance: Map<String, Map<String, Double>>?
            get() = null
    };

    /**
     * A PRECISE_POINT entry returns a non-null outer map, but looking up an absent document key or
     * bound key still gives null through Map.get.
     */
    abstract val threshold: Map<String, Map<String, Double>?>?
    abstract val faceDistance: Map<String, Map<String, Double>>?

    companion object {
        // Document-type keys for the outer maps of threshold and faceDistance.
        const val OLD = "OLD"
        const val NEW = "NEW"
        const val PASS = "PASS"

        // Bound keys for the inner maps; each UPPER and LOWER pair marks the two ends of one
        // window.
        const val LEFT_TO_LEFT_UPPER = "UPPER_L2L"
        const val LEFT_TO_LEFT_LOWER = "LOWER_L2L"
        const val RIGHT_TO_RIGHT_UPPER = "UPPER_R2R"
        const val RIGHT_TO_RIGHT_LOWER = "LOWER_R2R"

        const val TOP_TO_TOP_UPPER = "UPPER_T2T"
        const val TOP_TO_TOP_LOWER = "LOWER_T2T"

        const val BOTTOM_TO_BOTTOM_UPPER = "UPPER_B2B"
        const val BOTTOM_TO_BOTTOM_LOWER = "LOWER_B2B"

        const val FACE2FACE_UPPER = "UPPER_F2F"
        const val FACE2FACE_LOWER = "LOWER_F2F"
    }
}
