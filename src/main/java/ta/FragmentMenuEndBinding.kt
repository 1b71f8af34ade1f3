package ta

/** The menu page's views (fragment_menu_end). */
typealias FragmentMenuEndBinding = binding.FragmentMenuEndBinding
