/*
 * Parcelable value of two optional integer bounds and a raw version list. equals, hashCode and
 * toString all use the three fields. writeToParcel and the Parcel constructor must keep the same
 * order (min, max, then the list), because a Parcel is read back by position. CREATOR is what
 * Android calls to rebuild instances from a Parcel.
 */
package jp.co.weltalin.android.forceupdate.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public class App implements Parcelable {

    public final Integer min;
    public final Integer max;
    /**
     * Raw ArrayList; the Parcel constructor reads its elements with the Integer class loader.
     */
    public final ArrayList versionList;

    public App(@Nullable Integer min, @Nullable Integer max, @Nullable ArrayList versionList) {
        this.min = min;
        this.max = max;
        this.versionList = versionList;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a subclass instance never equals an App, even with the same
        // fields.
        if (o == null || getClass() != o.getClass()) return false;
        App that = (App) o;
        return Objects.equals(min, that.min) &&
                Objects.equals(max, that.max) &&
                Objects.equals(versionList, that.versionList);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(min, max, versionList);
    }

    @NonNull
    @Override
    public final String toString() {
        return "App{" +
                "min=" + min +
                ", max=" + max +
                ", versionList=" + versionList +
                '}';
    }

    // Parcelability

    @Override
    public final int describeContents() {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // writeValue accepts null, so a missing bound round-trips as null.
        dest.writeValue(this.min);
        dest.writeValue(this.max);
        dest.writeList(this.versionList);
    }

    public App(Parcel in) {
        this.min = (Integer) in.readValue(Integer.class.getClassLoader());
        this.max = (Integer) in.readValue(Integer.class.getClassLoader());

        // A new list is created before readList fills it, since readList appends into a list it is
        // given.
        this.versionList = new ArrayList<>();
        in.readList(this.versionList, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>() {
        @Override
        public App createFromParcel(Parcel source) {
            return new App(source);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };
}
