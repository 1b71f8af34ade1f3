package jp.co.weltalin.cybevio;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cybevio.storage.DataStorage;

/**
 * AppLogin SDK for Android のログインAPIをまとめたクラスです。
 *
 * @deprecated このログイン方法はサポートしません。
 */
@Deprecated
public class AppLoginExplicit {
    private static AppLoginExplicit instance;

    private AppLoginExplicit() {}

    /**
     * シングルトンインスタンス取得
     *
     * @return シングルトンインスタンス
     */
    public static synchronized AppLoginExplicit getInstance() {
        // The instance is created lazily. Because the method is synchronized, concurrent callers
        // get the same instance.
        if (instance == null) {
            instance = new AppLoginExplicit();
        }

        return instance;
    }

    /**
     * アクセストークンを取得します
     *
     * @param context {@link Context} アプリケーションコンテキスト
     * @return accessToken String アクセストークン
     * @deprecated アクセストークン取得系はYJLoginManagerを使用してください。
     */
    @Deprecated
    @Nullable
    public String getAccessToken(@NonNull Context context) {
        // データストレージを準備してから読み込む
        DataStorage.getInstance().migrateData(context);
        return YJLoginManager.getInstance().loadAccessToken(context);
    }
}
