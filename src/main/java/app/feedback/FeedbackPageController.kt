package app.feedback

import ads.feedback.AdView

/** The in-banner feedback view under the name the feedback pages' click listeners use for it. */
typealias FeedbackPageController = AdView
