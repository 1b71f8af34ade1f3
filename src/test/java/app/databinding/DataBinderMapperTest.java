package app.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.apps.transit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBinderMapperTest {

    private final LayoutInflater inflater =
            LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateBindsTheLayoutViewsThroughTheMapper() {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rail_direction, null, false);
        assertTrue(binding instanceof RailDirectionListBinding);
        RailDirectionListBinding rail = (RailDirectionListBinding) binding;
        assertSame(rail.getRoot().findViewById(R.id.rail_direction_list), rail.railDirectionList);
        assertSame(rail.getRoot().findViewById(R.id.station_name), rail.stationName);
        assertNull(rail.getRoot().getTag());
        assertSame(rail, DataBindingUtil.getBinding(rail.getRoot()));
    }
}
