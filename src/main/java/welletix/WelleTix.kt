/*
 * Bundles hint data with two Boolean flags, all of them mutable.
 */
package welletix

data class WelleTix(
    var hintData: WelleTixData,
    var isShuffledByServiceEnabled: Boolean,
    var isShowMatchedOnlyEnabled: Boolean
)
