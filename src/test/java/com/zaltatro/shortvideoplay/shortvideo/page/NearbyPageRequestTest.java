package com.zaltatro.shortvideoplay.shortvideo.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorType;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static com.zaltatro.shortvideoplay.Await.await;

@RunWith(RobolectricTestRunner.class)
public class NearbyPageRequestTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    @Test
    public void sendsTheLocationAndUserAndGetsThatCitysPage() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/network.json")).useAsProxy();
        GlobalUser.signIn(new GlobalUser.UserInfo(1001, 1001, "Lin", "", "t"));
        NearbyPageRequest request = new NearbyPageRequest(RuntimeEnvironment.getApplication());
        request.setAreaCode("1201");
        request.setCityCode("1211");
        request.setLongitude(113.8f);
        String[] body = new String[1];
        request.loadPage(true, 1, 20, new ResponseHandler<String>(String.class) {
            @Override
            public void success(Object data, long requestTime) {
                body[0] = (String) data;
            }

            @Override
            public void fail(int errorCode, String msg, ErrorType errorType) {
                body[0] = "fail " + errorCode;
            }
        });
        await(() -> body[0] != null);

        List<String> requests = backend.requests();
        String sent = requests.get(requests.size() - 1);
        assertTrue(sent, sent.startsWith("/mfx-shortvideo/video/lbs {page=1, area_code=1201, city_code=1211, lon=113.8, lat=0.0, kugouId=1001, pid=1001}"));
        JsonObject page = JsonParser.parseString(body[0]).getAsJsonObject();
        assertEquals(2, page.getAsJsonArray("list").size());
        assertEquals("1101", page.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(false, page.get("hasNext").getAsBoolean());
    }
}
