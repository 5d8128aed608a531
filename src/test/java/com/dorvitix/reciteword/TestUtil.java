package com.dorvitix.reciteword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.model.TestScoreHistory;
import com.dorvitix.reciteword.ui.activity.ReportActivity;
import com.dorvitix.reciteword.ui.dialog.LoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts screens as the app does and waits for their loading tasks. */
public class TestUtil {

    public static InitApp app() {
        // Robolectric builds the Application named in the manifest, so it is the app's InitApp.
        return (InitApp) RuntimeEnvironment.getApplication();
    }

    /** Starts the activity for the intent, waits for its LoadingActivityTask and lays it out. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets worker threads and timers (1 s at least) end their part, and a loading task end (5 s at
     * most), then runs what they posted to the main looper.
     */
    public static void settle() throws InterruptedException {
        // At most 100 rounds of 50 ms, 5 s in all.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // For the first 20 rounds (about 1 s) it waits regardless; after that it returns once
            // no loading dialog shows.
            if (i >= 19 && !(dialog instanceof LoadingDialog && dialog.isShowing())) {
                return;
            }
        }
    }

    /** Runs the main looper's next frames, so views lay out again. */
    public static void frames() {
        // The looper is paused, so posted work runs only as the test moves time on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs what the screen posted for 500 ms later (the tests' next question and report). */
    public static void afterDelay() {
        // 600 ms leaves a margin over the screen's 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The row view of the list at that adapter position. */
    public static View row(RecyclerView list, int position) {
        // The list is sized 1080 by 100000 so every row is laid out; an unlaid row gives a null
        // holder here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers the audio at url with Robolectric's player, the device here; returns the players the app makes. */
    public static List<MediaPlayer> expectAudio(String url) {
        // Each clip lasts 1000 ms and prepares with no delay, so a play ends within the 1100 ms
        // plays idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Replaces any earlier listener, so only players made after this call are listed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** Clicks the voice control; true when the one player it made plays url and is released once played. */
    public static boolean plays(List<MediaPlayer> players, String url, View voice) {
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean playing = players.size() == 1 && players.get(0).isPlaying()
                && shadowOf(players.get(0)).getDataSource().equals(DataSource.toDataSource(url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // END means the app released the player after it finished playing.
        return playing && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.END;
    }

    /** The intent the book screen builds: the book's id and name in the "bun" bundle. */
    public static Intent bun(Class<?> screen, long bookId, String bookName) {
        Bundle bun = new Bundle();
        bun.putLong("book_id", bookId);
        bun.putString("book_name", bookName);
        return new Intent(app(), screen).putExtra("bun", bun);
    }

    /** The finished test of book 1 stored one score of its type and opened the report with it. */
    public static void assertReported(Activity test, int score, int type) {
        List<TestScoreHistory> rows = app().getUserRecordDaoSession().getTestScoreHistoryDao().loadAll();
        // Exactly one row, so each test must start with no stored scores.
        assertEquals(1, rows.size());
        assertEquals(score, rows.get(0).getScore());
        assertEquals(type, rows.get(0).getScoreType());
        assertEquals(Long.valueOf(1L), rows.get(0).getBookId());
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check.
        assertEquals(score, report.getIntExtra("score", -1));
        assertEquals(1L, report.getLongExtra("book_id", -1));
        assertEquals(type, report.getIntExtra("score_type", -1));
    }
}
