/*
 * Pairs an integer price with the area's list of Long mesh values.
 */
package app.nearme.price

data class NearMeArea(val price: Int, val meshList: List<Long>)
