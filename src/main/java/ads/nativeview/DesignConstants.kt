/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package ads.nativeview

class DesignConstants
