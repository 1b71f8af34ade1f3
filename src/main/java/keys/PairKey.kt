/*
 * Key made of two optional Longs, taken from a mutable Builder when constructed.
 */
package keys

class PairKey(builder: PairKey.Builder) {
    val first = builder.first
    val second = builder.second

    override fun equals(other: Any?): Boolean {
        if (other !is PairKey || this.second != other.second || this.first != other.first) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Equals 31 * hash(first) + hash(second) with null as 0; first 1 and second 2 give 33.
        return (((0 * 31) + (this.first?.hashCode() ?: 0)) * 31) + (this.second?.hashCode() ?: 0)
    }

    class Builder {
        var first: Long? = null
        var second: Long? = null
    }
}
