/*
 * Binds a RecommendLocationType to the permission dialog's views. Setting the type marks bit 0x1
 * and requests a rebind, and invalidateAll marks bit 0x2. executeBindings takes and clears the
 * flags under the lock. If either bit is set, it reads the title image, title, accept text and
 * subtitle from the type and pushes an icon drawable, a title string and two visibilities to the
 * views. A null type gives no icon, no title, and both optional text views hidden.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog;

public final class RequirePermissionDialogBindingImpl extends RecommendLocationBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_scroll, 5);
    sViewsWithIds.put(R.id.link_text, 6);
    sViewsWithIds.put(R.id.next_button, 7);
  }

  public RequirePermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root, TextView descriptionText, ScrollView scrollView, TextView linkText, Button nextButton, TextView subTitleText, ImageView iconView, TextView titleText) {
    super(bindingComponent, root, descriptionText, scrollView, linkText, nextButton, subTitleText, iconView, titleText);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }

    // Read once after the flags are taken; a later setRecommendLocationType sets its bit again and
    // requests another pass.
    final RequirePermissionDialog.RecommendLocationType recommendLocationType = mRecommendLocationType;

    // Nonzero when the type was set (0x1) or everything was invalidated (0x2); for example, flags
    // of 0x2 give 0x2 here, so all four views are refreshed.
    final long typeChanged = dirtyFlags & 0x3L;
    Drawable titleImageDrawable = null;
    String titleString;
    int acceptTextVisibility = 0;
    int subTitleVisibility;
    if (typeChanged != 0L) {

      final int titleImage;
      final Integer acceptText;
      final int title;
      final Integer subTitle;
      if (recommendLocationType != null) {
        titleImage = recommendLocationType.getTitleImage();
        acceptText = recommendLocationType.getAcceptText();
        title = recommendLocationType.getTitle();
        subTitle = recommendLocationType.getSubTitle();
      } else {
        subTitle = null;
        acceptText = null;
        titleImage = 0;
        title = 0;
      }

      // A resource id of 0 means no image: the drawable stays null and the icon is cleared.
      // Otherwise the drawable is loaded through the root view's context.
      titleImageDrawable = titleImage != 0 ? getRoot().getContext().getDrawable(titleImage) : null;

      final boolean hasAcceptText = acceptText != null;

      // A title id of 0 leaves the string null, which clears the title text.
      titleString = title != 0 ? getRoot().getContext().getString(title) : null;

      final boolean hasSubTitle = subTitle != null;

      if (typeChanged != 0L) {

        if (hasAcceptText) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0L) {

        if (hasSubTitle) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }

      // The description text is shown only when the type supplies an accept text; otherwise it is
      // GONE and takes no layout space.
      acceptTextVisibility = hasAcceptText ? View.VISIBLE : View.GONE;

      // Likewise, the subtitle view is visible only for a non-null subtitle.
      subTitleVisibility = hasSubTitle ? View.VISIBLE : View.GONE;
    } else {
      // When neither bit is set, these defaults are never applied, because the view updates below
      // use the same 0x3 test.
      titleString = null;
      subTitleVisibility = 0;
    }
    if ((dirtyFlags & 0x3L) != 0L) {

      this.descriptionText.setVisibility(acceptTextVisibility);
      this.subTitleText.setVisibility(subTitleVisibility);
      ImageViewBindingAdapter.setImageDrawable(this.iconView, titleImageDrawable);

      TextViewBindingAdapter.setText(this.titleText, titleString);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Uses bit 0x2, separate from the setter's 0x1; executeBindings treats both alike.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 23 is accepted; any other id returns false, so the caller knows it was not
    // handled.
    if (23 == variableId) {
      setRecommendLocationType((RequirePermissionDialog.RecommendLocationType) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setRecommendLocationType(@Nullable RequirePermissionDialog.RecommendLocationType recommendLocationType) {
    // The field is stored before the flag is set, so the rebind that follows reads the new value.
    this.mRecommendLocationType = recommendLocationType;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers with the same id 23 that setVariable matches.
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
