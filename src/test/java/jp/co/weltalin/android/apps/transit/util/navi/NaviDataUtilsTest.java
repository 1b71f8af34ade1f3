package jp.co.weltalin.android.apps.transit.util.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviDataUtilsTest {

    private static Dictionary.Station station(String coordinates) {
        Dictionary.Station station = new Dictionary().new Station();
        station.name = "Shinjuku";
        station.stationCode = "22741";
        station.gid = "g1";
        station.type = 1;
        station.geometry = station.new Geometry();
        station.geometry.coordinates = coordinates;
        return station;
    }

    @Test
    public void dictionaryStationBecomesStationDataWithLatitudeSecond() {
        StationData data = NaviDataUtils.toStationData(station("139.70,35.69"));
        assertEquals("35.69", data.getLat());
        assertEquals("139.70", data.getLon());
        assertEquals("Shinjuku", data.getName());
        assertEquals("22741", data.getId());
        assertEquals("g1", data.getGid());
        assertEquals(1, data.getNaviType());
    }

    @Test
    public void coordinatesWithoutTwoPartsLeaveThePositionUnset() {
        StationData data = NaviDataUtils.toStationData(station("139.70"));
        assertNull(data.getLat());
        assertNull(data.getLon());
        assertEquals("Shinjuku", data.getName());
    }
}
