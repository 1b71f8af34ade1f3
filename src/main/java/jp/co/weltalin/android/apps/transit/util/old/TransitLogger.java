/*
 * Implements YAINLoggerIF by passing each log map, under the key "apn", to an instance of c that
 * is created lazily on the first send. Parcelling writes nothing, so a parcelled copy carries no
 * logger state.
 */
package jp.co.weltalin.android.apps.transit.util.old;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import jp.co.weltalin.android.common.apn.YAINLoggerIF;
import jp.co.weltalin.android.yssens.c;

/**
 * ログ送信機能を管理する
 *
 */
public class TransitLogger implements YAINLoggerIF{
    /**
     * CREATORを生成する
     */
    public static final Parcelable.Creator<TransitLogger> CREATOR = new TransitLoggerCreator();
    
    /**
     * Yssensを管理するインスタンス
     */
    c logger;
    
    /**
     * パーセルの特殊値を返す。常にゼロを返す。
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * パーセルには何も書き込まない
     * @param out
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
    /**
     * ログの送信を行う
     * @param context
     * @param cnt
     * @param hashMap
     */
    @Override
    public void sendLog(Context context,int cnt, HashMap<String, String> hashMap) {
        // The context of the first call builds the logger, and later calls reuse it whatever
        // context they pass.
        if (logger == null) {
            logger = new c(context, "", "YOUR_SPACE_ID");
        }
        // Any Exception from the call is discarded, so a send does not throw to the caller.
        try {
            logger.a("apn", hashMap);
        } catch (Exception e) {
            
        }
    }
}
