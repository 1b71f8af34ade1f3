/*
 * Stand-in for the network-measurement SDK's measurement-API settings (not in the tree nor
 * served): the key the engine is called with.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

public final class ApiConfig {
    public final String key;

    public ApiConfig(String key) {
        this.key = key;
    }
}
