package com.garneren.lib.workspace.b;

import com.garneren.lib.net.resp.BaseResp;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a server call on the calling thread and gives the data of its {code, msg, data} reply.
 */
public class SyncCall {

    /** The reply's data; an error reply or a failed call throws. */
    public static <T> T getData(Call<BaseResp<T>> call) {
        try {
            Response<BaseResp<T>> response = call.execute();
            BaseResp<T> body = response.body();
            if (!response.isSuccessful() || body == null || !body.isSuccess()) {
                throw new IllegalStateException("HTTP " + response.code() + (body == null ? "" : " " + body.code + " " + body.msg));
            }
            return body.data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
