/*
 * Runs a RealNameServer on the port of BaseConstant.URL_REAL_NAME. Through a callback that turns
 * each answer into one string, it checks how registration and real-name requests report success,
 * server refusals and failed connections.
 */
package com.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bean.UserInfoBean;
import com.standin.realname.RealNameServer;

import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RealNameOkHttpUtilsTest {
    private static RealNameServer server;
    private static String base;

    /**
     * Completes once, with "success callBack enterGame" or with "fail", so a test can wait with a
     * timeout. A callback that never arrives leaves the future undone.
     */
    private static class Reply implements RealNameOkHttpUtils.NetworkCallback<String> {
        final CompletableFuture<String> result = new CompletableFuture<>();

        @Override
        public void onGetSuccess(boolean success, String callBack, boolean enterGame) {
            result.complete(success + " " + callBack + " " + enterGame);
        }

        @Override
        public void onGetFail() {
            result.complete("fail");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        URL url = new URL(BaseConstant.URL_REAL_NAME);
        server = new RealNameServer(url.getPort());
        // Keeps only scheme, host and port, so register URLs reach the same server on their own
        // paths.
        base = "http://" + url.getHost() + ":" + url.getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Reply register(String url) {
        Reply reply = new Reply();
        RealNameOkHttpUtils.getInstance().postRegiestHttp(url, reply);
        return reply;
    }

    private static String verify(String name, String idCard) throws Exception {
        // The request's inputs pass through the shared UserInfoBean, so they are set before the
        // post.
        UserInfoBean.getInstance().setRealName(name);
        UserInfoBean.getInstance().setNameId(idCard);
        Reply reply = new Reply();
        RealNameOkHttpUtils.realNameHttpPost(reply);
        return reply.result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void registerReportsCodeOrFailure() throws Exception {
        // The nanoTime suffix gives a fresh account on each run, so the first call registers and
        // the second repeats it.
        String url = base + "/register?account=player" + System.nanoTime();
        assertEquals("true registered false", register(url).result.get(10, TimeUnit.SECONDS));
        assertEquals("false account already registered false", register(url).result.get(10, TimeUnit.SECONDS));
        assertEquals("fail", register(base + "/missing").result.get(10, TimeUnit.SECONDS));
        int closedPort;
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
        // so the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("fail", register("http://127.0.0.1:" + closedPort + "/register?account=a")
                .result.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void registerSendsNothingWithoutHttpUrl() throws Exception {
        Reply empty = register("");
        Reply ftp = register("ftp://localhost/register?account=a");
        // If no callback has arrived after 300 ms, an empty or non-http URL is taken as sending
        // nothing.
        Thread.sleep(300);
        assertFalse(empty.result.isDone() || ftp.result.isDone());
    }

    @Test
    public void realNameReportsServerVerdict() throws Exception {
        // This name's Base64 holds a '+', which reaches the server only URL encoded.
        assertEquals("true verified false", verify("测试用户", "11010519491231002X"));
        // An ID number the server rejects and an empty name each come back as false, with the
        // server's message.
        assertEquals("false invalid ID number false", verify("测试用户", "110105194912310021"));
        assertEquals("false name is empty false", verify("", "11010519491231002X"));
    }

    @Test
    public void realNameFailsWhenServerIsDown() throws Exception {
        server.stop();
        try {
            assertEquals("fail", verify("测试用户", "11010519491231002X"));
        } finally {
            // The server is restarted on the same port in finally, because the other tests and
            // stopServer need it running, whatever order the tests run in.
            server = new RealNameServer(new URL(BaseConstant.URL_REAL_NAME).getPort());
        }
    }
}
