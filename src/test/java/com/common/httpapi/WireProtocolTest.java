/*
 * Checks the app's encrypted HTTP exchange under SeededApp. A local HttpServer returns text
 * produced by EncryptRule, and HttpServerApi fetches it and decodes it into an LzyResponse.
 * EncryptJsonConvert is fed hand-built okhttp Responses to check each failure code. setUp must
 * finish first, because replies are decrypted through MyApp.jniApi. The last tests cover
 * ValidityTrustManager on an empty chain and GDNS's cache and look-up, run offline by swapping
 * OkGo's client for one with an interceptor.
 */
package com.common.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.common.Host;
import com.common.bean.Applist;
import com.common.bean.LzyResponse;
import com.common.callback.EncryptJsonConvert;
import com.common.callback.GDNSCallback;
import com.common.encrypt.EncryptRule;
import com.common.err.ResponseThrowable;
import com.common.utils.GDNS;
import com.lzy.okgo.OkGo;
import com.privavel.MyApp;
import com.privavel.SeededApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bootstrap.ValidityTrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The encrypted wire protocol, from request to decoded reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SeededApp.class)
public class WireProtocolTest {

    /**
     * One app entry in the reply's shape: code 0, and the list under data.
     */
    private static final String APPS = "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"name\":\"Film Box\","
            + "\"pkgName\":\"com.example.filmbox\",\"ver\":3,\"isauto\":true,\"md5\":\"ab12\"}]}";

    private HttpServer server;
    /**
     * volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String utctime;

    @Before
    public void setUp() throws Exception {
        Host.appReady(); // MyApp's own client and the JniApi the replies are decrypted with
        ((MyApp) RuntimeEnvironment.getApplication()).initJniApi(null);
        // The wait covers jniApi being set after initJniApi returns.
        Host.await(() -> MyApp.jniApi != null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** What the server sends: the text encrypted under EncryptRule's key, in Base64. */
    private static String encrypt(String plain) throws Exception {
        // getEncryptionParams returns the cipher text URL-encoded; decoding it gives the Base64
        // that a reply body carries.
        return URLDecoder.decode(EncryptRule.getEncryptionParams(plain, "123456789"), "UTF-8");
    }

    @Test
    public void appListComesBackDecoded() throws Exception {
        byte[] body = encrypt(APPS).getBytes(StandardCharsets.UTF_8);
        // Port 0 on loopback lets the system pick a free port, which getAddress().getPort() reads
        // back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            utctime = ex.getRequestHeaders().getFirst("utctime");
            // The length is given up front, so the body is sent with a fixed Content-Length.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        // blockingFirst waits on the test thread for the reply.
        LzyResponse<List<Applist>> reply = HttpServerApi
                .getAppList("http://127.0.0.1:" + server.getAddress().getPort() + "/ptjapi5/v5/applist?")
                .blockingFirst().body();

        // The request carried the same utctime value the reply was encrypted with.
        assertEquals("123456789", utctime);
        assertEquals(0, reply.code);
        Applist app = reply.data.get(0);
        assertEquals("Film Box", app.getName());
        assertEquals("com.example.filmbox", app.getPkgName());
        assertEquals(3, app.getVer());
        assertTrue(app.getIsauto());
    }

