package ads.feedback

/**
 * Holds only a back-reference to the owning feedback view.
 */
internal class ViewStateHolder(val adView: AdView) {
    /** The owning view, under the name the survey's click listeners read. */
    val a get() = adView
}
