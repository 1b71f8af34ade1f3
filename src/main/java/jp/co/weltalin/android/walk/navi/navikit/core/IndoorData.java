package jp.co.weltalin.android.walk.navi.navikit.core;

import java.util.ArrayList;

public final class IndoorData {
    public final ArrayList<FloorConnection> connections = new ArrayList<>();
    public String copyright;
    public int indoorId;
    public int[] floorIds = null;
    public String[] floorLevels = null;
    public int[] layers = null;
    public final ArrayList<FloorShape> shapes = new ArrayList<>();

    /**
     * Joins values with bare commas and no spaces, so {3, 5} gives "3,5"; an empty array gives ""
     * and a null array gives "null", which lets callers print unset fields without a null check.
     */
    public static String joinIntArray(int[] values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            int length = values.length;
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(values[i]);
            }
        } else {
            builder.append("null");
        }
        return builder.toString();
    }

    public static final class FloorShape {
        public int[] floorIds = null;
        public String type;

        @Override
        public final String toString() {
            // Each field sits on its own line, and the closing brace follows the trailing newline,
            // so a shape prints as four lines.
            StringBuilder builder = new StringBuilder("FloorShape={\n").append("type=").append(this.type).append("\n").append("floorIds=");
            builder.append(IndoorData.joinIntArray(this.floorIds));
            builder.append("\n");
            builder.append("}");
            return builder.toString();
        }
    }

    public static final class FloorConnection {
        public int connectionFloorId;
        public int connectionIndoorId;
        public int floorId;

        @Override
        public final String toString() {
            return androidx.collection.c_2.a(new StringBuilder("FloorConnection={\n").append("floorId=").append(this.floorId).append("\n").append("connectionIndoorId=").append(this.connectionIndoorId).append("\n").append("connectionFloorId="), "", this.connectionFloorId);
        }
    }

    @Override
    public final String toString() {
        // The outer block has no newline after its opening brace, unlike the nested shape and
        // connection blocks.
        StringBuilder builder = new StringBuilder("IndoorData={");
        builder.append("indoorId=");
        builder.append(this.indoorId);
        builder.append("\n");
        // Declared here but used only as the counter for the connections loop further down.
        int i = 0;
        builder.append("copyright=");
        builder.append(this.copyright);
        builder.append("\n");
        builder.append("layers=");
        builder.append(joinIntArray(this.layers));
        builder.append("\n");
        builder.append("floorIds=");
        builder.append(joinIntArray(this.floorIds));
        builder.append("\n");
        builder.append("floorLevels=");
        String[] levels = this.floorLevels;
        // Floor levels are strings, so joinIntArray cannot be reused; the same rules apply: commas
        // between entries, null entries printed as "null", and "null" for a missing array.
        StringBuilder levelsBuilder = new StringBuilder();
        if (levels != null) {
            int length = levels.length;
            for (int levelIndex = 0; levelIndex < length; levelIndex++) {
                if (levelIndex != 0) {
                    levelsBuilder.append(",");
                }
                if (levels[levelIndex] != null) {
                    levelsBuilder.append(levels[levelIndex]);
                } else {
                    levelsBuilder.append("null");
                }
            }
        } else {
            levelsBuilder.append("null");
        }
        builder.append(levelsBuilder.toString());
        builder.append("\n");
        // Shapes are printed before connections, each followed by its own newline; the lists are
        // never null, so no guard is needed.
        ArrayList<FloorShape> shapeList = this.shapes;
        int size = shapeList.size();
        for (int shapeIndex = 0; shapeIndex < size; shapeIndex++) {
            builder.append(shapeList.get(shapeIndex).toString());
            builder.append("\n");
        }
        ArrayList<FloorConnection> connectionList = this.connections;
        int connectionCount = connectionList.size();
        while (i < connectionCount) {
            builder.append(connectionList.get(i).toString());
            builder.append("\n");
            i++;
        }
        builder.append("}");
        return builder.toString();
    }
}
