package playerdata

/** The player's event, error and request types under the package VideoAdController imports them from. */
typealias AdErrorInfo = ads.model.AdErrorInfo
typealias AdEventData = app.playerdata.AdEventData
typealias AdRequest = app.playerdata.AdRequest
