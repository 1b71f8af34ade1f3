package jp.co.weltalin.android.silop.domain

import android.content.Intent

/**
 * [SendLorraraUseCase] 用の parameter.
 */
data class SendLorraraUseCaseParameter(
    val serviceKey: String,
    val intent: Intent
)
