// Stand-in for agentweb 4.x (com.just.agentweb.WebViewClient), not served by Maven Central for the support library.
// The page client that AgentWeb users extend; it behaves as the platform's WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
