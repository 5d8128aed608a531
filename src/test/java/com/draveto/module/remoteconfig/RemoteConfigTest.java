/*
 * Checks RemoteConfig.update against a LocalServer. A good JSON body is stored key by key and read
 * back through isParamTrue and getConfigParams. An unreachable host, a 404 and an empty body each
 * report false to the listener and leave a stored value unchanged.
 */
package com.draveto.module.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvitix.reciteword.LocalServer;
import com.dorvitix.reciteword.ui.activity.SettingActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** RemoteConfig fetches its JSON and stores its keys; failures keep the old values. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity whose
     * context RemoteConfig reads and writes.
     */
    private final Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    private Boolean update(String baseUrl) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The listener's Boolean is the outcome, and await waits until it has been set.
        new RemoteConfig(activity).update(baseUrl, "main", 42, result::set);
        assertTrue("listener not called", LocalServer.await(() -> result.get() != null));
        return result.get();
    }

    @Test
    public void updateStoresTopLevelKeys() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.body = "{\"ads_config\":\"true\",\"pay_config\":{\"on\":1}}";
            assertEquals(true, update(server.url()));
            // The path is built from the app package, the name "main" and the number 42, giving
            // main_42.json; split keeps only the method and path part of the record.
            assertEquals("GET /com.dorvitix.reciteword/main_42.json", server.requests.get(0).split("\\|")[0]);
        }
        assertTrue(RemoteConfig.isParamTrue(activity, RemoteConfig.KEY_ADS_CONFIG));
        // A nested object is kept as its JSON text, while the string "true" is enough for
        // isParamTrue.
        assertEquals("{\"on\":1}", RemoteConfig.getConfigParams(activity, RemoteConfig.KEY_PAY_CONFIG));
    }

    @Test
    public void failuresReportFalseAndKeepOldValues() throws Exception {
        // Seeds the remote_config preferences, which getConfigParams reads below, with a value
        // that every failed update must leave alone.
        activity.getSharedPreferences("remote_config", 0).edit().putString("k", "old").commit();
        assertEquals(false, update(LocalServer.deadUrl()));
        try (LocalServer server = new LocalServer()) {
            server.status = 404;
            server.body = "{\"k\":\"new\"}";
            assertEquals(false, update(server.url()));
            server.status = 200;
            server.body = "";
            assertEquals(false, update(server.url()));
            // The dead URL never reached this server, so only the 404 and empty-body requests are
            // counted.
            assertEquals(2, server.requests.size());
        }
        assertEquals("old", RemoteConfig.getConfigParams(activity, "k"));
    }
}
