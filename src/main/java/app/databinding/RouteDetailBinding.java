/*
 * Binds one route detail layout and passes all its views to the base constructor. These cover
 * departure and arrival times, required time, number of changes, train details, real-time bus and
 * train views, seat vacancy texts and a maximum congestion view. No variable or observed field
 * exists, so nothing is written into those views here. mDirtyFlags only records whether a
 * requested rebind has happened yet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.MaxCongestionView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

public final class RouteDetailBinding extends BaseRouteDetailBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings. Both steps hold this binding's
     * monitor, so hasPendingBindings sees a consistent value.
     */
    public long mDirtyFlags;

    static {
        // Twenty-three ids are mapped to slots 1 to 23 for the view mapper. Most come from the
        // app's R class.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.dep_time, 1);
        sparseIntArray.put(R.id.right_arrow, 2);
        sparseIntArray.put(R.id.arr_time, 3);
        sparseIntArray.put(R.id.total_required_time, 4);
        sparseIntArray.put(R.id.change_num_title, 5);
        sparseIntArray.put(R.id.change_num, 6);
        sparseIntArray.put(R.id.change_num_label, 7);
        // This id is taken from the Material Components R class rather than the app's own.
        sparseIntArray.put(com.google.android.material.R.id.stop, 8);
        sparseIntArray.put(R.id.first_station, 9);
        sparseIntArray.put(R.id.green_car, 10);
        sparseIntArray.put(R.id.train_name, 11);
        sparseIntArray.put(R.id.track_content, 12);
        sparseIntArray.put(R.id.num_of_car, 13);
        sparseIntArray.put(R.id.search_home_num, 14);
        sparseIntArray.put(R.id.search_home_num_label, 15);
        sparseIntArray.put(R.id.label_special_train, 16);
        sparseIntArray.put(R.id.special_train_name, 17);
        sparseIntArray.put(R.id.realtime_bus, 18);
        sparseIntArray.put(R.id.realtime_train, 19);
        sparseIntArray.put(R.id.dia_vacancy_seat_area, 20);
        sparseIntArray.put(R.id.dia_vacancy_seat_label, 21);
        sparseIntArray.put(R.id.dia_vacancy_seat_texts, 22);
        sparseIntArray.put(R.id.max_congestion, 23);
    }

    public RouteDetailBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, LinearLayout linearLayout, TextView textView6, FlexboxLayout flexboxLayout, ImageView imageView, ImageView imageView2, TextView textView7, MaxCongestionView maxCongestionView, TextView textView8, RealTimeBusView realTimeBusView, RealTimeTrainView realTimeTrainView, ImageView imageView3, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14) {
        super(dataBindingComponent, view, textView, textView2, textView3, textView4, textView5, linearLayout, textView6, flexboxLayout, imageView, imageView2, textView7, maxCongestionView, textView8, realTimeBusView, realTimeTrainView, imageView3, textView9, textView10, textView11, textView12, textView13, textView14);
    }

    /**
     * There is no expression to evaluate, so a rebind only clears the flag.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true between an invalidateAll call and the executeBindings that follows it.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind so that a check made while the rebind is queued already
            // reports it as pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false for every change, since no field is registered.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id without storing it.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
