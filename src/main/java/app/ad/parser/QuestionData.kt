/*
 * Holds one parsed question: its optional text and optional answer options.
 */
package app.ad.parser

data class QuestionData(val text: String?, val answers: ArrayList<AnswerOption>?)
