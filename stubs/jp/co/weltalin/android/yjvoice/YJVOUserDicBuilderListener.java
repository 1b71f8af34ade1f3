// Stand-in for the voice SDK's listener type (the SDK is not served): what YJVOUserDicBuilder reports its build
// states to.
package jp.co.weltalin.android.yjvoice;

public interface YJVOUserDicBuilderListener {
    void onUserDicState(YJVO_USERDIC_STATE state);
}
