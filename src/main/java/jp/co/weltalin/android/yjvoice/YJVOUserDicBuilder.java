/*
 * Builds and deletes named user dictionaries through a native handle held by UDWrap. init stores
 * the listener and hands the native side the local data directory. buildUserDic validates its
 * input, joins the words into tab-and-newline text, starts an asynchronous native build and then a
 * UserDicMonitor thread. That thread reports states back through stateChanged, which frees the
 * monitor slot on finish, cancel or error and forwards states to the listener. Every native call
 * first checks the handle and returns -32768 when it is 0, including after destroy.
 */
package jp.co.weltalin.android.yjvoice;

import android.content.Context;
import android.util.Log;

import o.UserDicCallback;
import o.UserDicMonitor;

/**
 * YJVOICE SDK ユーザー辞書を構築するためのクラス
 * 
 * YJVOUserDicDataクラスに設定された音声登録単語、読みの情報を利用して
 * ユーザー辞書を構築する機能を提供する。
 */
public class YJVOUserDicBuilder implements UserDicCallback {
    // 辞書名データ最大長
    private static final int DIC_NAME_STRMAX = 32;

    private static final String TAG = "YJVOICE:YJVOUserDicBuilder";

    /* ユーザー辞書ビルドNDKクラス宣言 */
    private UDWrap mUDW = null;
    /* リスナークラス宣言 */
    private YJVOUserDicBuilderListener mListener = null;
    /* ステータス監視クラス宣言 */
    private UserDicMonitor mMonitor = null;

    /**
     * YJVOUserDicBuilderクラスのコンストラクタ
     */
    public YJVOUserDicBuilder() {
        mUDW = new UDWrap();
        mMonitor = new UserDicMonitor(this);
    }

    /**
     * デストラクタメソッド
     */
    @Override
    protected final void finalize() {
        // A second destroy finds the handle already 0 and does not call native destroy again.
        destroy();
    }

    /* ステータス状態をメインに通知 */
    private synchronized void notifyStateToListener(int state)
    {
        if (null == mListener) {
            return ;
        }
        YJVO_USERDIC_STATE retState;
        // Maps native codes 0 to start, 1 to finish, 2 to cancel and 3 to error; other codes reach
        // no listener, nor does anything before init sets one.
        switch (state) {
        case 1:
            retState = YJVO_USERDIC_STATE.USERDIC_BUILD_FINISH;
            mListener.onUserDicState(retState);
            break;
        case 0:
            retState = YJVO_USERDIC_STATE.USERDIC_BUILD_START;
            mListener.onUserDicState(retState);
            break;
        case 2:
            retState = YJVO_USERDIC_STATE.USERDIC_BUILD_CANCEL;
            mListener.onUserDicState(retState);
            break;
        case 3:
            retState = YJVO_USERDIC_STATE.USERDIC_BUILD_ERROR;
            mListener.onUserDicState(retState);
            break;
        default:
            // 他のステータスは通知しない
            break;
        }
    }

    /**
     * 初期化
     * 
     * @param listener リスナークラス
     * @param context アプリケーションコンテキスト
     * @return　0:成功、それ以外は失敗
     */
    public int init(YJVOUserDicBuilderListener listener, Context context) {
        mListener = listener;

        // ローカルデータ保存ディレクトリの作成
        String localpath = LocalData.getLocalpath(context);
        if (mUDW.nativeHandle == 0) {
            return -32768;
        }
        // buildError is cleared before each init and each build start, so getBuildError reflects
        // only the latest one.
        mUDW.buildError = 0;
        return mUDW.jniInit(mUDW.nativeHandle, localpath);
    }

    /**
     * リソース開放
     */
    public void destroy() {
        int result;
        if (mUDW.nativeHandle == 0) {
            result = 0;
        } else {
            // The handle is zeroed before the native destroy, so later calls return -32768 instead
            // of using a released handle.
            mUDW.destroyedHandle = mUDW.nativeHandle;
            mUDW.nativeHandle = 0;
            result = mUDW.jniDestroy(mUDW.destroyedHandle);
        }
        // A zero handle counts as success and logs nothing.
        if (0 != result) {
            Log.e(TAG,"error: call mUDW.destroy()return:" + result);
        }
    }

