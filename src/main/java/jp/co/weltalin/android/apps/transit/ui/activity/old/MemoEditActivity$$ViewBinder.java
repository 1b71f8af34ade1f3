/*
 * Wires MemoEditActivity's delete and cancel buttons into its fields and gives each a click
 * listener that is built with this binder and the target. unbind clears both fields, and
 * MemoEditActivity.onDestroy triggers it through ButterKnife.unbind.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

import common.MemoEditCancelClickListener;
import common.MemoEditDeleteClickListener;

public class MemoEditActivity$$ViewBinder<T extends MemoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if delete_btn is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'mDelButton' and method 'onClickDelete'");
    target.mDelButton = finder.castView(view, R.id.delete_btn, "field 'mDelButton'");
    view.setOnClickListener(
      new MemoEditDeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.edit_cancel_btn, "field 'mCancelButton' and method 'onClickCancel'");
    target.mCancelButton = finder.castView(view, R.id.edit_cancel_btn, "field 'mCancelButton'");
    view.setOnClickListener(
      new MemoEditCancelClickListener(this, target));
  }

  /**
   * Only the fields are nulled, so the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mDelButton = null;
    target.mCancelButton = null;
  }
}
