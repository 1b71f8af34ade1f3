package congestion

/**
 * The overview tab's congestion section's hooks for its forecast row: [openInAppBrowser] opens a link
 * tapped in the forecast page, [onWebViewError] handles a page that failed to load.
 */
class CongestionItemFactory(
    val openInAppBrowser: (String) -> Unit,
    val onWebViewError: () -> Unit,
)
