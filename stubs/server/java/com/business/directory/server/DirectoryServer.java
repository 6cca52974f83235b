/*
 * Stand-in for the directory's REST back end, which can't be had here. It serves the four calls
 * of connection/ApiInterface and the files of stubs/server (images, the t&c page), from stubs/server/data.json,
 * on this machine only. One-time codes are printed on its console in place of the SMS.
 *
 * Start: mvn -q test-compile exec:java   (listens at the pom's directory.server address)
 */
package com.business.directory.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DirectoryServer {

    private static final File DIR = new File("stubs/server");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The versionCode that GET version publishes (property directory.version, default 1). */
    public volatile int publishedVersion = Integer.getInteger("directory.version", 1);
    /** The directory, in the shape of the company/record answer. */
    public volatile JsonObject data;
    /** The last code issued for each phone number, until it is used. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The form of the last code request for each phone number. */
    public final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    /** While true, every call fails with 503, as a back end that is down. */
    public volatile boolean down;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public DirectoryServer(String baseUrl) throws IOException {
        load();
        URI uri = URI.create(baseUrl);
        final String base = uri.getPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(base, exchange -> {
            try {
                handle(exchange, exchange.getRequestURI().getPath().substring(base.length()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", new byte[0]);
            }
        });
        server.start();
    }

    /** (Re)reads the directory from data.json. */
    public void load() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(DIR, "data.json")), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private void handle(HttpExchange exchange, String path) throws IOException {
        if (down) {
            send(exchange, 503, "text/plain", new byte[0]);
            return;
        }
        JsonObject answer = new JsonObject();
        switch (path) {
            case "api/v1/version":
                answer.addProperty("status", true);
                answer.addProperty("version", publishedVersion);
                break;
            case "api/v1/otp/request": {
                Map<String, String> form = form(exchange);
                String phone = form.get("phone_number");
                boolean known = phone != null && companiesOf(phone).size() > 0;
                if (known) {
                    String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                    codes.put(phone, code);
                    requests.put(phone, form);
                    System.out.println("[directory server] OTP for " + form.get("country_code") + " " + phone + ": " + code);
                }
                answer.addProperty("status", known);
                break;
            }
            case "api/v1/otp/validate": {
                Map<String, String> form = form(exchange);
                String phone = form.get("phone_number");
                String otp = form.get("otp");
                boolean valid = phone != null && otp != null && codes.remove(phone, otp);
                answer.addProperty("status", valid);
                if (valid) {
                    String access = UUID.randomUUID().toString();
                    tokens.put(access, phone);
                    answer.addProperty("access_token", access);
                    answer.addProperty("refresh_token", UUID.randomUUID().toString());
                }
                break;
            }
            case "api/v1/company/record": {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String phone = auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
                if (phone == null) {
                    send(exchange, 401, "application/json", "{\"status\":false}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonArray companies = companiesOf(phone);
                answer.addProperty("status", companies.size() > 0);
                answer.add("company_detail", companies);
                break;
            }
            default: {
                File file = new File(DIR, path);
                if (path.contains("..") || !file.isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "text/html", Files.readAllBytes(file.toPath()));
                }
                return;
            }
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The companies among whose employees the phone number stands. */
    private JsonArray companiesOf(String phone) {
        JsonArray found = new JsonArray();
        for (JsonElement company : data.getAsJsonArray("company_detail")) {
            boolean member = false;
            for (JsonElement department : company.getAsJsonObject().getAsJsonArray("department")) {
                JsonElement employees = department.getAsJsonObject().get("employees");
                for (JsonElement employee : employees.isJsonArray() ? employees.getAsJsonArray() : new JsonArray()) {
                    JsonElement number = employee.getAsJsonObject().get("phone_number");
                    member |= !number.isJsonNull() && phone.equals(number.getAsString());
                }
            }
            if (member) {
                found.add(company);
            }
        }
        return found;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        String baseUrl = args.length > 0 ? args[0] : System.getProperty("directory.server");
        new DirectoryServer(baseUrl);
        System.out.println("[directory server] stand-in back end listening at " + baseUrl);
    }
}
