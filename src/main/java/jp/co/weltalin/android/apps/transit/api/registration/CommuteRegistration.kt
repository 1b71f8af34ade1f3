/*
 * Handles the commute kind of registration, where only toXml does real work. It wraps the first
 * list element in a YDF/Feature XML string, parses that with a DOM builder, and writes the root
 * element back out through a default Transformer. Errors map to an empty string and the Bundle
 * form is always null.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import android.os.Bundle

import java.io.ByteArrayInputStream
import java.io.StringWriter

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData

class CommuteRegistration : Registration("commute") {

    /** 通勤はエラー時のメッセージを持たない。 */
    override fun getErrorMessage(code: String, isPost: Boolean): String {
        // The same empty string is returned for every code and post flag.
        return ""
    }

    /** 通勤の登録情報をBundleに変換。 */
    override fun toBundle(features: List<RegistrationData.Feature>?): Bundle? {
        // Null even when features is non-null, so callers get no Bundle for commute data.
        return null
    }

    /** 登録情報のXMLへの変換。 */
    override fun toXml(list: List<*>?): String? {

        // Only the first element is read, and a non-String becomes null. An empty non-null list
        // also yields null.
        val route = list?.firstOrNull() as? String

        try {
            // 文字列でない・空の場合は空のRouteを登録する
            val xml = if (!route.isNullOrEmpty()) {
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><YDF><Feature>$route</Feature></YDF>"
            } else {
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><YDF><Feature><Route></Route></Feature></YDF>"
            }

            val factory = DocumentBuilderFactory.newInstance()
            val builder = factory.newDocumentBuilder()

            // DOMユーティリティーを使ってXML文字列をDOM要素に変換
            val inputStream = ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8))
            // Parsing validates the assembled string before it is returned.
            val element = builder.parse(inputStream).documentElement
            val transformer = TransformerFactory.newInstance().newTransformer()

            val domSource = DOMSource(element)
            val writer = StringWriter()
            val result = StreamResult(writer)

            transformer.transform(domSource, result)
            return writer.toString()

        } catch (e: Exception) {
            // Any parse or transform failure is logged and reported as null, as in
            // BusRegistration.toXml.
            e.printStackTrace()
            return null
        }
    }
}
