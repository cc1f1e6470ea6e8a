/*
 * Tests what a page is told when the bridge's XMPP login fails. Two tests start a loopback server
 * on a free port, on a thread that accepts a single connection and notes what it receives. After
 * asserting, each test closes the socket and waits up to 5 seconds for the thread to end. One
 * server closes the connection at once; another offers password login with no TLS, and the test
 * checks that no auth element is ever sent. A third test logs in without a user name.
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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The page's remote control logs in to an XMPP server (Smack 4.2.4). The remote-control
 * server is not part of this project, so the tests cover what the page is told when it cannot
 * log in: a server that answers no XMPP, a server that offers no TLS, and a login without a user.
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
        // Port 0 picks a free port; the backlog of 1 and the loopback address keep the server
        // local to the test.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Without a connection, accept gives up after 20 seconds, so the thread cannot hang the
        // run.
        server.setSoTimeout(20000);
        Thread silent = new Thread(() -> {
            // The try-with-resources closes the socket as soon as it is accepted, without writing
            // anything.
            try (Socket s = server.accept()) {
                reached.set(true);
            } catch (IOException ignored) {
                // no connection came
            }
        });
        silent.start();
        try {
            Page page = remotePage();
            JSONObject answer = page.ask("biz.xmpp.login", "{\"host\":\"127.0.0.1\",\"service\":\"remote.test\",\"port\":"
                    + server.getLocalPort() + ",\"username\":\"tv1\",\"password\":\"secret\"}");
            assertEquals(answer.toString(), "1", answer.getString("code"));
            assertEquals("失败", answer.getString("msg"));
            // reached is set before the socket closes, and the app can only see the close after
            // that, so by the time of the answer it is set.
            assertTrue("the app never tried to connect", reached.get());

            // Disconnecting after a failed login still answers code "0".
            assertEquals("0", page.ask("biz.xmpp.disconnect", "{}").getString("code"));
        } finally {
            server.close();
            silent.join(5000);
        }
    }

    @Test
    public void loginToAServerWithoutTlsSendsNoPassword() throws Exception {
        // a loopback server that offers plain password login and no TLS; it hangs up on a login
        StringBuffer heard = new StringBuffer();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(20000);
        // heard is a StringBuffer, whose methods are synchronized, because the server thread
        // writes it while the test thread reads it.
        Thread plain = new Thread(() -> {
            try (Socket s = server.accept()) {
                byte[] buffer = new byte[4096];
                // The first read takes the app's opening stream header.
                int n = s.getInputStream().read(buffer);
                heard.append(new String(buffer, 0, Math.max(n, 0), StandardCharsets.UTF_8));
                // The reply opens the stream and lists only the PLAIN mechanism, with no starttls
                // feature.
                s.getOutputStream().write(("<?xml version='1.0'?><stream:stream xmlns='jabber:client'"
                        + " xmlns:stream='http://etherx.jabber.org/streams' id='s1' from='remote.test' version='1.0'>"
                        + "<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                        + "<mechanism>PLAIN</mechanism></mechanisms></stream:features>").getBytes(StandardCharsets.UTF_8));
                // Reads until an auth element arrives or the app closes the stream; read returns
                // -1 on close, which ends the loop.
                while (!heard.toString().contains("<auth") && (n = s.getInputStream().read(buffer)) > 0) {
                    String got = new String(buffer, 0, n, StandardCharsets.UTF_8);
                    heard.append(got);
                    // each query is refused at once
                    Matcher iq = Pattern.compile("<iq [^>]*id=['\"]([^'\"]+)").matcher(got);
                    // Each iq id found in the chunk gets an error reply with the same id.
                    while (iq.find()) {
                        s.getOutputStream().write(("<iq type='error' from='remote.test' id='" + iq.group(1) + "'><error type='cancel'>"
                                + "<service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>")
                                .getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException ignored) {
                // the app hung up
            }
        });
        plain.start();
        try {
            JSONObject answer = remotePage().ask("biz.xmpp.login", "{\"host\":\"127.0.0.1\",\"service\":\"remote.test\",\"port\":"
                    + server.getLocalPort() + ",\"username\":\"tv1\",\"password\":\"secret\"}");
            assertEquals("1", answer.getString("code"));
            assertTrue("the app never tried to connect", heard.toString().contains("<stream:stream"));
            // The app must give up before sending an auth element, so the password never crosses
            // the unencrypted stream.
            assertFalse(heard.toString(), heard.toString().contains("<auth"));
        } finally {
            server.close();
            plain.join(5000);
        }
    }

    @Test
    public void loginWithoutAUserIsRefusedAtOnce() throws Exception {
        // An empty user name and password must be refused with code "1" and msg 失败.
        JSONObject answer = remotePage().ask("biz.xmpp.login",
                "{\"host\":\"127.0.0.1\",\"service\":\"remote.test\",\"port\":5222,\"username\":\"\",\"password\":\"\"}");
        assertEquals("1", answer.getString("code"));
        assertEquals("失败", answer.getString("msg"));
    }
}
