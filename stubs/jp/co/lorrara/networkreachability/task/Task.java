/*
 * Stand-in for the network-measurement SDK's task type (not in the tree nor served): marker type
 * of the location tasks.
 */
package jp.co.lorrara.networkreachability.task;

public interface Task {
}
