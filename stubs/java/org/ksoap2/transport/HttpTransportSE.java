// Stand-in for ksoap2 (not served by any registry): a small working SOAP 1.1 client with only the members this app calls.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Sends a SOAP request by HTTP POST (java.net.HttpURLConnection, so the JVM's proxy settings
 * apply) and reads the reply into the envelope.
 */
public class HttpTransportSE {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** When true, call() keeps the request and reply text in requestDump and responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** timeout: connect and read timeout in milliseconds. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Posts the envelope's request with the given SOAPAction. HTTP 200 sets envelope.bodyIn to the
     * reply; HTTP 500 with a SOAP fault sets it to the SoapFault (getResponse() then throws it).
     * Other HTTP statuses, unreadable replies and network problems throw IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        if (!(envelope instanceof SoapSerializationEnvelope)) {
            throw new IllegalArgumentException("this stand-in supports SoapSerializationEnvelope only");
        }
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        String request = env.createRequestXml();
        byte[] requestBytes = request.getBytes(UTF8);
        if (debug) {
            requestDump = request;
            responseDump = null;
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "ksoap2-stand-in");
            if (env.version == SoapEnvelope.VER12) {
                conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            }
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(requestBytes.length);

            OutputStream out = conn.getOutputStream();
            try {
                out.write(requestBytes);
                out.flush();
            } finally {
                out.close();
            }

            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (debug) {
                responseDump = new String(reply, UTF8);
            }

            if (status == HttpURLConnection.HTTP_OK) {
                env.parseResponse(reply);
                return;
            }
            if (status == HttpURLConnection.HTTP_INTERNAL_ERROR && reply.length > 0) {
                Object previous = env.bodyIn;
                try {
                    env.parseResponse(reply);
                } catch (IOException notSoap) {
                    env.bodyIn = previous;
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                }
                if (env.bodyIn instanceof SoapFault) {
                    return;
                }
                env.bodyIn = previous;
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
