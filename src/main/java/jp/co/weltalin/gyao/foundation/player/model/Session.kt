package jp.co.weltalin.gyao.foundation.player.model

import java.util.UUID

/**
 * プレーヤーのセッションを表すクラスです。
 *
 * @property id セッションの ID です。UUID が使われます。
 */
public class Session(
    public val id: String
) {
    public companion object {
        /**
         * セッションに用いられる ID を生成します。UUID を使用し、一意な ID を作成します。
         *
         * @return [Session]
         */
        @JvmStatic
        public fun createNewSession(): Session {
            // A random UUID per call, so each new session gets an ID unrelated to earlier ones.
            return Session(UUID.randomUUID().toString())
        }
    }
}
