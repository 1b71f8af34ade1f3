package databinding

/** The in-feed ad items' bindings under the names YdnInfeedImageWidth65View and YdnInfeedImageWidth1200View import. */
typealias ImageTextBinding = app.databinding.ImageTextBinding2
typealias IconTextBinding = app.databinding.IconTextBinding2
