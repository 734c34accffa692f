package com.pingan.pad.skyeye.data;

import static org.robolectric.Shadows.shadowOf;

import com.pingan.smt.stub.StubServer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's events where they arrive: the stand-in collector's decoded MessagePack batches. */
public final class CollectorSupport {

    private CollectorSupport() {
    }

    /** The records of that apiType the collector took, oldest first, as the SDK wrote them. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> arrived(int apiType) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object batch : (List<Object>) StubServer.start().state.get("skyeye.batches")) {
            for (Object event : (List<Object>) ((Map<String, Object>) batch).get("events")) {
                if (Long.valueOf(apiType).equals(((Map<String, Object>) event).get("apiType"))) {
                    found.add((Map<String, Object>) event);
                }
            }
        }
        return found;
    }

    /**
     * Hands the SDK's queued events to the collector, then returns the newest event eventId that it took, with its
     * label decoded, or null.
     */
    public static Map<String, Object> lastEvent(String eventId) throws Exception {
        StubServer.start();
        shadowOf(EventDispatcher.getHandler().getLooper()).idle();
        Submitter.getInstance().submit(true);
        Map<String, Object> last = null;
        for (Map<String, Object> event : arrived(4)) {
            if (Utils.encode(eventId).equals(event.get("event_id"))) {
                last = new LinkedHashMap<>(event);
                last.put("eventLabel", event.get("eventLabel") == null ? null : URLDecoder.decode((String) event.get("eventLabel"), "UTF-8"));
            }
        }
        return last;
    }
}
