package review

/** A place's reviews in sum: how many, the mean [rating], and the count per star ([distribution]). */
data class RatingSummary(val reviewCount: Int, val rating: Float, val distribution: List<Int>)
