/*
 * For any dialog button, sends the detail fragment's vote first and then a CGM log with the stored
 * tag, key and flag.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * ダイアログのクリックリスナー。投票送信＋CGMログ。
 */
public final class ReloadClickListener implements DialogInterface.OnClickListener {

    public final MelribexDetailFragment fragment;
    public final String tag;
    public final String key;
    public final Boolean flag;

    /**
     * @param tag  CGMログ送信時のtag
     * @param key  CGMログ送信時のkey
     * @param flag CGMログ送信時のflag
     */
    public ReloadClickListener(MelribexDetailFragment fragment, String tag, String key, Boolean flag) {
        this.fragment = fragment;
        this.tag = tag;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.sendVote();
        fragment.sendCgmLog(tag, key, flag);
    }
}
