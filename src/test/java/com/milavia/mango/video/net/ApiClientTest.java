/*
 * Robolectric tests of ApiClient against a stub server that TestSupport starts, whose base URL
 * each test compares with. Requests are built with buildRequest, which gives a header map and a
 * body, then sent through enqueue with a Result that records success or failure. Other tests use
 * the fetchPlayUrl and fetchRelation shortcuts, and a Retrofit API aimed at a missing path. The
 * tests wait on TestSupport.waitFor until a callback has fired.
 */
package com.milavia.mango.video.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.entity.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.RequestBody;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private String baseUrl;

    @Before
    public void setUp() {
        // The returned base URL is the stub server's address, so expected play URLs are built from
        // it.
        baseUrl = TestSupport.useStubServer();
    }

    /**
     * Collects what a ResultCallback is given.
     */
    static class Result<T> implements ResultCallback<T> {
        /**
         * Atomic references let a callback run on another thread and still be seen by the test
         * thread as it polls done.
         */
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        /**
         * Left empty because the tests only check the final success value or error.
         */
        @Override
        public void onResponse(ApiResponse<T> message) {
        }

        @Override
        public void onSuccess(T value) {
            data.set(value);
        }

        @Override
        public void onFailure(Throwable t, boolean retryable) {
            error.set(t);
        }

        boolean done() {
            // True once either callback has given a non-null value. A success with a null value
            // would leave it false, and the wait would not end.
            return data.get() != null || error.get() != null;
        }
    }

    @Test
    public void signedEncryptedFeedRequestIsAnsweredWithDecryptedVideos() throws Exception {
        // The pair's first item holds the headers and its second the request body, which fetchFeed
        // takes as two arguments.
        Pair<Map<String, String>, RequestBody> request =
                ApiClient.buildRequest(Collections.singletonMap("channel_id", "102"));
        Result<List<Video>> result = new Result<>();
        ApiClient.enqueue(ApiClient.getApi().fetchFeed(request.first, request.second), result);
        TestSupport.waitFor(result::done);

        assertEquals(null, result.error.get());
        List<Video> videos = result.data.get();
        assertFalse(videos.isEmpty());
        for (Video video : videos) {
            // Feed videos come back with ids starting with "v", with a title and an author name
            // set.
            assertTrue(video.videoId.startsWith("v"));
            assertNotNull(video.title);
            assertNotNull(video.media.name);
        }
    }

    @Test
    public void playUrlAndRelationComeBackThroughTheCallbacks() throws Exception {
        AtomicReference<String> url = new AtomicReference<>();
        ApiClient.fetchPlayUrl("v05", url::set);
        AtomicReference<List<Video>> related = new AtomicReference<>();
        ApiClient.fetchRelation("v05", related::set);
        TestSupport.waitFor(() -> url.get() != null && related.get() != null);

        // The play URL is an absolute URL built on the stub server's base URL.
        assertEquals(baseUrl + "media/v05.mp4", url.get());
        assertEquals(3, related.get().size());
        for (Video video : related.get()) {
            // The three related videos never include the video that was asked about.
            assertFalse("v05".equals(video.videoId));
        }
    }

    @Test
    public void unknownVideoReachesOnFailureAsMException() throws Exception {
        Pair<Map<String, String>, RequestBody> request =
                ApiClient.buildRequest(Collections.singletonMap("id", "nope"));
        Result<List<com.milavia.mango.video.entity.PlayInfo>> result = new Result<>();
        ApiClient.enqueue(ApiClient.getApi().fetchPlay(request.first, request.second), result);
        TestSupport.waitFor(result::done);
        assertTrue(result.error.get() instanceof MException);
        // A play request for an unknown id reaches onFailure as an MException that carries the
        // code "404".
        assertEquals("404", ((MException) result.error.get()).code);

        AtomicReference<String> url = new AtomicReference<>();
        ApiClient.fetchPlayUrl("nope", url::set);
        TestSupport.waitFor(() -> url.get() != null);
        // On that same failure fetchPlayUrl passes an empty string instead of null, which also
        // satisfies the wait condition.
        assertEquals("", url.get());
    }

    @Test
    public void httpFailureReachesOnFailure() throws Exception {
        // The same converter factory, with a base path the server does not serve, makes the call
        // fail at the HTTP level.
        VideoApi unreachable = new Retrofit.Builder().baseUrl(baseUrl + "missing/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(VideoApi.class);
        Pair<Map<String, String>, RequestBody> request = ApiClient.buildRequest(null);
        Result<List<Video>> result = new Result<>();
        ApiClient.enqueue(unreachable.fetchFeed(request.first, request.second), result);
        TestSupport.waitFor(result::done);
        assertTrue(result.error.get() instanceof IOException);
        // That HTTP failure reaches onFailure as an IOException with the message "response_fail",
        // not as an MException.
        assertEquals("response_fail", result.error.get().getMessage());
    }
}
