/*
 * Stand-in for the network-measurement SDK's task listener (its listener package is not in the
 * tree nor served): what a task tells its session when the data must be dropped.
 */
package jp.co.lorrara.networkreachability.listener;

public interface EventListener2 {
    void onDataCleansed();
}
