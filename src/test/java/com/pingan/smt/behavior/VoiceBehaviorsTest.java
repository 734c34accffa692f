/*
 * Drives speech input (PASC.app.recorder) and text to speech (PASC.app.tts) through the page's
 * bridge and checks the events the native side sends to the page's handlers. call invokes
 * callNative by reflection with the fixed id js_cb and advances the main looper 60 ms. event
 * parses the last _handleMessageFromNative script into its name and data, and waitForEvent polls
 * until the named event is the latest one. Microphone input comes from a shadow audio-record
 * source that a test installs. Recognition and synthesis are answered by the stub server, where
 * VoiceRoutes sets the text to be heard.
 */
package com.pingan.smt.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garneren.lib.hybrid.BridgeWebView;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.pingan.smt.TestSupport;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.stub.VoiceRoutes;
import com.pingan.smt.ui.activity.WebTransferActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Speech input (PASC.app.recorder) and text to speech (PASC.app.tts) driven by the page. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBehaviorsTest {

    private Application app;
    private PascWebviewActivity page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((TheApplication) app).init(false);
        StubServer.start();
        // The audio source is static shadow state, so clearing it keeps one test's input from
        // leaking into the next.
        ShadowAudioRecord.clearSource();
        Intent transfer = new Intent(app, WebTransferActivity.class).putExtra("key_url", "https://h5.example/voice");
        WebTransferActivity transferActivity = Robolectric.buildActivity(WebTransferActivity.class, transfer).setup().get();
        page = Robolectric.buildActivity(PascWebviewActivity.class, shadowOf(transferActivity).getNextStartedActivity()).setup().get();
    }

    private void call(String name, String data) throws Exception {
        Object bridge = shadowOf(page.mWebviewFragment.bridgeWebView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        callNative.invoke(bridge, name, data, "js_cb");
        // Advances the main looper's clock 60 ms, running everything due in that time, so timed
        // steps such as the start of recording can happen.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    }

    /** The last event sent to the page's handlers: its name and data. */
    private String[] event() throws Exception {
        String js = shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript();
        if (js == null || !js.contains("_handleMessageFromNative(")) {
            // Two empty strings rather than null, so callers can compare the name and search the
            // data without null checks.
            return new String[]{"", ""};
        }
        // Same parsing as a bridge answer: argument 0 is the event name and argument 1 the event
        // data as a JSON string.
        JSONArray args = new JSONArray("[" + js.substring(js.indexOf('(', js.indexOf("_handleMessage")) + 1, js.length() - 1) + "]");
        return new String[]{args.getString(0), args.getString(1)};
    }

    private void waitForEvent(final String name) {
        // Polls for up to 10 s through TestSupport.waitFor, which idles the main looper between
        // checks.
        TestSupport.waitFor(() -> event()[0].equals(name));
    }

    /** Microphone input: a loud tone, 100 ms of it every 10 ms of the test. */
    private static void speak() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Writes 16-bit little-endian samples, low byte first, alternating 8000 and -8000.
                // 8000 is 0x1F40, so the bytes are 0x40 then 0x1F. The bound i + 1 < offset + size
                // leaves an odd trailing byte untouched.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short sample = (short) ((i / 2) % 2 == 0 ? 8000 : -8000);
                    buffer[i] = (byte) sample;
                    buffer[i + 1] = (byte) (sample >> 8);
                }
                try {
                    // Sleeping 10 ms per read paces the recording in real time; an interrupted
                    // read reports 0 bytes.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @Test
    public void speechInputAsksPermissionThenRecordsAndSendsTheHeardTextOnStop() throws Exception {
        VoiceRoutes.setHeard("查询公积金余额");
        speak();
        call("PASC.app.recorder", "{\"method\":\"start\"}");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Starting asks only for RECORD_AUDIO and records nothing until the result arrives.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        waitForEvent("onStart");

        call("PASC.app.recorder", "{\"method\":\"stop\"}");
        // Waits until the recognised text is in the data, then checks that it came with onStop.
        TestSupport.waitFor(() -> event()[1].contains("查询"));
        assertEquals("onStop", event()[0]);
        assertEquals("查询公积金余额", new JSONObject(event()[1]).getString("text"));

        // Empty data is answered at once.
        call("PASC.app.recorder", "");
        assertTrue(shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript().contains("_handleResponseFromNative(\"js_cb\""));
    }

    @Test
    public void silenceEndsTheInputWithNoTextAndCancelSendsNothingMore() throws Exception {
        // No source is installed, so the recorder reads silence and ends by itself with onStop and
        // empty text, even though the stub has text ready.
        VoiceRoutes.setHeard("不该听到");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("PASC.app.recorder", "{\"method\":\"start\"}");
        waitForEvent("onStop");
        assertEquals("", new JSONObject(event()[1]).getString("text"));

        speak();
        call("PASC.app.recorder", "{\"method\":\"start\"}");
        waitForEvent("onStart");
        call("PASC.app.recorder", "{\"method\":\"cancel\"}");
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        // After cancel and a 400 ms wait, onStart is still the last event, so cancel sent nothing
        // more.
        assertEquals("onStart", event()[0]);
    }

    @Test
    public void deniedPermissionAndFailingMicrophoneReachThePageAsOnError() throws Exception {
        call("PASC.app.recorder", "{\"method\":\"start\"}");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("onError", event()[0]);
        // A denied permission reaches the page as onError with code -1.
        assertEquals(-1, new JSONObject(event()[1]).getInt("code"));

        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // A read returning a negative count ends the input with onError whose data
                // mentions record failed.
                return -3;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("PASC.app.recorder", "{\"method\":\"start\"}");
        TestSupport.waitFor(() -> event()[0].equals("onError") && event()[1].contains("record failed"));
    }

    @Test
    public void textIsSpokenWithVoiceAndSpeedPausedResumedAndCompleted() throws Exception {
        final AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener sink = (track, data, format) -> played.addAndGet(data.length);
        // The listener is static shadow state and counts every byte written to any AudioTrack, so
        // it is removed in finally.
        ShadowAudioTrack.addAudioDataListener(sink);
        try {
            call("PASC.app.tts", "{\"method\":\"start\",\"voiceNumber\":\"65601\",\"speed\":\"20\",\"text\":\"今天天气晴\"}");
            waitForEvent("onBegin");
            call("PASC.app.tts", "{\"method\":\"pause\"}");
            waitForEvent("onPaused");
            call("PASC.app.tts", "{\"method\":\"resume\"}");
            waitForEvent("onResumed");
            waitForEvent("onCompleted");
            assertEquals(0, new JSONObject(event()[1]).getInt("code"));
            // The bytes played, counted across the pause and resume, must total exactly 40000.
            assertEquals(5 * 8000, played.get());
            // The stub keeps the parameters of the last synthesis request; voiceNumber arrives as
            // speakerId, and both values stay strings.
            Map<?, ?> asked = (Map<?, ?>) StubServer.start().state.get("voice.lastSynthesis");
            assertEquals("65601", asked.get("speakerId"));
            assertEquals("20", asked.get("speed"));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(sink);
        }

        // A synthesis the server refuses ends with its error.
        call("PASC.app.tts", "{\"method\":\"start\",\"text\":\"\"}");
        // An empty text is refused by the server, and the refusal ends with onCompleted carrying
        // the no text error.
        TestSupport.waitFor(() -> event()[0].equals("onCompleted") && event()[1].contains("no text"));
    }

    @Test
    public void stoppedSpeechNeverCompletes() throws Exception {
        call("PASC.app.tts", "{\"method\":\"start\",\"text\":\"你好\"}");
        waitForEvent("onBegin");
        call("PASC.app.tts", "{\"method\":\"stop\"}");
        Thread.sleep(800);
        ShadowLooper.idleMainLooper();
        // After stop and an 800 ms wait, onBegin is still the last event, so stopped speech sends
        // no onCompleted.
        assertEquals("onBegin", event()[0]);
    }
}
