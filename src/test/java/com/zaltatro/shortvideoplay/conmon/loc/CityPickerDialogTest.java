package com.zaltatro.shortvideoplay.conmon.loc;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.zaltatro.android.common.widget.wheel.WheelView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.loc.location.City;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/network.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }


    @Test
    public void loadsProvincesWithVideosAndHandsThePickedCityOnConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerDialog dialog = new CityPickerDialog(activity);
        City[] picked = new City[1];
        dialog.setOnConfirmListener(v -> picked[0] = dialog.getSelectedCity());
        dialog.setLocatedCity("1221", "Eastlake", "Bridgeport");
        dialog.show();
        WheelView provinces = (WheelView) dialog.findViewById(R.id.wheel_province);
        WheelView cities = (WheelView) dialog.findViewById(R.id.wheel_city);
        await(() -> provinces.getViewAdapter() != null);

        // Highland has no videos; the located province comes first.
        assertEquals(2, provinces.getViewAdapter().getCount());
        assertEquals("Eastlake", ((com.zaltatro.shortvideoplay.conmon.loc.location.Province) provinces.getViewAdapter().getItem(0)).getAreaName());
        provinces.setCurrentItem(1);
        // "全部" first, then the province's cities; Riverside's code is its gaode code.
        assertEquals(3, cities.getViewAdapter().getCount());
        cities.setCurrentItem(2);
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals("Riverside", picked[0].cityName);
        assertEquals("1213", picked[0].cityCode);
        assertEquals("1201", picked[0].provinceId);
        assertFalse(picked[0].isProvince);
    }
}
