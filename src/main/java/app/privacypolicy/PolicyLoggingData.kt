/*
 * Carries the fields of one policy log event and builds the string map sent with it. params always
 * holds ppServ, ppType and ppVer, with empty strings standing in for nulls. The init block adds
 * ppCode, ppMsg and ppPhase only when code, message and phase are all non-null. Equality, hashing
 * and toString cover the six constructor fields, not params.
 */
package app.privacypolicy

import jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging.LoggingPhase
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

/**
 * ポリシーのログ送信時のデータ
 *
 * @property serviceName サービスID名
 * @property agreementType 利用規約の種類
 * @property version ポリシーのバージョン
 * @property code ログのコード
 * @property message ログのメッセージ
 * @property phase ログのポリシーの表示状態
 */
class PolicyLoggingData(
    val serviceName: String? = null,
    val agreementType: AgreementType? = null,
    val version: Int? = null,
    val code: String? = null,
    val message: String? = null,
    val phase: LoggingPhase? = null
) {
    /** The message under the name the agreement check passes it by. */
    constructor(code: String, desc: String, phase: LoggingPhase) : this(code = code, message = desc, phase = phase)

    /**
     * Logger に渡すHashMap
     */
    val params =
        listOf(
            "ppServ" to (serviceName ?: ""),
            "ppType" to (agreementType?.toValue() ?: ""),
            // null の場合は空文字を設定し、ここでNPEが起きないようにする
            "ppVer" to (version?.toString() ?: "")
        ).toMap(hashMapOf())

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * below params. Example: code "E1", message "x", phase null leaves params with only its three
     * base keys.
     */
    init {
        if (code != null && message != null && phase != null) {
            params["ppCode"] = code
            params["ppMsg"] = message
            params["ppPhase"] = phase.getLogString()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyLoggingData) return false

        // Compares the six constructor fields one by one; params is derived from them, so it is
        // not compared.
        return this.serviceName == other.serviceName &&
                this.agreementType == other.agreementType &&
                this.version == other.version &&
                this.code == other.code &&
                this.message == other.message &&
                this.phase == other.phase
    }

    /**
     * Combines the same six fields as equals with the usual multiply-by-31 scheme, counting null
     * as 0, so objects that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = serviceName?.hashCode() ?: 0
        result = 31 * result + (agreementType?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (phase?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the six fields under the label OnLoggingData; params is not included.
     */
    override fun toString(): String {
        return "OnLoggingData(" +
                "service=$serviceName, " +
                "type=$agreementType, " +
                "version=$version, " +
                "code=$code, " +
                "message=$message, " +
                "phase=$phase" +
                ")"
    }
}
