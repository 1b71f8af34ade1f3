package ha

/** The spaces (in dp) of a grid list of [spanCount] columns: [horizontal] around each row, [vertical] between rows. */
class GridSpacing(horizontal: Int, val vertical: Int, val spanCount: Int, val columnSpace: Int) : AdapterSpacing(horizontal)
