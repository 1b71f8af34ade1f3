/*
 * Single-method callback through which a shared data fetch hands back its result.
 */
package sharedstore;

import jp.co.weltalin.cybevio.sdk.SharedData;

/**
 * 共有トークンの取得結果を受け取るためのコールバック
 *
 */
@FunctionalInterface
public interface ResultCallback {

	void onResult(SharedData sharedData);
}
