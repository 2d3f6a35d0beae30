/*
 * Retrofit declarations of five POST endpoints, each taking the headers and body built by
 * ApiClient.buildRequest and returning the ApiResponse envelope around a list. The paths resolve
 * against the base URL set in ApiClient. Replies pass through GsonConverterFactory, which decrypts
 * data before Gson fills the list.
 */
package com.milavia.mango.video.net;

import com.milavia.mango.video.entity.PlayInfo;
import com.milavia.mango.video.entity.Video;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface VideoApi {

    /**
     * 获取播放链接
     */
    @POST("openv2/video/play")
    Call<ApiResponse<List<PlayInfo>>> fetchPlay(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取关联视频
     */
    @POST("openv2/video/relation")
    Call<ApiResponse<List<Video>>> fetchRelation(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取 UGC 视频列表
     */
    @POST("openv2/video/ugcfeed")
    Call<ApiResponse<List<Video>>> fetchUgcFeed(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取视频列表信息
     */
    @POST("openv2/video/feed")
    Call<ApiResponse<List<Video>>> fetchFeed(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取视频详情页列表
     */
    @POST("openv2/video/detailfeed")
    Call<ApiResponse<List<Video>>> fetchDetailFeed(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
