package app.sso.ui;

import jp.co.weltalin.cybevio.sso.ZeroTapLoginViewModel;

import sharedstore.DeleteCallback;

/**
 * Emits a fixed value when finished; the result of tryEmit is ignored.
 */
public final class ZeroTapSkipHandler implements DeleteCallback {
    public final ZeroTapLoginViewModel viewModel;

    public ZeroTapSkipHandler(ZeroTapLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFinished() {
        this.viewModel.c.tryEmit(ZeroTapLoginViewModel.c_2.a_2.a);
    }
}
