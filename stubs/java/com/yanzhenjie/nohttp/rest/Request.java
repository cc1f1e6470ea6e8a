// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest.Request), not served by Maven Central.
// A request description: url, method and an optional JSON body; subclasses turn the answer's text into T.
// Sending is left to the caller's client.
package com.yanzhenjie.nohttp.rest;

public abstract class Request<T> {

    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";

    private final String mUrl;
    private final String mMethod;
    private String mDefineRequestBody;
    private String mContentType = FORM_CONTENT_TYPE;

    /**
     * Takes the method as a string, where NoHttp's Request takes a RequestMethod value.
     */
    public Request(String url, String method) {
        mUrl = url;
        mMethod = method;
    }

    public String url() {
        return mUrl;
    }

    public String getRequestMethod() {
        return mMethod;
    }

    /** Sends {@code json} as the body, typed application/json. */
    public void setDefineRequestBodyForJson(String json) {
        mDefineRequestBody = json;
        mContentType = JSON_CONTENT_TYPE;
    }

    /** The body set, or null. */
    public String getDefineRequestBody() {
        return mDefineRequestBody;
    }

    public String getContentType() {
        return mContentType;
    }

    /** Turns the answer's text into the result. */
    public abstract T parseResponse(String responseBody) throws Exception;
}
