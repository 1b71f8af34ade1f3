package ads.feedback

/**
 * Holds only a back-reference to the owning feedback view.
 */
internal class ViewStateHolder(val adView: AdView)
