/*
 * Supplies one of two flag values, chosen by the mode fixed at construction. Mode 0 returns the
 * result of ob_2.b.get().f0() narrowed to an Integer, and any other mode returns zzc() from the
 * object dc_2 holds.
 */
package app.ad.size;

import com.google.android.gms.internal.measurement.dc_2;
import com.google.android.gms.internal.measurement.ec_2;
import com.google.android.gms.internal.measurement.ob_2;

import java.util.List;

public final class ConstantSupplier implements DataProvider {
    public static final ConstantSupplier INSTANCE_COUNT = new ConstantSupplier(0);
    public static final ConstantSupplier INSTANCE_LIST = new ConstantSupplier(1);
    public final int mode;

    public ConstantSupplier(int i) {
        this.mode = i;
    }

    @Override // app.ad.size.DataProvider
    public final Object get() {
        switch (this.mode) {
            case 0:
                // Reading ENTRIES has no use for the value; it only makes ConfigRegistry load
                // before the flag lookup.
                List list = ConfigRegistry.ENTRIES;
                return Integer.valueOf((int) ob_2.b.get().f0());
            // Every mode other than 0, including the 1 used by INSTANCE_LIST, takes this branch.
            default:
                List list2 = ConfigRegistry.ENTRIES;
                return ((ec_2) dc_2.b.a.a).zzc();
        }
    }
}
