/* Stand-in server endpoints for the push server's and the analytics collector's endpoints. Part of StubServer. */
package com.pingan.smt.stub;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State kept in server.state:
 * "push.devices"    Map push registration id -> Map (channel, token; token "" when no user is bound)
 * "skyeye.batches"  List of the batches the collector took, each decoded from MessagePack (msgpack-core) into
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
            MessageUnpacker in = MessagePack.newDefaultUnpacker(req.bytes);
            Object batch = plain(in.unpackValue());
            if (in.hasNext()) {
                throw new IOException("trailing bytes");
            }
            batches.add(batch);
            return "{\"code\":200,\"msg\":\"ok\"}";
        });
    }

    /** One MessagePack value as plain Java values. */
    private static Object plain(Value value) {
        switch (value.getValueType()) {
            case MAP:
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<Value, Value> e : value.asMapValue().entrySet()) {
                    map.put(String.valueOf(plain(e.getKey())), plain(e.getValue()));
                }
                return map;
            case ARRAY:
                List<Object> list = new ArrayList<>();
                for (Value v : value.asArrayValue()) {
                    list.add(plain(v));
                }
                return list;
            case STRING:
                return value.asStringValue().asString();
            case INTEGER:
                return value.asIntegerValue().toLong();
            case FLOAT:
                return value.asFloatValue().toDouble();
            case BOOLEAN:
                return value.asBooleanValue().getBoolean();
            case NIL:
                return null;
            default:
                throw new IllegalArgumentException("unexpected MessagePack type " + value.getValueType());
        }
    }
}
