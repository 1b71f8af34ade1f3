/*
 * Stand-in for the network-measurement SDK's session callback (not in the tree nor served): told
 * the session's id once the session has stopped and cleaned up.
 */
package jp.co.lorrara.networkreachability.process;

public interface ResultCallback {
    void onFinished(int sessionId);
}
