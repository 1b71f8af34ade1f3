/*
 * Network exception whose status code comes from the given FeedbackStatus's status, keeping the
 * original cause.
 */
package jp.co.weltalin.android.yjvoice2.internal.apicaller.feedback

import app.feedback.FeedbackStatus
import jp.co.weltalin.android.yjvoice2.internal.apicaller.NetworkException

internal class FeedbackApiException(
    FeedbackApiError: FeedbackStatus,
    cause: Throwable?
) : NetworkException(FeedbackApiError.status, cause)
