/*
 * Zero-argument Kotlin supplier chosen by type. Type 0 returns a new RouteRegistrationViewModel
 * factory on every call, and any other type returns Boolean.FALSE.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.RouteRegistrationViewModel;

import kotlin.jvm.functions.Function0;

public final class InputViewModelSupplier implements Function0 {

  public final int type;

  public InputViewModelSupplier(final int type) {
    this.type = type;
  }

  @Override
  public final Object invoke() {
    switch (type) {
      case 0:
        return new RouteRegistrationViewModel.RouteRegistrationViewModelFactory();
      default:
        return Boolean.FALSE;
    }
  }
}
