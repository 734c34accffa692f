/* Stand-in server endpoints for the push server's and the analytics collector's endpoints. Part of StubServer. */
package com.pingan.smt.stub;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State kept in server.state:
 * "push.devices"    Map push registration id -> Map (channel, token; token "" when no user is bound)
 * "skyeye.batches"  List of the batches the collector took, each decoded from MessagePack into
 *                   Maps, Lists, Strings, Longs, Doubles, Booleans and nulls
 */
final class PushRoutes {

    private PushRoutes() {
    }

    static void register(StubServer server) {
        Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
        server.state.put("push.devices", devices);
        server.route("/push/bind", req -> {
            String regId = req.param("regId");
            if (regId == null || regId.isEmpty()) {
                return "{\"code\":400,\"msg\":\"regId missing\"}";
            }
            Map<String, String> device = new LinkedHashMap<>();
            device.put("channel", String.valueOf(req.param("channel")));
            device.put("token", req.param("token") == null ? "" : req.param("token"));
            devices.put(regId, device);
            return "{\"code\":200,\"msg\":\"ok\"}";
        });

        List<Object> batches = new CopyOnWriteArrayList<>();
        server.state.put("skyeye.batches", batches);
        server.route("/skyeye/collect", req -> {
            byte[] packed = req.bytes;
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(packed));
            Object batch = read(in);
            if (in.available() > 0) {
                throw new IOException("trailing bytes");
            }
            batches.add(batch);
            return "{\"code\":200,\"msg\":\"ok\"}";
        });
    }

    /** Reads one MessagePack value. */
    private static Object read(DataInputStream in) throws IOException {
        int b = in.readUnsignedByte();
        if (b <= 0x7f) {
            return (long) b;
        }
        if (b >= 0xe0) {
            return (long) (byte) b;
        }
        if (b >= 0x80 && b <= 0x8f) {
            return map(in, b & 0x0f);
        }
        if (b >= 0x90 && b <= 0x9f) {
            return list(in, b & 0x0f);
        }
        if (b >= 0xa0 && b <= 0xbf) {
            return string(in, b & 0x1f);
        }
        switch (b) {
            case 0xc0:
                return null;
            case 0xc2:
                return false;
            case 0xc3:
                return true;
            case 0xca:
                return (double) in.readFloat();
            case 0xcb:
                return in.readDouble();
            case 0xcc:
                return (long) in.readUnsignedByte();
            case 0xcd:
                return (long) in.readUnsignedShort();
            case 0xce:
                return in.readInt() & 0xffffffffL;
            case 0xd0:
                return (long) in.readByte();
            case 0xd1:
                return (long) in.readShort();
            case 0xd2:
                return (long) in.readInt();
            case 0xd9:
                return string(in, in.readUnsignedByte());
            case 0xda:
                return string(in, in.readUnsignedShort());
            case 0xdb:
                return string(in, in.readInt());
            case 0xdc:
                return list(in, in.readUnsignedShort());
            case 0xdd:
                return list(in, in.readInt());
            case 0xde:
                return map(in, in.readUnsignedShort());
            case 0xdf:
                return map(in, in.readInt());
            default:
                throw new IOException("unknown MessagePack type 0x" + Integer.toHexString(b));
        }
    }

    private static Map<String, Object> map(DataInputStream in, int size) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(String.valueOf(read(in)), read(in));
        }
        return map;
    }

    private static List<Object> list(DataInputStream in, int size) throws IOException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(read(in));
        }
        return list;
    }

    private static String string(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
