package com.pingan.pad.skyeye.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects event records; submit packs the pending ones with the app info as one MessagePack map
 * and appends it to the data file in the app's files dir.
 */
final class Submitter implements Packable {
    private static final Submitter INSTANCE = new Submitter();
    private final List<SkyEyeSdk.EventRecord> pending = new ArrayList<>();

    static Submitter getInstance() {
        return INSTANCE;
    }

    synchronized void add(SkyEyeSdk.EventRecord record) {
        pending.add(record);
    }

    void submit(boolean sync) {
        if (!sync) {
            Utils.execute(() -> submit(true));
            return;
        }
        synchronized (this) {
            if (pending.isEmpty() || SdkConfig.appContext == null) {
                return;
            }
            File file = new File(SdkConfig.appContext.getFilesDir(), "skyeye.dat");
            try (OutputStream out = new FileOutputStream(file, true)) {
                new MessagePacker(out).packSerializable(this);
                pending.clear();
            } catch (IOException e) {
                Logger.warn(e);
            }
        }
    }

    @Override
    public void pack(MessagePacker packer) throws IOException {
        packer.writeMapHeader(4);
        packer.packString("appId").packString(SdkConfig.appId);
        packer.packString("channel").packString(SdkConfig.getChannel());
        packer.packString("sessionId").packString(SdkConfig.sessionId);
        packer.packString("events").writeArrayHeader(pending.size());
        for (SkyEyeSdk.EventRecord record : pending) {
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
                    packer.packNil();
                }
            }
        }
    }
}
