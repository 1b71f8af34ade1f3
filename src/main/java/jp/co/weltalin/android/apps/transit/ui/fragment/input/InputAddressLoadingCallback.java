/*
 * Kotlin one-argument callback that turns a Boolean loading flag into state on the fragment's
 * address list adapter. It clears the adapter's error mark, sets its loading mark and redraws the
 * list, then returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input;

import jp.co.weltalin.android.apps.transit.ui.adapter.InputAddressListAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class InputAddressLoadingCallback implements Function1 {

  public final InputAddressFragment fragment;

  public InputAddressLoadingCallback(final InputAddressFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(final Object value) {
    // The cast throws ClassCastException for a non-Boolean argument. A null value or a missing
    // adapter makes the call do nothing.
    final Boolean input = (Boolean) value;
    if (input != null) {
      final InputAddressListAdapter adapter = fragment.addressAdapter;
      if (adapter != null) {
        final boolean loading = input;
        adapter.isError = false;
        adapter.isLoading = loading;
        adapter.notifyDataSetChanged();
      }
    }
    return Unit.INSTANCE;
  }
}
