package util

/** The fragment-argument property under the name the media viewer's base imports. */
typealias FragmentArgumentProperty<T> = delegate.FragmentArgumentProperty<T>
