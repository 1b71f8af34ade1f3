// Stand-in for the voice SDK's enum (the SDK is not served): the user-dictionary build states that
// YJVOUserDicBuilder reports.
package jp.co.weltalin.android.yjvoice;

public enum YJVO_USERDIC_STATE {
    USERDIC_BUILD_START,
    USERDIC_BUILD_FINISH,
    USERDIC_BUILD_CANCEL,
    USERDIC_BUILD_ERROR
}
