package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tests MainActivity under Robolectric. It covers: the first load and its duration cache, reading
 * the cache on later launches, time formatting, playing one card at a time, stopping playback when
 * the screen is left, opening the detail screen, the settings dialog, and the exit prompt. The
 * helpers scroll a card into place and idle the main looper after each action, so each assertion
 * sees finished UI work.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Collects every MediaPlayer in the order it is created, so lastPlayer is the most recently
     * created player.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Media info is registered again before each test, because Robolectric clears shadow state
        // between tests.
        AppLauncher.registerMedia(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = AppLauncher.waitForList(controller.get());
    }

    private View card(int position) {
        RecyclerView list = activity.findViewById(R.id.idMenuRV);
        // Scrolling first makes sure a holder exists for the position;
        // findViewHolderForAdapterPosition returns null for cards that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position, int controlId) {
        card(position).findViewById(controlId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean showsPause(int position) {
        ImageButton control = card(position).findViewById(R.id.idCardPlayPause);
        // The icon is identified by the resource id its drawable was created from, not by
        // comparing drawables.
        return shadowOf(control.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_media_pause;
    }

    private MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @Test
    public void firstLaunchShowsLoadingThenCardsWithTheFilesDurationsAndCachesThem() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The background load may already be done here; the dialog was shown all the same.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(loading).getTitle().toString());
        activity = AppLauncher.waitForList(controller.get());
        // The dialog has to close once loading finishes and the list is filled.
        assertFalse(loading.isShowing());

        RecyclerView list = activity.findViewById(R.id.idMenuRV);
        assertEquals(76, list.getAdapter().getItemCount());
        // cg1 lasts 1.737 s and cg3 3.211 s
        assertEquals("Jhoot Ke Rasda Na", ((TextView) card(0).findViewById(R.id.idCardTitle)).getText().toString());
        // Durations are cut down to whole seconds, so 1.737 s is shown as 00:01.
        assertEquals("00:01", ((TextView) card(0).findViewById(R.id.idCardDuration)).getText().toString());
        assertEquals("00:03", ((TextView) card(2).findViewById(R.id.idCardDuration)).getText().toString());
        assertEquals("Cg Ringtone 16", ((TextView) card(75).findViewById(R.id.idCardTitle)).getText().toString());
        // After the first launch the cache holds one duration per card, the same 76 entries as the
        // list.
        assertEquals(76, activity.getArrayList(activity.getString(R.string.app_name)).size());
    }

    @Test
    public void laterLaunchReadsTheCacheWithoutLoading() throws Exception {
        // Fills the cache with 76 copies of an unusual duration. The card shown next can only
        // display that value if it came from the cache rather than from the audio files.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                        new Gson().toJson(Collections.nCopies(76, "09:59")))
                .commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // No loading dialog was ever shown, so the cached path skipped the background read.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("09:59", ((TextView) card(5).findViewById(R.id.idCardDuration)).getText().toString());
    }

    @Test
    public void timerConversionGivesMinutesAndSecondsAndHoursFromOneHour() throws Exception {
        launch();
        // 95000 ms is 1 min 35 s, giving 01:35. 3725000 ms is 1 h 2 min 5 s, so the hour field
        // appears and the result is 01:02:05.
        assertEquals("01:35", activity.timerConversion(95000));
        assertEquals("01:02:05", activity.timerConversion(3725000));
    }

    @Test
    public void tappingTheSameCardTwicePlaysThenStopsItAndEachStoppedPlayerIsReleased() throws Exception {
        launch();
        tap(3, R.id.idCardPlayPause);
        MediaPlayer player = lastPlayer();
        assertTrue(player.isPlaying());
        assertTrue(showsPause(3));

        tap(3, R.id.idCardPlayPause);
        assertFalse(player.isPlaying());
        // The second tap stops playback without starting a new player.
        assertFalse(lastPlayer().isPlaying());
        assertFalse(showsPause(3));

        tap(3, R.id.idCardPlayPause);
        // By the third tap the first player has been released (END state), and a new player plays
        // the same card.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(lastPlayer().isPlaying());
        controller.pause().stop().destroy();
        // Destroying the activity releases the player that is still current.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
    }

    @Test
    public void tappingAnotherCardSwitchesAndOnlyItShowsPlaying() throws Exception {
        launch();
        tap(1, R.id.idCardPlayPause);
        MediaPlayer first = lastPlayer();
        tap(2, R.id.idCardPlayPause);
        // Starting card 2 stops card 1's player and redraws card 1 with the play icon, so only one
        // card shows pause.
        assertFalse(first.isPlaying());
        assertTrue(lastPlayer().isPlaying());
        assertFalse(showsPause(1));
        assertTrue(showsPause(2));
    }

    @Test
    public void leavingPausesAndComingBackShowsNoCardPlaying() throws Exception {
        launch();
        tap(4, R.id.idCardPlayPause);
        controller.pause();
        assertFalse(lastPlayer().isPlaying());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the pause, the card's model is no longer playing, so the rebound card shows play.
        assertFalse(showsPause(4));
    }

    @Test
    public void openingACardStopsPlaybackAndStartsItsDetailScreen() throws Exception {
        launch();
        tap(6, R.id.idCardPlayPause);
        // The colour is read from the card itself, so the extra can be compared with what the list
        // actually drew.
        int color = ((ColorDrawable) card(6).getBackground()).getColor();
        tap(6, R.id.idCardNext);
        assertFalse(lastPlayer().isPlaying());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals(6, extras.getInt("index"));
        assertEquals("Jable Dekhew Tola", extras.getString("title"));
        // Position 6 maps to raw file cg7, so the ringtone files are numbered from 1.
        assertEquals(R.raw.cg7, extras.getInt("ringtone"));
        assertEquals("00:03", extras.getString("duration"));
        assertEquals(color, extras.getInt("color"));
    }

    @Test
    public void settingsDialogButtonsOpenTheirLinksAndClose() throws Exception {
        launch();
        String pkg = activity.getPackageName();
        int[] buttons = {R.id.idLikeUs, R.id.idShareUs, R.id.idPrivacyPolicy, R.id.idSettingCanecl};
        // The expected results, in button order: a market view, a share chooser, a policy page
        // view, and nothing for cancel.
        String[] opened = {"market://details?id=" + pkg, Intent.ACTION_CHOOSER, "https://policy-host.example/", null};
        for (int i = 0; i < buttons.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            // The settings control is found by its content description and is reopened on each
            // loop, because every button closes the dialog.
            activity.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());

            // getNextStartedActivity consumes the intent, so each loop sees only the intent that
            // its own button started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (opened[i] == null) {
                assertNull(intent);
            } else if (opened[i].equals(Intent.ACTION_CHOOSER)) {
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // The chooser wraps a share intent, whose text is the app's store page.
                assertEquals("http://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(opened[i], intent.getDataString());
            }
        }
    }

    @Test
    public void backAsksBeforeExitNoKeepsYesFinishes() throws Exception {
        launch();
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button only closes the prompt; the activity keeps running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button finishes the activity.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
