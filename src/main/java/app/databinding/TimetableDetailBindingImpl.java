/*
 * Concrete binding for a timetable detail layout that binds no data. It forwards twenty views to
 * the parent binding and keeps a single dirty flag: invalidateAll sets it to 1 and requests a
 * rebind, hasPendingBindings reports it, and executeBindings only clears it. The static table maps
 * twenty-two view ids to slots 2 through 23 of the mapped view array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

public final class TimetableDetailBindingImpl extends FragmentTimetableStationListBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Guarded by this object's lock; nonzero means a rebind is pending.
	 */
	public long mDirtyFlags;
	static {
		final SparseIntArray viewsWithIds1 = new SparseIntArray();
		viewsWithIds1.put(R.id.divider, 2);
		viewsWithIds1.put(R.id.timetable_title, 3);
		viewsWithIds1.put(R.id.horizontal_loading, 4);
		viewsWithIds1.put(R.id.timetable_special_comment, 5);
		viewsWithIds1.put(R.id.text_special_comment, 6);
		viewsWithIds1.put(R.id.railname, 7);
		viewsWithIds1.put(R.id.train_type, 8);
		viewsWithIds1.put(R.id.goal_frame, 9);
		viewsWithIds1.put(R.id.green_car_label, 10);
		viewsWithIds1.put(R.id.goal_name, 11);
		viewsWithIds1.put(R.id.goal_name_label, 12);
		viewsWithIds1.put(R.id.vendor_train_id, 13);
		viewsWithIds1.put(R.id.realtime_bus, 14);
		viewsWithIds1.put(R.id.realtime_train, 15);
		viewsWithIds1.put(R.id.timetable_scroll_view, 16);
		viewsWithIds1.put(R.id.result_detail, 17);
		viewsWithIds1.put(R.id.text_drive_title, 18);
		viewsWithIds1.put(R.id.text_drive_comment, 19);
		viewsWithIds1.put(R.id.text_guide_title, 20);
		viewsWithIds1.put(R.id.text_guide_comment, 21);
		viewsWithIds1.put(R.id.button_station_info, 22);
		viewsWithIds1.put(R.id.AdView, 23);
		sViewsWithIds = viewsWithIds1;
	}
	/**
	 * Parameters are positional, and many are TextViews or LinearLayouts, so a swap compiles but
	 * wires the wrong view in the parent.
	 */
	public TimetableDetailBindingImpl(final DataBindingComponent bindingComponent, final View root, final TextView railname, final View divider, final TextView timetableTitle, final TextView timetableSpecialComment, final ImageView greenCarLabel, final HorizontalLoadingView horizontalLoading, final LinearLayout goalFrame, final TextView textSpecialComment, final RealTimeBusView realtimeBus, final RealTimeTrainView realtimeTrain, final LinearLayout textDriveLayout, final TextView goalName, final TextView goalNameLabel, final TextView vendorTrainId, final TextView textDriveTitle, final TextView textDriveComment, final NestedScrollView timetableScrollView, final LinearLayout resultDetail, final TextView textGuideTitle, final TextView textGuideComment) {
		super(bindingComponent, root, railname, divider, timetableTitle, timetableSpecialComment, greenCarLabel, horizontalLoading, goalFrame, textSpecialComment, realtimeBus, realtimeTrain, textDriveLayout, goalName, goalNameLabel, vendorTrainId, textDriveTitle, textDriveComment, timetableScrollView, resultDetail, textGuideTitle, textGuideComment);
	}
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Plain assignment is enough because only the single bit 1 is ever used here.
			this.mDirtyFlags = 1;
		}
		this.requestRebind();
	}
	@Override
	public final boolean setVariable(final int variableId, @Nullable final Object variable) {
		return true;
	}
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}
	@Override
	public final void executeBindings() {
		// Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}
}
