package feedback

/** The ad views' feedback callback under the package they import it from. */
typealias FeedbackCallback = ads.feedback.FeedbackCallback
