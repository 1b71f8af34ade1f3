/*
 * Rebuilds an ApiFeatureRequest from a Parcel by reading tagged fields while the data position
 * stays below the bound returned by SafeParcelReader.w. Each tag chooses which local variable
 * takes the next value, and the collected values then go to the constructor. newArray supplies
 * typed arrays of the given size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class FeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int arg_number = SafeParcelReader.w(parcel);
        // A field missing from the parcel keeps its default here: null for the list and both
        // strings, false for the flag.
        String arg_string = null;
        boolean arg_boolean = false;
        String arg_access_token = null;
        ArrayList arg_array_list = null;
        while (parcel.dataPosition() < arg_number) {
            int arg_arg = parcel.readInt();
            // The tag is cast to char, so only its low 16 bits choose the case; for example, a tag
            // of 0x00020003 selects case 3.
            switch ((char) arg_arg) {
                case 1:
                    arg_array_list = SafeParcelReader.k(parcel, arg_arg, Feature.CREATOR);
                    break;
                case 2:
                    arg_boolean = SafeParcelReader.m(arg_arg, parcel);
                    break;
                case 3:
                    arg_access_token = SafeParcelReader.g(arg_arg, parcel);
                    break;
                case 4:
                    arg_string = SafeParcelReader.g(arg_arg, parcel);
                    break;
                default:
                    SafeParcelReader.v(arg_arg, parcel);
            }
        }
        SafeParcelReader.l(arg_number, parcel);
        // The constructor order differs from the tag order: the tag 3 string comes first, then the
        // tag 4 string, the tag 1 list and the tag 2 flag.
        return new ApiFeatureRequest(arg_access_token, arg_string, arg_array_list, arg_boolean);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array whose elements all start as null; a size of 0 gives an empty
        // array.
        return new ApiFeatureRequest[size];
    }
}
