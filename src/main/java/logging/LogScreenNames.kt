package logging

/** The place screens' log names, as the style tab imports them: [lc.LogScreenNames]. */
typealias LogScreenNames = lc.LogScreenNames
