package w9

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * A fragment property kept in the fragment's arguments under its own name ([FragmentArgumentProperty]); the
 * place pages pass 0 as its default, which stands for none: the property is null until it is set.
 */
@Suppress("UNUSED_PARAMETER")
class FragmentArgumentIntProperty<T>(default: Int) : ReadWriteProperty<Fragment, T> by FragmentArgumentProperty<T>(null)
