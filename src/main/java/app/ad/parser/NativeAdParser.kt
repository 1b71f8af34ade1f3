/*
 * Turns a JSON array string of native ad items into a list of NativeAdData objects, one per array
 * element. Small companion helpers read single optional fields and turn missing keys, JSON nulls
 * and unreadable values into null instead of exceptions. parseNativeAds walks each item, pulls its
 * flat fields and nested blocks (images, feedback, questions, banner items, verification scripts,
 * design options) through those helpers, and passes them positionally into the model constructors.
 * The helpers absorb errors on single fields. An item or nested element that cannot be read as the
 * expected JSON type makes parseNativeAds return null for the whole input.
 */
package app.ad.parser

import ads.nativeview.ProviderDesignOptions
import ad.sdk.core.AdLogger
import app.cylalix.VerificationScript
import app.text.StringUtils
import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.data.FeedbackEnqueteData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own, so one instance can parse any number of responses, and the companion
 * helpers can be called without an instance.
 */
class NativeAdParser {
    /**
     * Every helper here follows the same contract: null for a missing key, a JSON null or a value
     * the library cannot read as the requested type, and the value otherwise; none of them throws
     * JSONException to its caller.
     */
    companion object {
        /**
         * Returns the string stored under key, or null when the key is absent, holds JSON null, or
         * getString throws; the failure is only logged at debug level.
         */
        fun getStringOrNull(
            json: JSONObject,
            key: String
        ): String? {
            try {
                // isNull is true both for a missing key and for an explicit JSON null, so neither
                // case reaches the typed getter and neither is logged as a failure.
                return if (json.isNull(key)) {
                    null
                } else {
                    json.getString(key)
                }
            } catch (e: JSONException) {
                // Only real read failures get here, for example a type mismatch the library
                // refuses to convert, so these debug lines name the key that could not be read.
                AdLogger.logDebug("Failed to parse response : $key")
                AdLogger.logDebug(e.toString())
            }
            // Reached only after the catch above, because both branches of the try return.
            return null
        }

        /**
         * Same null-or-value contract as getStringOrNull, for an Int; for example {"qn": 3} gives
         * 3, while a missing "qn" or "qn": null gives null without logging.
         */
        fun getIntegerOrNull(
            json: JSONObject,
            key: String
        ): Int? {
            try {
                return if (json.isNull(key)) {
                    null
                } else {
                    json.getInt(key)
                }
            } catch (e: JSONException) {
                AdLogger.logDebug("Failed to parse response : $key")
                AdLogger.logDebug(e.toString())
            }
            return null
        }

        /**
         * Same contract for a Double; callers that want Float convert afterwards with toFloat, and
         * a null result stays null through the safe call.
         */
        fun getDoubleOrNull(
            json: JSONObject,
            key: String
        ): Double? {
            try {
                return if (json.isNull(key)) {
                    null
                } else {
                    json.getDouble(key)
                }
            } catch (e: JSONException) {
                AdLogger.logDebug("Failed to parse response : $key")
                AdLogger.logDebug(e.toString())
            }
            return null
        }

        /**
         * Same contract for a Boolean; callers choose their own default, for example is_log_target
         * falls back to false, while cta_is_shown stays nullable.
         */
        fun getBooleanOrNull(
            json: JSONObject,
            key: String
        ): Boolean? {
            try {
                return if (json.isNull(key)) {
                    null
                } else {
                    json.getBoolean(key)
                }
            } catch (e: JSONException) {
                AdLogger.logDebug("Failed to parse response : $key")
                AdLogger.logDebug(e.toString())
            }
            return null
        }

        /**
         * Same contract for a nested object; a value present but not an object, such as a string,
         * is logged and treated as absent.
         */
        fun getJSONObjectOrNull(
            json: JSONObject,
            key: String
        ): JSONObject? {
            try {
                return if (json.isNull(key)) {
                    null
                } else {
                    json.getJSONObject(key)
                }
            } catch (e: JSONException) {
                AdLogger.logDebug("Failed to parse response : $key")
                AdLogger.logDebug(e.toString())
            }
            return null
        }

        /**
         * Same contract for a nested array; callers treat null as "no entries" and decide
         * themselves whether that means a null or an empty list.
         */
        fun getJSONArrayOrNull(
            json: JSONObject,
            key: String
        ): JSONArray? {
            try {
                return if (json.isNull(key)) {
                    null
                } else {
                    json.getJSONArray(key)
                }
            } catch (e: JSONException) {
                AdLogger.logDebug("Failed to parse response : $key")
                AdLogger.logDebug(e.toString())
            }
            return null
        }

        /**
         * Reads a {"light": ..., "dark": ...} object under key into a LightDarkColor. It returns
         * null only when that object itself is missing or unreadable. If the object exists but
         * lacks a side, a color is still returned with that side null; for example {"light":
         * "#FFFFFF"} gives light "#FFFFFF" and dark null.
         */
        fun getThemeColor(
            json: JSONObject,
            key: String
        ): ProviderDesignOptions.LightDarkColor? {
            val themeColor = getJSONObjectOrNull(json, key) ?: return null

            val light = getStringOrNull(themeColor, "light")
            val dark = getStringOrNull(themeColor, "dark")

            // A fresh instance per call, so each design option gets its own color object even when
            // two keys carry the same values.
            val lightDarkColor = ProviderDesignOptions.LightDarkColor()
            lightDarkColor.light = light
            lightDarkColor.dark = dark

            return lightDarkColor
        }

        /**
         * Replaces each literal {, } and | with its percent-encoded form, leaving every other
         * character as it was; for example "a{b}|c" becomes "a%7Bb%7D%7Cc". A null input gives
         * null through the safe calls.
         */
        fun escapeUrlDelimiters(url: String?): String? {
            // The braces and the pipe are escaped inside the regex patterns so that they match the
            // literal characters and are not read as regex syntax.
            return url?.replace("\\{".toRegex(), "%7B")
                ?.replace("\\}".toRegex(), "%7D")
                ?.replace("\\|".toRegex(), "%7C")
        }
    }

