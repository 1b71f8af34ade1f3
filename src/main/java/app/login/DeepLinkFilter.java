package app.login;

import android.content.res.Resources;

import jp.co.weltalin.cybevio.sso.deeplink.ShowUserSelectViewActivity;

import kotlin.jvm.functions.Function1;

public final class DeepLinkFilter implements Function1<Resources, Boolean> {
    @Override
    public Boolean invoke(Resources res) {
        // Reading the field only makes sure ShowUserSelectViewActivity is initialized.
        int d = ShowUserSelectViewActivity.d;
        return Boolean.FALSE;
    }
}
