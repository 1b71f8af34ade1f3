/*
 * Stand-in for the network-measurement SDK's throughput listener (not in the tree nor served):
 * marker type; ThroughputTask casts its listener to TestSession.
 */
package jp.co.lorrara.networkreachability.throughput;

public interface SpeedListener {
}
