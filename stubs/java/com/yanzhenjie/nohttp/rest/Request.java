// Stand-in for nohttp's com.yanzhenjie.nohttp.rest.Request (com.yanzhenjie.nohttp:nohttp 1.1.11 is not on
// Maven Central). Only what the project's statistics DtHttpClient uses: the url and method of a request, its JSON
// body, and how the answer's text becomes a T. DtHttpClient sends it with OkHttp.
package com.yanzhenjie.nohttp.rest;

public abstract class Request<T> {

    private final String url;
    private final String method;
    private String contentType;
    private String body;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    /** "GET", "POST", ... */
    public String getRequestMethod() {
        return method;
    }

    /** Sends this JSON text as the body, with the type application/json. */
    public void setDefineRequestBodyForJson(String json) {
        this.contentType = "application/json; charset=utf-8";
        this.body = json;
    }

    /** The body's content type, or null if there is no body. */
    public String getContentType() {
        return contentType;
    }

    /** The body's text, or null if there is no body. */
    public String getDefineRequestBody() {
        return body;
    }

    /** Turns the answer's text into the result. */
    public abstract T parseResponse(String responseBody) throws Exception;
}
