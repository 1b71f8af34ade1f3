/*
 * Stand-in for the network-measurement SDK's ping result (not in the tree nor served): what
 * NetworkTestTask's socket ping measured.
 */
package jp.co.lorrara.networkreachability.task;

public final class PingResult {
    public long rttNanoTime;
    public Long rtt;
    public String errorCode;
    public String errorInfo;
}
