package app.sso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.weltalin.android.apps.transit.R;

/**
 * View binding of the passkey management screen (layout passkey_management): the WebView and the
 * error panel that replaces it.
 */
public final class PasskeyManagementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView webViewBackLink;

  @NonNull
  public final LinearLayout webViewError;

  /** The same views under the short names that ActionClickListener reads. */
  @NonNull
  public final FrameLayout g;

  @NonNull
  public final WebView e;

  @NonNull
  public final LinearLayout h;

  private PasskeyManagementBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Button errorButton, @NonNull TextView errorDescription, @NonNull TextView errorTitle,
      @NonNull WebView webView, @NonNull TextView webViewBackLink, @NonNull LinearLayout webViewError) {
    this.rootView = rootView;
    this.container = container;
    this.errorButton = errorButton;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
    this.webView = webView;
    this.webViewBackLink = webViewBackLink;
    this.webViewError = webViewError;
    this.g = container;
    this.e = webView;
    this.h = webViewError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passkey_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.errorButton;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }
      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }
      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.webViewBackLink;
      TextView webViewBackLink = ViewBindings.findChildViewById(rootView, id);
      if (webViewBackLink == null) {
        break missingId;
      }
      id = R.id.webViewError;
      LinearLayout webViewError = ViewBindings.findChildViewById(rootView, id);
      if (webViewError == null) {
        break missingId;
      }
      return new PasskeyManagementBinding((FrameLayout) rootView, container, errorButton,
          errorDescription, errorTitle, webView, webViewBackLink, webViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
