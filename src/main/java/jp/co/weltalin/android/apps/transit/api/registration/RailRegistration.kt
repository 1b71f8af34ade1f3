/*
 * Converts rail registration features between the server model, Android Bundles and XML, and hands
 * fetched rails to a service. toBundle turns features into MelribexData entries, and toXml builds
 * a YDF request body from Bundles holding RailCode and RailRangeCode. Both apply the same check: a
 * code that is present but not all digits drops that entry and is reported to Crashlytics instead.
 * sendRailFeatures runs toBundle and then starts PushMelribexService with the result.
 * getErrorMessage chooses a message resource from an error code and the request direction.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Xml
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.StringWriter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.fcm.PushMelribexService
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.TextUtil

@StabilityInferred(parameters = 1)
class RailRegistration : Registration("rail2") {

    /**
     * When posting, code "3400002" or "3400003" selects a rail-specific message and any other code
     * the generic post message. When not posting, the code is ignored and the single get message
     * is returned.
     */
    override fun getErrorMessage(code: String, isPost: Boolean): String =
        if (isPost) {
            when {
                "3400002" == code -> {
                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_over_rail)
                }

                "3400003" == code -> {
                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_still_rail)
                }

                else -> {
                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_regist)
                }
            }!!
        } else {
            ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_regist)!!
        }

    override fun toBundle(data: List<RegistrationData.Feature>?): Bundle? {
        if (data == null) {
            return null
        }

        val bundle = Bundle()
        // Counts only the features that pass the check, so keys stay contiguous. With three
        // features where the second is rejected, the keys are "0" and "1".
        var i = 0
        for (feature in data) {
            // TextUtils.isEmpty treats null as empty, so a null or "" code passes the check. Only
            // a value such as "12A" is rejected.
            val railCode = feature.property.detail.railCode
            val railRangeCode = feature.property.detail.railRangeCode
            // 空でなく数値でないコードは登録せずに記録する
            if ((!TextUtils.isEmpty(railCode) && !TextUtil.isDigits(railCode))
                || (!TextUtils.isEmpty(railRangeCode) && !TextUtil.isDigits(railRangeCode))
            ) {
                // Reporting instead of throwing lets the loop continue, and the rejected feature
                // gets no key in the Bundle.
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable(
                        "GET NG: RailName=" + feature.name
                                + " ,RailCode=" + railCode
                                + " ,RailRangeCode=" + railRangeCode
                    )
                )
            } else {
                val rail = MelribexData()
                rail.setRailName(feature.name)
                rail.setRailRangeCode(feature.property.detail.railRangeCode)
                rail.setRailCode(feature.property.detail.railCode)
                bundle.putSerializable(i++.toString(), rail)
            }
        }
        return bundle
    }

    override fun toXml(rail: List<*>?): String? {
        var result: String?
        val serializer = Xml.newSerializer()
        val writer = StringWriter()
        try {
            serializer.setOutput(writer)
            serializer.startDocument("UTF-8", true)
            serializer.startTag("", "YDF")
            // A null or empty list still yields a complete document: a YDF element that holds only
            // a newline.
            if (rail == null || rail.isEmpty()) {
                serializer.text("\n")
            } else {
                for (any in rail) {
                    // Non-Bundle elements are skipped without any Crashlytics record.
                    if (any !is Bundle) continue
                    val railCode = any.getString("RailCode")
                    val railRangeCode = any.getString("RailRangeCode")
                    // 空でなく数値でないコードは登録せずに記録する
                    if ((!TextUtils.isEmpty(railCode) && !TextUtil.isDigits(railCode))
                        || (!TextUtils.isEmpty(railRangeCode) && !TextUtil.isDigits(railRangeCode))
                    ) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(
                                Throwable(
                                    "POST NG: RailCode=$railCode ,RailRangeCode=$railRangeCode"
                                )
                            )
                        continue
                    }
                    serializer.startTag("", "Feature")
                    serializer.startTag("", "Property")
                    serializer.startTag("", "Detail")
                    serializer.startTag("", "RailCode")
                    serializer.text(any.getString("RailCode"))
                    serializer.endTag("", "RailCode")
                    serializer.startTag("", "RailRangeCode")
                    // A missing RailRangeCode is written as "0", while an empty string is written
                    // as it is. RailCode gets no such default.
                    val railRangeCodeText = any.getString("RailRangeCode") ?: "0"
                    serializer.text(railRangeCodeText)
                    serializer.endTag("", "RailRangeCode")
                    serializer.endTag("", "Detail")
                    serializer.endTag("", "Property")
                    serializer.endTag("", "Feature")
                }
            }
            serializer.endTag("", "YDF")
            serializer.endDocument()
            // The result is assigned only after endDocument, so any exception during serialization
            // returns null rather than a partial document.
            result = writer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            result = null
        }
        return result
    }

    /**
     * Always returns the converted Bundle, which is null for null input, paired with any exception
     * thrown while starting the service. Such an exception is returned rather than rethrown.
     */
    fun sendRailFeatures(data: List<RegistrationData.Feature>?): Pair<Bundle?, Exception?> {
        val bundle: Bundle? = toBundle(data)
        try {
            val application = TransitApplication.getApplication()
            val serviceIntent = Intent(application, PushMelribexService::class.java)
            serviceIntent.action =
                "jp.co.weltalin.android.apps.transit.PushMelribexService.ACTION_ON_GET_RAIL"
            // For null data the service receives an empty Bundle, even though the returned pair
            // holds null. The extra key comes from R.string.key_rail, so the service must read it
            // with that same key.
            serviceIntent.putExtra(
                ResourceTimeUtils.getStringRes(R.string.key_rail),
                bundle ?: Bundle()
            )
            TransitApplication.getApplication().startService(serviceIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(bundle, e)
        }
        return Pair(bundle, null)
    }
}
