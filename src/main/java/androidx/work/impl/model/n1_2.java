package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import jp.co.weltalin.android.apps.transit.ui.activity.OnBoardingActivity;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.ProgressState;

import kotlin.Unit;

// Calls one of two captured functions, chosen by the index in a.
public final class n1_2 implements Function1 {

    public final int a;

    public final Object b;

    public n1_2(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // b holds a String for index 0 and an OnBoardingActivity for any other index.
        Object captured = this.b;
        switch (this.a) {
            case 0:
                // A DAO query; the served library runs it in its own private code and never hands
                // this callback out.
                throw new UnsupportedOperationException();
            default:
                ProgressState it = (ProgressState) obj;
                int startPage = OnBoardingActivity.START_PAGE;
                // The Idle state leaves the token untouched. Every other state refreshes it.
                if (it instanceof ProgressState.Idle) {
                    return Unit.INSTANCE;
                }
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) captured;
                // The token is stored before the callback runs, so onTokenInfoUpdated sees the new
                // value.
                onBoardingActivity.tokenInfo = YJLoginUtil.getTokenInfo(onBoardingActivity);
                onBoardingActivity.onTokenInfoUpdated();
                return Unit.INSTANCE;
        }
    }
}
