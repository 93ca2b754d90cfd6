package com.braveren.android.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpClient's answers to the channel adapters' handlers, against the backend stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void waitFor(Object[] box) throws InterruptedException {
        // Waits at most 30 s. A box still null afterwards means no answer came.
        long deadline = System.currentTimeMillis() + 30000;
        while (box[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Message send(String url, RequestParams params) throws Exception {
        final Object[] box = new Object[1];
        // The handler is on the main looper, which waitFor idles so that messages get delivered.
        HttpClient.request(url, params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles the Message once handleMessage returns.
                box[0] = Message.obtain(msg);
            }
        });
        waitFor(box);
        return (Message) box[0];
    }

    @Test
    public void activationThroughParamBuilderSavesTheDeviceNumberAndPassport() throws Exception {
        // Set before reporting, so the activation request carries the app key.
        UserPrefs.setAk(context, System.getProperty("backend.appkey"));
        ParamBuilder.reportActivation(context);
        long deadline = System.currentTimeMillis() + 30000;
        // Polls the saved device number, since activation gives nothing else to wait on.
        while (UserPrefs.getDeviceno(context).length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(UserPrefs.getDeviceno(context).length() > 0);
        assertTrue(UserPrefs.getPassport(context).startsWith("sq"));
    }

    @Test
    public void answersWhatOneWithTheBodyOrMinusOneWhenNoAnswerComes() throws Exception {
        RequestParams params = new RequestParams();
        params.put("gameid", "1001");
        params.put("mac", "m");
        params.put("time", "1");
        params.put("sign", "wrong");
        // A wrong sign still answers with what 1 and the body. The refusal is code -1 inside the
        // body.
        Message answer = send("https://sdk-api.example/sdk/active/active.php", params);
        assertEquals(1, answer.what);
        assertEquals(-1, new JSONObject(answer.obj.toString()).getInt("code"));
        // A path that gets no answer gives what -1.
        assertEquals(-1, send("http://api.sdk.example/sdk/no_such_path.php", params).what);
    }
}
