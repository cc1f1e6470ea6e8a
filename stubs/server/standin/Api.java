package standin;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Account;

/**
 * Base of the endpoint groups of the stand-in server (see StandInServer): registration helpers
 * and the token rule shared by every endpoint.
 */
abstract class Api {

    final StandInServer server;
    final State st;

    Api(StandInServer server) {
        this.server = server;
        this.st = server.state;
    }

    abstract void register();

    void get(String path, StandInServer.Handler h) {
        server.on("GET", path, h);
    }

    void post(String path, StandInServer.Handler h) {
        server.on("POST", path, h);
    }

    /**
     * The caller's account. No token at all answers "参数错误" (which the app does not toast); a
     * token the server doesn't know (logged out, replaced, or from an earlier run) answers result
     * code 3, which the app treats as an expired login.
     */
    Account user(Req r) {
        String token = r.token();
        if (token == null) {
            throw Http.fail("参数错误");
        }
        Account a = st.byToken(token);
        if (a == null) {
            throw new Fail(Http.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return a;
    }

    /** The caller's account when a token is sent; null for an anonymous call. */
    Account optionalUser(Req r) {
        return r.token() == null ? null : user(r);
    }
}
