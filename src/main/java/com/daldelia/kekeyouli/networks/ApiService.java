/*
 * Declares one Retrofit call that posts form fields to any relative path given as-is, slashes
 * included, and returns the raw JSON body as an RxJava Observable.
 */
package com.daldelia.kekeyouli.networks;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * 所有接口都是表单 POST，返回 {code, msg, data}
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("{path}")
    Observable<JsonObject> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> fields);
}
