package jp.co.weltalin.cybevio.sso.api.authorization;

/**
 * What an authorization response hands back: the code, the ID token and, from the hybrid flow,
 * the service URL and whether a signup was completed.
 */
public class AuthorizationResult {

    private final String code;

    private final String idToken;

    private final String serviceUrl;

    private final boolean signupComplete;

    public AuthorizationResult(String code, String idToken) {
        this(code, idToken, null, false);
    }

    public AuthorizationResult(String code, String idToken, String serviceUrl, boolean signupComplete) {
        this.code = code;
        this.idToken = idToken;
        this.serviceUrl = serviceUrl;
        this.signupComplete = signupComplete;
    }

    public String getCode() {
        return code;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isSignup() {
        return signupComplete;
    }
}
