/*
 * Lists the design codes the native ad view supports, giving each one its string value and a flag
 * for whether it is a video ad.
 */
package jp.co.weltalin.android.ads.nativeadview

/**
 * ネイティブ広告ビューでサポートするデザインコード.
 */
enum class SupportedDesignCode(val value: String, val isVideoAd: Boolean) {
    /**
     * Only three entries set isVideoAd to true: YDN_INFEEDVIDEO_001, YDA_RES_V_101 and
     * YDA_VIDEO_001.
     */
    YDA_TEXT_101("yda_text_101", false),
    YDA_TEXT_102("yda_text_102", false),
    YDA_TEXT("yda_text", false),
    YDA_RES_S_101("yda_res_s_101", false),
    YDA_RES_S_102("yda_res_s_102", false),
    YDN_INFEED_001("ydn_infeed_001", false),
    YDN_INFEED_002("ydn_infeed_002", false),
    YDN_INFEEDVIDEO_001("ydn_infeedvideo_001", true),
    YDA_RES_L_101("yda_res_l_101", false),
    YDA_RES_L_102("yda_res_l_102", false),
    YDA_RES_V_101("yda_res_v_101", true),
    YDA_CAROUSEL_101("yda_carousel_101", false),
    YDA_CAROUSEL_002("yda_carousel_002", false),
    YDA_DYNAMIC_CAROUSEL_001("yda_dynamic_carousel_001", false),
    YDN_IMAGE_001("ydn_image_001", false),
    YDA_VIDEO_001("yda_video_001", true);

    /**
     * This companion is empty, and it lets extension functions be declared on
     * SupportedDesignCode.Companion.
     */
    companion object
}
