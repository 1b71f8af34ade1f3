/*
 * Abstract serializable user-identity base that TrackingDataEntity holds as nullable userInfo.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * ユーザ識別情報の基底クラス（多態的にシリアライズされる）
 */
@Serializable
abstract class UserInfoEntity() {
    /**
     * Each concrete subclass must supply this; null is allowed.
     */
    abstract val acookie: String?
}
