/*
 * Parses a three-part, dot-separated token and exposes the claims in its URL-safe Base64 JSON
 * middle part as fields, keeping the whole decoded object for toString. Only the structure is
 * read: the first and third parts are never decoded or checked, and claim values are not
 * validated. Every parse failure surfaces as an IdTokenException.
 */
package jp.co.weltalin.cybevio.sso.deeplink;

import android.util.Base64;

import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;

import org.json.JSONException;
import org.json.JSONObject;

public class DlTokenObject {
    private String iss;
    private String userId;
    private String nonce;
    private String aud;
    private String azp;
    private String alias;
    private long exp;
    private long iat;
    private int dlFlag;
    private JSONObject jsonObject;

    public DlTokenObject(String dlToken) throws IdTokenException {
        // With limit 0, split drops trailing empty strings, so "a.b." gives two parts and is
        // rejected just like "a.b", while "a.b.c" passes.
        String[] parts = dlToken.split("\\.",0);
        if(parts.length != 3){
            throw new IdTokenException("Invalid DL Token.", "");
        }else{
            try {
                // The decoded bytes become a String using the platform's default charset.
                String jwtPayload = new String(Base64.decode(parts[1], Base64.URL_SAFE));
                JSONObject jwtObject = new JSONObject(jwtPayload);
                // Missing claims do not throw. optString yields an empty string and optLong yields
                // 0, so a payload of {} builds an object whose strings are all empty and whose exp
                // and iat are 0, and dl_flag likewise defaults to 0.
                String iss = jwtObject.optString("iss");
                String userId = jwtObject.optString("user_id");
                String nonce = jwtObject.optString("nonce");
                String aud = jwtObject.optString("aud");
                String azp = jwtObject.optString("azp");
                String alias = jwtObject.optString("alias");
                long exp = jwtObject.optLong("exp");
                long iat = jwtObject.optLong("iat");
                int dlFlag = jwtObject.optInt("dl_flag", 0);

                setIss(iss);
                setUserId(userId);
                setNonce(nonce);
                setAud(aud);
                setAzp(azp);
                setAlias(alias);
                setExp(exp);
                setIat(iat);
                setDlFlag(dlFlag);
                // The decoded object is stored last, so once the constructor returns, jsonObject
                // is set and toString can use it.
                setJsonObject(jwtObject);
            } catch (JSONException e) {
                throw new IdTokenException("Invalid DL Token.", e.getMessage());
            } catch (IllegalArgumentException e) {
                // A payload that is not valid Base64 ends here.
                throw new IdTokenException("Invalid DL Token.", e.getMessage());
            }
        }
    }

    public String getIss() {
        return iss;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAud() {
        return aud;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public String getAzp() {
        return azp;
    }

    public void setAzp(String azp) {
        this.azp = azp;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public long getIat() {
        return iat;
    }

    public void setIat(long iat) {
        this.iat = iat;
    }

    public long getDlFlag() {
        return dlFlag;
    }

    public void setDlFlag(int dlFlag) {
        this.dlFlag = dlFlag;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Returns the decoded payload JSON, not the encoded token.
     */
    public String toString(){
        return jsonObject.toString();
    }

}
