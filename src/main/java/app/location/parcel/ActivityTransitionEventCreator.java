package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;

public final class ActivityTransitionEventCreator implements Parcelable.Creator<ActivityTransitionEvent> {
  @Override
  public ActivityTransitionEvent createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.w(parcel);
    int activityType = 0;
    long elapsedRealTimeNanos = 0L;
    int transitionType = 0;

    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch((char)header) {
        case '\u0001':
          activityType = SafeParcelReader.q(header, parcel);
          break;
        case '\u0002':
          transitionType = SafeParcelReader.q(header, parcel);
          break;
        case '\u0003':
          elapsedRealTimeNanos = SafeParcelReader.s(header, parcel);
          break;
        default:
          SafeParcelReader.v(header, parcel);
      }
    }

    SafeParcelReader.l(end, parcel);
    return new ActivityTransitionEvent(activityType, transitionType, elapsedRealTimeNanos);
  }

  @Override
  public ActivityTransitionEvent[] newArray(int i) {
    return new ActivityTransitionEvent[i];
  }
}
