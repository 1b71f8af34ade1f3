package za

/** Where a place tab's paged list starts: the page it asks for first. */
class ViewModelParams(val page: Int)
