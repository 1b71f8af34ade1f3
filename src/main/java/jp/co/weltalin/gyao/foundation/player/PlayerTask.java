/*
 * Contract for a unit of player work that is started, stopped, told about completion and player
 * events, and reports its failures as an observable stream.
 */
package jp.co.weltalin.gyao.foundation.player;

import rx.Observable;

public interface PlayerTask {
    void start();

    void stop();

    void onCompleted();

    void onPlayerEvent(Player.Info info, int extra);

    Observable<PlayerTask.PlayerTaskException> errors();

    public class PlayerTaskException extends Player.PlayerException {
        public PlayerTaskException(String message) {
            super(message);
        }

        public PlayerTaskException(Throwable cause) {
            super(cause);
        }
    }
}
