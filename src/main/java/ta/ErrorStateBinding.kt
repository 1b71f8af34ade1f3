package ta

/** A place page's error view: the tabs' error page binding. */
typealias ErrorStateBinding = PoiEndErrorBinding
