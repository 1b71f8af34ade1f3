package databinding

/** The review tab's error page (layout_error_case): its error case and what its retry button runs. */
typealias ErrorViewBinding = PoiEndErrorBinding
