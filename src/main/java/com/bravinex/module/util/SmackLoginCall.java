/*
 * Receives the outcome of the background XMPP connect and login.
 */
package com.bravinex.module.util;

public interface SmackLoginCall {

        void loginSucceed();

        void loginFail(String result);

}
