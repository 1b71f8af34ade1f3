package w9

/** The fragment-argument property under the name the place module's tab viewers import. */
typealias FragmentArgumentProperty<T> = delegate.FragmentArgumentProperty<T>
