/*
 * Concrete binding for a layout with a LinearLayout root and one SectionListView. The public
 * constructor maps the views once into a two-slot array. The private one passes slot 1 to the
 * parent, clears the root's tag, attaches this binding to the root and marks everything dirty. No
 * data is bound, so executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

public final class SectionListBindingImpl extends SectionListBinding3 {

	@Nullable
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Starts with all bits set; the constructor's invalidateAll then replaces it with 1, so a new
	 * binding reports pending bindings until its first pass.
	 */
	public long mDirtyFlags = -1L;
	static {
		final SparseIntArray viewsWithIds1 = new SparseIntArray();
		viewsWithIds1.put(R.id.list_view, 1);
		sViewsWithIds = viewsWithIds1;
	}
	public SectionListBindingImpl(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
		// Maps two slots: list_view goes to slot 1 through sViewsWithIds, and slot 0 holds the
		// root.
		this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
	}
	// Receives the views mapped once by the public constructor.
	private SectionListBindingImpl(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
		super(bindingComponent, root, (SectionListView) bindings[1]);
		((LinearLayout) bindings[0]).setTag(null);
		// Stores this binding on the root view so it can be found again from that view.
		setRootTag(root);
		// Marks the binding dirty and requests the first executeBindings pass.
		invalidateAll();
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
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}
}
