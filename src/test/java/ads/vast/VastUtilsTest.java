package ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VastUtilsTest {

    @Test
    public void clickThroughAndButtonTextComeFromThePrimaryAd() {
        VastData vast = new VastData();
        vast.mPrimaryKey = "ad1";
        VastData.VastAdData ad = vast.new VastAdData();
        vast.mVastAdMap.put("ad1", ad);
        ad.mAdDataMap.put("ClickThrough", entries(vast, "ClickThrough", "https://localhost/lp", "http://localhost/other"));
        ad.mAdDataMap.put("ButtonText", entries(vast, "ButtonText", "詳しく"));

        assertEquals("https://localhost/lp", VastUtils.getClickThrough(vast));
        assertEquals("詳しく", VastUtils.getButtonText(vast));
    }

    @Test
    public void onlyTheFirstClickThroughCountsAndTwoButtonTextsCountAsNone() {
        VastData vast = new VastData();
        vast.mPrimaryKey = "ad1";
        VastData.VastAdData ad = vast.new VastAdData();
        vast.mVastAdMap.put("ad1", ad);
        ad.mAdDataMap.put("ClickThrough", entries(vast, "ClickThrough", "ftp://localhost/lp", "https://localhost/lp"));
        ad.mAdDataMap.put("ButtonText", entries(vast, "ButtonText", "A", "B"));

        assertNull(VastUtils.getClickThrough(vast));
        assertNull(VastUtils.getButtonText(vast));
    }

    private static List<VastData.VastIndivData> entries(VastData vast, String name, String... values) {
        List<VastData.VastIndivData> list = new ArrayList<>();
        for (String value : values) {
            list.add(vast.new VastIndivData(value, name, new HashMap()));
        }
        return list;
    }
}
