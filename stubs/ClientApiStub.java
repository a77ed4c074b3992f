/*
 * Stand-in for the app's backend, the clientAPI server of GlobalConst.SERVER_API, which can't be
 * had here. It serves the two calls of the forgot-password screen on 127.0.0.1 only:
 * sendSmsCode, which "sends" a 6-digit code by printing it on this console, and resetPassword,
 * which stores the new password of a phone whose code and smsId match.
 * Start: java stubs/ClientApiStub.java 8080
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ClientApiStub {
    static final String API = "/YAChatManage/clientAPI/";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong lastSmsId = new AtomicLong();
    /** phone -> {smsId, code} of the last code sent to it */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** phone -> the password (as the app sends it, an MD5) */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    public ClientApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API + "sendSmsCode", ex -> answer(ex, sendSmsCode(form(ex))));
        server.createContext(API + "resetPassword", ex -> answer(ex, resetPassword(form(ex))));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ClientApiStub stub = new ClientApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("clientAPI stand-in on http://127.0.0.1:" + stub.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to the phone, as its inbox would show it; null when none is pending. */
    public String lastCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[1];
    }

    public String password(String phone) {
        return passwords.get(phone);
    }

    private Map<String, String> sendSmsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (isEmpty(phone)) {
            return reply("-1", "缺少手机号");
        }
        String smsId = String.valueOf(lastSmsId.incrementAndGet());
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{smsId, code});
        System.out.println("SMS to " + phone + ": " + code);
        Map<String, String> r = reply("1", "验证码已发送");
        r.put("smsId", smsId);
        return r;
    }

    private Map<String, String> resetPassword(Map<String, String> p) {
        String phone = p.get("phone");
        for (String key : new String[]{"phone", "pass", "smsCode", "smsId", "platformId"}) {
            if (isEmpty(p.get(key))) {
                return reply("-1", "缺少参数 " + key);
            }
        }
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(p.get("smsId"))) {
            return reply("-103", "短信编号无效，请重新获取验证码");
        }
        if (!sent[1].equals(p.get("smsCode"))) {
            return reply("-104", "验证码错误");
        }
        codes.remove(phone);
        passwords.put(phone, p.get("pass"));
        return reply("1", "密码修改成功");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> reply(String result, String msg) {
        Map<String, String> r = new HashMap<>();
        r.put("result", result);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void answer(HttpExchange ex, Map<String, String> reply) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : reply.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        byte[] out = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
