package providers;

import java.util.Map;

/**
 * A map keyed by class name (view model keys and providers).
 */
public final class StringKeyMap<V> {
    public final Map<String, V> map;

    public StringKeyMap(Map<String, V> map) {
        this.map = map;
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public V get(String key) {
        return map.get(key);
    }
}
