package map;

import com.mapbox.geojson.Point;

/**
 * Hears the point the user picked on a map (the railmap's long press).
 */
public interface CancelSettingsListener {
    void onPointSelected(Point point);
}
