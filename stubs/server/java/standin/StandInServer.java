package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's back-end hosts: one HTTPS server on 127.0.0.1:443 (the hosts file points
 * every name the app calls here) serving the gateway, the HTTP-DNS resolver and the sign-in service.
 */
public class StandInServer {
    static final String KEYSTORE = "stubs/server/keystore.jks";
    private static final String RUNNING = "standin.server";
    private static HttpsServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // A server started from another class loader (a second Robolectric sandbox) holds the port.
        Object old = System.getProperties().get(RUNNING);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/mwp/mobileDispatch", new Gateway());
            s.createContext("/103/d", StandInServer::httpDns);
            SigninHandler.register(s);
            GatewayTasks.register();
            GatewayMall.register();
            GatewayStats.register();
            GatewayShops.register();
            GatewayTraining.register();
            GatewayReports.register();
            s.start();
            server = s;
            System.getProperties().put(RUNNING, s);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** HTTP-DNS: GET /103/d?dn=HOST answers the addresses the hosts file gives HOST. */
    static void httpDns(HttpExchange ex) throws java.io.IOException {
        String dn = Gateway.decodeForm(ex.getRequestURI().getRawQuery()).get("dn");
        StringBuilder json = new StringBuilder("[");
        try {
            for (InetAddress a : InetAddress.getAllByName(dn)) {
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"ip\":\"").append(a.getHostAddress()).append("\",\"ttl\":600}");
            }
        } catch (Exception unknownHost) {
            // an empty list: the resolver falls back to the system lookup
        }
        send(ex, 200, json.append("]").toString());
    }

    static void send(HttpExchange ex, int status, String json) throws java.io.IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
