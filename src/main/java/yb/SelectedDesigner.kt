package yb

/** A designer chosen on the style page: [designerId], for the style [styleId] (null: the style's own designer). */
data class SelectedDesigner(val designerId: String, val styleId: String?)
