package jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2

import app.model2.IndexHolder
import jp.co.weltalin.android.yjvoice2.internal.apicaller.NetworkException

/**
 * yjvoice2 API の各種例外
 */
internal class Yjvoice2ApiException(
    yjvoice2ApiError: IndexHolder,
    cause: Throwable?
) : NetworkException(yjvoice2ApiError.value, cause)
