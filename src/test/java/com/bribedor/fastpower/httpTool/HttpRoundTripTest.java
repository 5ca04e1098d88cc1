/*
 * Checks the HTTP layer from request to callback in two ways. The first test logs in through
 * HttpTool against Backend and checks both the parsed User on success and the state and message on
 * a wrong password. The second runs a JDK HttpServer on a free loopback port, posts the parameters
 * OkHttpParamsAppend builds, and checks the body the server received and how the JSON envelope is
 * parsed. It then posts again after the server has stopped, to reach the error path. setUp stores
 * a login type in Hawk before any request is made.
 */
package com.bribedor.fastpower.httpTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import cn.finalteam.okhttpfinal.HttpRequest;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.Model.BaseApiResponse;
import com.bribedor.fastpower.models.bean.User;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** HttpRequest.post over a real socket on 127.0.0.1, answered into the project's BaseMyHttpRequestCallBack. */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {
    private Context context;

    @Before
    public void setUp() {
        // Backend.get() is called before anything else, the same way Technician.login starts.
        Backend.get();
        context = RuntimeEnvironment.getApplication();
        Hawk.put(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen);
    }

    @Test
    public void loginThroughHttpToolReachesCallBack() {
        // Array slots let the anonymous callback hand back values; got[2] stays null until the
        // callback runs, so it also serves as the done flag.
        Object[] got = new Object[3];
        HttpTool.getInstance(context).Json_Login("shop001", "shop2024pw", new CallBack<User>() {
            @Override
            public void callAllResorces(User user, String message, int state, boolean net) {
                got[0] = user;
                got[1] = message;
                got[2] = state;
            }
        });
        Backend.waitFor(() -> got[2] != null);
        // State 1 means success, and the User is parsed from the answer with account and id filled
        // in.
        assertEquals(1, got[2]);
        assertEquals("shop001", ((User) got[0]).getAdmin_acc());
        assertEquals(Integer.valueOf(1), ((User) got[0]).getId());

        Object[] bad = new Object[3];
        HttpTool.getInstance(context).Json_Login("shop001", "wrong", new CallBack<User>() {
            @Override
            public void callAllResorces(User user, String message, int state, boolean net) {
                bad[0] = user;
                bad[1] = message;
                bad[2] = state;
            }
        });
        Backend.waitFor(() -> bad[2] != null);
        // A wrong password gives state 2, the server's message and no User.
        assertEquals(2, bad[2]);
        assertEquals("账号或密码错误", bad[1]);
        assertNull(bad[0]);
    }

    @Test
    public void postedFieldsAndParsedEnvelopeOnLocalListener() throws Exception {
        String[] sent = new String[1];
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/api", ex -> {
            // The raw body is kept as text so the posted field names can be searched afterwards.
            sent[0] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] b = "{\"state\":1,\"desecption\":\"ok\",\"data\":[{\"url\":\"http:\\/\\/a\\/b.png\",\"n\":3}]}"
                    .getBytes(StandardCharsets.UTF_8);
            // The length is sent as the exact byte count before the body is written.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        srv.start();
        String url = "http://127.0.0.1:" + srv.getAddress().getPort() + "/api";
        BaseApiResponse[] got = new BaseApiResponse[1];
        try {
            HttpRequest.post(url, OkHttpParamsAppend.share(context).appendParams(null),
                    new BaseMyHttpRequestCallBack<BaseApiResponse>() {
                        @Override
                        public void onResourcesObj(BaseApiResponse r, boolean net) {
                            got[0] = r;
                        }
                    });
            // Waiting inside try makes sure the server is stopped even if the wait fails.
            Backend.waitFor(() -> got[0] != null);
        } finally {
            srv.stop(0);
        }
        assertEquals(1, got[0].getState());
        assertEquals("ok", got[0].getDesecption());
        // The data element comes back as a list of maps, so the row is read by key.
        Map<?, ?> row = (Map<?, ?>) ((List<?>) got[0].getData()).get(0);
        // the escaped slashes are read as slashes
        assertEquals("http://a/b.png", row.get("url"));
        // The whole body is the assertion message, so a failure shows what was sent; multipart
        // fields carry their names as name="…".
        assertTrue(sent[0], sent[0].contains("name=\"ser_type\""));

        // a refused connection reaches onState with -404 and the warning toast
        int[] state = {0};
        // Same URL, but the server was stopped, so nothing is listening and the connection is
        // refused.
        HttpRequest.post(url, OkHttpParamsAppend.share(context).appendParams(null),
                new BaseMyHttpRequestCallBack<BaseApiResponse>() {
                    @Override
                    public void onState(int s, String message, boolean net) {
                        state[0] = s;
                    }
                });
        // The callback sets a nonzero state, so leaving 0 marks the answer as arrived.
        Backend.waitFor(() -> state[0] != 0);
        assertEquals(-404, state[0]);
        // The error path also shows the request_error string as a toast.
        assertEquals(context.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
    }
}
