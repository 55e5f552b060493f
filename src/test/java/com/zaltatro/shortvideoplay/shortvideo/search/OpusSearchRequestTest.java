package com.zaltatro.shortvideoplay.shortvideo.search;

import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorType;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static com.zaltatro.shortvideoplay.Await.await;

@RunWith(RobolectricTestRunner.class)
public class OpusSearchRequestTest {

    @Test
    public void reportsANetworkErrorWhenTheServerIsDown() throws Exception {
        StubBackend.start(new File("src/test/resources/backend/network.json")).useAsProxy().stop();
        Object[] failure = new Object[2];
        new OpusSearchRequest(RuntimeEnvironment.getApplication()).loadOpusList("1301", "", 0, 1, 20, new OpusSearchRequest.Callback() {
            @Override
            public void onSuccess(boolean hasNext, List<OpusInfo> opus) {
                failure[0] = "success";
            }

            @Override
            public void onFail(int errorCode, String msg, ErrorType error) {
                failure[0] = errorCode;
                failure[1] = error;
            }
        });
        await(() -> failure[0] != null);

        assertEquals(1100008, failure[0]);
        assertEquals(ErrorType.NETWORK_ERROR, failure[1]);
    }
}
