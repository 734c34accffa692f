/*
 * Fetches a channel's posts synchronously from the app backend through a ChannelApi built by
 * ApiGenerator. HTTP errors and I/O failures become IllegalStateException, and a missing body or
 * list becomes an empty list.
 */
package com.garneren.lib.newscenter.a;

import com.garneren.lib.net.ApiGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A news channel of the news center.
 */
public class NewsChannel {

    interface ChannelApi {
        @GET("api/newscenter/channel/news")
        Call<Posts> posts(@Query("channel") String channel);
    }

    static class Posts {
        List<NewsPost> list;
    }

    private final String channel;

    public NewsChannel(String channel) {
        this.channel = channel;
    }

    /** The channel's posts, fetched on the calling thread; a failed fetch throws. */
    public List<NewsPost> getPosts() {
        try {
            // execute() blocks, so call this off Android's main thread, where network calls are
            // not allowed.
            Response<Posts> response = ApiGenerator.createApi(ChannelApi.class).posts(channel).execute();
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            Posts posts = response.body();
            // Returns the parsed list when present and a fresh empty list otherwise, so callers
            // never get null.
            return posts == null || posts.list == null ? new ArrayList<NewsPost>() : posts.list;
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
