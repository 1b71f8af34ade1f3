/*
 * Binds the fragment_confirm_silop layout: a ConstraintLayout root with six TextViews and one
 * ListView. Both inflate overloads end in bind. bind resolves the seven children one after another
 * and builds the binding only when all were found; otherwise it throws, naming the first missing
 * ID. Callers read the public final fields directly, and getRoot returns the view that was given
 * to bind.
 */
package jp.co.weltalin.android.silop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.weltalin.android.silop.R;

public final class FragmentConfirmSilopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final TextView guidText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView presetButton;

  @NonNull
  public final TextView recentSaveLogText;

  @NonNull
  public final TextView recentSendLogText;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, and only after every child lookup has returned a
   * non-null view.
   */
  private FragmentConfirmSilopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filterButton, @NonNull TextView guidText, @NonNull ListView listView,
      @NonNull TextView presetButton, @NonNull TextView recentSaveLogText,
      @NonNull TextView recentSendLogText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.guidText = guidText;
    this.listView = listView;
    this.presetButton = presetButton;
    this.recentSaveLogText = recentSaveLogText;
    this.recentSendLogText = recentSendLogText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmSilopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmSilopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added manually afterwards, so bind always receives
    // the layout root. If parent is null while attachToParent is true, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_confirm_silop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmSilopBinding bind(@NonNull View rootView) {
    // Resolves each required child view; the first missing one is reported by resource name.
    int id;
    // The lookups run in field order, and id is overwritten before each one. If both filterButton
    // and listView were absent, the error would name filterButton, because the first failed lookup
    // breaks out at once.
    missingId: {
      id = R.id.filterButton;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.guidText;
      TextView guidText = ViewBindings.findChildViewById(rootView, id);
      if (guidText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.presetButton;
      TextView presetButton = ViewBindings.findChildViewById(rootView, id);
      if (presetButton == null) {
        break missingId;
      }

      id = R.id.recentSaveLogText;
      TextView recentSaveLogText = ViewBindings.findChildViewById(rootView, id);
      if (recentSaveLogText == null) {
        break missingId;
      }

      id = R.id.recentSendLogText;
      TextView recentSendLogText = ViewBindings.findChildViewById(rootView, id);
      if (recentSendLogText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentConfirmSilopBinding((ConstraintLayout) rootView, filterButton, guidText,
          listView, presetButton, recentSaveLogText, recentSendLogText, textView);
    }
    // id holds the first ID whose lookup returned null. getResourceName turns it into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
