/*
 * Retrofit declaration of three beacon POST calls made during playback: a playback check, a
 * double-viewing check and a viewing-time sync. Each call sends one request object as its body and
 * returns a Call typed by its response class.
 */
package jp.cyrerix.android.alphalibrary.player.beacon;

import g4.Call;

import jp.cyrerix.android.alphalibrary.player.beacon.requests.DoubleViewingRequest;
import jp.cyrerix.android.alphalibrary.player.beacon.requests.SuspendTimeRequest;
import jp.cyrerix.android.alphalibrary.player.beacon.requests.SynchronizeDuringPlaybackRequest;
import jp.cyrerix.android.alphalibrary.player.beacon.responses.SuspendTimeResponse;
import jp.cyrerix.android.alphalibrary.player.beacon.responses.SynchronizeDuringPlaybackResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path starts with "/", so Retrofit resolves it from the base URL's host root and drops any
 * path in the base URL. checkDoubleViewing maps its reply only to Object.
 */
interface BeaconApiClient$BeaconApi {

    /**
     * 再生中チェックを行う
     */
    @POST("/checkDuringPlayback")
    Call<SuspendTimeResponse> suspendTime(@Body final SuspendTimeRequest requestBody);

    /**
     * 2画面視聴チェックを行う
     */
    @POST("/checkDoubleViewing")
    Call<Object> checkDoubleViewing(@Body final DoubleViewingRequest requestBody);

    /**
     * 視聴時間の同期を行う
     */
    @POST("/synchronizeDuringPlayback")
    Call<SynchronizeDuringPlaybackResponse> synchronizeDuringPlayback(@Body final SynchronizeDuringPlaybackRequest requestBody);
}
