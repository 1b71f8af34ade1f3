/*
 * Carries the single cheapest price that GetNearMeInfoUseCase picks.
 */
package app.nearme.price

data class NearMeResult(val price: Int)
