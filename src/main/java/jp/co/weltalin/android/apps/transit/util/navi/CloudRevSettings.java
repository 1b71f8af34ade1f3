/*
 * Holds the running activity with its private SharedPreferences file named CLOUD_REV_SETTING,
 * opened once in the constructor; mode 0 is Context.MODE_PRIVATE.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

public final class CloudRevSettings {

    public SharedPreferences preferences = null;

    /**
     * 実行中のActivity
     */
    public FragmentActivity activity = null;

    /**
     * コンストラクタは、Activityを受け取り保存する
     *
     * @param activity 実行中のActivity
     */
    public CloudRevSettings(FragmentActivity activity) {
        this.preferences = activity.getSharedPreferences("CLOUD_REV_SETTING", 0);
        this.activity = activity;
    }
}
