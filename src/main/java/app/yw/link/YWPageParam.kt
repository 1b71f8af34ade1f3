/*
 * Wraps a single nullable string used as a page parameter value.
 */
package app.yw.link

data class YwPageParam(val value: String?)
