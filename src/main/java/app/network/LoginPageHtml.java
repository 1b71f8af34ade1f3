package app.network;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.cybevio.sso.CustomizeViewInfo;

import security.ResourceUrls;

/**
 * HTML template management for login page
 *
 * Handles:
 * - Reading HTML templates from resources
 * - Placeholder replacement
 * - Default value handling
 * - Font size calculation for aliases
 */
public final class LoginPageHtml {

    @NonNull
    @VisibleForTesting
    public static String orDefault(@Nullable String value, @NonNull String defaultValue) {
        // Null, empty and whitespace-only values fall back to the default. Any other value is
        // returned untrimmed.
        return (value == null || value.trim().length() == 0) ? defaultValue : value;
    }

    /**
     * Build login HTML page
     *
     * @param context Android context
     * @param data Bundle containing customization settings and alias data
     * @return Generated HTML string
     * @throws IOException if HTML template cannot be loaded
     */
    public static String buildLoginHtml(Context context, Bundle data) throws IOException {
        // The customization placeholders are filled before the alias placeholders below.
        String template = fillTemplate(context, readRawResource(context, R.raw.appsso_login_switch), data);

        // Both aliases must be present. A null alias throws in aliasFontSize or in replace.
        String aliasSrc = data.getString("alias_src");
        String aliasDst = data.getString("alias_dst");
        String fontSizeSrc = aliasFontSize(aliasSrc);
        String fontSizeDst = aliasFontSize(aliasDst);

        String switchWords = "このアプリで利用するIDを選択してください。";

        return template
                .replace("%switchWords", switchWords)
                .replace("%alias_src", aliasSrc)
                .replace("%alias_dst", aliasDst)
                .replace("%aliasSrcFontSize", fontSizeSrc)
                .replace("%aliasDstFontSize", fontSizeDst);
    }

    /**
     * Fill template with placeholders from resource and bundle data
     *
     * @param context Android context
     * @param template HTML template string
     * @param data Bundle containing customViewInfo
     * @return Template with replaced placeholders
     */
    @NonNull
    @VisibleForTesting
    public static String fillTemplate(@NonNull Context context, @NonNull String template, @NonNull Bundle data) {
        // When no customization is supplied, a fresh CustomizeViewInfo is used and every field
        // goes through the defaults below.
        CustomizeViewInfo customizeViewInfo = (CustomizeViewInfo) data.getSerializable("customViewInfo");
        if (customizeViewInfo == null) {
            customizeViewInfo = new CustomizeViewInfo();
            Log.i("a", "Uncustomized view.");
        }

        // Default value
        String appLogoPath = orDefault(customizeViewInfo.getAppLogoPath(), ResourceUrls.getResourceUrl(context, R.drawable.appsso_logo));
        // An empty default makes %appTitle disappear from the page.
        String appTitle = orDefault(customizeViewInfo.getAppTitle(), "");
        String imgPath = orDefault(customizeViewInfo.getImgPath(), ResourceUrls.getResourceUrl(context, R.drawable.appsso_login_illust));
        String promoWords = orDefault(customizeViewInfo.getPromoWords(), "Yahoo! JAPAN ID" + "で" + "ログイン" + "できます");

        // Default value
        int appLogoWidth = (customizeViewInfo.getAppLogoWidth() != 0) ? customizeViewInfo.getAppLogoWidth() : 136;
        int appLogoHeight = (customizeViewInfo.getAppLogoHeight() != 0) ? customizeViewInfo.getAppLogoHeight() : 34;
        int imgWidth = (customizeViewInfo.getImgWidth() != 0) ? customizeViewInfo.getImgWidth() : 200;
        int imgHeight = (customizeViewInfo.getImgHeight() != 0) ? customizeViewInfo.getImgHeight() : 115;
        int paddingUD = (customizeViewInfo.getImgPaddingUD() != 0) ? customizeViewInfo.getImgPaddingUD() : 12;
        int paddingLR = (customizeViewInfo.getImgPaddingLR() != 0) ? customizeViewInfo.getImgPaddingLR() : 20;
        String buttonTextColor = orDefault(customizeViewInfo.getBtnCharColor(), "#fff");
        String buttonBackgroundColor = orDefault(customizeViewInfo.getBtnBgColor(), "#21aa99");
        String imgBgColor = orDefault(customizeViewInfo.getImgBgColor(), "#21aa99");

        // Replace placeholders
        return template.replace("%appsso_y129", ResourceUrls.getResourceUrl(context, R.drawable.appsso_y129))
                .replace("%appLogoPath", appLogoPath)
                .replace("%appLogoWidth", appLogoWidth + "px")
                .replace("%appLogoHeight", appLogoHeight + "px")
                .replace("%appTitle", appTitle)
                .replace("%imgPath", imgPath)
                .replace("%imgWidthLandscape", Math.round(imgWidth * 0.6) + "px")
                .replace("%imgWidth", imgWidth + "px")
                .replace("%imgHeightLandscape", Math.round(imgHeight * 0.6) + "px")
                .replace("%imgHeight", imgHeight + "px")
                .replace("%imgPaddingUD", paddingUD + "px")
                .replace("%imgPaddingLR", paddingLR + "px")
                .replace("%imgBgColor", imgBgColor)
                .replace("%promoWords", promoWords)
                .replace("%btnCharColor", buttonTextColor)
                .replace("%btnBgColor", buttonBackgroundColor);
    }

    /**
     * Calculate font size for alias based on length
     *
     * @param alias ID alias
     * @return Font size string (e.g., "16px")
     */
    @VisibleForTesting
    public static String aliasFontSize(@NonNull String alias) {
        int length = alias.length();
        String fontSize;
        // Lengths 1 to 20 get 16px and 21 to 26 get 13px. An empty alias, or one longer than 26,
        // gets 11px.
        if (1 <= length && length <= 20) {
            fontSize = "16px";
        } else if (21 <= length && length <= 26) {
            fontSize = "13px";
        } else {
            fontSize = "11px";
        }
        return fontSize;
    }

    /**
     * Read raw resource as string
     *
     * @param context Android context
     * @param resourceId Raw resource ID
     * @return Resource content as string
     * @throws IOException if resource cannot be read
     */
    @VisibleForTesting
    public static String readRawResource(@NonNull Context context, @RawRes int resourceId) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        StringBuilder result = new StringBuilder();
        String line;
        // The reader uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while ((line = reader.readLine()) != null) {
            // Every line, including the last, is followed by "\n", so CRLF endings come back as
            // LF.
            result.append(line);
            result.append("\n");
        }
        String html = result.toString();
        inputStream.close();
        reader.close();
        return html;
    }
}
