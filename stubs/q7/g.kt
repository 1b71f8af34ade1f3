/*
 * Stand-in for the Mapbox plugin base type (obfuscated name; the SDK is not served): what a map
 * view's getPlugin hands back.
 */
package q7

interface g
