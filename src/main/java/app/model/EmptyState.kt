/*
 * A member-less class; its instances hold no data and differ only by identity.
 */
package app.model

class EmptyState
