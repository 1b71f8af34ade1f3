package androidx.activity;

/**
 * String building helper: appends an int and a suffix character to the caller's builder.
 */
public final class a_2 {

    /**
     * Appends to the caller's builder, so the result also holds whatever sb already contained.
     */
    public static String b(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
