/*
 * Parcelable.Creator that rebuilds a zzaf from a parcel. It loops while the data position is below
 * the value from SafeParcelReader.w, and each header's low 16 bits pick the field. Id 1 goes to
 * firstLong, 2 to intValue and 3 to secondLong; any other id goes to SafeParcelReader.v. Fields
 * that never appear stay 0.
 */
package app.ad.size;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzaf;

public final class TimeRangeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzaf[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.w(parcel);
        long firstLong = 0;
        long secondLong = 0;
        int intValue = 0;
        while (parcel.dataPosition() < endPosition) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                firstLong = SafeParcelReader.s(readInt, parcel);
            } else if (fieldId == 2) {
                intValue = SafeParcelReader.q(readInt, parcel);
            } else if (fieldId != 3) {
                SafeParcelReader.v(readInt, parcel);
            } else {
                secondLong = SafeParcelReader.s(readInt, parcel);
            }
        }
        SafeParcelReader.l(endPosition, parcel);
        // The constructor takes the int first, so the argument order differs from the field-id
        // order.
        return new zzaf(intValue, firstLong, secondLong);
    }
}
