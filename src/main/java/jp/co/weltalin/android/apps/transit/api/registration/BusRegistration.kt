/*
 * Handles the bus kind of registration by turning server error codes into user-facing messages,
 * converting registered features into a Bundle of StationData, and serializing a list of ids into
 * an XML body. The three overrides share no state. Each one works only from its arguments and from
 * string resources.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import android.os.Bundle
import android.util.Xml

import java.io.StringWriter

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class BusRegistration : Registration("bus") {

    /** エラー時のメッセージを取得。 */
    override fun getErrorMessage(code: String, isPost: Boolean): String {
        // Only post failures are told apart by code. Two specific codes get their own messages,
        // and every other code, including unknown ones, falls back to the generic post message.
        if (isPost) {
            return when (code) {
                "3400002" -> ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_over_bus)
                "3400003" -> ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_still_bus)
                else -> ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_regist)
            }
        } else {
            // Reads report a single message whatever the code.
            return ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_regist)
        }
    }

    /** バスの登録情報をBundleに変換。 */
    override fun toBundle(features: List<RegistrationData.Feature>?): Bundle? {

        // Null input gives null rather than an empty Bundle, so a caller can tell missing data
        // from an empty feature list.
        if (features == null) return null

        val bundle = Bundle()
        // Keys are list positions as strings, so three features become keys "0", "1" and "2", and
        // a reader restores order from them. Type and navi type are the same fixed values for
        // every entry. Only name, id and the invalid flag come from the feature.
        features.forEachIndexed { index, feature ->
            val data = StationData().apply {
                setName(feature.name)
                setId(feature.id)
                setType(2)
                setNaviType(32)
                setInvalid(feature.invalid)
            }
            bundle.putSerializable(index.toString(), data)
        }
        return bundle
    }

    /** 登録情報のXMLへの変換。 */
    override fun toXml(list: List<*>?): String? {
        val xmlSerializer = Xml.newSerializer()
        val writer = StringWriter()

        try {
            xmlSerializer.apply {
                setOutput(writer)
                startDocument("UTF-8", true)
                startTag("", "YDF")

                // A null or empty list still yields a YDF root holding just a newline, so a
                // successful call never returns an empty string.
                if (list == null || list.isEmpty()) {
                    text("\n")
                } else {
                    list.forEach {
                        startTag("", "Feature")
                        startTag("", "Id")
                        // Each element is cast to String. A non-String element throws, the catch
                        // below returns null, and no partial XML escapes.
                        text(it as String)
                        endTag("", "Id")
                        endTag("", "Feature")
                    }
                }

                endTag("", "YDF")
                endDocument()
            }
            return writer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
