/*
 * Refreshes InputSearch's login display whenever the observed auth state changes to anything but
 * Idle. Cached login info and detail are cleared and the token is read again; the screen then
 * shows the logged-out state if no token is found, or the logged-in state otherwise.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import androidx.lifecycle.Observer;

import jp.co.weltalin.android.apps.transit.util.AuthState;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class InputSearchStateObserver implements Observer {

    public final InputSearch inputSearch;

    public InputSearchStateObserver(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public final void onChanged(Object obj) {
        AuthState state = (AuthState) obj;
        int[] idTable = InputSearch.ID_TABLE;
        InputSearch inputSearch = this.inputSearch;
        if (!(state instanceof AuthState.Idle)) {
            inputSearch.loginInfo = null;
            inputSearch.loginDetail = null;
            if ((inputSearch.loginToken = YJLoginUtil.getTokenInfo(inputSearch)) == null) {
                inputSearch.showLoggedOutState();
            } else {
                inputSearch.updateLoginState(true);
            }
        }
    }
}
