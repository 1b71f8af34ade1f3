/*
 * Waits on the fragment's stopStationLatch, unless skipLatchWait is set or there is no latch, and
 * then posts a VoteResultRunnable to railInfoView. View.post runs that result on the main thread.
 * Because await blocks, running this on the main thread would stall the UI until the latch counts
 * down.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoVoteData;

import app.databinding.MelribexDetailBinding;

/**
 * 投票データ受信後に呼び出される処理
 */
public final class VoteLoadRunnable implements Runnable {

    public final MelribexDetailFragment.VoteListener listener;
    public final boolean skipLatchWait;
    public final String cgmInfoId;
    public final MelribexCgmInfoVoteData voteData;

    public VoteLoadRunnable(
            String cgmInfoId,
            MelribexCgmInfoVoteData voteData,
            MelribexDetailFragment.VoteListener listener,
            boolean skipLatchWait) {

        this.listener = listener;
        this.skipLatchWait = skipLatchWait;
        this.cgmInfoId = cgmInfoId;
        this.voteData = voteData;
    }

    @Override
    public void run() {
        MelribexDetailFragment fragment = this.listener.fragment;
        final CountDownLatch latch = fragment.stopStationLatch;
        // skipLatchWait is also passed as VoteResultRunnable's refresh flag, so skipping the wait
        // means a data refresh follows.
        if (latch != null && !skipLatchWait) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        final MelribexDetailBinding binding = fragment.binding;
        // If the binding has been cleared, nothing is posted and this vote data is not applied.
        if (binding != null) {
            binding.railInfoView
                    .post(
                            new VoteResultRunnable(cgmInfoId, voteData, this.listener, skipLatchWait));
        }
    }
}
