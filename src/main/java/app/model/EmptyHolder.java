/*
 * Declares no fields or methods, so instances carry only their identity.
 */
package app.model;

public final class EmptyHolder {
}
