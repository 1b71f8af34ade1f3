/*
 * Fetches user info for one user name on whatever thread runs it and passes a value back through a
 * shared AtomicReference. It signals completion on a CountDownLatch, so a caller can await the
 * latch and then read the holder.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.http.YHttpClient;
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject;
import jp.co.weltalin.android.apps.transit.util.UserInfoRequest;

/**
 * ログイン中アカウントのユーザー情報を取得して保存する処理.
 */
public final class UserInfoFetcher implements Runnable {
    public final Context context;
    public final String userName;
    public final AtomicReference resultHolder;
    public final CountDownLatch doneLatch;

    public UserInfoFetcher(YJLoginManager loginManager, Context context,
                           String userName, AtomicReference resultHolder, CountDownLatch doneLatch) {

        this.context = context;
        this.userName = userName;
        this.resultHolder = resultHolder;
        this.doneLatch = doneLatch;
    }

    @Override
    public void run() {
        Context context = this.context;
        String userName = this.userName;
        AtomicReference resultHolder = this.resultHolder;
        CountDownLatch doneLatch = this.doneLatch;
        try {
            int i = YJLoginManager.a;
            Context appContext = context.getApplicationContext();
            YHttpClient client = new YHttpClient();
            // The request is built on the application context rather than the context that was
            // passed in.
            UserInfoRequest udr = new UserInfoRequest(appContext, userName, client);

            // fetch must finish before udr.userInfo is read on the next line.
            udr.fetch();
            UserInfoObject userInfo = udr.userInfo;
            // v runs before the result is stored, so if v or b throws, the holder keeps whatever
            // it held before.
            YJLoginManager.v(context, userInfo);
            resultHolder.set(userInfo.b());

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Counting down in finally releases any waiter whether the fetch succeeded or threw.
            doneLatch.countDown();
        }
    }
}
