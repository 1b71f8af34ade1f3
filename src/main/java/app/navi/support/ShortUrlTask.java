package app.navi.support;

import android.content.ContextWrapper;
import android.net.Uri;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.APIError;

import app.net.HttpFetcher;
import app.net.UrlRequest2;

import org.json.JSONObject;

public final class ShortUrlTask extends UrlRequest2 {

    /**
     * Set only when the reply holds ResultSet.Result. If Result has no LongUrl, optString makes
     * this an empty string.
     */
    public String longUrl;

    public String shortUrl;

    public ShortUrlTask(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    @Override
    public final void performRequest() {
        HashMap<String, String> hashMap = this.params;
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            // Null and empty values are skipped, so a key mapped to "" adds no query pair. HashMap
            // iteration leaves the pair order unspecified.
            if (value != null && !value.equals("")) {
                this.uriBuilder.appendQueryParameter(key, value);
            }
        }
        String uri = this.uriBuilder.build().toString();
        // The whole URI is percent-decoded before the fetch. Escapes added by appendQueryParameter
        // therefore go out decoded, so %20 is sent as a space.
        String decode = Uri.decode(uri);
        HttpFetcher httpFetcher = new HttpFetcher();
        this.result = httpFetcher.fetch(decode);
        String response = this.result;
        JSONObject jSONObject = null;
        String jsonText = response != null ? response.toString() : null;
        // An unparseable reply makes the constructor throw. The exception is printed and
        // jSONObject stays null, which leads to the final else branch.
        try {
            jSONObject = new JSONObject(jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jSONObject != null && jSONObject.optJSONObject("ResultSet") != null) {
            JSONObject result = jSONObject.optJSONObject("ResultSet").optJSONObject("Result");
            if (result != null) {
                String shortUrl = result.optString("ShortUrl");
                if (shortUrl.startsWith("http://")) {
                    shortUrl = shortUrl.replaceFirst("http://", "https://");
                }
                this.shortUrl = shortUrl;
                String longUrl = result.optString("LongUrl");
                if (longUrl.startsWith("http://")) {
                    longUrl = longUrl.replaceFirst("http://", "https://");
                }
                this.longUrl = longUrl;
            } else if (!jSONObject.isNull("Code")) {
                jSONObject.optString("Code");
                // throws a NullPointerException
                throw null;
            }
        } else {
            // Taken when the reply did not parse or has no ResultSet. shortUrl and longUrl keep
            // whatever values they held before.
            APIError apiError = new APIError();
            apiError.setCode("500");
            apiError.setMessage(this.context.getString(R.string.search_msg_api));
        }
    }
}
