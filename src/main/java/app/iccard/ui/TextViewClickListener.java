/*
 * When clicked, opens the ad's lpUrl through DateUtils.openUrl, taking the Context from the stored
 * TextView and passing null as the third argument.
 */
package app.iccard.ui;

import android.view.View;
import android.widget.TextView;

import ads.model.NativeAdData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class TextViewClickListener implements View.OnClickListener {
  public final TextView textView;
  public final NativeAdData uiState;

  public TextViewClickListener(TextView textView, NativeAdData uiState) {
      this.textView = textView;
      this.uiState = uiState;
  }

  @Override
  public void onClick(View view) {
      DateUtils.openUrl(textView.getContext(), uiState.lpUrl, null);
  }
}
