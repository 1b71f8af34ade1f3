package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import viewmodel.MediaViewerViewModel;
import viewmodel.MediaViewerViewModel2;
import viewmodel.SharedViewerViewModel;

/**
 * Binding of the media viewer (fragment_media_viewer_base): its header (close and menu buttons, the shown
 * page's number of all pages, date and source), the previous/next buttons, and the video's progress bar
 * and sound button. Its variables are the viewer's view models, the shown page ([#setItem], its number),
 * its date text, its source ([#setInfo]) and the listener a tap on the source calls.
 */
public class MediaViewerBinding extends ViewDataBinding {
  @NonNull public final View btnClose;
  @NonNull public final View btnMenu;
  @NonNull public final View btnPrev;
  @NonNull public final View btnNext;
  @NonNull public final View btnSound;
  @NonNull public final View lCommon;
  @NonNull public final View gBtnPrev;
  @NonNull public final View gBtnNext;
  @NonNull public final View lVideo;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView pageNumberText;
  @NonNull public final TextView dateText;
  @NonNull public final TextView infoText;

  protected MediaViewerViewModel2 mConfig;
  protected MediaViewerViewModel mViewModel;
  protected SharedViewerViewModel mSharedViewModel;
  private int pageNumber;
  @Nullable private MediaViewerModel.DataSource info;

  public MediaViewerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    btnClose = root.findViewById(R.id.btn_close);
    btnMenu = root.findViewById(R.id.btn_menu);
    btnPrev = root.findViewById(R.id.btn_prev);
    btnNext = root.findViewById(R.id.btn_next);
    btnSound = root.findViewById(R.id.btn_sound);
    lCommon = root.findViewById(R.id.l_common);
    gBtnPrev = root.findViewById(R.id.g_btn_prev);
    gBtnNext = root.findViewById(R.id.g_btn_next);
    lVideo = root.findViewById(R.id.l_video);
    progressBar = root.findViewById(R.id.progress_bar);
    pageNumberText = root.findViewById(R.id.page_number);
    dateText = root.findViewById(R.id.date_text);
    infoText = root.findViewById(R.id.info_text);
  }

  public void setConfig(@Nullable MediaViewerViewModel2 config) {
    mConfig = config;
  }

  public void setViewModel(@Nullable MediaViewerViewModel viewModel) {
    mViewModel = viewModel;
  }

  /** The shared buttons' taps (close, menu, next) become the viewer's actions while the view lives. */
  public void setSharedViewModel(@Nullable SharedViewerViewModel sharedViewModel) {
    mSharedViewModel = sharedViewModel;
    if (sharedViewModel != null && getLifecycleOwner() != null) {
      sharedViewModel.getAction().observe(getLifecycleOwner(), action -> {
        if (action != null && mViewModel != null) {
          sharedViewModel.getAction().setValue(null);
          mViewModel.getAction().setValue(action);
        }
      });
    }
  }

  /** The shown page's number (from 1), shown with the number of pages. */
  public void setItem(int item) {
    pageNumber = item;
    pageNumberText.setText(mConfig == null ? String.valueOf(item) : item + " / " + (mConfig.lastPageIndex() + 1));
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public void setDateText(@NonNull String text) {
    dateText.setText(text);
  }

  public void setInfo(@Nullable MediaViewerModel.DataSource info) {
    this.info = info;
    infoText.setText(info == null ? "" : info.getDisplayName(getRoot().getContext()));
  }

  public void setListener(@NonNull Function1<? super MediaViewerModel.DataSource, Unit> listener) {
    infoText.setOnClickListener(v -> {
      if (info != null) {
        listener.invoke(info);
      }
    });
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
