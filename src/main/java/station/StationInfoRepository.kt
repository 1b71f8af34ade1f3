package station

/**
 * The station-info screen's data dependency, which the view model factory hands to
 * StationInfoViewModel; the screen reads its station and facilities from the saved state.
 */
class StationInfoRepository
