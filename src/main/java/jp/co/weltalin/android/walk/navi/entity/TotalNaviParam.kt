/*
 * Collects the request parameters for a transfer-guide API, each property mapped by @JsonProperty
 * to its wire key. With NON_NULL inclusion Jackson leaves out every null property, so only the
 * values a caller has set are sent. output, regulation, expKind and esMode are non-null with
 * defaults, so they are always written.
 */
package jp.co.weltalin.android.walk.navi.entity

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 乗換案内APIのリクエストパラメータ
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TotalNaviParam {

    /**
     * Asks for a JSON response unless a caller overrides it.
     */
    @JsonProperty("output")
    var output = "json"

    @JsonProperty("to")
    var to: String? = null

    /**
     * The wire key comes from the annotation, not the Kotlin name, so renaming the property leaves
     * the request unchanged.
     */
    @JsonProperty("tcode")
    var toCode: Int? = null

    @JsonProperty("tguidepoint")
    var toGuidePoint: String? = null

    @JsonProperty("from")
    var from: String? = null

    @JsonProperty("fcode")
    var fromCode: Int? = null

    @JsonProperty("fguidepoint")
    var fromGuidePoint: String? = null

    @JsonProperty("via")
    var via: String? = null

    @JsonProperty("date")
    var date: String? = null

    @JsonProperty("ptn")
    var ptn: String? = null

    @JsonProperty("detail")
    var detail: Int? = null

    @JsonProperty("regulation")
    var regulation: Int = 1

    @JsonProperty("course_index")
    var courseIndex: Int? = null

    @JsonProperty("accessibility")
    var accessibility: Int? = null

    @JsonProperty("sorttype")
    var sortType: Int? = null

    @JsonProperty("datetype")
    var dateType: Int? = null

    /**
     * Sent under the key xsymbol.
     */
    @JsonProperty("xsymbol")
    var crossSymbol: Int? = null

    @JsonProperty("longwalk")
    var longWalk: Int? = null

    @JsonProperty("tollway")
    var tollway: Int? = null

    /**
     * Sent under the key tmp_guidelevel.
     */
    @JsonProperty("tmp_guidelevel")
    var guideLevel: Int? = null

    @JsonProperty("expkind")
    var expKind: Int = 1

    @JsonProperty("walkengine")
    var walkEngine: Int? = null

    @JsonProperty("esmode")
    var esMode: Int = 2

    @JsonProperty("esguide")
    var esGuide: String? = null

    @JsonProperty("artp_t")
    var arTypeTo: Int? = null

    @JsonProperty("artp_f")
    var arTypeFrom: Int? = null

    /**
     * Typed as a String, while the to and from counterparts are Int.
     */
    @JsonProperty("artp_v")
    var arTypeVia: String? = null

    @JsonProperty("esfrom")
    var esFrom: String? = null

    @JsonProperty("esto")
    var esTo: String? = null

    @JsonProperty("estype")
    var esType: Int? = null

    @JsonProperty("fromonroad")
    var fromOnRoad: Int? = null

    @JsonProperty("appid")
    var appId: String? = null
}
