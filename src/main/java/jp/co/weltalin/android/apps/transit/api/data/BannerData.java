package jp.co.weltalin.android.apps.transit.api.data;

import androidx.annotation.Keep;

/**
 * An app banner as the banner config JSON gives it: the emergency banner (title, text, design type
 * and an optional button) or the promo banner (title and link), shown only from start to end
 * (yyyyMMdd, both days included).
 */
@Keep
public class BannerData {
    public String title;
    public String text;
    public String designType;
    public String buttonText;
    public String webUrl;
    public String start;
    public String end;
}
