package jp.co.weltalin.cybevio.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The snonce (b) and the shared id token (c) that the login apps of one device hand each other.
 */
public class SharedData implements Parcelable {

    public static final Parcelable.Creator<SharedData> CREATOR = new Parcelable.Creator<SharedData>() {
        @Override
        public SharedData createFromParcel(Parcel parcel) {
            return new SharedData(parcel.readString(), parcel.readString());
        }

        @Override
        public SharedData[] newArray(int size) {
            return new SharedData[size];
        }
    };

    public String b;

    public String c;

    public SharedData(String snonce, String idToken) {
        this.b = snonce;
        this.c = idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(b);
        parcel.writeString(c);
    }
}
