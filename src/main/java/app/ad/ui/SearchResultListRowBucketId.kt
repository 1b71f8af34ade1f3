package app.ad.ui

/**
 * The test bucket that decides whether the search result list holds an ad row; only bucket "1"
 * places one.
 */
data class SearchResultListRowBucketId(val bucketId: String)
