/*
 * Turns the numeric activity type of an activity-recognition row into its name for text output,
 * comparing the type with each ActivityType value in turn.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

public final class ActRecognitionDaoKt {
    public static final String trance(ActRecognitionTable actRecognitionTable) {
        int activityType = actRecognitionTable.getActivityType();
        String name;
        if (activityType == ActRecognitionTable.ActivityType.IN_VEHICLE.getValue()) {
            name = "IN_VEHICLE";
        } else if (activityType == ActRecognitionTable.ActivityType.ON_BICYCLE.getValue()) {
            name = "ON_BICYCLE";
        } else if (activityType == ActRecognitionTable.ActivityType.ON_FOOT.getValue()) {
            name = "ON_FOOT";
        } else if (activityType == ActRecognitionTable.ActivityType.STILL.getValue()) {
            name = "STILL";
        } else {
            // A value equal to UNKNOWN skips the remaining checks. TILTING, WALKING and RUNNING
            // return their names at once, and any code that matches none of the values falls
            // through to "UNKNOWN".
            if (activityType != ActRecognitionTable.ActivityType.UNKNOWN.getValue()) {
                if (activityType == ActRecognitionTable.ActivityType.TILTING.getValue()) {
                    return "TILTING";
                }
                if (activityType == ActRecognitionTable.ActivityType.WALKING.getValue()) {
                    return "WALKING";
                }
                if (activityType == ActRecognitionTable.ActivityType.RUNNING.getValue()) {
                    return "RUNNING";
                }
            }
            name = "UNKNOWN";
        }
        return name;
    }
}
