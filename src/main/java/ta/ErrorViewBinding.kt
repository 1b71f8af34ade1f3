package ta

/** A place page's error view (layout_error_case): its error case and the action of its retry button. */
typealias ErrorViewBinding = databinding.PoiEndErrorBinding
