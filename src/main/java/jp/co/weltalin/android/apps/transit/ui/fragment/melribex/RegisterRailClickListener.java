/*
 * Handles confirming a line deletion. With a login token present, it posts every registered line
 * except the chosen one as the new registration list, blocks touches and sends the call, and
 * RegistrationCallback handles the result. The call is also added to the fragment's apiCallManager
 * list.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

import ci.Token2;
import app.api.client.CallbackWrapper;
import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

/**
 * 登録路線の削除ダイアログのリスナ.
 */
public final class RegisterRailClickListener implements DialogInterface.OnClickListener {
  public final MelribexFragment.RegisterRailHolder owner;
  public final int skipIndex;
  public RegisterRailClickListener(final MelribexFragment.RegisterRailHolder owner, final int skipIndex) {
    this.owner = owner;
    this.skipIndex = skipIndex;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int i) {
    final MelribexFragment fragment = owner.fragment;
    Token2 tokenInfo = YJLoginUtil.getTokenInfo(fragment.getContext());
    if (tokenInfo == null) {
      return;
    }
    // 対象の路線をコードに変換
    ArrayList<Bundle> targetKey = new ArrayList<Bundle>();
    for (int j = 0; j < fragment.registeredMelribex.size(); j++) {
      // skipIndex is 1-based: with three lines and skipIndex 2, indexes 0 and 2 are kept, and
      // skipIndex 0 keeps all of them.
      if (j != skipIndex - 1) {
        Bundle bundle = new Bundle();
        MelribexData melribexData =
            (MelribexData) fragment.registeredMelribex.getSerializable(Integer.toString(j));
        // Entries with no value in the bundle are left out rather than posted with empty codes.
        if (melribexData != null) {
          bundle.putString("RailCode", melribexData.getRailCode());
          bundle.putString("RailRangeCode", melribexData.getRailRangeCode());
          targetKey.add(bundle);
        }
      }
    }

    // 登録APIの実行
    final Context context = fragment.getContext();
    RailRegistration railRegistration = new RailRegistration();
    final retrofit2.Call<RegistrationData> call = railRegistration.postRailList(targetKey);
    // A null call shows an error dialog and returns before touches are disabled, so the screen
    // stays usable.
    if (call == null) {
      DialogHelper.showMessageDialog(
          fragment.getContext(),
          fragment.getString(R.string.err_msg_cant_post_regist),
          fragment.getString(R.string.err_msg_title_api),
          null
      );
      return;
    }

    fragment.disableTouchesWithMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_api));

    // The context read before the call is passed to the callback, which uses it for the local sync
    // after the response.
    call.enqueue(
        new CallbackWrapper<>(
            new RegistrationCallback(fragment, context, targetKey, railRegistration)
        )
    );
    fragment.apiCallManager.calls.add(call);
  }
}
