// Stand-in for the app's SOAP server, which can't be had: a small ASP.NET-ASMX look-alike on
// com.sun.net.httpserver. It answers the app's 72 operations (Ops) from the data file
// (stubs/server/data.txt, via Data), both as SOAP 1.1 (POST .../Service.asmx?op=X, text/xml body,
// dispatched on the first element inside soap:Body) and as ASMX "HTTP POST"/GET
// (.../Service.asmx/X or .../KMApp.asmx/X, form fields). The app reaches it as an HTTP and HTTPS
// proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, and the same as https.*), so plain
// request URIs arrive absolute ("http://host-a.example/..."); only the path and query matter.
// An HTTPS request's CONNECT is tunnelled to a TLS listener whose certificate, made by the JDK's
// keytool at each start, names the app's hosts; a client trusts it through tls().
//
// Start alone: javac -d /tmp/srvout $(find stubs/server/java -name '*.java')
//              java -cp /tmp/srvout server.Server [PORT (default 8765, 0 = free)] [DATA_FILE]
// In a test:   Server s = Server.start(0); ... s.port() ... s.lastOtp("9876500001") ... s.stop();
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Clock;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import server.Data.Row;

public final class Server {
    static final String NS = "http://tempuri.org/";
    private static final String DIFFGRAM = "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" "
            + "xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">";
    private static volatile Server current;

    /** The host names that the app's HTTPS addresses use, which the certificate names. */
    private static final String TLS_HOSTS = "dns:host-a.example,dns:host-b.example,dns:service-a.example,dns:service-b.example";
    private static final char[] STORE_PASS = "stub-server".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;
    private final SSLContext tls;
    private final ServerSocket front;
    private final ExecutorService pool;
    private final ExecutorService tunnels = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server-proxy"); t.setDaemon(true); return t; });
    private final Data data;
    private final Ops ops;
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> calls = new ConcurrentHashMap<>();
    private final Map<String, Boolean> lastOverTls = new ConcurrentHashMap<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile boolean verbose = Boolean.getBoolean("server.verbose");

