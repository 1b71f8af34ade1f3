package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzas;

public final class FourFieldParcelCreator implements Parcelable.Creator<zzas> {
  @Override
  public zzas createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.w(parcel);
    int fourthValue = 0;
    int thirdValue = fourthValue;
    int secondValue = thirdValue;
    int firstValue = secondValue;

    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char)header) {
        case '\u0001':
          firstValue = SafeParcelReader.q(header, parcel);
          break;
        case '\u0002':
          secondValue = SafeParcelReader.q(header, parcel);
          break;
        case '\u0003':
          thirdValue = SafeParcelReader.q(header, parcel);
          break;
        case '\u0004':
          fourthValue = SafeParcelReader.q(header, parcel);
          break;
        default:
          SafeParcelReader.v(header, parcel);
      }
    }

    SafeParcelReader.l(end, parcel);
    return new zzas(firstValue, secondValue, thirdValue, fourthValue);
  }

  @Override
  public zzas[] newArray(int i) {
    return new zzas[i];
  }
}
