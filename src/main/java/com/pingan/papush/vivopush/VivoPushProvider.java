package com.pingan.papush.vivopush;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.papush.base.PushCallback;
import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLogger;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * Push channel whose state and setup all go through PushClient.getInstance(context); callers share one instance
 * from getInstance.
 */
public class VivoPushProvider extends PushChannel {

    private static VivoPushProvider sInstance;

    /**
     * Creates the single instance with its channel tag on first call and returns that same object
     * afterwards.
     */
    public static VivoPushProvider getInstance() {
        if (sInstance == null) {
            sInstance = new VivoPushProvider("vivo");
        }
        return sInstance;
    }

    private VivoPushProvider(String channelTag) {
        super(channelTag);
    }

    @Override
    public boolean isEnabled(Context context) {
        // Whether this channel is enabled is decided entirely by isSupport(); nothing else is checked
        // here.
        return PushClient.getInstance(context).isSupport();
    }

    @Override
    public void start(Context context, PushCallback callback) {
        PushLogger.debug(tag,channelName + " startService.");
        // Each call to start replaces any callback kept from an earlier call.
        this.callback = callback;
        PushClient.getInstance(context).initialize();
        registerStateListener(context);
        // The getRegId() value is only logged here and is not handed to the callback.
        String regId = PushClient.getInstance(context).getRegId();
        PushLogger.debug(tag,channelName + " startService regId:" + regId );
    }


    public void registerStateListener(Context context){
        // Each call adds a new listener, and state changes it receives are only logged.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                PushLogger.debug(tag,"turnOnPush onStateChanged:" + state);
            }
        });
    }

    /**
     * Returns null for a null message or when a step outside the inner catches throws, such as
     * unparseable getSkipContent() text.
     */
    public String buildMessageJson(UPSNotificationMessage unvarnishedMessage){

        if(unvarnishedMessage == null) {
            return null;
        }

        try{
            String title = unvarnishedMessage.getTitle();
            String content = unvarnishedMessage.getContent();
            String skipContent = unvarnishedMessage.getSkipContent();
            PushLogger.debug(tag,"getMsg skipContent="+skipContent);

            JSONObject o = new JSONObject();
            // putOpt leaves out null values, so a missing title or content is absent from the JSON
            // rather than null.
            o.putOpt("title", title);
            o.putOpt("content", content);
            o.putOpt("from", "vivo");
            // The getSkipContent() text must be a JSON object, or the outer catch makes the whole result
            // null.
            if(!TextUtils.isEmpty(skipContent)){
                JSONObject actionJsonObj = new JSONObject(skipContent);
                // For {"id":"7","action":"{}"} the result gains "id":"7" and "action":{};
                // optString turns a nested object into text, which is parsed again below.
                String id = actionJsonObj.optString("id");
                String action = actionJsonObj.optString("action");
                if(!TextUtils.isEmpty(id)){
                    o.putOpt("id", id);;
                }
                if(!TextUtils.isEmpty(action)){
                    try{
                        // A malformed action is logged and dropped; the rest of the message is
                        // kept.
                        o.putOpt("action", new JSONObject(action));
                    }catch (Exception e){
                        PushLogger.error(tag,"action error="+e.getMessage());
                    }
                }

            }

            Map<String,String> map = unvarnishedMessage.getParams();
            // With no params there is no "ex" to add, so the JSON built so far is returned.
            if(map == null || map.isEmpty()){
                return  o.toString();
            }

            String ex = map.get("ex");
            if(!TextUtils.isEmpty(ex)){
                try{
                    // An unparseable "ex" is logged and left out, like action.
                    o.putOpt("ex", new JSONObject(ex));
                }catch (Exception e){
                    PushLogger.error(tag,"ex error="+e.getMessage());
                }
            }



            return o.toString();
        }catch (Exception e){
            PushLogger.error(tag,"getMsg error="+e.getMessage());
        }

        return null;
    }
}
