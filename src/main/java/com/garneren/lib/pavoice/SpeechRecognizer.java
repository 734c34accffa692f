/*
 * Runs speech recognition on an AsrEngine behind the VoiceRecognizer interface. Engine callbacks
 * don't call the RecognizerListener directly. They post messages numbered 1 to 5 to a Handler on
 * the main looper, which turns them into listener calls, so those calls run on the main thread.
 * init must run first, because it creates the Handler and an engine and reads the scene ID from
 * the app's meta-data. Each start then rebuilds the engine and begins it through message 6, stop
 * cancels the current session, and destroy releases the engine.
 */
package com.garneren.lib.pavoice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garneren.lib.voice.InitCallback;
import com.garneren.lib.voice.RecognizerListener;
import com.garneren.lib.voice.VoiceRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer implements VoiceRecognizer {
    /**
     * Null until init and again after destroy; isInit, start, stop and the delayed begin in
     * message 6 all test it.
     */
    private AsrEngine asrEngine;
    /**
     * Created in init on the main looper; the engine callbacks post to it and drop their events
     * while it is null.
     */
    private Handler mHandler;
    public String partialResult;
    private boolean isDebug;
    private int engineFlags = -3342131;
    public String bundleId = "YOUR_BUNDLE_ID";
    private String SCENE_ID = "";

    public String vadMode = "";
    public String vadSensitivity = "0";
    public String silenceTimeout = "5";

    public String domain = "";
    public String hotword = "";

    public String punctuation = "true";
    /**
     * Collects the texts of final results within one session, and is cleared by message 1 when
     * recording starts.
     */
    private String recognizedText;

    private RecognizerListener recognizerListener;

    @Override
    public boolean isInit() {
        return asrEngine != null;
    }

    @Override
    public void init(Context context, final InitCallback callback, boolean isDebug) {
        // Releases any engine from an earlier init, so calling init again still leaves a single
        // engine.
        destroy();
        this.isDebug = isDebug;
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: //开始录音
                        recognizedText = "";
                        if (recognizerListener != null){
                            recognizerListener.onRecordStart();
                        }
                        break;
                    case 2: //开始识别
                        if (recognizerListener != null){
                            recognizerListener.onRecordEnd(false);
                        }
                        break;
                    // arg1 is 1 for the final result and 0 for a partial one, and obj holds the
                    // text already taken out of the JSON.
                    case 3:
                        boolean last = msg.arg1 == 1;
                        String voiceText = String.valueOf(msg.obj);
                        // An empty final result ends the recording with onRecordEnd(false) instead
                        // of a result, and empty partial results are dropped.
                        if (last) { //最终结果
                            recognizedText += voiceText;
                            if (!TextUtils.isEmpty(voiceText)) {
                                if (recognizerListener != null){
                                    recognizerListener.onResult(voiceText, true);
                                }
                            } else {
                                if (recognizerListener != null){
                                    recognizerListener.onRecordEnd(false);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(voiceText)) {
                                if (recognizerListener != null){
                                    recognizerListener.onResult(voiceText, false);
                                }
                            }
                        }
                        break;
                    case 4: //识别异常
                        if (recognizerListener != null){
                            recognizerListener.onError(msg.arg1 + "", String.valueOf(msg.obj));
                        }
                        break;
                    case 5://当前分贝
                        int decibel = msg.arg1;
                        // Maps decibels to a volume from 0 to 1: 40 and below give 0, 80 and above
                        // give 1, and 60 gives (60 - 40) / 40 = 0.5. Readings of 0 or less are
                        // ignored.
                        if (recognizerListener != null && decibel > 0) {
                            float volume = (decibel - 40) / (float) 40;
                            if (volume <= 0) {
                                volume = 0f;
                            } else if (volume >= 1) {
                                volume = 1f;
                            }
                            recognizerListener.onVolumeChanged(volume);
                        }
                        break;
                    case 6:
                        if (asrEngine == null) {
                            return;
                        }
                        // The parameters are built at this moment, so the scene ID read at the end
                        // of init is the one sent.
                        asrEngine.begin(buildParams());
                        break;
                }
            }
        };
        // Success is reported before the meta-data is read. A start made from inside the callback
        // still sees the scene ID when init runs on the main thread, because the begin runs later
        // through message 6 on the same looper.
        asrEngine = createEngine(AsrEngine.ASREngineType.SDK, engineFlags);
        if (callback != null){
            callback.onResult(true, null);
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The scene ID comes from the application meta-data key ASKBOB_SCENE_ID, and buildParams
        // sends it with every begin.
        SCENE_ID = appInfo.metaData.getString("ASKBOB_SCENE_ID");
    }

    @Override
    public void setListener(RecognizerListener l) {
        // May be set before or after init. Each handled message reads the current listener, so a
        // null listener means the events are dropped.
        recognizerListener = l;
    }

    @Override
    public void start() {
        if (asrEngine == null) {
            return;
        }

        // Each start releases the previous engine and builds a fresh one, then begins it through
        // message 6 after 50 ms rather than immediately.
        asrEngine.release();
        asrEngine = createEngine(AsrEngine.ASREngineType.SDK, engineFlags);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(6, 50);
        }
    }

    @Override
    public void stop() {
        if (asrEngine != null) {
            // Cancels the running session without releasing the engine, so isInit stays true and a
            // later start can follow.
            asrEngine.cancel();
        }
    }

    @Override
    public void destroy() {
        if (asrEngine != null){
            asrEngine.release();
            // Dropped, so isInit reports false and a pending begin (message 6) finds no engine.
            asrEngine = null;
        }
    }


    /**
     * Every engine built here reports to the same mEngineCallback, so events from any engine take
     * the one Handler path.
     */
    private AsrEngine createEngine(AsrEngine.ASREngineType type, int engineFlags) {
        return AsrEngine.createEngine(type, null, AudioType.FORMAT_16K_16bit, mEngineCallback);
    }

    /**
     * Turns engine events into Handler messages; each callback checks mHandler, so nothing is
     * posted while no Handler exists.
     */
    private IEngineCallback mEngineCallback = new IEngineCallback() {

        @Override
        public void onBeginOfSpeech(String sessionID) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onEndOfSpeech(String sessionID, String errorText, Throwable error) {
            Log.d("speechTag", "end:" + sessionID);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onResult(String sessionID, String data, boolean isLast) {
            // When the data parses as a JSON object, its text field is used; otherwise the raw
            // data is passed on. For example, {"text":"hi"} gives hi, plain hi gives hi, and null
            // becomes an empty text.
            if (data == null) {
                data = "";
            }
            Log.d("speechTag", "result:" + data + "b:" + isLast);
            String voiceText = "";
            try {
                JSONObject json = new JSONObject(data);
                voiceText = json.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
                voiceText = data;
            }
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 3;

                if (isLast) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                msg.obj = voiceText;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(String sessionID, int code, String message) {
            // 这两个状态码不作为错误处理
            if (40001 == code || 40002 == code) {
                return;
            }

            /*  出错处理  */
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.arg1 = code;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onExtendResult(String sessionID, String type, String data) {

        }

        @Override
        public void onValue(String key, int value) {
            // Only decibel readings reach the listener, through message 5; the other keys are just
            // logged or ignored.
            switch (key) {
                case "signal_ratio":
                    Log.d("Paic", "信噪比: " + value);
                    break;

                case "vocal":
                    Log.d("Paic", "人声:" + (value == 1 ? "有" : "无"));
                    break;

                case "decibel":
                    Log.d("Paic", "分贝: " + value);
                    //处理分贝
                    if (mHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        msg.arg1 = value;
                        mHandler.sendMessage(msg);
                    }
                    break;

                case "network_status":
                    Log.d("Paic", "网络状态: " + (value == 1 ? "连接" : "断开"));
                    break;

                case "network_env":
                    break;
            }
        }
    };

    /**
     * Built fresh for each begin, from the scene ID that init read out of the meta-data.
     */
    private EngineParams buildParams() {
        EngineParams params = new EngineParams();
        params.setSceneID(SCENE_ID);
        params.setVadEndTime(3);
        params.setVadStartTime(3);

        params.setOpenDecibel(true);
        params.setMuteBackgroundMusic(true);

        return params;
    }
}
