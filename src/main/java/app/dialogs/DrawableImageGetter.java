/*
 * Treats an HTML image source as the name of a drawable in the app's own package. It loads that
 * drawable and returns it sized to its intrinsic width and height.
 */
package app.dialogs;

import android.graphics.drawable.Drawable;
import android.text.Html;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class DrawableImageGetter implements Html.ImageGetter {
    @Override
    public final Drawable getDrawable(String name) {
        TransitApplication application = TransitApplication.instance;
        int identifier = TransitApplication.AppInstanceAccess.get().getResources().getIdentifier(name, "drawable", TransitApplication.AppInstanceAccess.get().getPackageName());
        Drawable drawable = ResourceTimeUtils.getDrawable(identifier);
        // A drawable's bounds start empty, so without this call the image would have no size in
        // the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
