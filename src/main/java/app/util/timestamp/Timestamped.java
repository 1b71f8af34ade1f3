/*
 * Immutable pair of a millisecond timestamp and a value; two instances are equal only when the
 * timestamps match and the values are both null or equal.
 */
package app.util.timestamp;

public final class Timestamped<T> {
	public final long timestampMillis;
	public final T value;

	public Timestamped(long timestampMillis, T value) {
		this.value = value;
		this.timestampMillis = timestampMillis;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Timestamped)) {
			return false;
		}
		Timestamped other = (Timestamped) obj;
		if (timestampMillis != other.timestampMillis) {
			return false;
		}
		T thisValue = value;
		Object otherValue = other.value;
		if (thisValue == null) {
			if (otherValue != null) {
				return false;
			}
		} else if (!thisValue.equals(otherValue)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Folds the long into an int by XORing its two halves, then mixes in the value's hash with
		// factor 31; a null value contributes 0.
		int result = 31 + ((int) (timestampMillis ^ (timestampMillis >>> 32)));
		T thisValue = value;
		result = 31 * result + (thisValue == null ? 0 : thisValue.hashCode());
		return result;
	}

	@Override
	public final String toString() {
		return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, value);
	}
}
