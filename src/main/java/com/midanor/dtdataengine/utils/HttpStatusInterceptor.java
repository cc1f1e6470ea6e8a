/*
 * Rewrites every response whose status is outside 200–299 into a 200 response whose body is a
 * Gson-serialized HttpStatus marked as failed. That body keeps the original code and a message: a
 * server-busy notice for 503 and a check-your-network notice for any other code. Callers always
 * see a success status and must read the success flag in the body.
 */
package com.midanor.dtdataengine.utils;

import com.midanor.dtdataengine.info.HttpStatus;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpStatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        int code = response.code();

        ResponseBody body = response.body();

        if (code < 200 || code >= 300) {
            //请求错误
            HttpStatus status = new HttpStatus();
            status.setResultCode(code);
            status.setSuccess(false);
            status.setData(null);

            if (503 == code) {
                status.setErrorDetail("当前用户过多，请稍后再试");
            } else {
                status.setErrorDetail("网络开了个小差~请检查网络设置");
            }

            ResponseBody newBody = ResponseBody.create(body.contentType(), new Gson().toJson(status));
            body.close();

            // Forcing code 200 while keeping the original content type lets the converter parse
            // this error object like a normal reply.
            response = response.newBuilder()
                    .code(200)
                    .body(newBody)
                    .build();

        }

        return response;
    }
}
