package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.message.MessageRedDotApi;
import com.zaltetra.kmusicstudies.http.response.message.MessageRedDotBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.WifiHintActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The session-expired notice: when the server answers a request that carried a login token with
 * state 401, the token is dropped and the "onLogin" event goes out (HomeActivity shows its dialog
 * on it); a request without a token answered 401 is no expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private Area7 app;
    private final List<MessageEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = Area7.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        app.stop();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    private void askRedDot(WifiHintActivity screen) {
        EasyHttp.post(screen).api(new MessageRedDotApi()).request(new HttpCallback<HttpData<MessageRedDotBean>>(screen) {
        });
        Area7.settle();
    }

    @Test
    public void anExpiredLoginDropsTheTokenAndAsksToSignInAgain() throws Exception {
        app.login(Area7.PARENT, Area7.PARENT_PASS);
        WifiHintActivity screen = app.launch(WifiHintActivity.class);
        // a password change elsewhere ends this session
        app.server.auth().logoutAll(app.server.store().find("users", "1"));
        askRedDot(screen);
        assertEquals(1, events.size());
        assertEquals("onLogin", events.get(0).getMessage());
        assertEquals("1", events.get(0).getType());
        assertEquals("", SpUtils.getString(screen, "api_token"));
        assertEquals("", EasyConfig.getInstance().getParams().get("api_token"));
    }

    @Test
    public void aRequestWithoutALoginIsNoExpiredSession() {
        SpUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "api_token", "");
        EasyConfig.getInstance().addParam("api_token", "");
        WifiHintActivity screen = app.launch(WifiHintActivity.class);
        askRedDot(screen);
        assertTrue(events.isEmpty());
    }
}
