/*
 * Receives the outcome of one authorization attempt. The error string given to failedAuthorization
 * may be null.
 */
package jp.co.weltalin.cybevio.sso.api.authorization;

import java.util.EventListener;

public interface AuthorizationListener extends EventListener {
    void succeedAuthorization(AuthorizationResult authorizationResult);
    void failedAuthorization(String error);
}
