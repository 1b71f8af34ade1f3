/*
 * Runs the action that was waiting for login on the detail fragment. It checks, in order, push
 * registration, push removal, a vote and a pending registration, and falls back to a push status
 * check when none is waiting. The push and vote flags are cleared before their actions run. A
 * change to logged out clears all four flags, dropping the waiting actions.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.ProgressState;

/**
 * ログイン状態変化の監視。ログイン後に保留中の処理（Push 登録/解除・投票・登録）を実行する。
 */
public final class MelribexStateObserver implements Observer<ProgressState> {

    public final MelribexDetailFragment fragment;

    public MelribexStateObserver(MelribexDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable ProgressState state) {
        if (state instanceof ProgressState.Idle) return;
        // The token lookup and the actions need the activity, so a detached fragment is skipped.
        if (fragment.getActivity() == null) return;

        if (YJLoginUtil.isLoggedIn()) {
            if (fragment.isRegisteringPush) {
                fragment.isRegisteringPush = false;
                // The account is refreshed from the login token first. If getTokenInfo returns
                // null, the push action is dropped and its flag stays cleared.
                fragment.account = YJLoginUtil.getTokenInfo(fragment.getActivity());
                if (fragment.account != null) {
                    if (fragment.melribexData == null) {
                        // データ未取得時は後で実行する
                        fragment.pendingPushRegistration = true;
                    } else {
                        fragment.subscribePush(fragment.melribexData);
                    }
                }
            } else if (fragment.isUnregisteringPush) {
                fragment.isUnregisteringPush = false;
                fragment.account = YJLoginUtil.getTokenInfo(fragment.getActivity());
                if (fragment.account != null) {
                    if (fragment.melribexData == null) {
                        // データ未取得時は後で実行する
                        fragment.pendingPushRemoval = true;
                    } else {
                        fragment.unsubscribePush(fragment.melribexData);
                    }
                }
            } else if (fragment.isVoting) {
                fragment.isVoting = false;
                fragment.isRegisteringPush = false;
                // After the vote is sent, push status is checked as in the default branch.
                fragment.sendVote();
                fragment.checkPushStatus();
            } else if (fragment.isRegistPending) {
                // isRegistPending is not cleared here, unlike the other flags.
                fragment.checkRegistration();
            } else {
                fragment.checkPushStatus();
            }
        } else {
            // Logging out cancels every waiting action, so none of them runs on a later login.
            fragment.isRegisteringPush = false;
            fragment.isUnregisteringPush = false;
            fragment.isVoting = false;
            fragment.isRegistPending = false;
        }
    }
}
