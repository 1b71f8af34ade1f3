/*
 * Holds a single option, OnDevice, whose string value is "ondevice".
 */
package jp.co.weltalin.android.yjvoice2.internal.apicaller.feedback.params

enum class Opt(val value: String) {
    OnDevice("ondevice")
}
