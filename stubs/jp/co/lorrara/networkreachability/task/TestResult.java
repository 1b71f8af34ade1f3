/*
 * Stand-in for the network-measurement SDK's latency result (not in the tree nor served): what
 * NetworkTestTask's download measured.
 */
package jp.co.lorrara.networkreachability.task;

import java.util.Date;

public final class TestResult {
    public long latencyTime;
    public long latencyRunTime;
    public long connectionRunTime;
    public int speedSize;
    public String latencyUrl;
    public int responseCode;
    public String errorCode;
    public Date measuredTime;
    public String errorInfo;
}
