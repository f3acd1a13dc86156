/*
 * Exercises CloudApiClient against a CloudStub server. Each test clears the process statics with
 * CloudTesting.freshProcess and points the session's debug server URL at the stub. It then blocks
 * on the returned Single with CloudTesting.await, which rethrows a failure so error cases can be
 * caught as typed exceptions. The cases are: success with and without a data body, a server error
 * code, an unreachable server, no network, the stored token on the request, and how the saved
 * debug setting picks the base URL at start. The stub is shared across tests, so a test that edits
 * its state puts the old value back.
 */
package com.cloud.api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkUnavailableException;
import com.cloud.api.net.ApiUrlConfig;
import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cloudstub.CloudStub;

import static com.cloud.api.CloudTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The cloud client against the cloud stand-in: answers, errors, the token and the server setting. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiClientTest {

    private Context context;
    private CloudStub stub;

    @Before
    public void setUp() {
        // Cleared first so the client, Retrofit and session are rebuilt from this test's settings
        // rather than kept from an earlier test.
        CloudTesting.freshProcess();
        context = RuntimeEnvironment.getApplication();
        stub = CloudTesting.stub();
        // Must come before any client call, because the client takes its server base URL from the
        // session.
        UserSession.getInstance(context).setDebugMspUrl(stub.baseUrl());
    }

    @Test
    public void successDeliversDataWithServerMessage() throws Throwable {
        AppConfigInfo config = await(CloudApiClient.getInstance(context).getAppConfig());

        assertEquals(Integer.valueOf(1), config.getPrivacyVersion());
        assertEquals("成功", config.getSuccessMsg());
    }

    @Test
    public void successWithoutDataDeliversTheDeclaredType() throws Throwable {
        JsonObject seeded = stub.state().appConfig;
        // With no config in the stub's state, the answer is a success that carries no data; the
        // finally block restores the seeded value because the stub is shared by all tests.
        stub.state().appConfig = null;
        try {
            AppConfigInfo config = await(CloudApiClient.getInstance(context).getAppConfig());

            // The client still delivers an AppConfigInfo holding the server's message; a null
            // value would never end await's loop, which only stops on a non-null value or an
            // error.
            assertEquals("成功", config.getSuccessMsg());
        } finally {
            stub.state().appConfig = seeded;
        }
    }

    @Test
    public void errorCodeArrivesAsApiException() throws Throwable {
        try {
            // The stub answers this password with code 10002, and the client surfaces the code and
            // message as an ApiException instead of a value.
            await(CloudApiClient.getInstance(context).loginByAccount("13800000001", "wrong", 1, null, 1, "id", "model"));
            fail("a wrong password must fail");
        } catch (ApiException e) {
            assertEquals(10002, e.getCode());
            assertEquals("密码错误", e.getMsg());
        }
    }

    @Test
    public void unreachableServerOrNoNetworkArrivesAsNetworkUnavailable() throws Throwable {
        // Starting on port 0 takes a free port, and stopping at once leaves a base URL where
        // nothing listens.
        CloudStub stopped = CloudStub.start(0, null);
        stopped.stop();
        UserSession.getInstance(context).setDebugMspUrl(stopped.baseUrl());
        try {
            await(CloudApiClient.getInstance(context).getAppConfig());
            fail("nothing listens there");
        } catch (NetworkUnavailableException expected) {
        }

        // The first case left the session on the dead URL, so a fresh process and the shared
        // stub's URL make the second case fail only for lack of a network.
        CloudTesting.freshProcess();
        UserSession.getInstance(context).setDebugMspUrl(stub.baseUrl());
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the client must fail before sending, which the received-request
        // count taken next and compared afterwards proves.
        shadowOf(manager).setActiveNetworkInfo(null);
        int before = stub.received().size();
        try {
            await(CloudApiClient.getInstance(context).getAppConfig());
            fail("there is no network");
        } catch (NetworkUnavailableException expected) {
        }
        assertEquals("no request leaves without a network", before, stub.received().size());
    }

    @Test
    public void storedTokenIsSent() throws Throwable {
        // A token issued by the stub for the seeded account, stored in the session so the client
        // attaches it.
        String token = stub.state().issueToken(stub.state().account("13800000001"));
        UserSession.getInstance(context).setToken(token);

        VariousInfo info = await(CloudApiClient.getInstance(context).getUserVariousInfo());

        List<CloudStub.Received> received = stub.received();
        // The last received request is this call's, since await returned only after the stub
        // answered.
        CloudStub.Received last = received.get(received.size() - 1);
        assertEquals("v1/mobile/getUserVariousInfo", last.path);
        assertEquals(token, last.token);
        assertEquals(Integer.valueOf(1), info.getCollectionNum());
    }

    @Test
    public void debugServerSettingChoosesTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the fresh process and onCreate because the app reads it only when the
        // application starts; the stored URL comes back with a trailing slash added.
        SPUtils.put(app, "DEBUG_MSP_URL", "http://127.0.0.1:8815");
        CloudTesting.freshProcess();
        app.onCreate();
        assertEquals("http://127.0.0.1:8815/", ApiUrlConfig.getMspUrl(context));

        // With the setting removed, a restart falls back to the built-in server URL.
        SPUtils.remove(app, "DEBUG_MSP_URL");
        CloudTesting.freshProcess();
        app.onCreate();
        assertEquals("https://park.example.com/msp/", ApiUrlConfig.getMspUrl(context));
    }
}
