/*
 * Empty abstract base type; NativeAdData stores an instance in adExtra.
 */
package ads.model

abstract class AdModelBase
