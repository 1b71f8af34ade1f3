/*
 * Parcelable holder for optional min and max integers and a raw version list, with value-based
 * equals, hashCode and toString over all three. The Parcel constructor reads the fields in the
 * order writeToParcel writes them (min, max, list), because Parcel data carries no field names.
 * CREATOR is the entry point Android uses to rebuild it.
 */
package jp.co.weltalin.android.forceupdate.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public class Os implements Parcelable {

    public final Integer min;
    public final Integer max;
    /**
     * Unparameterised list; on unparcelling, its elements are read with the Integer class loader.
     */
    public final ArrayList versionList;

    public Os(@Nullable Integer min, @Nullable Integer max, @Nullable ArrayList versionList) {
        this.min = min;
        this.max = max;
        this.versionList = versionList;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality rather than instanceof, so only exact Os instances compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        Os that = (Os) o;
        return Objects.equals(min, that.min) &&
                Objects.equals(max, that.max) &&
                Objects.equals(versionList, that.versionList);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(min, max, versionList);
    }

    @Override
    public final String toString() {
        return "Os{" +
                "min=" + min +
                ", max=" + max +
                ", versionList=" + versionList +
                '}';
    }

    // Parcelability

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // Null bounds are written with a null marker by writeValue and read back as null.
        dest.writeValue(this.min);
        dest.writeValue(this.max);
        dest.writeList(this.versionList);
    }

    public Os(Parcel in) {
        this.min = (Integer) in.readValue(Integer.class.getClassLoader());
        this.max = (Integer) in.readValue(Integer.class.getClassLoader());

        // readList appends into the list it is given, so an empty one is made first.
        this.versionList = new ArrayList<>();
        in.readList(this.versionList, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Os> CREATOR = new Parcelable.Creator<Os>() {
        @Override
        public Os createFromParcel(Parcel source) {
            return new Os(source);
        }

        @Override
        public Os[] newArray(int size) {
            return new Os[size];
        }
    };
}
