/*
 * Registers route names against activity classes in the map the router passes to handle; each key
 * maps one name to one screen.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.lanvazo.mvpview.activity.IdentityCodeActivity;
import com.lanvazo.mvpview.activity.PureTextWebViewActivity;

import java.util.Map;

public class LanvazoRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("identityCodeActivity", IdentityCodeActivity.class);
        routes.put("webView", PureTextWebViewActivity.class);
    }
}