    /**
     * Returns null when the input is null, empty, not a JSON array, or has an item or nested
     * element of the wrong JSON type. Otherwise it returns one NativeAdData per array element, in
     * array order. "[]" yields an empty list, not null. Fields that are missing or of the wrong
     * scalar type only become null or a fixed default and never fail the parse.
     */
    fun parseNativeAds(jsonString: String?): ArrayList<NativeAdData>? {
        // An empty string is caught here, before the JSONArray constructor, so it yields null with
        // a warning, not a parse exception.
        if (StringUtils.isNullOrEmpty(jsonString)) {
            AdLogger.logWarning("AD JSON is null")
            return null
        }
        val nativeAdDataList = ArrayList<NativeAdData>()
        val adItemArray: JSONArray
        val adItemArrayLength: Int

        // The top level must be an array; a single JSON object string fails this constructor and
        // the method returns null.
        try {
            val jsonArray = JSONArray(jsonString)
            adItemArray = jsonArray
            adItemArrayLength = jsonArray.length()
        } catch (e: JSONException) {
            AdLogger.logDebug("Failed to parse JSON")
            AdLogger.logDebug(e.toString())
            return null
        }

        // Parse each ad item; any JSON error discards the whole result
        for (i in 0 until adItemArrayLength) {
            val nativeAdData: NativeAdData
            // Only direct library calls inside this try can throw here, namely getJSONObject and
            // getString on the arrays. Every helper call swallows its own failure, so a bad field
            // value never reaches the catch below, but a non-object array element does.
            try {
                AdLogger.logDebug("[ PARSE NATIVE AD DATA ]")
                // A non-object element, such as a bare string in the top-level array, throws here
                // and ends the whole parse.
                val response = adItemArray.getJSONObject(i)

                val title = getStringOrNull(response, "title")
                AdLogger.logDebug("title : $title")

                val description = getStringOrNull(response, "description")
                AdLogger.logDebug("description : $description")

                val displayText = getStringOrNull(response, "display_text")
                AdLogger.logDebug("displayText : $displayText")

                val displayUrl = getStringOrNull(response, "display_url")
                AdLogger.logDebug("displayUrl : $displayUrl")

                // lp_url is the only URL in the item that goes through escapeUrlDelimiters; the
                // banner and fixed-media landing URLs below are read unchanged.
                val lpUrl = escapeUrlDelimiters(getStringOrNull(response, "lp_url"))
                AdLogger.logDebug("lp_url : $lpUrl")

                val adId = getStringOrNull(response, "ad_id")
                AdLogger.logDebug("adId : $adId")

                // logoImage
                val logoImage = getJSONObjectOrNull(response, "logo_image")
                // Each nested lookup is guarded, so a missing logo_image object and a logo_image
                // without "url" both give a null URL.
                val logoImageUrl = if (logoImage == null) null else getStringOrNull(logoImage, "url")
                AdLogger.logDebug("logoImageUrl : $logoImageUrl")

                // image
                val image = getJSONObjectOrNull(response, "image")
                // The main image sits two levels deep, image.standard.url, and a break at any
                // level gives null for the URL and -1 for both sizes.
                val imageStandard = if (image == null) null else getJSONObjectOrNull(image, "standard")
                val imageUrl = if (imageStandard == null) null else getStringOrNull(imageStandard, "url")
                AdLogger.logDebug("imageUrl : $imageUrl")

                // standard
                val imageWidth = if (imageStandard == null) -1 else getIntegerOrNull(imageStandard, "width") ?: -1
                AdLogger.logDebug("imageWidth : $imageWidth")

                // The Elvis operator binds inside the else branch, so -1 means either no standard
                // block or no readable value. For example {"width": 300} with no height gives
                // width 300 and height -1.
                val imageHeight = if (imageStandard == null) -1 else getIntegerOrNull(imageStandard, "height") ?: -1
                AdLogger.logDebug("imageHeight : $imageHeight")

                // The vast value is kept as the raw string from the response and is not parsed
                // here.
                val vast = getStringOrNull(response, "vast")
                AdLogger.logDebug("vast : $vast")

                val feedbackType = getStringOrNull(response, "feedback_type")
                AdLogger.logDebug("feedback_type : $feedbackType")

                var feedbackData: FeedbackData? = null
                // feedbackData stays null when the item has no feedback object. When the object
                // exists, an instance is always built, even if every field inside it is missing.
                val feedback = getJSONObjectOrNull(response, "feedback")
                if (feedback != null) {
                    val params = getJSONObjectOrNull(feedback, "params")
                    val enqueteArray = getJSONArrayOrNull(feedback, "enquete")
                    // Read from the ad item, not from the feedback object, so it always equals
                    // feedbackType above.
                    val feedbackDataType = getStringOrNull(response, "feedback_type")
                    val optoutUrl = getStringOrNull(feedback, "optout_url")
                    val statusApiUrl = getStringOrNull(feedback, "status_api_url")
                    val blockApiUrl = getStringOrNull(feedback, "block_api_url")
                    val enqueteApiUrl = getStringOrNull(feedback, "enquete_api_url")
                    // m and o come from the nested params object and are null when params is
                    // missing.
                    val m = if (params == null) null else getStringOrNull(params, "m")
                    val o = if (params == null) null else getStringOrNull(params, "o")

                    // Unlike questions and items, this list is never null: a missing enquete array
                    // gives an empty list.
                    val enquete = ArrayList<FeedbackEnqueteData>()
                    if (enqueteArray != null) {
                        for (i2 in 0 until enqueteArray.length()) {
                            // A non-object element here throws out of the whole parse, even though
                            // the enclosing feedback block is optional.
                            val response2 = enqueteArray.getJSONObject(i2)
                            val enqueteText = getStringOrNull(response2, "text")
                            val enqueteQn = getIntegerOrNull(response2, "qn")
                            val feedbackEnqueteData = FeedbackEnqueteData(enqueteText, enqueteQn)
                            enquete.add(feedbackEnqueteData)
                        }
                    }

                    feedbackData =
                        FeedbackData(
                            feedbackDataType,
                            optoutUrl,
                            statusApiUrl,
                            blockApiUrl,
                            enqueteApiUrl,
                            m,
                            o,
                            enquete
                        )
                }
                // The whole FeedbackData is logged through its string form, so the log shows null
                // when the item had no feedback object.
                AdLogger.logDebug("feedback_data : $feedbackData")

                // imark, badge and rating are optional sub-objects, and their text fields fall
                // back to null one by one in the same guarded way.
                val imark = getJSONObjectOrNull(response, "imark")
                val imarkText = if (imark == null) null else getStringOrNull(imark, "text")
                AdLogger.logDebug("imarkText : $imarkText")

                val imarkOptoutUrl = if (imark == null) null else getStringOrNull(imark, "optout_url")
                AdLogger.logDebug("imarkOptoutUrl : $imarkOptoutUrl")

                val principal = getStringOrNull(response, "principal")
                AdLogger.logDebug("principal : $principal")

                val buttonText = getStringOrNull(response, "button_text")
                AdLogger.logDebug("buttonText : $buttonText")

                val price = getStringOrNull(response, "price")
                AdLogger.logDebug("price : $price")

                val badge = getJSONObjectOrNull(response, "badge")
                val badgeText = if (badge == null) null else getStringOrNull(badge, "text")
                AdLogger.logDebug("badgeText : $badgeText")

                val badgeType = if (badge == null) null else getStringOrNull(badge, "type")
                AdLogger.logDebug("badgeType : $badgeType")

                val rating = getJSONObjectOrNull(response, "rating")
                val ratingStars = if (rating == null) null else getStringOrNull(rating, "stars")
                AdLogger.logDebug("ratingStars : $ratingStars")

                val ratingText = if (rating == null) null else getStringOrNull(rating, "text")
                AdLogger.logDebug("ratingText : $ratingText")

                val impsUrl = getStringOrNull(response, "imps_url")
                AdLogger.logDebug("impsUrl : $impsUrl")

                val designCode = getStringOrNull(response, "design_code")
                AdLogger.logDebug("designCode : $designCode")

                // questions stays null when the key is absent but becomes an empty list for
                // "questions": [], so callers can tell the two cases apart.
                var questions: ArrayList<QuestionData>? = null
                val questionArray = getJSONArrayOrNull(response, "questions")
                if (questionArray != null) {
                    questions = ArrayList()
                    for (i2 in 0 until questionArray.length()) {
                        // Each question and each answer must be a JSON object; any other element
                        // type aborts the whole parse through the outer catch.
                        val response2 = questionArray.getJSONObject(i2)
                        val qText = getStringOrNull(response2, "text")
                        // Per question, answers keeps the same null-versus-empty rule as
                        // questions; a question without an answers key gets null.
                        var qAnswers: ArrayList<AnswerOption>? = null
                        val answerArray = getJSONArrayOrNull(response2, "answers")
                        if (answerArray != null) {
                            qAnswers = ArrayList()
                            for (i3 in 0 until answerArray.length()) {
                                val response3 = answerArray.getJSONObject(i3)
                                val aText = getStringOrNull(response3, "text")
                                val aUrl = getStringOrNull(response3, "url")
                                val newAnswer = AnswerOption(aText, aUrl)
                                qAnswers.add(newAnswer)
                            }
                        }
                        val newQuestion = QuestionData(qText, qAnswers)
                        questions.add(newQuestion)
                    }
                }
                AdLogger.logDebug("questions : $questions")

                // -1 replaces a missing or unreadable transition_code, so the value passed on is
                // never null.
                val transitionCode = getIntegerOrNull(response, "transition_code") ?: -1
                AdLogger.logDebug("transitionCode : $transitionCode")

                // Null when the key is absent, otherwise a list with one entry per array element,
                // in order.
                var exImpsUrl: ArrayList<String>? = null
                val exImpsUrlArray = getJSONArrayOrNull(response, "ex_imps_url")
                if (exImpsUrlArray != null) {
                    exImpsUrl = ArrayList()
                    for (i2 in 0 until exImpsUrlArray.length()) {
                        // getString on the array is called directly, so an element it cannot
                        // return as a string throws and discards the whole result.
                        exImpsUrl.add(exImpsUrlArray.getString(i2))
                    }
                }
                AdLogger.logDebug("exImpsUrl : $exImpsUrl")

                // Always non-null; each element yields a VerificationScript whose js, vendor_key
                // and params may each be null.
                val verificationScripts = ArrayList<VerificationScript>()
                val verificationScriptsArray = getJSONArrayOrNull(response, "verification_scripts")
                if (verificationScriptsArray != null) {
                    for (i2 in 0 until verificationScriptsArray.length()) {
                        val response2 = verificationScriptsArray.getJSONObject(i2)
                        val js = getStringOrNull(response2, "js")
                        val vendorKey = getStringOrNull(response2, "vendor_key")
                        val params = getStringOrNull(response2, "params")
                        val verificationScript = VerificationScript(js, vendorKey, params)
                        verificationScripts.add(verificationScript)
                    }
                }
                AdLogger.logDebug("verificationScripts : $verificationScripts")


                // Defaults to false, so a missing flag and an explicit false look the same
                // downstream.
                val isLogTarget = getBooleanOrNull(response, "is_log_target") ?: false
                AdLogger.logDebug("isLogTarget : $isLogTarget")

                // -1.0 marks "not provided". The design_options block reads its own
                // item_shown_ratio separately, as a nullable Float with no default.
                val itemShownRatio = getDoubleOrNull(response, "item_shown_ratio") ?: -1.0
                AdLogger.logDebug("itemShownRatio : $itemShownRatio")

                val templateCode = getStringOrNull(response, "template_code")
                AdLogger.logDebug("templateCode : $templateCode")

                // items follows the same rule as questions: null when absent, empty for an empty
                // array, one BannerState per element otherwise.
                var items: ArrayList<BannerState>? = null
                val itemArray = getJSONArrayOrNull(response, "items")
                if (itemArray != null) {
                    items = ArrayList()
                    for (i3 in 0 until itemArray.length()) {
                        // A non-object banner element throws out of the whole parse.
                        val bannerResponse = itemArray.getJSONObject(i3)
                        val bannerTitle = getStringOrNull(bannerResponse, "title")
                        val bannerImage = getJSONObjectOrNull(bannerResponse, "image")
                        // Each banner reads image.url, badge.type, badge.text, rating.stars and
                        // rating.text from its own nested objects, with null when the parent
                        // object is missing.
                        val bannerImageUrl = if (bannerImage == null) null else getStringOrNull(bannerImage, "url")
                        val bannerLpUrl = getStringOrNull(bannerResponse, "lp_url")
                        val bannerPrice = getStringOrNull(bannerResponse, "price")
                        val bannerBadge = getJSONObjectOrNull(bannerResponse, "badge")
                        val bannerBadgeType = if (bannerBadge == null) null else getStringOrNull(bannerBadge, "type")
                        val bannerBadgeText = if (bannerBadge == null) null else getStringOrNull(bannerBadge, "text")
                        val bannerRating = getJSONObjectOrNull(bannerResponse, "rating")
                        val bannerRatingStars =
                            if (bannerRating == null) null else getStringOrNull(bannerRating, "stars")
                        val bannerRatingText = if (bannerRating == null) null else getStringOrNull(bannerRating, "text")
                        val bannerDescription = getStringOrNull(bannerResponse, "description")
                        // The banner's design code comes from "item_design_code", not
                        // "design_code" as at the item level.
                        val bannerDesignCode = getStringOrNull(bannerResponse, "item_design_code")
                        val bannerItem = BannerState(
                            bannerTitle,
                            bannerImageUrl,
                            bannerLpUrl,
                            bannerPrice,
                            bannerBadgeType,
                            bannerBadgeText,
                            bannerRatingStars,
                            bannerRatingText,
                            bannerDescription,
                            bannerDesignCode
                        )
                        items.add(bannerItem)
                    }
                }
                AdLogger.logDebug("items : $items")

                // Left nullable with no default, so a missing value can be told apart from an
                // explicit false.
                val ctaIsShown = getBooleanOrNull(response, "cta_is_shown")
                AdLogger.logDebug("ctaIsShown : $ctaIsShown")

                // Both fixed-media fields are null when the fixed_media object is absent or
                // unreadable.
                val fixedMedia = getJSONObjectOrNull(response, "fixed_media")
                val fixedMediaImageUrl =
                    if (fixedMedia == null) null else getStringOrNull(fixedMedia, "image_url")
                AdLogger.logDebug("fixedMediaImageUrl : $fixedMediaImageUrl")

                val fixedMediaLpUrl =
                    if (fixedMedia == null) null else getStringOrNull(fixedMedia, "lp_url")
                AdLogger.logDebug("fixedMediaLpUrl : $fixedMediaLpUrl")

                // design_options
                var designOptions: ProviderDesignOptions? = null
                // designOptions stays null unless a design_options object exists. If it does,
                // every setting below is read on its own and may be null.
                val designOptionsJson = getJSONObjectOrNull(response, "design_options")
                if (designOptionsJson != null) {
                    // Only an alias; the settings are read straight from the design_options
                    // object, with no further nesting.
                    val designOptionsParams =
                        designOptionsJson
                    // ad
                    val designAdVerticalMargin =
                        getDoubleOrNull(designOptionsParams, "ad_vertical_margin")?.toFloat()
                    val designAdHorizontalMargin =
                        getDoubleOrNull(designOptionsParams, "ad_horizontal_margin")?.toFloat()
                    val designAdVerticalPadding =
                        getDoubleOrNull(designOptionsParams, "ad_vertical_padding")?.toFloat()
                    val designAdHorizontalPadding =
                        getDoubleOrNull(designOptionsParams, "ad_horizontal_padding")?.toFloat()
                    val designAdMaxWidth = getDoubleOrNull(designOptionsParams, "ad_max_width")?.toFloat()
                    val designAdHeight = getDoubleOrNull(designOptionsParams, "ad_height")?.toFloat()
                    // Colors go through getThemeColor, so each one is either null or a
                    // LightDarkColor with nullable light and dark sides.
                    val designAdBackgroundColor = getThemeColor(designOptionsParams, "ad_background_color")
                    val designAdSubBackgroundColor = getThemeColor(designOptionsParams, "ad_sub_background_color")
                    val designAdHighlightColor = getThemeColor(designOptionsParams, "ad_highlight_color")
                    // Border widths stay strings here, unlike the margin and padding values, which
                    // become Floats.
                    val designAdBorderWidth = getStringOrNull(designOptionsParams, "ad_border_width")
                    val designAdBorderColor = getThemeColor(designOptionsParams, "ad_border_color")
                    val designAdBorderType = getStringOrNull(designOptionsParams, "ad_border_type")

                    // text
                    val designTextVerticalAlign =
                        getStringOrNull(designOptionsParams, "text_vertical_align")
                    val designMediaPosition = getStringOrNull(designOptionsParams, "media_position")
                    val designDescriptionIsShown =
                        getBooleanOrNull(designOptionsParams, "description_is_shown")
                    val designItemShownRatio =
                        getDoubleOrNull(designOptionsParams, "item_shown_ratio")?.toFloat()

                    // media
                    val designMediaMargin =
                        getDoubleOrNull(designOptionsParams, "media_margin")?.toFloat()
                    val designMediaMaxWidth =
                        getDoubleOrNull(designOptionsParams, "media_max_width")?.toFloat()
                    val designImageDesignWidth =
                        getDoubleOrNull(designOptionsParams, "image_width")?.toFloat()
                    val designImageHighlightColor =
                        getThemeColor(designOptionsParams, "image_highlight_color")
                    val designImageBorderWidth =
                        getStringOrNull(designOptionsParams, "image_border_width")
                    val designImageBorderColor =
                        getThemeColor(designOptionsParams, "image_border_color")
                    val designImageBorderRadius =
                        getDoubleOrNull(designOptionsParams, "image_border_radius")?.toFloat()
                    val designVideoBackgroundColor =
                        getThemeColor(designOptionsParams, "video_background_color")

                    // main text
                    val designMainTextMargin =
                        getDoubleOrNull(designOptionsParams, "main_text_margin")?.toFloat()
                    val designMainTextTopPadding =
                        getDoubleOrNull(designOptionsParams, "main_text_top_padding")?.toFloat()
                    val designMainTextBottomPadding =
                        getDoubleOrNull(designOptionsParams, "main_text_bottom_padding")?.toFloat()
                    val designMainTextFontSize =
                        getDoubleOrNull(designOptionsParams, "main_text_font_size")?.toFloat()
                    val designMainTextIsBold =
                        getBooleanOrNull(designOptionsParams, "main_text_is_bold")
                    val designMainTextColor =
                        getThemeColor(designOptionsParams, "main_text_color")
                    val designMainTextLineSpacingMultiplier =
                        getDoubleOrNull(designOptionsParams, "main_text_line_spacing_multiplier")?.toFloat()
                    val designMainTextLineSpacingExtra =
                        getDoubleOrNull(designOptionsParams, "main_text_line_spacing_extra")?.toFloat()

                    // sub text
                    val designSubTextTopPadding =
                        getDoubleOrNull(designOptionsParams, "sub_text_top_padding")?.toFloat()
                    val designSubTextBottomPadding =
                        getDoubleOrNull(designOptionsParams, "sub_text_bottom_padding")?.toFloat()
                    val designSubTextFontSize =
                        getDoubleOrNull(designOptionsParams, "sub_text_font_size")?.toFloat()
                    val designSubTextIsBold =
                        getBooleanOrNull(designOptionsParams, "sub_text_is_bold")
                    val designSubTextColor =
                        getThemeColor(designOptionsParams, "sub_text_color")
                    val designSubTextLineSpacingMultiplier =
                        getDoubleOrNull(designOptionsParams, "sub_text_line_spacing_multiplier")?.toFloat()
                    val designSubTextLineSpacingExtra =
                        getDoubleOrNull(designOptionsParams, "sub_text_line_spacing_extra")?.toFloat()

                    // principal
                    val designPrincipalMargin =
                        getDoubleOrNull(designOptionsParams, "principal_margin")?.toFloat()
                    val designPrincipalTopPadding =
                        getDoubleOrNull(designOptionsParams, "principal_top_padding")?.toFloat()
                    val designPrincipalBottomPadding =
                        getDoubleOrNull(designOptionsParams, "principal_bottom_padding")?.toFloat()
                    val designPrincipalFontSize =
                        getDoubleOrNull(designOptionsParams, "principal_font_size")?.toFloat()
                    val designPrincipalIsBold =
                        getBooleanOrNull(designOptionsParams, "principal_is_bold")
                    val designPrincipalColor =
                        getThemeColor(designOptionsParams, "principal_color")
                    val designPrincipalLineSpacingMultiplier =
                        getDoubleOrNull(designOptionsParams, "principal_line_spacing_multiplier")?.toFloat()
                    val designPrincipalLineSpacingExtra =
                        getDoubleOrNull(designOptionsParams, "principal_line_spacing_extra")?.toFloat()

                    // cta
                    val designCtaIsShown = getBooleanOrNull(designOptionsParams, "cta_is_shown")
                    val designCtaWidth = getDoubleOrNull(designOptionsParams, "cta_width")?.toFloat()
                    val designCtaMargin =
                        getDoubleOrNull(designOptionsParams, "cta_margin")?.toFloat()
                    val designCtaVerticalPadding =
                        getDoubleOrNull(designOptionsParams, "cta_vertical_padding")?.toFloat()
                    val designCtaHorizontalPadding =
                        getDoubleOrNull(designOptionsParams, "cta_horizontal_padding")?.toFloat()
                    val designCtaBackgroundColor =
                        getThemeColor(designOptionsParams, "cta_background_color")
                    val designCtaHighlightColor =
                        getThemeColor(designOptionsParams, "cta_highlight_color")
                    val designCtaBorderColor =
                        getThemeColor(designOptionsParams, "cta_border_color")
                    val designCtaBorderRadius =
                        getDoubleOrNull(designOptionsParams, "cta_border_radius")?.toFloat()
                    val designCtaFontSize =
                        getDoubleOrNull(designOptionsParams, "cta_font_size")?.toFloat()
                    val designCtaColor =
                        getThemeColor(designOptionsParams, "cta_color")
                    val designCtaIsBold =
                        getBooleanOrNull(designOptionsParams, "cta_is_bold")

                    // The arguments are positional, so their order must match
                    // ProviderDesignOptions' constructor; two swapped Float arguments would still
                    // compile and silently exchange the settings.
                    designOptions = ProviderDesignOptions(
                        // ad
                        designAdVerticalMargin,
                        designAdHorizontalMargin,
                        designAdVerticalPadding,
                        designAdHorizontalPadding,
                        designAdMaxWidth,
                        designAdHeight,
                        designAdBackgroundColor,
                        designAdSubBackgroundColor,
                        designAdHighlightColor,
                        designAdBorderWidth,
                        designAdBorderColor,
                        designAdBorderType,

                        // text
                        designTextVerticalAlign,
                        designMediaPosition,
                        designDescriptionIsShown,
                        designItemShownRatio,

                        // media
                        designMediaMargin,
                        designMediaMaxWidth,
                        designImageDesignWidth,
                        designImageHighlightColor,
                        designImageBorderWidth,
                        designImageBorderColor,
                        designImageBorderRadius,
                        designVideoBackgroundColor,

                        // main text
                        designMainTextMargin,
                        designMainTextTopPadding,
                        designMainTextBottomPadding,
                        designMainTextFontSize,
                        designMainTextIsBold,
                        designMainTextColor,
                        designMainTextLineSpacingMultiplier,
                        designMainTextLineSpacingExtra,

                        // sub text
                        designSubTextTopPadding,
                        designSubTextBottomPadding,
                        designSubTextFontSize,
                        designSubTextIsBold,
                        designSubTextColor,
                        designSubTextLineSpacingMultiplier,
                        designSubTextLineSpacingExtra,

                        // principal
                        designPrincipalMargin,
                        designPrincipalTopPadding,
                        designPrincipalBottomPadding,
                        designPrincipalFontSize,
                        designPrincipalIsBold,
                        designPrincipalColor,
                        designPrincipalLineSpacingMultiplier,
                        designPrincipalLineSpacingExtra,

                        // cta
                        designCtaIsShown,
                        designCtaWidth,
                        designCtaMargin,
                        designCtaVerticalPadding,
                        designCtaHorizontalPadding,
                        designCtaBackgroundColor,
                        designCtaHighlightColor,
                        designCtaBorderColor,
                        designCtaBorderRadius,
                        designCtaFontSize,
                        designCtaColor,
                        designCtaIsBold
                    )
                }

                // Logs null when the item had no design_options object, otherwise the built
                // object's string form.
                AdLogger.logDebug("designOptions : $designOptions")

                // NativeAdData
                nativeAdData = NativeAdData(
                    title,
                    description,
                    displayText,
                    displayUrl,
                    lpUrl,
                    adId,
                    logoImageUrl,
                    imageUrl,
                    imageWidth,
                    imageHeight,
                    vast,
                    feedbackType,
                    feedbackData,
                    imarkText,
                    imarkOptoutUrl,
                    principal,
                    buttonText,
                    price,
                    badgeText,
                    badgeType,
                    ratingStars,
                    ratingText,
                    impsUrl,
                    designCode,
                    questions,
                    transitionCode,
                    exImpsUrl,
                    verificationScripts,
                    isLogTarget,
                    itemShownRatio,
                    items,
                    templateCode,
                    ctaIsShown,
                    fixedMediaImageUrl,
                    fixedMediaLpUrl,
                    designOptions
                )
            } catch (e: JSONException) {
                // Items parsed before the failing one are thrown away too, since the method
                // returns here without the partial list.
                AdLogger.logDebug("Failed to parse JSON")
                AdLogger.logDebug(e.toString())
                return null
            }

            // Runs only when the try finished, so every object in the list was fully built.
            nativeAdDataList.add(nativeAdData)
        }
        // Entries appear in the same order as in the input array.
        return nativeAdDataList
    }
}
