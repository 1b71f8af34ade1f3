// Stand-in for the speech-recognition server (a service that is not rebuilt). It runs on localhost and
// answers the voice recognizer (AudioStreamRecognizer) as the app talks to it: per utterance (the
// endpoint's utt_id), a JSON config post opens the session (only the uncompressed "wav" codec is
// taken; others get a 400 with the error JSON {status, errorCode, message}), each audio post
// (application/octet-stream) is recognised, and the close or terminate command ends the session.
// It recognises no speech: it reads the words from the audio that is sent. The non-silent bytes of
// the PCM stream (every byte that is not 0) are taken in order as UTF-8 text, so a test "speaks" by
// writing the UTF-8 bytes of its words into the microphone's samples, then silence. Each answer
// carries the text heard so far as the best result, the start-point event once anything was heard,
// and, after 0.3 s of silence (by the config's sample rate, 16-bit) that follows speech, the
// end-point event with isFinished true.
package voiceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecognitionServer {
    public final HttpServer server;
    /** The configs received, as JSON text, in arrival order */
    public final List<String> configs = new CopyOnWriteArrayList<>();
    /** The commands received ("close", "terminate"), in arrival order */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    private final Map<String, Utterance> utterances = new ConcurrentHashMap<>();

    private static final class Utterance {
        final int silenceToEnd;
        final ByteArrayOutputStream heard = new ByteArrayOutputStream();
        int silence;

        Utterance(int sampleRate) {
            silenceToEnd = sampleRate * 2 * 300 / 1000;
        }
    }

    public RecognitionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/recognize", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
    }

    private void handle(HttpExchange exchange) throws Exception {
        String key = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            if (request.has("command")) {
                commands.add(request.getString("command"));
                utterances.remove(key);
                send(exchange, 200, new JSONObject());
                return;
            }
            configs.add(request.toString());
            JSONObject format = request.getJSONObject("config").getJSONObject("audioFormat");
            if (!"wav".equals(format.getString("codec"))) {
                send(exchange, 400, error(400, 1, "unsupported codec: " + format.getString("codec")));
                return;
            }
            utterances.put(key, new Utterance(format.getInt("sampleRate")));
            send(exchange, 200, new JSONObject());
            return;
        }
        Utterance utterance = utterances.get(key);
        if (utterance == null) {
            send(exchange, 404, error(404, 2, "no config for this utterance"));
            return;
        }
        send(exchange, 200, recognise(utterance, body));
    }

    private static JSONObject recognise(Utterance utterance, byte[] audio) throws Exception {
        for (byte b : audio) {
            if (b == 0) {
                utterance.silence++;
            } else {
                utterance.heard.write(b);
                utterance.silence = 0;
            }
        }
        String text = utterance.heard.toString(StandardCharsets.UTF_8);
        boolean heard = !text.isEmpty();
        boolean finished = heard && utterance.silence >= utterance.silenceToEnd;
        JSONArray events = new JSONArray();
        if (heard) {
            events.put(new JSONObject().put("type", "START_POINT_DETECTION"));
        }
        if (finished) {
            events.put(new JSONObject().put("type", "END_POINT_DETECTION"));
        }
        JSONArray nBest = new JSONArray();
        if (heard) {
            nBest.put(new JSONObject().put("text", text).put("pron", text).put("confidence", 1.0));
        }
        return new JSONObject()
                .put("result", new JSONObject().put("nBest", nBest))
                .put("isFinished", finished)
                .put("events", events);
    }

    private static JSONObject error(int status, int errorCode, String message) throws Exception {
        return new JSONObject().put("status", status).put("errorCode", errorCode).put("message", message);
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The base URL to give the app as the setting voice.recognizer.server */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RecognitionServer s = new RecognitionServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        s.start();
        System.out.println("speech recognition stand-in on " + s.baseUrl());
    }
}
