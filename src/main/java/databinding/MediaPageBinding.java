package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.media3.ui.PlayerView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Binding of a media viewer page (fragment_photo_page, fragment_video_page): its loading indicator and
 * the stub of its error view (error_media); [PhotoPageBinding] adds the photo, [VideoPageBinding] the
 * player view. It has no variables.
 */
public abstract class MediaPageBinding extends ViewDataBinding {
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ViewStubProxy errorStub;

  MediaPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    progressBar = root.findViewById(R.id.progress_bar);
    errorStub = new ViewStubProxy(root.findViewById(R.id.error_stub));
    errorStub.setContainingBinding(this);
  }

  public static class PhotoPageBinding extends MediaPageBinding {
    @NonNull public final ImageView photo;

    public PhotoPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root);
      photo = root.findViewById(R.id.photo);
    }
  }

  public static class VideoPageBinding extends MediaPageBinding {
    @NonNull public final PlayerView playerView;

    public VideoPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root);
      playerView = root.findViewById(R.id.player_view);
    }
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
