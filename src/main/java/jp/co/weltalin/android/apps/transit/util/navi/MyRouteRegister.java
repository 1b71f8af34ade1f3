/*
 * Saves a search condition as a my route in the background and reports the outcome with dialogs.
 * Both save methods wrap MyRouteSaveAction in an RxJava 1 Observable that runs on the io scheduler
 * and delivers on the main thread. Each subscription is added to the caller's
 * CompositeSubscription so the caller can unsubscribe them together. A true result logs an event
 * when tracking is on and shows a completion dialog. A MaxOverException from saveMyRoute shows a
 * choice list whose MaxOverClickListener either calls back into saveMyRoute with overwrite on or
 * opens the memo editor.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialogs.DialogHelper;
import app.ads.measurement.ScreenLogger;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.db.MyRouteSaveAction;
import jp.co.weltalin.android.apps.transit.exception.MaxOverException;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import rx.schedulers.Schedulers;

public final class MyRouteRegister {

    public final Fragment fragment;

    public final Context context;

    public final CompositeSubscription subscriptions;

    public final boolean trackEnabled;

    /**
     * コンストラクタ
     *
     * @param subscriptions 購読の登録先
     * @param fragment      呼び出し元のFragment
     * @param trackEnabled  ログ送信を行うかどうか
     */
    public MyRouteRegister(CompositeSubscription subscriptions, Fragment fragment, boolean trackEnabled) {
        this.subscriptions = subscriptions;
        this.fragment = fragment;
        // Context is read once here and is null if the fragment is not attached yet; every later
        // dialog and resource lookup uses this cached value.
        context = fragment.getContext();
        this.trackEnabled = trackEnabled;
    }

    /**
     * 上書きせずに保存し、削除完了メッセージを表示する
     *
     * @param serial    メッセージに表示する番号
     * @param condition 保存する検索条件
     */
    public final void deleteMyRoute(final int serial, final ConditionData condition) {
        // Saves with overwrite off, as saveMyRoute(condition, false) does, but on success shows a
        // plain message dialog that includes serial instead of the image dialog.
        Subscription s = Observable.create(new MyRouteSaveAction(condition, false)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                th.printStackTrace();
                // Errors are only logged and reported to Crashlytics, wrapped in a Throwable whose
                // message tells this path apart from saveMyRoute's.
                FirebaseCrashlytics.getInstance().recordException(new Throwable("MyRoute: saveMyRoute delete", th));
            }

            @Override
            public void onNext(Object o) {
                // The action must emit a non-null Boolean, because a null would throw on unboxing;
                // false shows nothing and logs nothing.
                Boolean isSaved = (Boolean) o;
                if (isSaved) {
                    if (trackEnabled) {
                        ScreenLogger.logLocationPush(context, "regist", "myroute");
                    }
                    String message = ResourceTimeUtils.formatString(R.string.complete_msg_regist_myroute_delete, serial);
                    String title = ResourceTimeUtils.getStringRes(R.string.complete_msg_regist_title);
                    DialogHelper.showErrorMessage(context, message, title);
                }
            }
        });
        // Adding to the composite lets the owner unsubscribe a pending save, after which onNext
        // and onError are no longer delivered.
        subscriptions.add(s);
    }

    public final void saveMyRoute(final ConditionData condition, boolean isStartOverwrite) {
        Subscription s = Observable.create(new MyRouteSaveAction(condition, isStartOverwrite)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                if ((th instanceof MaxOverException)) {
                    String title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist);
                    String message = ResourceTimeUtils.formatString(R.string.err_msg_regist_myroute, "20");
                    // The listener holds this register, so picking the first entry reruns
                    // saveMyRoute with overwrite true on the same subscriptions and context.
                    DialogInterface.OnClickListener listener = new MaxOverClickListener(MyRouteRegister.this, condition);
                    DialogHelper.showListDialogDefault(
                            context,
                            title,
                            message,
                            context.getResources().getTextArray(R.array.regist_myroute_max_list),
                            0,
                            R.string.button_ok,
                            listener
                    );
                } else {
                    th.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("MyRoute: saveMyRoute normal", th));
                }
            }

            @Override
            public void onNext(Object o) {
                Boolean isSaved = (Boolean) o;
                if (isSaved) {
                    if (trackEnabled) {
                        ScreenLogger.logLocationPush(context, "regist", "myroute");
                    }
                    String message = ResourceTimeUtils.getStringRes(R.string.complete_msg_save_my_route_text);
                    String title = ResourceTimeUtils.getStringRes(R.string.complete_msg_regist_title);
                    // Success here shows the my-route image dialog rather than a text-only
                    // message.
                    DialogHelper.showImageDialog(R.drawable.img_cmp_myroute, context, message, title);
                }
            }
        });
        subscriptions.add(s);
    }
}
