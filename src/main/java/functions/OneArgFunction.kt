package functions

/** A function of one argument, the form the ad-view filters and result handlers implement. */
interface OneArgFunction<P, R> : (P) -> R
