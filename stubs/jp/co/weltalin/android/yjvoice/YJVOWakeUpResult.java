// Stand-in for the voice SDK's wake-up result (the speech engine, which makes it, is not rebuilt): the native
// wake-up engine returns it and YJVOWakeUp hands it on to its listener; no engine runs, so none is ever made.
package jp.co.weltalin.android.yjvoice;

public final class YJVOWakeUpResult {
}
