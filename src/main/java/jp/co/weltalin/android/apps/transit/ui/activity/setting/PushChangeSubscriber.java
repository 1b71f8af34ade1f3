/*
 * An RxJava subscriber that reports the outcome of a push-setting change back to its
 * SettingInfoActivity owner. On a value or an error, it dismisses the owner's progressDialog3 and
 * shows a completion or failure message. It does this only when it was built with showProgress
 * true; otherwise every callback is silent. It reads the dialog field at callback time, so it acts
 * on whatever dialog the owner holds then.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.app.Dialog;

import app.dialogs.DialogHelper;

import jp.co.weltalin.android.apps.transit.R;

public final class PushChangeSubscriber extends rx.Subscriber<Boolean> {

    private final SettingInfoActivity owner;
    private final boolean showProgress;

    public PushChangeSubscriber(final SettingInfoActivity owner, final boolean showProgress) {
        super();
        this.owner = owner;
        this.showProgress = showProgress;
    }

    @Override
    public void onNext(final Boolean statusOn) {
        // When showProgress is false, no dialog was opened for this change, so nothing is
        // dismissed or shown.
        if (showProgress) {
            //api通信中のダイアログを消す
            Dialog dialog = owner.progressDialog3;
            // progressDialog3 is set only when a progress-showing change was started, so it can
            // still be null here.
            if (dialog != null) {
                dialog.dismiss();
            }

            // The emitted Boolean is ignored; turning push on or off yields the same completion
            // message.
            DialogHelper.showErrorMessage(
                    owner,
                    owner.getString(R.string.complete_msg_push_change),
                    owner.getString(R.string.complete_msg_title_change));
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        // Mirrors onNext, except that the failure message replaces the completion message.
        if (showProgress) {
            //api通信中のダイアログをすべて消す
            //プッシュON/OFF状態の切り替えダイアログと、
            //記事リストのロードダイアログ
            Dialog dialog = owner.progressDialog3;
            if (dialog != null) {
                dialog.dismiss();
            }

            // 変更に失敗しました（dialog)
            DialogHelper.showErrorMessage(
                    owner,
                    owner.getString(R.string.err_msg_push_change_failed),
                    owner.getString(R.string.complete_msg_title_change));
        }
    }

    /**
     * All user feedback comes from onNext and onError, so completion needs no handling.
     */
    @Override
    public void onCompleted() {

    }


}
