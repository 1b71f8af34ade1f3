package app.ad.parser

/**
 * One answer of a feedback question: its text and the URL that it sends; either may be null.
 */
data class AnswerOption(val text: String?, val url: String?)
