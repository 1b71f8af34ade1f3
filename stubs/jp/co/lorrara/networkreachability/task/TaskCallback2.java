/*
 * Stand-in for the network-measurement SDK's session callback (not in the tree nor served): what
 * the mandatory tasks report to their session.
 */
package jp.co.lorrara.networkreachability.task;

public interface TaskCallback2 {
    void onTaskFinished();

    void onAuthenticationResult(Boolean network, Boolean throughput, Boolean serverConfig);
}
