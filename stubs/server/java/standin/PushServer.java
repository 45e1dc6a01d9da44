package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push server (push-server.example:2002, plain TCP, see the hosts file): frames
 * [u16 length = body bytes + 4][u16 command][body], big-endian, body plain JSON. Answers the link's
 * connect/login (2102/2100 -> 2103), registration (2104 -> 2105), bind (2108 -> 2109), unbind
 * (2110 -> 2111) and open record (2112 -> 2113); records receipts (2115), uninstall notes (2118)
 * and heartbeats (0). Keeps device token -> bound user, and sends a push message (2114) to the
 * linked devices of a user when a test asks.
 */
public class PushServer {
    public static final int PORT = 2002;
    private static final String RUNNING = "standin.pushserver";
    private static ServerSocket server;
    private static final Map<String, String> bindings = new ConcurrentHashMap<>();
    private static final Map<String, Link> links = new ConcurrentHashMap<>();
    private static final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /** One client connection; the one that sent 2102 is the device's push link. */
    private static class Link {
        final DataOutputStream out;
        JSONObject device;

        Link(Socket socket) throws IOException {
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void write(int command, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            out.writeShort(bytes.length + 4);
            out.writeShort(command);
            out.write(bytes);
            out.flush();
        }
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // A server started from another class loader (a second Robolectric sandbox) holds the port.
        Object old = System.getProperties().get(RUNNING);
        if (old instanceof ServerSocket) {
            try {
                ((ServerSocket) old).close();
            } catch (IOException ignored) {
            }
        }
        try {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
            server = s;
            System.getProperties().put(RUNNING, s);
            daemon("push-server", () -> {
                while (!s.isClosed()) {
                    try {
                        Socket client = s.accept();
                        daemon("push-link", () -> serve(client));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException("push stand-in did not start", e);
        }
    }

    /** Stops listening (new connections are refused); start() listens again. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket socket) {
        Link link = null;
        open.add(socket);
        try {
            link = new Link(socket);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                int command = in.readUnsignedShort();
                byte[] bytes = new byte[length - 4];
                in.readFully(bytes);
                String text = new String(bytes, StandardCharsets.UTF_8);
                received.add(command + " " + text);
                JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                String token = body.optString("DEVICE_TOKEN");
                JSONObject ok = new JSONObject().put("STATUS", 0);
                switch (command) {
                    case 2100:
                    case 2102:
                        link.device = body;
                        links.put(token, link);
                        link.write(2103, ok.toString());
                        break;
                    case 2104:
                        link.write(2105, ok.toString());
                        break;
                    case 2108:
                        bindings.put(token, body.optString("CLIENTID"));
                        link.write(2109, ok.toString());
                        break;
                    case 2110:
                        bindings.remove(token);
                        link.write(2111, ok.toString());
                        break;
                    case 2112:
                        link.write(2113, ok.put("MSGSEQ", body.optString("MSGSEQ")).toString());
                        break;
                    default:
                        break;
                }
            }
        } catch (EOFException | JSONException e) {
            // client closed the connection, or sent a body that is not JSON
        } catch (IOException e) {
            // connection reset
        } finally {
            open.remove(socket);
            if (link != null) {
                links.values().remove(link);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The user bound to a device token, or null. */
    public static String boundUser(String deviceToken) {
        return bindings.get(deviceToken);
    }

    /** True while the device holds its push link. */
    public static boolean linked(String deviceToken) {
        return links.containsKey(deviceToken);
    }

    /** Every frame received so far, as "command body". */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Closes every client connection (the clients see the connection lost). */
    public static void dropLinks() throws IOException {
        for (Socket socket : open) {
            socket.close();
        }
    }

    /**
     * Sends msg (the message JSON the app reads: TITLE, ALERT, EXTRAS.markType) as 2114 with the
     * given sequence number to every linked device bound to user; returns how many got it.
     */
    public static int sendMessage(String user, String msgSeq, String msg) throws IOException {
        int sent = 0;
        for (Map.Entry<String, Link> e : links.entrySet()) {
            if (user.equals(bindings.get(e.getKey()))) {
                JSONObject device = e.getValue().device;
                try {
                    JSONObject push = new JSONObject()
                            .put("APPID", device.optInt("APPID"))
                            .put("MSGSEQ", msgSeq)
                            .put("MSG", msg)
                            .put("ECHO", "")
                            .put("PKG_NAME", device.optString("PKG_NAME"));
                    e.getValue().write(2114, push.toString());
                    sent++;
                } catch (JSONException impossible) {
                    throw new IllegalStateException(impossible);
                }
            }
        }
        return sent;
    }
}
