/*
 * Rebuilds an ActivityRecognitionResult from a parcel by reading tagged fields until the position
 * reaches the bound from the first reader call, then copying them into a new result. Field 1
 * supplies the DetectedActivity list, 2 and 3 the two times, 4 an int value and 5 a bundle; any
 * other field id goes to the default branch. Fields absent from the parcel keep their initial null
 * or zero.
 */
package app.location.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public final class ActivityRecognitionResultCreator
  implements Parcelable.Creator<ActivityRecognitionResult>
{
  @Override
  public final ActivityRecognitionResult createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.w(parcel);
    ArrayList activities = null;
    boolean allowMissingTimes = false;
    Bundle extras = null;
    int value = 0;
    long firstTime = 0L;
    long secondTime = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Casting to char keeps the header's low 16 bits, which carry the field id.
      switch ((char)header)
      {
      default: 
        SafeParcelReader.v(header, parcel);
        break;
      case 5: 
        extras = SafeParcelReader.b(header, parcel);
        break;
      case 4: 
        value = SafeParcelReader.q(header, parcel);
        break;
      case 3: 
        secondTime = SafeParcelReader.s(header, parcel);
        break;
      case 2: 
        firstTime = SafeParcelReader.s(header, parcel);
        break;
      case 1: 
        activities = SafeParcelReader.k(parcel, header, DetectedActivity.CREATOR);
      }
    }
    SafeParcelReader.l(end, parcel);
    ActivityRecognitionResult result = new ActivityRecognitionResult();
    com.google.android.gms.common.internal.m.b(activities != null && !activities.isEmpty(),
        "Must have at least 1 detected activity");
    // allowMissingTimes is never set true here, so this condition holds only when both times are
    // positive.
    com.google.android.gms.common.internal.m.b(firstTime > 0L && secondTime > 0L ? true : allowMissingTimes, "Must set times");
    result.a = activities;
    result.b = firstTime;
    result.c = secondTime;
    result.d = value;
    result.e = extras;
    return result;
  }
  
  @Override
  public final ActivityRecognitionResult[] newArray(int paramInt)
  {
    return new ActivityRecognitionResult[paramInt];
  }
}
