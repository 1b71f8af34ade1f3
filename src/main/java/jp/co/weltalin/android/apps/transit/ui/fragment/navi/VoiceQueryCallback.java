/*
 * Receives the language-understanding result for a voice query, writes it into the fragment's
 * search conditions and redraws. On failure it falls back to splitting the raw query with the
 * regex and separator from string resources.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.VoiceSearchLauncher;
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu;

import kotlin.Pair;

public final class VoiceQueryCallback implements Nlu.NluResultListener {

  public final NaviSearchFragment fragment;
  public final String query;

  public VoiceQueryCallback(final NaviSearchFragment fragment, final String query) {
    this.fragment = fragment;
    this.query = query;
  }

  @Override
  public final void onResult(@Nullable final String origin,
                       @Nullable final String destination,
                       @Nullable final Integer searchType) {
    // Each value is applied only when present, so an origin alone changes the start and keeps the
    // old goal. clearQuery runs only when both places are present, and before the names are
    // written.
    if (searchType != null) {
      fragment.searchConditions.type = searchType;
    }
    if (origin != null && destination != null) {
      fragment.searchConditions.clearQuery();
    }
    if (origin != null) {
      fragment.searchConditions.startName = origin;
    }
    if (destination != null) {
      fragment.searchConditions.goalName = destination;
    }

    fragment.updateUi();
  }

  @Override
  public final void onFailure() {
    // A null or empty query, or a missing voiceSearchManager, leaves the conditions unchanged
    // without calling updateUi.
    if (!TextUtils.isEmpty(query)) {
      if (fragment.voiceSearchManager != null) {
        // 出発地・目的地の取り出し
        final Pair<String, String> result = VoiceSearchLauncher.splitVoiceResult(
            query,
            fragment.getString(R.string.label_voice_regex_pattern),
            fragment.getString(R.string.label_voice_split));
        final String origin = result.component1();
        final String destination = result.component2();
        if (!TextUtils.isEmpty(origin)) {
          // 出発地と目的地の反映
          if (TextUtils.isEmpty(destination)) {
            fragment.searchConditions.goalName = origin;
          } else {
            fragment.searchConditions.clearQuery();
            fragment.searchConditions.startName = origin;
            fragment.searchConditions.goalName = destination;
          }

          fragment.updateUi();
        }
      }
    }
  }
}
