/*
 * Pairs a static value-to-number conversion with a DataProvider whose get result comes from
 * ob_2.b; DEFAULT is a ready-made shared instance.
 */
package app.auth3;

import com.google.android.gms.internal.measurement.ob_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import java.util.List;

public final class EnumNumberHelper implements DataProvider {
    public static final EnumNumberHelper DEFAULT = new EnumNumberHelper();
    public static EnumNumberHelper instance;

    /**
     * Value 1 throws IllegalArgumentException. Any other value is shifted down by two, so 2 gives
     * 0, 5 gives 3 and 0 gives -2.
     */
    public static int numberOf(int i) {
        if (i == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return i - 2;
    }

    @Override
    public Object get() {
        List list = ConfigRegistry.entries;
        return ob_2.b.get().t();
    }
}
