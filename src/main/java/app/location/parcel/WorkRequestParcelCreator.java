/*
 * Rebuilds a zzb from a parcel: tagged fields are read until the position reaches the bound from
 * the first reader call, each field id from 1 to 9 filling one local, and the locals are passed to
 * the zzb constructor. Ids 1 and 8 are longs, 2 and 6 flags, 3 a WorkSource, 4, 7 and 9 strings
 * and 5 an int array; other ids go to the default branch.
 */
package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzb;

public final class WorkRequestParcelCreator implements Parcelable.Creator<zzb> {
  @Override
  public zzb createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.w(parcel);
    String thirdString = null;
    boolean secondFlag;
    int[] values = null;
    String secondString = null;
    String firstString = null;
    WorkSource workSource = null;
    long firstLong = 0L;
    long secondLong = 0L;
    boolean firstFlag = false;
    // Both flags start false; fields missing from the parcel keep these null, zero or false
    // defaults.
    secondFlag = firstFlag;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch ((char) header) {
        case 1:
          firstLong = SafeParcelReader.s(header, parcel);
          break;
        case 2:
          firstFlag = SafeParcelReader.m(header, parcel);
          break;
        case 3:
          workSource = SafeParcelReader.f(parcel, header, WorkSource.CREATOR);
          break;
        case 4:
          firstString = SafeParcelReader.g(header, parcel);
          break;
        case 5:
          values = SafeParcelReader.d(header, parcel);
          break;
        case 6:
          secondFlag = SafeParcelReader.m(header, parcel);
          break;
        case 7:
          secondString = SafeParcelReader.g(header, parcel);
          break;
        case 8:
          secondLong = SafeParcelReader.s(header, parcel);
          break;
        case 9:
          thirdString = SafeParcelReader.g(header, parcel);
          break;
        default:
          SafeParcelReader.v(header, parcel);
      }
    }
    SafeParcelReader.l(end, parcel);
    // Argument order follows field ids 1 through 9.
    return new zzb(firstLong, firstFlag, workSource, firstString, values, secondFlag, secondString, secondLong, thirdString);
  }

  @Override
  public zzb[] newArray(int i) {
    return new zzb[i];
  }
}
