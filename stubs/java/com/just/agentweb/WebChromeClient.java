// Stand-in for agentweb 4.x (com.just.agentweb.WebChromeClient), not served by Maven Central for the support library.
// The chrome client that AgentWeb users extend; it behaves as the platform's WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