    /**
     * 環境情報の設定
     * 
     * @param software_version ユーザーアプリのバージョン
     * @param did デバイスID
     * @return 0:成功、それ以外は失敗
     */
    public int setApplicationData(String software_version, String did) {
        if (mUDW.nativeHandle == 0) {
            return -32768;
        }
        return mUDW.jniSetApplicationData(mUDW.nativeHandle, software_version, did);
    }
    /**
     * ユーザー辞書の作成
     *
     * @param dic_name 辞書名の指定
     *                 (32文字以内で指定)
     * 
     * @param data YJVOUserDicDataのインスタンス
     * @return 0:成功、それ以外は失敗
     *                             音声登録単語の数が0の場合  => -110
     *                             辞書名が32文字を超えた場合 => -102
     */
    public int buildUserDic(String dic_name, YJVOUserDicData data) {
        int ret;

        // 辞書名の長さチェック(32文字を超える場合エラー)
        if (dic_name.length() > DIC_NAME_STRMAX) {
            return -102;
        }

        // ユーザー辞書登録数取得
        int regist_num = data.getRegistNum();

        // 音声登録単語の数が0の場合エラーを返す
        if (regist_num == 0) {
            return -110;
        }

        // 音声登録単語登録数分の登録単語と読みを取り出して1つの文字列に結合する
        StringBuilder builder = new StringBuilder();
        // Each entry becomes transcription, tab, pronunciation, newline; e.g. "a b" read "p" gives
        // "a_b\tp\n". Only plain spaces are replaced.
        for (int i = 0; i < regist_num; i++) {
            // 音声登録単語の半角スペースを"_"に置き換える
            builder.append(data.getTranscribe(i).replace(" ", "_"));
            builder.append("\t");
            builder.append(data.getPronounce(i));
            builder.append("\n");
        }

        if (mUDW.nativeHandle == 0) {
            ret = -32768;
        } else {
            mUDW.buildError = 0;
            ret = mUDW.jniBuildUserDicAsync(mUDW.nativeHandle, dic_name, builder.toString());
        }

        // ビルド開始に成功した場合のみステータス監視スレッドを開始する
        if (ret == 0) {
            // The monitor starts only when its slot is empty; stateChanged clears the slot at
            // states 1 to 3. If a thread is still set, the error is logged while the native build
            // has already started and ret stays 0.
            if (mMonitor.thread == null) {
                mMonitor.thread = new Thread(mMonitor);
                mMonitor.thread.start();
            } else {
                Log.e("YJVOICE:UDMonitor:", "cannot call Start during running!");
            }
        }

        return ret;
    }

    /**
     * ユーザー辞書の削除
     *
     * @param dic_name 辞書名の指定
     *                 (32文字以内で指定)
     * @return 0:成功、それ以外は失敗
     */
    public int deleteUserDic(String dic_name) {
        // 辞書名の長さチェック(32文字を超える場合エラー)
        if (dic_name.length() > DIC_NAME_STRMAX) {
            return -102;
        }
        if (mUDW.nativeHandle == 0) {
            return -32768;
        }
        return mUDW.jniDeleteUserDic(mUDW.nativeHandle, dic_name);
    }

    /**
     * ユーザー辞書ビルドエラーの取得
     *
     * @return ビルドエラーコード(0: エラー無し)
     */
    public int getBuildError() {
        // Reads the value kept on UDWrap, reset to 0 by init and by each build start.
        return mUDW.buildError;
    }

    /**
     * サーバ接続先の設定
     * 
     * @param host ホスト名、もしくはIPアドレス
     * @param path URIに付加するパス
     * @param port ポート番号
     * @param https false: httpを利用する。
     *              true :httpsを利用する。
     * @return 0:成功、それ以外は失敗
     */
    public int setServer(String host, String path, short port, boolean https) {
        if (mUDW.nativeHandle == 0) {
            return -32768;
        }
        return mUDW.jniSetServer(mUDW.nativeHandle, host, path, port, https);
    }

    /**
     * ユーザー辞書作成キャンセル
     * 
     * ユーザー辞書の作成処理のキャンセル。
     *
     * @return 0: 正常終了, -:失敗、キャンセル処理を行えなかった。
     */
    public int buildCancel() {
        if (mUDW.nativeHandle == 0) {
            return -32768;
        }
        return mUDW.jniBuildCancel(mUDW.nativeHandle);
    }

    /* コールバック：NDKからユーザー辞書状態を取得する */
    @Override
    public final void stateChanged(int state) {
        /* エラー、完了、キャンセルの場合、ステータス監視スレッドを閉じる */
        switch (state) {
        case 1:
        case 2:
        case 3:
            // Clearing the slot lets the next buildUserDic start a new monitor thread; the
            // listener is notified afterwards.
            mMonitor.thread = null;
            break;
        default:
            /* 処理継続 */
            break;
        }
        /* 状態通知 */
        notifyStateToListener(state);
    }

    /* ユーザー辞書ラッパーを返す */
    @Override
    public UDWrap getUserDicWrapper() {
        return mUDW;
    }
}
