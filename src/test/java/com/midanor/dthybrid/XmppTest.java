/*
 * Checks what a page is told when biz.xmpp.login cannot succeed: against a loopback socket that
 * accepts the connection and closes it at once, and with empty credentials. The first test runs a
 * one-shot server thread, asserts that the app really connected, then disconnects. In its finally
 * block it always closes the socket and joins the thread.
 */
package com.midanor.dthybrid;

import com.midanor.test.Page;
import com.midanor.test.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The page's remote control logs in to an XMPP server (Smack 4.2.4). The remote-control
 * server is not part of this project, so the tests cover what the page is told when it cannot
 * log in: a server that answers no XMPP, and a login without a user.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class XmppTest {

    private static Page remotePage() {
        return Page.open(System.getProperty("server.url") + "/h5/service/108");
    }

    @Test
    public void loginToAServerThatSpeaksNoXmppIsAnsweredFailed() throws Exception {
        // a loopback server that takes the connection and closes it without a word
        AtomicBoolean reached = new AtomicBoolean();
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection.
        // Binding to loopback keeps the socket off the network.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // accept gives up after 20 s, so the thread ends even if the app never connects.
        server.setSoTimeout(20000);
        Thread silent = new Thread(() -> {
            // try-with-resources closes the accepted socket right after reached is set, so the
            // client reads end of stream with no XMPP stream header.
            try (Socket s = server.accept()) {
                reached.set(true);
            } catch (IOException ignored) {
                // no connection came
            }
        });
        silent.start();
        try {
            Page page = remotePage();
            // The port of the socket above goes into the login JSON, so the app connects to that
            // socket.
            JSONObject answer = page.ask("biz.xmpp.login", "{\"host\":\"127.0.0.1\",\"service\":\"remote.test\",\"port\":"
                    + server.getLocalPort() + ",\"username\":\"tv1\",\"password\":\"secret\"}");
            assertEquals(answer.toString(), "1", answer.getString("code"));
            assertEquals("失败", answer.getString("msg"));
            // reached shows that the failure came from the silent server and not from a connection
            // that was never made; ask returns only after the attempt is over.
            assertTrue("the app never tried to connect", reached.get());

            // disconnect answers "0" even after a failed login.
            assertEquals("0", page.ask("biz.xmpp.disconnect", "{}").getString("code"));
        } finally {
            // Closing the server socket also ends an accept that is still waiting, so join, capped
            // at 5 s, cannot hang the test.
            server.close();
            silent.join(5000);
        }
    }

    @Test
    public void loginWithoutAUserIsRefusedAtOnce() throws Exception {
        // Empty username and password get the same 失败 msg as the failed connection above.
        JSONObject answer = remotePage().ask("biz.xmpp.login",
                "{\"host\":\"127.0.0.1\",\"service\":\"remote.test\",\"port\":5222,\"username\":\"\",\"password\":\"\"}");
        assertEquals("1", answer.getString("code"));
        assertEquals("失败", answer.getString("msg"));
    }
}