    private Server(int port, Path dataFile, Clock clock) throws IOException {
        data = new Data(clock);
        try (InputStream in = Data.open(dataFile)) { data.load(in); }
        ops = new Ops(data);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        tls = makeTls();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        for (HttpServer listener : new HttpServer[] {http, https}) {
            listener.setExecutor(pool);
            listener.createContext("/", this::handle);
            listener.start();
        }
        front = new ServerSocket(port, 50, loopback);
        tunnels.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    tunnels.execute(() -> proxy(client));
                } catch (IOException e) {
                    if (verbose && !front.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    /** A key pair and a self-signed certificate for TLS_HOSTS, made by the JDK's keytool. */
    private static SSLContext makeTls() throws IOException {
        Path store = Files.createTempFile("stub-server", ".p12");
        try {
            Files.delete(store);
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", new String(STORE_PASS),
                    "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=Stand-in SOAP server", "-ext", "SAN=" + TLS_HOSTS).redirectErrorStream(true).start();
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make the server's certificate");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) { keys.load(in, STORE_PASS); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, STORE_PASS);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(store);
        }
    }

    /** One proxy connection: a CONNECT is tunnelled to the TLS listener, any other request goes to the plain one. */
    private void proxy(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int c; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (c = in.read()) != -1; ) head.write(c);
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            InetSocketAddress listener = (connect ? https : http).getAddress();
            Socket server = new Socket(listener.getAddress(), listener.getPort());
            if (connect) client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            else server.getOutputStream().write(head.toByteArray());
            tunnels.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            try { client.close(); } catch (IOException ignored) { }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side has closed
        }
    }

    // ================================================================ public API

    /** Starts on 127.0.0.1:port (0 = a free port) with the default data file (see Data.open). */
    public static Server start(int port) throws IOException { return start(port, null); }

    /** Starts with the given data file (null = default: -Dserver.data, class path /server/data.txt, stubs/server/data.txt). */
    public static Server start(int port, Path dataFile) throws IOException {
        Server s = new Server(port, dataFile, Clock.systemDefaultZone());
        current = s;
        return s;
    }

    /** The most recently started server (null if none), for code that did not start it itself. */
    public static Server current() { return current; }

    public int port() { return front.getLocalPort(); }

    /** The server's TLS set-up, whose trust a client needs for the HTTPS addresses. */
    public SSLContext tls() { return tls; }

    /** Stops listening; the in-memory data is dropped with the instance (a new start reloads the file). */
    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        tunnels.shutdownNow();
        if (current == this) current = null;
        stopped.countDown();
    }

    /** The latest OTP z1GenerateOTPCode made for this mobile (there is no SMS), or null. */
    public String lastOtp(String mobile) { synchronized (data) { return ops.lastOtp(mobile); } }

    /** VersionSelect's Version (the app compares it with its versionName; default from the data file, "1.0"). */
    public void setVersion(String version) { synchronized (data) { data.config.put("Version", version); } }

    /** VersionSelect's SQLVersion (the app wipes its local database when it differs from 25). */
    public void setSqlVersion(int sqlVersion) { synchronized (data) { data.config.put("SQLVersion", String.valueOf(sqlVersion)); } }

    /** Sets any [Config] value of the data file (e.g. TrialDays, MinAppVersion, HelpLine, NewFarmerRemark). */
    public void setConfig(String key, String value) { synchronized (data) { data.config.put(key, value); } }

    /** Replaces the clock that gives "today" (registration dates, expiry, feeds, OTP validity). */
    public void setClock(Clock clock) { data.clock = clock; }

    /** Parameters (local name -> value, nil = null) of the last request for op, or null. */
    public Map<String, String> lastRequest(String op) { return lastParams.get(op); }

    /** Whether the last request for op came over TLS (null if it had none). */
    public Boolean lastOverTls(String op) { return lastOverTls.get(op); }

    /** How many requests op has had. */
    public int calls(String op) { AtomicInteger n = calls.get(op); return n == null ? 0 : n.get(); }

    /** A copy of a table's rows (e.g. "Farmer", "FarmerCrop", "SupportQuery", "ChatMessage"). */
    public List<Map<String, String>> table(String name) {
        synchronized (data) {
            List<Map<String, String>> out = new java.util.ArrayList<>();
            for (Row r : data.rows(name)) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(r)));
            return out;
        }
    }

    /** The names of all operations served. */
    public Set<String> operations() { return Collections.unmodifiableSet(ops.ops.keySet()); }

    public void setVerbose(boolean v) { verbose = v; }

    /** Runs the server alone: args[0] = port (default 8765, 0 = free), args[1] = data file (optional). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Server s = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stub SOAP server, an HTTP and HTTPS proxy on 127.0.0.1:" + s.port() + " (" + s.operations().size() + " operations)");
        System.out.println(s.port());
        System.out.flush();
        s.stopped.await();
    }

    // ================================================================ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            Map<String, String> query = form(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            String seg = decode(path.substring(path.lastIndexOf('/') + 1));
            boolean asmxOp = path.toLowerCase().matches(".*\\.asmx/[^/]+");
            if (asmxOp) {                                             // ASMX HTTP POST / GET: .../Service.asmx/Op
                Map<String, String> params = new LinkedHashMap<>(query);
                if ("POST".equals(method)) params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Object r = run(seg, params, ex);
                if (r == null) { send(ex, 500, "text/plain; charset=utf-8", "System.InvalidOperationException: Request format is unrecognized for URL unexpectedly ending in '/" + seg + "'."); return; }
                send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" + (r instanceof Ops.DS
                        ? "<DataSet xmlns=\"" + NS + "\">" + dataSet((Ops.DS) r) + "</DataSet>"
                        : "<string xmlns=\"" + NS + "\">" + esc(r.toString()) + "</string>"));
            } else if ("POST".equals(method) && new String(body, StandardCharsets.UTF_8).trim().startsWith("<")) {
                soap(ex, body, query);
            } else if ("GET".equals(method) && path.toLowerCase().matches(".*\\.(jpe?g|png)")) {  // [Background] images: a 2x2 green PNG
                byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGPQqzUCIgYIBQAYKgN1RttJhQAAAABJRU5ErkJggg==");
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(png); }
            } else {
                send(ex, 200, "text/plain; charset=utf-8", "Stand-in for the app's SOAP server. Operations:\n" + String.join("\n", ops.ops.keySet()) + "\n");
            }
        } catch (Exception e) {
            if (verbose) e.printStackTrace();
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Server", "Server was unable to process request. ---> " + e));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, byte[] body, Map<String, String> query) throws Exception {
        Element opEl;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();   // the JDK's own parser
            f.setNamespaceAware(true);
            try { f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception ignored) { }
            f.setExpandEntityReferences(false);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            Element bodyEl = child(doc.getDocumentElement(), "Body");
            opEl = bodyEl == null ? null : child(bodyEl, null);
        } catch (Exception e) {
            send(ex, 400, "text/xml; charset=utf-8", fault("soap:Client", "Bad request: " + e.getMessage()));
            return;
        }
        if (opEl == null) { send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "No operation element in soap:Body.")); return; }
        String op = local(opEl);
        String action = ex.getRequestHeaders().getFirst("SOAPAction");
        if (action != null) action = action.replace("\"", "").trim();
        String byAction = action == null || action.isEmpty() ? null : action.substring(action.lastIndexOf('/') + 1);
        String byQuery = query.get("op");
        if (verbose && ((byAction != null && !byAction.equals(op)) || (byQuery != null && !byQuery.equals(op))))
            System.err.println("[stub-server] body operation " + op + " differs from SOAPAction " + action + " / ?op=" + byQuery);
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = opEl.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) params.put(local((Element) n), nil((Element) n) ? null : n.getTextContent());
        Object r = run(op, params, ex);
        if (r == null) {
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: " + action + "."));
            return;
        }
        String result = r instanceof Ops.DS ? dataSet((Ops.DS) r) : esc(r.toString());
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>"
                + result + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>");
    }

    /** Runs op under the store's lock; null if there is no such operation. */
    private Object run(String op, Map<String, String> params, HttpExchange ex) throws Exception {
        if (!ops.ops.containsKey(op)) return null;
        lastParams.put(op, Collections.unmodifiableMap(new LinkedHashMap<>(params)));
        lastOverTls.put(op, ex instanceof HttpsExchange);
        calls.computeIfAbsent(op, k -> new AtomicInteger()).incrementAndGet();
        Object r;
        synchronized (data) { r = ops.call(op, new Ops.P(params)); }
        if (verbose) System.err.println("[stub-server] " + op + " " + params.keySet() + " -> "
                + (r instanceof Ops.DS ? ((Ops.DS) r).rows.size() + " row(s)" : "\"" + r + "\""));
        return r;
    }

    // ================================================================ XML helpers

    /** diffgram > NewDataSet xmlns="" > one element per row (Table, Table1, ...); null columns left out. */
    static String dataSet(Ops.DS ds) {
        StringBuilder b = new StringBuilder(DIFFGRAM).append("<NewDataSet xmlns=\"\">");
        Map<String, Integer> seen = new LinkedHashMap<>();
        for (int i = 0; i < ds.rows.size(); i++) {
            String name = ds.names.get(i);
            int k = seen.merge(name, 1, Integer::sum);
            b.append('<').append(name).append(" diffgr:id=\"").append(name).append(k).append("\" msdata:rowOrder=\"").append(k - 1).append("\">");
            for (Map.Entry<String, String> e : ds.rows.get(i).entrySet()) {
                if (e.getValue() == null) continue;
                if (e.getValue().isEmpty()) b.append('<').append(e.getKey()).append(" />");
                else b.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
            }
            b.append("</").append(name).append('>');
        }
        return b.append("</NewDataSet></diffgr:diffgram>").toString();
    }

    private static String fault(String code, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(text) + "</faultstring><detail /></soap:Fault></soap:Body></soap:Envelope>";
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                default: if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') b.append(c);
            }
        }
        return b.toString();
    }

    private static String local(Element e) {
        String n = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
        return n.substring(n.indexOf(':') + 1);
    }

    /** First child element with that local name (any if null). */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(local((Element) n)))) return (Element) n;
        return null;
    }

    /** xsi:nil="true" / i:null="true" (any prefix or namespace). */
    private static boolean nil(Element e) {
        NamedNodeMap a = e.getAttributes();
        for (int i = 0; i < a.getLength(); i++) {
            Node n = a.item(i);
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
            if ((name.equals("nil") || name.equals("null")) && (n.getNodeValue().trim().equals("true") || n.getNodeValue().trim().equals("1"))) return true;
        }
        return false;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
