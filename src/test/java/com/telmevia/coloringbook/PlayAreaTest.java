/*
 * Tests the colouring screen PlayArea on the bundled artwork a002: opening, colour-matched
 * filling, saving and restoring progress, hints, the half-way reward and completion. setUp points
 * AppInfo.context at this test's application and reopens ArtStore on it. open() starts the screen
 * with the itemId and waits until loading ends. pick() clicks palette entries of a colour, and
 * tap() sends a down and up at a region's label mapped to view coordinates. fill() combines the
 * two for a region's own colour.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telmevia.coloringbook.orm.MyArt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import app.dialog.RewardDialog;
import art.ArtUtils;
import config.AppInfo;
import dialog.NoHintDialog;
import logging.Logger2;
import model.ColorPickModel;
import stray.kids.kpop.coloring.paint.by.number.R;
import v4.ArtStore;

/** The colouring screen on the bundled fish (a002): 7 regions, 6 colours; tail and fin share #D35400. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayAreaTest {
    /**
     * All seven region ids. After the first four are filled the reward dialog is expected, and
     * filling all seven completes the artwork.
     */
    private static final String[] ORDER = {"sea", "sand", "weed", "body", "tail", "fin", "eye"};

    @Before
    public void setUp() {
        AppInfo.context = RuntimeEnvironment.getApplication();
        // A store left open by an earlier test is closed so ArtStore.open binds to this test's
        // context.
        if (ArtStore.store != null) {
            ArtStore.store.close();
            ArtStore.store = null;
        }
        ArtStore.open(AppInfo.context);
    }

    @Test
    public void openingShowsRegionsAndPalette() {
        PlayArea area = open().get();
        assertEquals(7, area.imageView.pieces.size());
        assertEquals(6, area.adapter.getItemCount());
        assertEquals(6, area.recyclerView.getChildCount());
        // Right after opening, "#2E86DE" is the current colour.
        assertEquals("#2E86DE", area.currentName);
        assertEquals(View.GONE, area.loadingView.getVisibility());
    }

    @Test
    public void tapFillsOnlyRegionOfSelectedColour() {
        PlayArea area = open().get();
        pick(area, "#D35400");
        // Body's colour differs from #D35400, so only the tail tap fills.
        tap(area, "body");
        tap(area, "tail");
        assertTrue(area.imageView.filled.contains("tail"));
        assertFalse(area.imageView.filled.contains("body"));
    }

    @Test
    public void progressIsSavedAndRestored() {
        ActivityController<PlayArea> controller = open();
        pick(controller.get(), "#D35400");
        tap(controller.get(), "tail");
        // Destroying the screen saves progress as "inprogress" with filledIds "tail". Reopening
        // restores that fill, a progress of 1 and the current colour #D35400.
        controller.pause().stop().destroy();
        MyArt saved = ArtUtils.getArt("a002");
        assertEquals("inprogress", saved.getStatus());
        assertEquals("tail", saved.getFilledIds());
        PlayArea again = open().get();
        assertTrue(again.imageView.filled.contains("tail"));
        assertEquals(1, again.progressBar.getProgress());
        assertEquals("#D35400", again.currentName);
    }

    @Test
    public void hintMovesToUnfilledRegionAndUsesOne() {
        PlayArea area = open().get();
        pick(area, "#D35400");
        tap(area, "tail");
        // With tail filled and #D35400 selected, a hint costs one and centres the still-empty fin:
        // its mapped label lands within 1 px of the view centre.
        int hints = ArtUtils.getUserInfo().getHint();
        area.findViewById(R.id.play_hint).performClick();
        idle(1000);
        assertEquals(hints - 1, ArtUtils.getUserInfo().getHint());
        PointF fin = area.imageView.find("fin").label;
        float[] at = {fin.x, fin.y};
        area.imageView.matrix.mapPoints(at);
        assertEquals(area.imageView.getWidth() / 2f, at[0], 1);
        assertEquals(area.imageView.getHeight() / 2f, at[1], 1);

        ArtUtils.consumeHint(-ArtUtils.getUserInfo().getHint());
        area.findViewById(R.id.play_hint).performClick();
        // With the hint count changed this way, a hint click opens NoHintDialog instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoHintDialog);
    }

    @Test
    public void halfWayRewardShowsOnceAndClaimAddsHints() {
        PlayArea area = open().get();
        for (int i = 0; i < 4; i++) {
            fill(area, ORDER[i]);
        }
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardDialog);
        fill(area, ORDER[4]);
        // A fifth fill leaves the same dialog latest, so the reward shows only once.
        assertEquals(reward, ShadowDialog.getLatestDialog());

        // The rewarded ad is loaded and given 3 s so the claim button can show it. Claiming adds 3
        // hints.
        AdManager.load(area, Logger2.rewardedPlacement);
        idle(3000);
        int hints = ArtUtils.getUserInfo().getHint();
        reward.findViewById(R.id.action_button).performClick();
        idle(500);
        assertEquals(hints + 3, ArtUtils.getUserInfo().getHint());
    }

    @Test
    public void fillingLastRegionOpensCompleted() {
        PlayArea area = open().get();
        // Filling all seven regions marks the artwork completed, finishes the screen and starts
        // Completed with the same itemId.
        for (String id : ORDER) {
            fill(area, id);
        }
        waitFor(() -> area.isFinishing());
        Intent next = shadowOf(area).getNextStartedActivity();
        assertEquals("com.telmevia.coloringbook.Completed", next.getComponent().getClassName());
        assertEquals("a002", next.getStringExtra("itemId"));
        assertEquals("completed", ArtUtils.getArt("a002").getStatus());
    }

    private ActivityController<PlayArea> open() {
        Intent intent = new Intent(AppInfo.context, PlayArea.class).putExtra("itemId", "a002");
        ActivityController<PlayArea> controller = Robolectric.buildActivity(PlayArea.class, intent).setup();
        // Loading finishes off the main thread, so waitFor mixes real sleeps with looper time.
        waitFor(() -> controller.get().loadingView.getVisibility() == View.GONE);
        return controller;
    }

    private void fill(PlayArea area, String id) {
        pick(area, area.imageView.find(id).color);
        tap(area, id);
        idle(300);
    }

    private void pick(PlayArea area, String color) {
        for (int i = 0; i < area.adapter.items.size(); i++) {
            // Every entry of the wanted colour is clicked. The cast requires each adapter item to
            // be a ColorItem.
            if (((ColorPickModel.ColorItem) area.adapter.items.get(i)).color.equals(color)) {
                area.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle(100);
    }

    private void tap(PlayArea area, String id) {
        PointF label = area.imageView.find(id).label;
        float[] at = {label.x, label.y};
        // Labels are in artwork coordinates, and mapPoints applies the view's current matrix. With
        // a scale of 2 and no translation, a label at (10, 20) is tapped at (20, 40).
        area.imageView.matrix.mapPoints(at);
        long now = SystemClock.uptimeMillis();
        area.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The up comes 20 ms after the down at the same point, so the view sees a tap rather than
        // a drag.
        area.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void waitFor(BooleanSupplier done) {
        // At most 300 rounds of 20 ms looper time and 5 ms real sleep, about 6 s of looper time,
        // before the final assert.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
