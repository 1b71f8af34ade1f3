/*
 * Binds the widgets of the dialog_myspot layout to typed fields, so callers reach the dialog's
 * inputs, buttons and labels without looking each one up by id. A caller either inflates the
 * layout through one of the inflate overloads, which end in bind, or calls bind directly on a view
 * that is already inflated. bind resolves fifteen child views by id, in a fixed order, and throws
 * a NullPointerException naming the first one it cannot find. The resulting object holds the root
 * ConstraintLayout, returned by getRoot, and public final references that never change after
 * construction.
 */
package jp.co.weltalin.android.haas.storevisit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.weltalin.android.haas.storevisit.R;

public final class DialogMyspotBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; it is separate from the
   * constraintLayout field, which is a child found by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addMyspotConstraintLayout;

  @NonNull
  public final TextView addMyspotText;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button deleteAllButton;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final ConstraintLayout lastUpdatedConstraintLayout;

  @NonNull
  public final TextView lastUpdatedText;

  @NonNull
  public final Button myspotAddButton;

  @NonNull
  public final Button myspotButton;

  @NonNull
  public final EditText myspotLatEdit;

  @NonNull
  public final TextView myspotList;

  @NonNull
  public final ConstraintLayout myspotListConstraintLayout;

  @NonNull
  public final TextView myspotListText;

  @NonNull
  public final EditText myspotLonEdit;

  @NonNull
  public final EditText myspotThresholdEdit;

  /**
   * Private, so instances only come from bind, which passes a non-null view for every argument.
   */
  private DialogMyspotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addMyspotConstraintLayout, @NonNull TextView addMyspotText,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button deleteAllButton,
      @NonNull TextView lastUpdated, @NonNull ConstraintLayout lastUpdatedConstraintLayout,
      @NonNull TextView lastUpdatedText, @NonNull Button myspotAddButton,
      @NonNull Button myspotButton, @NonNull EditText myspotLatEdit, @NonNull TextView myspotList,
      @NonNull ConstraintLayout myspotListConstraintLayout, @NonNull TextView myspotListText,
      @NonNull EditText myspotLonEdit, @NonNull EditText myspotThresholdEdit) {
    this.rootView = rootView;
    this.addMyspotConstraintLayout = addMyspotConstraintLayout;
    this.addMyspotText = addMyspotText;
    this.constraintLayout = constraintLayout;
    this.deleteAllButton = deleteAllButton;
    this.lastUpdated = lastUpdated;
    this.lastUpdatedConstraintLayout = lastUpdatedConstraintLayout;
    this.lastUpdatedText = lastUpdatedText;
    this.myspotAddButton = myspotAddButton;
    this.myspotButton = myspotButton;
    this.myspotLatEdit = myspotLatEdit;
    this.myspotList = myspotList;
    this.myspotListConstraintLayout = myspotListConstraintLayout;
    this.myspotListText = myspotListText;
    this.myspotLonEdit = myspotLonEdit;
    this.myspotThresholdEdit = myspotThresholdEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyspotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root are not resolved against any
    // container, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; the parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_myspot, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyspotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out of this labeled block on a null result, which skips construction and
    // falls through to the error path.
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the id of the
      // view that failed.
      id = R.id.addMyspotConstraintLayout;
      ConstraintLayout addMyspotConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMyspotConstraintLayout == null) {
        break missingId;
      }

      id = R.id.addMyspotText;
      TextView addMyspotText = ViewBindings.findChildViewById(rootView, id);
      if (addMyspotText == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.deleteAllButton;
      Button deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.lastUpdated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.lastUpdatedConstraintLayout;
      ConstraintLayout lastUpdatedConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.lastUpdatedText;
      TextView lastUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedText == null) {
        break missingId;
      }

      id = R.id.myspotAddButton;
      Button myspotAddButton = ViewBindings.findChildViewById(rootView, id);
      if (myspotAddButton == null) {
        break missingId;
      }

      id = R.id.myspotButton;
      Button myspotButton = ViewBindings.findChildViewById(rootView, id);
      if (myspotButton == null) {
        break missingId;
      }

      id = R.id.myspotLatEdit;
      EditText myspotLatEdit = ViewBindings.findChildViewById(rootView, id);
      if (myspotLatEdit == null) {
        break missingId;
      }

      id = R.id.myspotList;
      TextView myspotList = ViewBindings.findChildViewById(rootView, id);
      if (myspotList == null) {
        break missingId;
      }

      id = R.id.myspotListConstraintLayout;
      ConstraintLayout myspotListConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (myspotListConstraintLayout == null) {
        break missingId;
      }

      id = R.id.myspotListText;
      TextView myspotListText = ViewBindings.findChildViewById(rootView, id);
      if (myspotListText == null) {
        break missingId;
      }

      id = R.id.myspotLonEdit;
      EditText myspotLonEdit = ViewBindings.findChildViewById(rootView, id);
      if (myspotLonEdit == null) {
        break missingId;
      }

      id = R.id.myspotThresholdEdit;
      EditText myspotThresholdEdit = ViewBindings.findChildViewById(rootView, id);
      if (myspotThresholdEdit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new DialogMyspotBinding((ConstraintLayout) rootView, addMyspotConstraintLayout,
          addMyspotText, constraintLayout, deleteAllButton, lastUpdated, lastUpdatedConstraintLayout,
          lastUpdatedText, myspotAddButton, myspotButton, myspotLatEdit, myspotList,
          myspotListConstraintLayout, myspotListText, myspotLonEdit, myspotThresholdEdit);
    }
    // getResourceName gives the full package:type/name form, so the message points at the exact
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if myspotLonEdit is missing, every earlier lookup has succeeded and the message
    // ends in the resource name of R.id.myspotLonEdit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
