package util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * A fragment property kept in the fragment's arguments under its own name ([FragmentArgumentProperty]); its
 * default is given as 0, which stands for none: the property is null until it is set.
 */
@Suppress("UNUSED_PARAMETER")
class NullableFragmentArgumentProperty<T>(default: Int) : ReadWriteProperty<Fragment, T?> by FragmentArgumentProperty<T?>(null)
