package jp.co.weltalin.android.apps.transit.ad

/**
 * 広告デザインコード. [code] is the design-code string of the ad response; [Other] stands for any
 * code the screens do not lay out, and DRENDER for the ads that the view's presenter renders.
 */
enum class YdaAdDesignCode(val code: String?) {
    YdnImage001("ydn_image_001"),
    RandfImage001("randf_image_001"),
    YdnInFeed001("ydn_infeed_001"),
    YdnInFeed002("ydn_infeed_002"),
    YdaText("yda_text"),
    YdnInFeedVideo001("ydn_infeedvideo_001"),
    YdnInFeedDynamic001("ydn_infeeddynamic_001"),
    YdnInFeedDynamic002("ydn_infeeddynamic_002"),
    YdnInFeedDynamic003("ydn_infeeddynamic_003"),
    YdnInFeedDynamic004("ydn_infeeddynamic_004"),
    YdnInFeedDynamic005("ydn_infeeddynamic_005"),
    YdnInFeedDynamic006("ydn_infeeddynamic_006"),
    YdnInFeedDynamic007("ydn_infeeddynamic_007"),
    YdnInFeedDynamic008("ydn_infeeddynamic_008"),
    DRENDER(null),
    Other(null);

    companion object {
        /** The in-feed dynamic designs, which share one fixed height. */
        @JvmField
        val dynamic: List<YdaAdDesignCode> = listOf(
            YdnInFeedDynamic001, YdnInFeedDynamic002, YdnInFeedDynamic003, YdnInFeedDynamic004,
            YdnInFeedDynamic005, YdnInFeedDynamic006, YdnInFeedDynamic007, YdnInFeedDynamic008,
        )

        // The names the operation-info screen gives the same designs.
        @JvmField val LIST150 = YdnImage001
        @JvmField val LIST300 = RandfImage001
        @JvmField val INFEED_001 = YdnInFeed001
        @JvmField val INFEED_002 = YdnInFeed002
        @JvmField val DISPLAY_TEXT_LARGE = YdaText

        @JvmStatic
        fun fromCode(code: String?): YdaAdDesignCode =
            entries.firstOrNull { it.code != null && it.code == code } ?: Other

        @JvmStatic
        fun fromDesignCode(code: String?): YdaAdDesignCode = fromCode(code)
    }
}
