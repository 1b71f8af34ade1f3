/*
 * Rebuilds a UserAddressRequest from a Parcel. It loops over header ints while the parcel's data
 * position is below end, keeps the list read for header id 2 and passes every other header to
 * SafeParcelReader.v. newArray supplies typed arrays for the Parcelable.Creator contract.
 */
package address.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.CountrySpecification;

import java.util.ArrayList;

public final class AddressRequestCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        ArrayList countrySpecifications = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header int, so higher bits never
            // change which case matches.
            switch ((char) readInt) {
                case 2:
                    countrySpecifications = SafeParcelReader.k(parcel, readInt, CountrySpecification.CREATOR);
                    break;
                default:
                    SafeParcelReader.v(readInt, parcel);
                    break;
            }
        }
        SafeParcelReader.l(end, parcel);
        // The request is built with 0 and its list field a is set afterwards; a stays null when no
        // id 2 header was read.
        UserAddressRequest userAddressRequest = new UserAddressRequest(0);
        userAddressRequest.a = countrySpecifications;
        return userAddressRequest;
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserAddressRequest[size];
    }
}
