/*
 * Station counterpart of the rail registration conversions. getErrorMessage picks station-specific
 * messages for two error codes when posting. toBundle wraps every feature's name and invalid flag
 * in a StationData without filtering. toXml writes a YDF document containing one Feature/Name
 * element per name string. wrapNames builds Bundles with a "Name" string from a list of names.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import android.os.Bundle
import android.util.Xml
import androidx.compose.runtime.internal.StabilityInferred
import java.io.StringWriter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

@StabilityInferred(parameters = 1)
class StationRegistration : Registration("station") {

    /**
     * When not posting, the code is ignored and the generic get message is returned.
     */
    override fun getErrorMessage(code: String, isPost: Boolean): String = if (isPost) {
        when {
            "3400002" == code -> {
                ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_over_sta)
            }

            "3400003" == code -> {
                ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_still_sta)
            }

            else -> {
                ResourceTimeUtils.getStringRes(R.string.err_msg_cant_post_regist)
            }
        }!!
    } else {
        ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_regist)!!
    }

    /**
     * There is no validation here, so n features always produce keys "0" through "n-1".
     */
    override fun toBundle(features: List<RegistrationData.Feature>?): Bundle? {
        if (features == null) return null
        val bundle = Bundle()
        var i = 0
        for (feature in features) {
            val station = StationData()
            station.setName(feature.name)
            station.setInvalid(feature.invalid)
            bundle.putSerializable(i++.toString(), station)
        }
        return bundle
    }

    override fun toXml(stationNameList: List<*>?): String? {
        var result: String?
        val serializer = Xml.newSerializer()
        val writer = StringWriter()
        try {
            serializer.setOutput(writer)
            serializer.startDocument("UTF-8", true)
            serializer.startTag("", "YDF")
            // An empty or null list gives a YDF element that holds only a newline.
            if (stationNameList == null || stationNameList.isEmpty()) {
                serializer.text("\n")
            } else {
                for (stationName in stationNameList) {
                    serializer.startTag("", "Feature")
                    serializer.startTag("", "Name")
                    // Each element must be a String. A null or any other type makes the cast
                    // throw, and the catch below then turns the whole result into null.
                    serializer.text(stationName as String)
                    serializer.endTag("", "Name")
                    serializer.endTag("", "Feature")
                }
            }
            serializer.endTag("", "YDF")
            serializer.endDocument()
            result = writer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            result = null
        }
        return result
    }

    companion object {
        @JvmStatic
        fun wrapNames(nameList: List<String?>): ArrayList<Bundle> {
            val wrapList: ArrayList<Bundle> = ArrayList()
            for (name in nameList) {
                val bundle = Bundle()
                bundle.putString("Name", name)
                wrapList.add(bundle)
            }
            return wrapList
        }
    }
}
