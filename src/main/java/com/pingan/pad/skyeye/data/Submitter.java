/*
 * Buffers event records and uploads them as one MessagePack batch. Records arrive through add, for
 * example from EventDispatcher's thread. submit(false) reschedules itself as submit(true) on
 * Utils' single-thread executor, which packs appId, channel, sessionId and all pending events
 * through pack and posts them to the collector. The instance lock covers adding, packing and
 * uploading, so records added during an upload wait until it finishes. Pending records are cleared
 * only after a 200 answer, so after a failed upload they stay for the next submit.
 */
package com.pingan.pad.skyeye.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects event records; submit packs the pending ones with the app info as one MessagePack map
 * and uploads it to the collector. Records stay pending until an upload is taken.
 */
final class Submitter implements Packable {
    private static final Submitter INSTANCE = new Submitter();
    /**
     * Guarded by this instance's lock.
     */
    private final List<SkyEyeSdk.EventRecord> pending = new ArrayList<>();

    static Submitter getInstance() {
        return INSTANCE;
    }

    synchronized void add(SkyEyeSdk.EventRecord record) {
        pending.add(record);
    }

    void submit(boolean sync) {
        if (!sync) {
            // The async path returns at once; the executor runs one submit at a time, in order.
            Utils.execute(() -> submit(true));
            return;
        }
        synchronized (this) {
            // With nothing to send, or with no app context set, no request is made.
            if (pending.isEmpty() || SdkConfig.appContext == null) {
                return;
            }
            try {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                new MessagePacker(packed).packSerializable(this);
                // The upload runs while holding the lock, so add calls wait for the whole request.
                if (upload(packed.toByteArray())) {
                    pending.clear();
                }
            } catch (IOException e) {
                // Packing or network errors are logged, and the records stay pending.
                Logger.warn(e);
            }
        }
    }

    /** Posts the packed batch to the collector; true when it answered 200. */
    private static boolean upload(byte[] packed) throws IOException {
        // smt.server overrides the base URL and must end with a slash; TtsEngine reads the same
        // property.
        URL url = new URL(System.getProperty("smt.server", "https://skyeye.collector.example/") + "skyeye/collect");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // 10 seconds each to connect and to read the answer.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-msgpack");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(packed);
            }
            // Any status other than 200, including other 2xx codes, counts as failure and keeps
            // the batch.
            return connection.getResponseCode() == 200;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void pack(MessagePacker packer) throws IOException {
        // A top-level map of exactly 4 keys; adding a key means raising this count, or the output
        // is malformed.
        packer.writeMapHeader(4);
        packer.packString("appId").packString(SdkConfig.appId);
        packer.packString("channel").packString(SdkConfig.getChannel());
        packer.packString("sessionId").packString(SdkConfig.sessionId);
        // The array length must equal the number of records written below; both come from pending
        // under submit's lock.
        packer.packString("events").writeArrayHeader(pending.size());
        for (SkyEyeSdk.EventRecord record : pending) {
            // Each event becomes a map of its params.
            packer.writeMapHeader(record.params.size());
            for (Map.Entry<String, Object> e : record.params.entrySet()) {
                packer.packString(e.getKey());
                Object v = e.getValue();
                if (v instanceof String) {
                    packer.packString((String) v);
                } else if (v instanceof Integer) {
                    packer.packInt((Integer) v);
                } else if (v instanceof Long) {
                    packer.packLong((Long) v);
                } else if (v instanceof Boolean) {
                    packer.packBoolean((Boolean) v);
                } else if (v instanceof Number) {
                    packer.packDouble(((Number) v).doubleValue());
                } else if (v instanceof Map) {
                    packer.packMap((Map<String, Object>) v);
                } else {
                    // Any other value type, including null, is written as nil so every key still
                    // has a value.
                    packer.packNil();
                }
            }
        }
    }
}
