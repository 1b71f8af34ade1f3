/*
 * Holds one terms row: the label to show and the action it runs.
 */
package app.about.ui

data class TermsItem(
    val text: String,
    val onClick: () -> Unit,
)
