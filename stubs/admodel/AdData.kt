// Stand-in for the native-ad service's ad item (an ad service is not rebuilt). The service stand-in
// (ads.AdTracker) never hands one out; the my-page ad slot only holds it.
package admodel

class AdData
