package jp.co.weltalin.android.videoads.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 使い方<br>
 * HashMapの代わりにこのクラスをnewして使うだけでOKです<br>
 * また、このクラスのHashMapとの違いは、最大数をコンストラクタのargで定義出来て、Entryの追加で最大数を超えると自動的に前から順にEntryを削除する仕組みになってるという事です<br>
 *
 * 例：<br>
 * LimitedMap<String, Bitmap> testLimitedMap = new LimitedMap<String, Bitmap>(3);<br>
 * <br>
 * testLimitedMap.put("Key01", Bitmap_01); <br>
 * testLimitedMap.put("Key02", Bitmap_02); <br>
 * testLimitedMap.put("Key03", Bitmap_03); <br>
 * testLimitedMap.put("Key04", Bitmap_04); <br>
 * → Key01のEntryが削除される<br>
 */
public class LimitedMap<K, V> extends LinkedHashMap<K, V> {

	public interface Listener<V> {
	}

	private int mMaxSize = 0;
	private Listener<V> mListener;

	/**
	 * コンストラクタ<br>
	 * 
	 * @param maxsize
	 *            最大数（0以下の場合は無制限）
	 */
	public LimitedMap(int maxsize) {
		// super() keeps insertion order, so get() does not refresh an entry and the first key put
		// is the first evicted.
		super();
		// Zero or negative leaves mMaxSize at 0, which removeEldestEntry treats as unlimited.
		if (maxsize > 0) {
			mMaxSize = maxsize;
		}
	}

	@Override
	public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		if (mMaxSize == 0) {
			return false;
		} else {
			// LinkedHashMap asks after each insertion; true drops one eldest entry, so with size 3
			// the fourth put removes the first key.
			return size() > mMaxSize;
		}
	}

	/**
	 * Listenerを設定する（現在は何もしない）
	 * 
	 * @param listener
	 */
	public void setListener(Listener<V> listener) {
	}

}
