/*
 * Runs HttpClient against a JDK HttpServer on a free loopback port. The server records each
 * request's method, URI, body and headers in fields, so every test makes a call and then asserts
 * on what the server saw. The tests also assert on what the client wrote back into RequestOptions
 * or ProbeResponse. The recorder is created before each test and stopped after it, so no state
 * carries between tests.
 */
package net.cyratro.android.videoapputilites.util.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.renbemex.android.hdserials2.RobolectricCase;

public class HttpClientTest extends RobolectricCase {
    private HttpServer server;
    private String base;
    /**
     * Overwritten by every request, so these hold only the last hop; after a redirect they
     * describe the request to the target.
     */
    private Headers received;
    private String receivedLine;

    /** Records each request; /moved redirects to /, every answer sets two cookies. */
    @Before
    public void startRecorder() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the real port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received = ex.getRequestHeaders();
            // The body is read in full so that POST parameters show up in receivedLine; a GET
            // leaves it empty, which gives the trailing space in the expected lines.
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            receivedLine = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body;
            ex.getResponseHeaders().add("Set-Cookie", "a=1");
            ex.getResponseHeaders().add("Set-Cookie", "b=2");
            boolean moved = ex.getRequestURI().getPath().equals("/moved");
            if (moved) {
                ex.getResponseHeaders().set("Location", "/");
            }
            byte[] out = "answer".getBytes(UTF_8);
            // HEAD gets length -1, which means no response body, and an empty array is written to
            // match.
            ex.sendResponseHeaders(moved ? 302 : 201, ex.getRequestMethod().equals("HEAD") ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(ex.getRequestMethod().equals("HEAD") ? new byte[0] : out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopRecorder() {
        server.stop(0);
    }

    @Test
    public void getAndPostCarryHeadersAndReturnStatusAndCookies() {
        RequestOptions options = new RequestOptions();
        options.referer = "http://hdserials.example/";
        options.cookie = "sid=42";
        options.headers = Collections.singletonMap("X-Requested-With", "XMLHttpRequest");
        // The same options object is both input and output: after the call it holds httpStatus and
        // the response cookies.
        assertEquals("answer", HttpClient.fetchBody(base + "/page?q=1", options));
        assertEquals("GET /page?q=1 ", receivedLine);
        assertEquals(HttpClient.USER_AGENT, received.getFirst("User-Agent"));
        assertEquals("http://hdserials.example/", received.getFirst("Referer"));
        assertEquals("sid=42", received.getFirst("Cookie"));
        assertEquals("XMLHttpRequest", received.getFirst("X-Requested-With"));
        assertEquals(201, options.httpStatus);
        // Both Set-Cookie values come back, in the order sent.
        assertEquals(Arrays.asList("a=1", "b=2"), options.responseCookies);

        // Setting params turns the next call with the same options into a form POST, and the
        // cookie set earlier is sent again.
        options.params = Arrays.asList(new NameValuePair("name", "Тёмный берег"), new NameValuePair("page", "2"));
        HttpClient.fetchBody(base + "/form", options);
        // The body is encoded as UTF-8 percent escapes, with the space written as %20 and not as a
        // plus sign.
        assertEquals("POST /form name=%D0%A2%D1%91%D0%BC%D0%BD%D1%8B%D0%B9%20%D0%B1%D0%B5%D1%80%D0%B5%D0%B3&page=2", receivedLine);
        assertEquals("application/x-www-form-urlencoded", received.getFirst("Content-Type"));
        assertEquals("sid=42", received.getFirst("Cookie"));
    }

    @Test
    public void redirectsAreFollowedUnlessNoFollow() {
        RequestOptions options = new RequestOptions();
        // A ws: URL still reaches the HTTP recorder, and the 302 from /moved is followed to /, so
        // the last request seen is GET /.
        HttpClient.fetchBody(base.replace("http:", "ws:") + "/moved", options);
        assertEquals(201, options.httpStatus);
        assertEquals("GET / ", receivedLine);
        options.noFollow = true;
        // With noFollow set, the 302 itself is returned and the Location is not requested.
        HttpClient.fetchBody(base + "/moved", options);
        assertEquals(302, options.httpStatus);
    }

    @Test
    public void probeResponseReturnsCodeAndHeaders() throws Exception {
        RequestOptions options = new RequestOptions();
        options.referer = "http://hdserials.example/";
        // probeResponse returns the status and headers in a ProbeResponse instead of writing them
        // into options.
        ProbeResponse response = HttpClient.probeResponse(base + "/file.m3u8", options);
        assertEquals(201, response.code);
        // the recorder's server sends the name as "Set-cookie"; HttpURLConnection lists repeats last first
        assertEquals(new HashSet<>(Arrays.asList("a=1", "b=2")), new HashSet<>(response.headers.get("Set-cookie")));
        assertEquals(HttpClient.USER_AGENT, received.getFirst("User-Agent"));
        assertEquals("http://hdserials.example/", received.getFirst("Referer"));
    }
}
