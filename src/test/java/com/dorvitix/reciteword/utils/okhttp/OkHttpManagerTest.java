/*
 * Drives OkHttpManager's asynchronous and synchronous calls against a LocalServer that is started
 * fresh for each test. It checks what the server recorded, which cookie went along, and how bodies
 * that fail the JSON status check are reported. Each server record reads as method and path, then
 * the Cookie header (null when absent), then the body, joined by bars. Asynchronous calls go
 * through outcome, which waits for the callback and names the one that ran. The last test checks
 * Common.getResultText on its own.
 */
package com.dorvitix.reciteword.utils.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import com.dorvitix.reciteword.Common;
import com.dorvitix.reciteword.LocalServer;
import com.dorvitix.reciteword.pref.SmartPref;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** OkHttpManager calls, their JSON check, cookies; Common.getResultText. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    private final OkHttpManager http = OkHttpManager.getInstance();
    private LocalServer server;

    @Before
    public void startServer() throws IOException {
        // The cookie is stored in SmartPref and outlives a test, so it is removed first; otherwise
        // the first request of a test could carry an earlier test's cookie.
        SmartPref.getSPUtils().remove(SmartPref.KEY_COOKIE, true);
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the call and returns "response"/"failure", plus " off-main" if not called on the main thread. */
    private String outcome(java.util.function.Consumer<Callback> call) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        // The callback records which method ran and, through thread(), whether it ran off the main
        // looper; the expected strings never carry " off-main", so callbacks must arrive on the
        // main thread.
        call.accept(new Callback() {
            String thread() {
                return Looper.myLooper() == Looper.getMainLooper() ? "" : " off-main";
            }

            @Override public void onResponse(Call c, Response r) {
                result.set("response" + thread());
            }

            @Override public void onFailure(Call c, IOException e) {
                result.set("failure" + thread());
            }
        });
        // If await returns false, neither callback set the result, and the test stops here instead
        // of returning null.
        assertTrue("callback not called", LocalServer.await(() -> result.get() != null));
        return result.get();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void callsReachServerAndKeepCookie() throws Exception {
        server.body = "{\"status_code\":200}";
        server.setCookie = "sid=abc; Path=/";
        // The first response sets sid=abc, so the cookie store must hold it afterwards; setCookie
        // is then cleared so later responses do not send it again.
        assertEquals("response", outcome(cb -> http.post(server.url() + "/p", new Pair<>("k", "v"), cb)));
        assertTrue(SmartPref.getSPUtils().getString(SmartPref.KEY_COOKIE).contains("abc"));
        server.setCookie = null;
        assertEquals("response", outcome(cb -> http.get(null, server.url() + "/g", cb)));
        // The synchronous call hands back the Response itself, which is closed so its connection
        // is released.
        Response sync = http.postBySync(server.url() + "/s");
        assertEquals(200, sync.code());
        sync.close();
        assertNotNull(http.postJsonBySync(server.url() + "/j", "{\"a\":1}"));
        // Record 0 has a null cookie because the first request went out before any cookie was set;
        // records 1 to 3 carry it, whether GET, form POST or JSON POST.
        assertEquals("POST /p|null|k=v", server.requests.get(0));
        assertEquals("GET /g|sid=abc|", server.requests.get(1));
        assertEquals("POST /s|sid=abc|", server.requests.get(2));
        assertEquals("POST /j|sid=abc|{\"a\":1}", server.requests.get(3));
        // another host gets none of them, nor does anyone get an expired cookie
        http.postBySync(server.url().replace("127.0.0.1", "localhost") + "/h").close();
        assertEquals("POST /h|null|", server.requests.get(4));
        // The /e response, record 5, replaces the cookie with Max-Age=0, which expires it, so /x
        // at record 6 goes without one.
        server.setCookie = "sid=abc; Max-Age=0";
        http.postBySync(server.url() + "/e").close();
        http.postBySync(server.url() + "/x").close();
        assertEquals("POST /x|null|", server.requests.get(6));
    }

    @Test
    public void badBodiesFailWithToast() throws Exception {
        server.body = "";
        // An empty body is not JSON, so the call ends in onFailure and shows one toast; the count
        // reaching 2 below shows each bad body adds its own toast.
        assertEquals("failure", outcome(cb -> http.post(server.url(), cb)));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("网络数据异常", latestToast());
        server.body = "{\"status_code\":";
        assertEquals("failure", outcome(cb -> http.get(null, server.url(), cb)));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络数据异常", latestToast());
        // The synchronous calls have no callback; for a bad body they return null instead of a
        // Response.
        assertNull(http.postBySync(server.url()));
        assertNull(http.postJsonBySync(server.url(), "{}"));
        // well-formed JSON without status_code, or not an object
        server.body = "{}";
        assertEquals("failure", outcome(cb -> http.post(server.url(), cb)));
        assertEquals("网络数据异常", latestToast());
        server.body = "[]";
        // An array fails the check on the synchronous path as well.
        assertNull(http.postBySync(server.url()));
    }

    @Test
    public void resultTextPerStatusCode() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("成功", Common.getResultText(c, Common.STATUS_CODE_SUCCESS));
        assertEquals("请先登录", Common.getResultText(c, Common.STATUS_CODE_LOGIN_REQUIRED));
        assertEquals("网络连接错误", Common.getResultText(c, Common.STATUS_CODE_CONNECT_ERROR));
        // 999 matches no status constant and falls to the default text.
        assertEquals("未知错误", Common.getResultText(c, 999));
    }
}
