/*
 * Concrete binding for a status row that binds no data: its dirty flags only record whether a
 * rebind is pending, and executeBindings just clears them. The static table links six view ids to
 * their slots in the mapped view array, and the constructor forwards the views it is given to the
 * parent binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class MelriBexStatusBindingImpl extends ListItemDetourMelribexInfoBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Nonzero while a rebind is pending; invalidateAll sets it to 1 and executeBindings resets it
	 * to 0, both under this object's lock.
	 */
	public long mDirtyFlags;
	static {
		final SparseIntArray viewsWithIds1 = new SparseIntArray();
		viewsWithIds1.put(R.id.icon_status, 1);
		viewsWithIds1.put(R.id.title_status_link, 2);
		viewsWithIds1.put(R.id.title_status, 3);
		viewsWithIds1.put(R.id.right_arrow, 4);
		viewsWithIds1.put(R.id.melribex_impact_range, 5);
		viewsWithIds1.put(R.id.text_status, 6);
		sViewsWithIds = viewsWithIds1;
	}
	public MelriBexStatusBindingImpl(final DataBindingComponent bindingComponent, final View root, final TextView melribexImpactRange, final ImageView iconStatus, final ImageView rightArrow, final TextView titleStatus, final TextView textStatus, final LinearLayout statusLayout) {
		super(bindingComponent, root, melribexImpactRange, iconStatus, rightArrow, titleStatus, textStatus, statusLayout);
	}
	@Override
	public final boolean hasPendingBindings() {
		// Reads under the same lock the writers use, so the check sees their latest value.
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
			this.mDirtyFlags = 1;
		}
		// Called after the lock is released, so the rebind is requested without holding this
		// object's monitor.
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
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}
}
