/*
 * Stand-in for the remote ads-config server that SplashScreen_Activy fetches its ads configuration
 * from (GET https://ads-config.example/AndroidApsApi/Ads/ads.php?type=<package>). That server can't
 * be had here, so this one serves the same URL over HTTPS on 127.0.0.1, port 443 (the URL names no
 * port). It answers the JSON array stored for the package named in `type` in ads-config.json beside
 * it (the list of OnlineAdsdata the app reads with Gson), and an error for a package it doesn't hold.
 * The app's JVM reaches it with -Djdk.net.hosts.file=stubs/configserver/hosts and
 * -Djavax.net.ssl.trustStore=stubs/configserver/truststore.p12 (password changeit); server.p12 holds
 * the key and the certificate for ads-config.example.
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    /** The folder of the data file and key stores, relative to the project directory. */
    public static final Path DIR = Paths.get("stubs", "configserver");
    public static final String PATH = "/AndroidApsApi/Ads/ads.php";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private ConfigServer() {
    }

    /** Starts a server for the configs in stubs/configserver/ads-config.json; stop it with stop(0). */
    public static HttpsServer start() throws IOException, GeneralSecurityException {
        return start(DIR.resolve("ads-config.json"));
    }

    /** Starts a server on 127.0.0.1:443 for the configs stored in dataFile. */
    public static HttpsServer start(Path dataFile) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, exchange -> {
            try {
                handle(exchange, dataFile);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** Answers one request: the stored config of the package in `type`, or an error. */
    static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("method " + exchange.getRequestMethod() + " not allowed"));
            return;
        }
        String type = queryParams(exchange.getRequestURI().getRawQuery()).get("type");
        if (type == null || type.isEmpty()) {
            send(exchange, 400, error("missing parameter type"));
            return;
        }
        JsonObject configs;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            configs = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonElement config = configs.get(type);
        if (config == null) {
            send(exchange, 404, error("no ads config for package " + type));
        } else {
            send(exchange, 200, config);
        }
    }

    static Map<String, String> queryParams(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in until the process is stopped (from the project directory). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Ads config stand-in on https://ads-config.example" + PATH + " (127.0.0.1:443)");
    }
}
