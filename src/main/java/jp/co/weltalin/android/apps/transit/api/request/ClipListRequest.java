package jp.co.weltalin.android.apps.transit.api.request;

import android.content.Context;

import ci.Token2;
import jp.co.weltalin.android.apps.transit.api.KeepItem;
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemListData;
import retrofit2.Callback;

/**
 * ロコクリップ一覧取得リクエスト: the logged-in user's clipped spots (the keep list), read with
 * the given token and handed to the callback.
 */
public final class ClipListRequest {
    public final Token2 token;
    public final Callback<KeepItemListData> callback;

    public ClipListRequest(Context context, Token2 token, Callback<KeepItemListData> callback) {
        this.token = token;
        this.callback = callback;
    }

    /**
     * @param refresh 再取得 (the list is not cached, so every load asks the server)
     */
    public void load(boolean refresh) {
        new KeepItem().getService().list("Bearer " + token.accessToken).enqueue(callback);
    }
}
