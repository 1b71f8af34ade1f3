package sort

/** The review tab's sort control (the tab keeps one; its sort dialog's choice comes back as a fragment result). */
class SortController
