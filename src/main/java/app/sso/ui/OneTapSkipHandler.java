/*
 * When the DeleteCallback finishes, passes the fixed value OneTapLoginViewModel.c_2.a_2.a to the
 * view model's c with tryEmit, ignoring what tryEmit returns.
 */
package app.sso.ui;

import jp.co.weltalin.cybevio.sso.OneTapLoginViewModel;

import sharedstore.DeleteCallback;

public final class OneTapSkipHandler implements DeleteCallback {
    public final OneTapLoginViewModel viewModel;

    public OneTapSkipHandler(OneTapLoginViewModel oneTapLoginViewModel) {
        this.viewModel = oneTapLoginViewModel;
    }

    @Override
    public final void onFinished() {
        this.viewModel.c.tryEmit(OneTapLoginViewModel.c_2.a_2.a);
    }
}
