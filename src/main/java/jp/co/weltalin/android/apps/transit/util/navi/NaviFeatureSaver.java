/*
 * Saves one route (Feature) of a transit search result, with its search condition, to the local
 * database in the background. saveFeature trims naviData to that single feature, runs
 * SaveLocalRouteMemo on the io scheduler, and handles the result on the main thread. A non-empty
 * id goes to the completion callback, and a YSecureException shows the database-open failure
 * dialog. Any other error shows a list dialog whose OverwriteClickListener calls saveFeature again
 * with overwrite on or opens the memo editor. The public fields fragment and subscriptions are set
 * by the caller and must be set before saveFeature runs.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.db.SaveLocalRouteMemo;
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultActionHandler;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.common.security.YSecureException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import rx.schedulers.Schedulers;

/**
 * 乗換結果の解析データをDBに保存するクラス
 */
public final class NaviFeatureSaver {

    /**
     * 保存完了時のコールバック
     */
    public androidx.media3.common.m listener;

    /**
     * 呼び出し元のFragment
     */
    public SearchResultDetailFragment fragment;

    /**
     * 購読ホルダー
     */
    public CompositeSubscription subscriptions;

    /**
     * 解析データをDBに保存する
     *
     * @param condition   検索条件
     * @param naviData    保存する乗換データ
     * @param feature     保存するルート
     * @param isOverwrite 上書き保存フラグ true:上書き false:上書きでない(追加保存)
     */
    public final void saveFeature(final ConditionData condition, final NaviData naviData, final Feature feature, final boolean isOverwrite) {
        // 保存対象のfeatureだけを持たせる
        ArrayList<Feature> arrayList = new ArrayList<Feature>();
        arrayList.add(feature);
        // This replaces the features of the caller's own NaviData object, so after the call that
        // object holds only this feature.
        naviData.features = arrayList;

        Subscription s = Observable.create(new SaveLocalRouteMemo(isOverwrite, condition, naviData)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                // A database security error ends here; the overwrite choice below handles every
                // other error.
                if (th instanceof YSecureException) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                    SearchDatabaseHelper.showOpenDbFailedDialog(fragment.getActivity(), null);
                    return;
                }
                String title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_save);
                String message = ResourceTimeUtils.formatString(R.string.route_memo_select_overwrite_msg_local, Integer.valueOf("20"));
                FragmentActivity activity = fragment.getActivity();
                // The listener keeps the trimmed naviData and the feature, so a retry saves the
                // same single route.
                DialogInterface.OnClickListener listener = new OverwriteClickListener(NaviFeatureSaver.this, condition, naviData, feature);
                DialogHelper.showListDialogDefault(activity, title, message, activity.getResources().getTextArray(R.array.save_memo_max_list), 0, R.string.button_ok, listener);
            }

            @Override
            public void onNext(Object o) {
                String id = (String) o;
                // A null or empty id counts as nothing saved and skips the callback, as does an
                // unset listener.
                if (!TextUtils.isEmpty(id)) {
                    if (listener != null) {
                        ((SearchResultActionHandler) listener.a).invoke(id);
                    }
                }
            }
        });
        subscriptions.add(s);
    }
}
