/*
 * Stand-in for the app's back ends (station data, availability, gas stations, ratings, remote
 * charging, customer data, directions, trip planning and the sign-in service), which can't be had
 * here. One HTTPS server on 127.0.0.1 serves every endpoint of the app's Retrofit interfaces under
 * the path prefixes of the base URLs in src/main/res/values/strings.xml and ApiConfig. It keeps its
 * data in memory, seeded from stubs/server/seed.json, and works out each answer from the request.
 *
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.ReplacementServer
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ReplacementServer {

    public static final int PORT = 8089;
    public static final String DIRECTORY = System.getProperty("stubserver.dir", "stubs/server");

    /** One API group: answers the calls below its path prefix. */
    interface Api {
        Reply handle(Call call);
    }

    private final HttpsServer server;
    private final Map<String, Api> apis = new LinkedHashMap<>();
    final Store store;

    private ReplacementServer(HttpsServer server, Store store) {
        this.server = server;
        this.store = store;
        Auth auth = new Auth(store);
        PoiApi poi = new PoiApi(store, auth);
        UserApi user = new UserApi(store, auth);
        RoutingApi routing = new RoutingApi(store, auth);
        apis.put("/login/", auth::clientCredentials);
        apis.put("/oauth2/", auth::openId);
        apis.put("/public/poi-data/v2/", poi::poolQuery);
        apis.put("/public/poi-static-data/v1/", poi::staticData);
        apis.put("/public/poi-availability/v2/", poi::availability);
        apis.put("/poi-api/", poi::gasStations);
        apis.put("/public/user-content/v1/", user::publicRatings);
        apis.put("/private/user-content/v1/", user::privateRatings);
        apis.put("/private/poi-remote-control/v3/", user::remoteCharging);
        apis.put("/private/customer-data/v2/", user::customerData);
        apis.put("/private/customer-data/v3/", user::customerDataV3);
        apis.put("/public/customer-service/v3/", user::customerService);
        apis.put("/directions/place/", routing::places);
        apis.put("/directions/", routing::directions);
        apis.put("/trip-planning/", routing::tripPlanning);
        server.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the seed data. */
    public static ReplacementServer start(int port) throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.setExecutor(Executors.newCachedThreadPool());
        ReplacementServer replacement = new ReplacementServer(https, Store.load(DIRECTORY + "/seed.json"));
        https.start();
        return replacement;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Replacement server listening on https://127.0.0.1:" + port + "/");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIRECTORY + "/localhost.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            reply = Reply.error(404, "No API at " + path);
            for (Map.Entry<String, Api> api : apis.entrySet()) {
                if (path.startsWith(api.getKey())) {
                    Call call = new Call(exchange, path.substring(api.getKey().length()));
                    synchronized (store) {
                        reply = api.getValue().handle(call);
                    }
                    break;
                }
            }
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (RuntimeException e) {
            reply = Reply.error(400, String.valueOf(e.getMessage()));
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: method, path below the API's prefix, query, form or JSON body and headers. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        private final HttpExchange exchange;
        private Matcher matcher;

        Call(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = parameters(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        /** True when the method and the path match; groups are then read with {@link #group}. */
        boolean is(String method, String pathPattern) {
            matcher = Pattern.compile(pathPattern).matcher(path);
            return this.method.equals(method) && matcher.matches();
        }

        String group(int index) {
            return URLDecoder.decode(matcher.group(index), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        Map<String, String> form() {
            return parameters(body);
        }

        JsonObject json() {
            return Store.GSON.fromJson(body, JsonObject.class);
        }

        String query(String name, String fallback) {
            String value = query.get(name);
            return value == null ? fallback : value;
        }

        static Map<String, String> parameters(String encoded) {
            Map<String, String> parameters = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty()) {
                return parameters;
            }
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                parameters.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return parameters;
        }
    }
}
