/*
 * Stand-in for the Mapbox style extension's property value (renamed package; the SDK is not
 * served): one style property, its name and its value.
 */
package styleproperty

class Property<T>(val propertyName: String, val value: T)
