/*
 * Robolectric tests of VideoStore, the local store for watched and collected videos and for
 * profile values. Each test starts from stores reset by TestSupport.freshStores. The tests cover
 * updating a stored video, refusing a video without an id, collect flags with their change events,
 * paging newest first, and profile values kept across a reset. The test instance subscribes to
 * EventBus to count the collect-change events that VideoStore posts.
 */
package com.milavia.mango.video.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.CollectChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoStoreTest {

    /**
     * Filled by onCollectChanged while this test is registered on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStores();
    }

    /**
     * Every field is set, so a later save can show which fields are overwritten and which are
     * kept.
     */
    static Video video(String videoId) {
        Video video = new Video();
        video.videoId = videoId;
        video.title = "title " + videoId;
        video.duration = 61;
        video.media = new Author();
        video.media.name = "author " + videoId;
        video.media.avatar = "https://img.example.invalid/" + videoId + ".jpg";
        return video;
    }

    @Test
    public void saveThenSaveAgainUpdatesThePlayUrlOfTheSameRow() {
        Video video = video("v1");
        VideoStore.saveVideo(video);
        video.playUrl = "http://127.0.0.1/media/v1.mp4";
        video.title = "changed";
        // The second save finds the row with the same video id. It takes the new play URL but
        // keeps the stored title, as the checks below show.
        VideoStore.saveVideo(video);

        List<Video> all = VideoStore.listVideos(0, 10);
        assertEquals(1, all.size());
        Video stored = all.get(0);
        assertEquals("http://127.0.0.1/media/v1.mp4", stored.playUrl);
        assertEquals("title v1", stored.title);
        assertEquals("author v1", stored.media.name);
        assertEquals(61, stored.duration);
        // The store assigns a positive row id to the saved video.
        assertTrue(stored.id > 0);
    }

    @Test
    public void videoWithoutIdIsNotSaved() {
        // Neither a video without an id nor null adds a row.
        VideoStore.saveVideo(new Video());
        VideoStore.saveVideo(null);
        assertTrue(VideoStore.listVideos(0, 10).isEmpty());
    }

    @Test
    public void collectFlagIsStoredWithLikeAndPostsAnEvent() {
        EventBus.getDefault().register(this);
        try {
            Video video = video("v2");
            assertFalse(VideoStore.isCollected("v2"));
            video.favorite = true;
            video.liked = true;
            // Storing the collect flag also stores the like flag and posts one change event.
            VideoStore.updateFlagAndNotify(video);
            assertTrue(VideoStore.isCollected("v2"));
            assertTrue(VideoStore.listCollectedVideos(0, 10).get(0).liked);

            video.favorite = false;
            VideoStore.updateFlagAndNotify(video);
            assertFalse(VideoStore.isCollected("v2"));
            assertTrue(VideoStore.listCollectedVideos(0, 10).isEmpty());
            // One event for each of the two updates: collecting and then un-collecting.
            assertEquals(2, events.size());
        } finally {
            // Unregistering in finally keeps the bus from holding this test instance after the
            // test ends.
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onCollectChanged(CollectChangedEvent event) {
        events.add(event);
    }

    @Test
    public void historyAndCollectPagesTakeOffsetAndLimitNewestFirst() {
        for (int i = 1; i <= 5; i++) {
            Video video = video("p" + i);
            video.favorite = i % 2 == 1;
            // p1, p3 and p5 are favorites. They are saved in order, so p5 is the newest.
            VideoStore.saveVideos(video);
        }
        List<Video> page = VideoStore.listVideos(1, 2);
        assertEquals(2, page.size());
        // Newest first the history is p5, p4, p3, p2, p1. Offset 1 with limit 2 gives p4 and p3,
        // and offset 4 leaves only p1.
        assertEquals("p4", page.get(0).videoId);
        assertEquals("p3", page.get(1).videoId);
        assertEquals(1, VideoStore.listVideos(4, 2).size());

        List<Video> collected = VideoStore.listCollectedVideos(1, 5);
        assertEquals(2, collected.size());
        // The collected rows, newest first, are p5, p3 and p1. Offset 1 with a limit of 5 leaves
        // p3 and p1.
        assertEquals("p3", collected.get(0).videoId);
        assertEquals("p1", collected.get(1).videoId);
    }

    @Test
    public void profileValuesHaveDefaultsAndAreKept() throws Exception {
        assertFalse(VideoStore.isPrivacyAgreed());
        assertEquals("", VideoStore.getUsername());
        VideoStore.markPrivacyAgreed();
        VideoStore.saveUsername("Ann");
        VideoStore.saveUserSign("sign");
        VideoStore.saveUserAvatar("file:///avatar.jpg");
        // Calling freshStores again shows that the privacy flag and the profile values outlast it.
        TestSupport.freshStores();
        assertTrue(VideoStore.isPrivacyAgreed());
        assertEquals("Ann", VideoStore.getUsername());
        assertEquals("sign", VideoStore.getUserSign());
        assertEquals("file:///avatar.jpg", VideoStore.getUserAvatar());
    }
}
