/*
 * Retrofit declarations for the player's common server. accessToken posts form-encoded client
 * credentials. The download group sends action-log, delete, done, expiry and play-log notices as
 * request-object bodies, and fetches URLs and licenses through query parameters. keyAuth, keyIssue
 * and reGrant handle playback keys. Paths have no leading slash, so Retrofit appends them to the
 * base URL's own path.
 */
package jp.cyrerix.android.alphalibrary.player.commonApi;

import androidx.annotation.Nullable;

import g4.Call;

import jp.cyrerix.android.alphalibrary.player.commonApi.requests.DownloadActionLogNoticeRequest;
import jp.cyrerix.android.alphalibrary.player.commonApi.requests.DownloadDeleteNoticeRequest;
import jp.cyrerix.android.alphalibrary.player.commonApi.requests.DownloadDoneNoticeRequest;
import jp.cyrerix.android.alphalibrary.player.commonApi.requests.DownloadExpireDatetimeSyncRequest;
import jp.cyrerix.android.alphalibrary.player.commonApi.requests.DownloadPlaylogSyncRequest;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.AccessTokenResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.DownloadCommonResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.DownloadExpireDatetimeSyncResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.DownloadLicenseResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.DownloadUrlResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.KeyAuthResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.KeyIssueResponse;
import jp.cyrerix.android.alphalibrary.player.commonApi.responses.ReGrantResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonApi {

    /**
     * アクセストークンを取得する
     */
    @FormUrlEncoded
    @POST("authorize/access_token")
    Call<AccessTokenResponse> accessToken(
            @Field("grant_type") @Nullable String grantType,
            @Field("client_id") @Nullable String clientId,
            @Field("client_secret") @Nullable String clientSecret
    );

    /**
     * ダウンロードの操作ログを通知する
     */
    @POST("api/download/actionLogNotice")
    Call<DownloadCommonResponse> downloadActionLogNotice(@Body DownloadActionLogNoticeRequest body);

    /**
     * ダウンロードの削除を通知する
     */
    @POST("api/download/deleteNotice")
    Call<DownloadCommonResponse> downloadDeleteNotice(@Body DownloadDeleteNoticeRequest body);

    /**
     * ダウンロードの完了を通知する
     */
    @POST("api/download/doneNotice")
    Call<DownloadCommonResponse> downloadDoneNotice(@Body DownloadDoneNoticeRequest body);

    /**
     * ダウンロードの有効期限を同期する
     */
    @POST("api/download/expireDatetimeSync")
    Call<DownloadExpireDatetimeSyncResponse> downloadExpireDatetimeSync(@Body DownloadExpireDatetimeSyncRequest body);

    /**
     * コンテンツのダウンロードURLを取得する
     *
     * @param fullStoryId コンテンツのフルストーリーID
     * @param userToken   ユーザーのトークン
     * @param bitRate     ビットレート
     * @param installId   インストールID
     */
    @GET("api/download/getUrl")
    Call<DownloadUrlResponse> downloadUrl(
            @Query("fullStoryId") String fullStoryId,
            @Query("userToken") String userToken,
            @Query("bitRate") int bitRate,
            @Query("installId") String installId
    );

    /**
     * ダウンロードしたコンテンツのライセンスを取得する
     *
     * @param fullStoryId コンテンツのフルストーリーID
     * @param userToken   ユーザーのトークン
     * @param bitRate     ビットレート
     * @param installId   インストールID
     */
    @GET("api/download/getLicense")
    Call<DownloadLicenseResponse> downloadLicense(
            @Query("fullStoryId") String fullStoryId,
            @Query("userToken") String userToken,
            @Query("bitRate") int bitRate,
            @Query("installId") String installId
    );

    /**
     * 再生ログを同期する
     */
    @POST("api/download/playLogSync")
    Call<DownloadCommonResponse> downloadPlaylogSync(@Body DownloadPlaylogSyncRequest body);

    /**
     * 再生キーの認証を行う
     */
    @GET("api/play/keyauth")
    Call<KeyAuthResponse> keyAuth(
            @Query("playKey") @Nullable String playKey,
            @Query("deviceType") @Nullable int deviceType,
            @Query("bitRate") @Nullable int bitRate,
            @Query("loginFlag") @Nullable int loginFlag,
            @Query("connType") @Nullable int connType,
            @Query("nwType") @Nullable int nwType
    );

    /**
     * 再生キーの認証を行う (有料フラグ・パックID付き)
     */
    @GET("api/play/keyauth")
    Call<KeyAuthResponse> keyAuth(
            @Query("playKey") @Nullable String playKey,
            @Query("deviceType") @Nullable int deviceType,
            @Query("bitRate") @Nullable int bitRate,
            @Query("loginFlag") @Nullable int loginFlag,
            @Query("connType") @Nullable int connType,
            @Query("nwType") @Nullable int nwType,
            @Query("isPaid") @Nullable int isPaid,
            @Query("fullPackId") @Nullable String fullPackId
    );

    /**
     * 再生キーを発行する
     */
    @FormUrlEncoded
    @POST("api/play/keyissue")
    Call<KeyIssueResponse> keyIssue(
            @Field("fullStoryId") @Nullable String fullStoryId,
            @Field("loginFlag") @Nullable int loginFlag,
            @Field("userId") @Nullable String userId,
            @Field("playToken") @Nullable String playToken
    );

    /**
     * 再付与を行う
     */
    @GET("api/play/regrant")
    Call<ReGrantResponse> reGrant(
            @Query("loginFlag") @Nullable int loginFlag,
            @Query("regrantKey") @Nullable String regrantKey
    );
}
