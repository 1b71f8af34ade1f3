package w9

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * A fragment property kept in the fragment's arguments under its own name, null until it is set: the
 * [delegate.FragmentArgumentProperty] without a default ([flags] is the unused mask of that default).
 */
@Suppress("UNUSED_PARAMETER")
class FragmentArgumentIntProperty<T>(flags: Int) :
    ReadWriteProperty<Fragment, T> by delegate.FragmentArgumentProperty<T>(null)
