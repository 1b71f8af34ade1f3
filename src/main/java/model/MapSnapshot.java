/*
 * Keeps a shallow copy, so later changes to the source map go unseen.
 */
package model;

import java.util.HashMap;

/**
 * 渡されたマップのコピーを保持するクラス。
 */
public final class MapSnapshot {
    public final HashMap entries;

    public MapSnapshot(HashMap map) {
        this.entries = new HashMap<>(map);
    }
}
