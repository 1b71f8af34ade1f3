package androidx.compose.foundation;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int tooltip_description = 2131888589;
        public static final int tooltip_label = 2131888590;

        private string() {
        }
    }
}
