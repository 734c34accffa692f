/* Stand-in server endpoints for the speech server's recognition, synthesis and intent endpoints (a plain stand-in: it hears what it is set to hear).
 * Recognition answers the text it was set to hear when the audio is not silent, "" otherwise. Synthesis answers
 * silent 16 kHz 16 bit PCM, a quarter second per character, and keeps the voice and speed asked for
 * (server.state "voice.lastSynthesis"). Intent: tokens are issued to client_credentials and kept; the intent
 * endpoint checks the token (13012 when unknown) and answers the intent it was set with. Part of StubServer. */
package com.pingan.smt.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceRoutes {

    private static final Gson GSON = new Gson();
    /** Bytes of silence per character: a quarter second at 16 kHz, 16 bit. */
    private static final int BYTES_PER_CHAR = 8000;

    private static volatile String heard = "";
    private static volatile String intent = "";

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> lastSynthesis = new ConcurrentHashMap<>();

    private VoiceRoutes() {
    }

    /** The text recognition hears in any audio that is not silent. */
    public static void setHeard(String text) {
        heard = text;
    }

    /** The intent the intent endpoint answers. */
    public static void setIntent(String name) {
        intent = name;
    }

    static void register(StubServer server) {
        final VoiceRoutes routes = new VoiceRoutes();
        server.state.put("voice.lastSynthesis", routes.lastSynthesis);
        server.route("/asr/recognize", routes::recognize);
        server.route("/tts/stts", routes::synthesize);
        server.route("/oauth/oauth2/access_token", routes::token);
        server.route("/open/appsvr/it/tongyi/intentionRecgForSDK", routes::intent);
    }

    private String recognize(StubServer.Request req) {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        if (!body.has("audio")) {
            return reply("40010", "no audio", null);
        }
        boolean sound = false;
        for (byte b : Base64.getDecoder().decode(body.get("audio").getAsString())) {
            sound |= b != 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text", sound ? heard : "");
        return reply("0", "ok", data);
    }

    private String synthesize(StubServer.Request req) {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        String text = body.has("text") ? body.get("text").getAsString() : "";
        if (text.isEmpty()) {
            return reply("40020", "no text", null);
        }
        lastSynthesis.put("speakerId", body.has("speakerId") ? body.get("speakerId").getAsString() : "");
        lastSynthesis.put("speed", body.has("speed") ? body.get("speed").getAsString() : "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("audio", Base64.getEncoder().encodeToString(new byte[text.length() * BYTES_PER_CHAR]));
        return reply("0", "ok", data);
    }

    private String token(StubServer.Request req) {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        if (!body.has("grant_type") || !"client_credentials".equals(body.get("grant_type").getAsString())
                || !body.has("client_id")) {
            return reply("10001", "bad credentials", null);
        }
        String token = "nlu-" + (tokens.size() + 1) + "-" + System.nanoTime();
        tokens.add(token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        return reply("0", "ok", data);
    }

    private String intent(StubServer.Request req) {
        if (!tokens.contains(String.valueOf(req.param("access_token")))) {
            return reply("13012", "token invalid", null);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("uniqueId", req.param("uniqueId"));
        answer.put("businessFunction", req.param("businessFunction"));
        answer.put("userData", req.param("userData"));
        answer.put("intent", intent);
        return GSON.toJson(answer);
    }

    private static String reply(String ret, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return GSON.toJson(reply);
    }
}
