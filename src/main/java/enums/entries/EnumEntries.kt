/*
 * A read-only List whose elements are constants of the enum E.
 */
package enums.entries

interface EnumEntries<E : Enum<E>> : kotlin.collections.List<E>
