package delegate

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property kept in the fragment's arguments under its own name, so it outlives the fragment's
 * re-creation; [default] until it is set.
 */
class FragmentArgumentProperty<T>(private val default: T?) : ReadWriteProperty<Fragment, T> {

    /** A null default: the type comes from the property alone (with T? it would be inferred as Nothing). */
    @Suppress("UNCHECKED_CAST")
    constructor(default: Nothing?) : this(default as T?)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        (thisRef.arguments?.get(property.name) ?: default) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: bundleOf().also { thisRef.arguments = it }
        // A list (of media) is kept as a parcelable list, so the arguments can be saved with the fragment.
        if (value is List<*>) {
            arguments.putParcelableArrayList(property.name, ArrayList(value.filterIsInstance<Parcelable>()))
        } else {
            arguments.putAll(bundleOf(property.name to value))
        }
    }
}
