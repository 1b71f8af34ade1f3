/*
 * Connects the three RelativeLayout fields of EmgModuleFragment to the views with ids mem_area,
 * mem2_area and mem3_area in the given source, and clears them again on unbind.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import jp.co.weltalin.android.apps.transit.R;

public class EmgModuleFragment$$ViewBinder<T extends EmgModuleFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mem_area, "field 'mMemArea'");
    target.mMemArea = finder.castView(view, R.id.mem_area, "field 'mMemArea'");
    view = finder.findRequiredView(source, R.id.mem2_area, "field 'mMem2Area'");
    target.mMem2Area = finder.castView(view, R.id.mem2_area, "field 'mMem2Area'");
    view = finder.findRequiredView(source, R.id.mem3_area, "field 'mMem3Area'");
    target.mMem3Area = finder.castView(view, R.id.mem3_area, "field 'mMem3Area'");
  }

  /**
   * Sets each bound field back to null, so any use of these fields after unbind throws a
   * NullPointerException instead of touching stale views.
   */
  @Override public void unbind(T target) {
    target.mMemArea = null;
    target.mMem2Area = null;
    target.mMem3Area = null;
  }
}
