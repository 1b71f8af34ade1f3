package app.text;

public final class CharUtils extends kotlin.text.a_2 {

    public CharUtils() {
    }

    /**
     * Returns the decimal digit value of the character, or throws an
     * {@link IllegalArgumentException} if it is not a decimal digit.
     */
    public static int decimalDigitValue(char ch) {
        // Non-ASCII Unicode decimal digits, such as fullwidth '３', also map to their value.
        int digit = Character.digit((int) ch, 10);
        if (digit >= 0) {
            return digit;
        } else {
            throw new IllegalArgumentException("Char " + ch + " is not a decimal digit");
        }
    }

    public static final boolean charsEqual(char ch, char other, boolean ignoreCase) {
        if (ch == other) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char thisUpper = Character.toUpperCase(ch);
            char otherUpper = Character.toUpperCase(other);
            // The lowercase comparison also matches letters whose uppercase forms differ but share
            // a lowercase form.
            return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper);
        }
    }
}
