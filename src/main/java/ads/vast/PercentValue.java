/*
 * Turns a string into a (text, number) pair and a state. If the string is empty or holds "%", it
 * is read as a percentage and gets state 2, except zero percent, which gets state 1. Any other
 * string goes through VastUtils.parseDuration and gets state 1.
 */
package ads.vast;

import android.text.TextUtils;
import android.util.Pair;

public class PercentValue {
	public Pair<String, Long> valuePair;
	public int state;

	public PercentValue(String value) {
		this.state = 1;
		this.valuePair = null;

		Pair<String, Long> valuePair = null;

		if (TextUtils.isEmpty(value) || value.contains("%")) {
			if (TextUtils.isEmpty(value)) {
				valuePair = new Pair<String, Long>(value, -1L);
			} else {
				try {
					valuePair = new Pair<String, Long>(value, Long.parseLong(value.replace("%", "")));
				} catch (NumberFormatException val) {
					val.printStackTrace();
					valuePair = new Pair<String, Long>(value, -1L);
				}
			}

			this.state = 2;
			// Example: "25%" gives (25, state 2), "0%" gives (0, state 1). Empty text, or text
			// that has no number once "%" is removed, gives -1 and state 2.
			if (valuePair.second == 0L) {
				this.state = 1;
			} else {
				this.state = 2;
			}
		} else {
			valuePair = VastUtils.parseDuration(value);
			this.state = 1;
		}

		this.valuePair = valuePair;
	}
}
