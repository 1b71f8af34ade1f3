/*
 * Pushes a JSON payload to every registered Observer.
 */
package jp.co.weltalin.android.customlog;

import java.util.Observable;

import org.json.JSONObject;

/**
 * ログ送信データの転送先となるオブザーバーにデータ送信する。
 */
public final class LogObservable extends Observable {
    /**
     * データをオブザーバーに転送する。
     * @param data オブザーバーに渡すデータ
     */
    public void publish(final JSONObject data) {
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        notifyObservers(data);
    }
}
