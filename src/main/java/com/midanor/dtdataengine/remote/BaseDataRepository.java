/*
 * Base for remote repositories. It writes fetched results into the CacheData table, keyed by
 * request id, for LocalDataRepository to read later, and it holds user-facing error messages.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.google.gson.Gson;

import retrofit2.HttpException;

abstract class BaseDataRepository {
    static final String MUCH_ERROR = "当前用户过多，请稍后再试";
    static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    void setCacheData(String id,String data){
        DataRepository.sDaoSession.insertOrReplace(new CacheData(id,data));
    }

    /**
     * Serializes data to JSON with a new Gson, then stores it under id, replacing any existing row
     * with that id.
     */
    void setCacheData(String id,Object data){
        setCacheData(id, new Gson().toJson(data));
    }

    String getHttpExceptionErrorDetail(Throwable throwable){
        if(throwable instanceof HttpException){
            HttpException httpException = (HttpException) throwable;
            httpException.code();
        }
        return NET_ERROR;
    }
}
