/*
 * Stand-in for the network-measurement SDK's throughput result (not in the tree nor served): what
 * ThroughputManager and FileDownloadTask write and the throughput tasks copy into the log.
 */
package jp.co.lorrara.networkreachability.throughput;

import java.util.Date;

public final class ThroughputResult {
    public String detailId;
    public Date startTime;
    public Date endTime;
    public Long elapsed;
    public Double throughput;
    public Integer resultCode;
    public String detail;
    public Double processTime;
    public String status;
    public Double packetLossPct;
    public String apiVersion;
    public Float phase;
    public Integer size;
}
