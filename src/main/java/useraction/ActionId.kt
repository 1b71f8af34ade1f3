/*
 * Wraps an action id string inline; toString labels it ActionID.
 */
package useraction

@JvmInline
public value class ActionId(public val id: String) {
    override fun toString(): String = "ActionID(id=$id)"
}
