package com.garneren.business.login;

import com.garneren.lib.base.user.User;
import com.garneren.lib.net.resp.BaseV2Resp;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sign-in stand-in endpoints (plain: the stub server signs a mobile in and keeps its account).
 */
public interface LoginApi {

    @POST("api/platform/login/signIn")
    Single<BaseV2Resp<LoginResp>> signIn(@Body Map<String, String> body);

    @POST("api/platform/login/certify")
    Single<BaseV2Resp<Map<String, String>>> certify(@Header("token") String token, @Body Map<String, String> body);

    @POST("api/platform/login/faceCheck")
    Single<BaseV2Resp<Map<String, String>>> faceCheck(@Header("token") String token, @Body Map<String, String> body);

    /** The signed-in user and the account's properties. */
    class LoginResp {
        public User user;
        public Map<String, String> properties;
    }
}
