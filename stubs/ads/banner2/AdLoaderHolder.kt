package ads.banner2

import ads.banner.BannerAdView

/**
 * Plain stand-in for the banner-ad service's load holder (ad services are not rebuilt): it pairs
 * the service's client with the banner view that a load fills. The stand-in BannerClient never
 * loads a banner, so nothing creates one here.
 */
class AdLoaderHolder(val bannerClient: BannerClient, val adView: BannerAdView?)
