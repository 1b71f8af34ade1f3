package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;

public final class ActivityTransitionCreator implements Parcelable.Creator<ActivityTransition> {
  @Override
  public ActivityTransition createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.w(parcel);
    int activityType = 0;
    int transitionType = activityType;

    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      char c = (char)header;
      if (c != '\u0001') {
        if (c != '\u0002') {
          SafeParcelReader.v(header, parcel);
        } else {
          transitionType = SafeParcelReader.q(header, parcel);
        }
      } else {
        activityType = SafeParcelReader.q(header, parcel);
      }
    }

    SafeParcelReader.l(end, parcel);
    return new ActivityTransition(activityType, transitionType);
  }

  @Override
  public ActivityTransition[] newArray(int i) {
    return new ActivityTransition[i];
  }
}
