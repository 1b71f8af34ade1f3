/*
 * Applies a received vote result on the main thread. It records the receive time and the data
 * under cgmInfoId, takes the expiry minutes, calls loadVoteInfo and updates railInfoView with the
 * stored time and that ID's delay type. It then clears isCgmLoading. With refreshRequested it
 * refreshes the data and, unless train data is still loading, calls initLoggerAndAds; otherwise it
 * sends the detail log once stop-station loading has finished.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import java.util.Calendar;

import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoVoteData;

import app.databinding.MelribexDetailBinding;

/**
 * 投票データ受信後に呼び出される処理
 */
public final class VoteResultRunnable implements Runnable {

    public final MelribexDetailFragment.VoteListener listener;
    public final String cgmInfoId;
    public final boolean refreshRequested;
    public final MelribexCgmInfoVoteData voteData;

    public VoteResultRunnable(
            String cgmInfoId,
            MelribexCgmInfoVoteData voteData,
            MelribexDetailFragment.VoteListener listener,
            boolean sendResultLog) {

        this.listener = listener;
        this.cgmInfoId = cgmInfoId;
        this.refreshRequested = sendResultLog;
        this.voteData = voteData;
    }

    @Override
    public void run() {
        MelribexDetailFragment fragment = this.listener.fragment;
        // 投票取得時間を保持
        fragment.cgmVoteTimeByDirection.put(cgmInfoId, Calendar.getInstance());
        fragment.cgmVoteDataByDirection.put(cgmInfoId, voteData);
        // voteData must be non-null; without items the previous expiry value is kept.
        if (voteData.melribexCgmItems != null) {
            fragment.cgmExpireMinutes = voteData.melribexCgmItems.voteLimitTime;
        }
        fragment.loadVoteInfo(cgmInfoId);
        final MelribexDetailBinding binding = fragment.binding;
        if (binding != null) {
            String delayType = fragment.delayTypeByDirection.get(cgmInfoId);
            binding.railInfoView.updateVoteInfo(
                    voteData,
                    null,
                    fragment.cgmVoteTimeByDirection.get(cgmInfoId),
                    delayType
            );
        }
        fragment.isCgmLoading = false;
        // refreshRequested carries VoteLoadRunnable's skipLatchWait.
        if (refreshRequested) {
            fragment.refreshData();
            if (!fragment.isTrainLoading) {
                fragment.initLoggerAndAds();
            }
        } else {
            // 全部読み込み完了
            if (!fragment.isStopStationLoading) {
                // ログ出力
                fragment.sendDetailLog();
            }
        }

    }
}