    private static Response response(int code, String body) {
        // A bare Response built without any network, used as the input the converter reads.
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(body, MediaType.get("text/plain")))
                .build();
    }

    /** Converts the reply and returns the ResponseThrowable it fails with. */
    private static ResponseThrowable failure(int httpCode, String body) {
        try {
            // The anonymous subclass records LzyResponse<List<Applist>> in its generic superclass,
            // where a converter can read it.
            new EncryptJsonConvert<LzyResponse<List<Applist>>>() {
            }.convertResponse(response(httpCode, body));
        } catch (ResponseThrowable e) {
            return e;
        } catch (Throwable t) {
            // Any other throwable fails the test with it as the cause.
            throw new AssertionError(t);
        }
        // This is reached only when conversion succeeded. fail throws, so the return null exists
        // only for the compiler.
        fail("no error for " + httpCode + " " + body);
        return null;
    }

    @Test
    public void converterErrorCodes() throws Exception {
        // In order, the cases are: an empty body, text that is not Base64, Base64 that does not
        // decrypt, decrypted text that is not JSON, and valid JSON with a non-zero code. For that
        // last case the converter keeps the server's own code in rawCode and its msg in message.
        assertEquals(95, failure(200, "").code);
        assertEquals(93, failure(200, "=x").code);
        // Base64 that does not decrypt under the key
        assertEquals(94, failure(200, "AAAAAAAA").code);
        assertEquals(98, failure(200, encrypt("not json")).code);
        ResponseThrowable server = failure(200, encrypt("{\"code\":5,\"msg\":\"denied\"}"));
        assertEquals(97, server.code);
        assertEquals(5, server.rawCode);
        assertEquals("denied", server.message);
    }

    /** A converter given a plain class parses the decrypted JSON into it. */
    @Test
    public void classConverterParsesJson() throws Throwable {
        // Given a Class, the converter parses straight into that type, with no LzyResponse
        // wrapper.
        Applist app = new EncryptJsonConvert<Applist>(Applist.class)
                .convertResponse(response(200, encrypt("{\"name\":\"Film Box\"}")));
        assertEquals("Film Box", app.getName());
    }

    /** A server that shows no certificate at all is not trusted. */
    @Test(expected = CertificateException.class)
    public void emptyCertificateChainIsRefused() throws Exception {
        new ValidityTrustManager().checkServerTrusted(new X509Certificate[0], "RSA");
    }

    /** A host the Google DNS look-up mapped resolves to that address, without the system resolver. */
    @Test
    public void gdnsServesCachedAddress() throws Exception {
        // Seeds the cache directly. The .invalid name cannot resolve through real DNS, so a result
        // shows the cache answered.
        GDNS.getDnsCache().put("store.invalid", "127.0.0.1");
        assertEquals("127.0.0.1", new GDNS().lookup("store.invalid").get(0).getHostAddress());
    }

    /** The Google DNS look-up: a failure reaches onError; a NOERROR (0) answer is cached and handed on. */
    @Test
    public void gdnsLookUpFailsOrCachesTheAnswer() throws Exception {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // A one-slot array lets the lambda read a value the test changes later; while it is null,
        // the interceptor throws.
        String[] answer = {null};
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> { // Google's service, offline here
            if (answer[0] == null) {
                throw new IOException("offline");
            }
            // Wraps the canned reply around the real request so OkHttp accepts it as this call's
            // response.
            return response(200, answer[0]).newBuilder().request(chain.request()).build();
        }).build());
        // A thread-safe list, since callbacks may arrive off the test thread.
        List<Object> results = new CopyOnWriteArrayList<>();
        GDNSCallback callback = new GDNSCallback() {
            @Override
            public void onSuccess(String address) {
                results.add(address);
            }

            @Override
            public void onError(ResponseThrowable e) {
                results.add(e);
            }
        };
        try {
            GDNS.queryGoogleDns(callback, "gdns.invalid");
            Host.await(() -> results.size() == 1);
            assertTrue(results.get(0) instanceof ResponseThrowable);
            // Status 0 with one answer: the second look-up is expected to pass its data to
            // onSuccess and cache it.
            answer[0] = "{\"Status\":0,\"Answer\":[{\"data\":\"192.0.2.7\"}]}";
            GDNS.queryGoogleDns(callback, "gdns.invalid");
            Host.await(() -> results.size() == 2);
        } finally {
            // Restores OkGo's shared client even when the test fails, so other tests do not
            // inherit the interceptor.
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertEquals("192.0.2.7", results.get(1));
        assertEquals("192.0.2.7", GDNS.getCachedAddress("gdns.invalid"));
    }
}
