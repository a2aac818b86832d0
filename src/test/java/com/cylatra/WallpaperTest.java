/*
 * Runs the live wallpaper's engine on a BitmapSurfaceHolder and checks what it draws, how actors
 * answer touch and settings, how each ActorType moves, and the image helpers. startEngine replays
 * the engine callbacks in the order the system calls them, frames moves the main looper on by
 * whole frame intervals, and actors reads the private actor array by reflection. Colours are
 * compared by exact ARGB value.
 */
package com.cylatra;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.actor.ActorFactory;
import com.cylatra.actor.ActorType;
import com.cylatra.application.LoaderImage;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.mechanic.R;
import com.cylatra.ui.ActorSurfaceDefinition;
import com.cylatra.ui.ActorWallpaperService;
import com.cylatra.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private static final int W = 480, H = 800;
    /**
     * The colours the test expects to fill most of the default background and of
     * background_dusk.png once drawn.
     */
    private static final int NIGHT = 0xFF0D1B2A, DUSK = 0xFF3A1040;
    private BitmapSurfaceHolder surface;
    private WallpaperService.Engine engine;

    private void startEngine() {
        surface = new BitmapSurfaceHolder(W, H);
        engine = Robolectric.setupService(ActorWallpaperService.class).onCreateEngine();
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        // Actors are made and given the stored state in onSurfaceChanged, so it comes after
        // onCreate and onSurfaceCreated, as on a device.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, W, H);
    }

    private static void frames(int count) {
        // Fake time worth count frame intervals; the engine's drawing runs on the main looper's
        // schedule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count * ActorSurfaceDefinition.MS_BETWEEN_FRAMES));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField sees only the named class's own fields, so the owning class is passed
        // in rather than taken from the object.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private ActorDefinition[] actors() throws Exception {
        Object actorSurface = field(engine, engine.getClass(), "mSurface");
        // mActors is declared on ActorSurfaceDefinition, a superclass of the surface object the
        // engine holds.
        return (ActorDefinition[]) field(actorSurface, ActorSurfaceDefinition.class, "mActors");
    }

    private int count(int colour) {
        int[] pixels = new int[W * H];
        surface.bitmap.getPixels(pixels, 0, W, 0, 0, W, H);
        int count = 0;
        for (int pixel : pixels) {
            // An exact ARGB match, so blended edges of a colour are not counted.
            if (pixel == colour) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void engineDrawsTheBackgroundAndActorsThatMoveUntilTheSurfaceIsGone() throws Exception {
        startEngine();
        frames(1);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.number_of_actors), actors().length);
        // The background fills more than half the surface but not all of it, since actors cover
        // part.
        assertTrue(count(NIGHT) > W * H / 2);
        assertTrue(count(NIGHT) < W * H);
        Bitmap first = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        frames(10);
        // Ten more frames must change the picture, while every actor stays inside the surface.
        assertFalse(first.sameAs(surface.bitmap));
        for (ActorDefinition actor : actors()) {
            assertTrue(new Rect(0, 0, W, H).contains(actor.getBounds()));
        }

        engine.onSurfaceDestroyed(surface);
        // Erasing after onSurfaceDestroyed shows whether any frame is still drawn: the bitmap must
        // stay fully transparent.
        surface.bitmap.eraseColor(Color.TRANSPARENT);
        frames(10);
        assertEquals(W * H, count(Color.TRANSPARENT));
    }

    @Test
    public void touchMovesOnlyTheTouchedActorToItsNextState() throws Exception {
        startEngine();
        frames(1);
        ActorDefinition[] actors = actors();
        int[] before = new int[actors.length];
        for (int i = 0; i < actors.length; i++) {
            before[i] = actors[i].getCurrentState();
        }
        Rect bounds = actors[0].getBounds();
        // A down event at the centre of actor 0's bounds; the engine passes it to the surface's
        // onTouch.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));

        int states = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.states);
        // The touched state goes up by one and wraps: with 4 states, state 3 becomes 0.
        assertEquals((before[0] + 1) % states, actors[0].getCurrentState());
        for (int i = 1; i < actors.length; i++) {
            assertEquals(before[i], actors[i].getCurrentState());
        }
    }

    @Test
    public void wallpaperFollowsTheStoredAndChangedSettings() throws Exception {
        // Set before the engine starts, so it is read in onSurfaceChanged.
        TornadoSharedPreferences.setActorState(1);
        startEngine();
        for (ActorDefinition actor : actors()) {
            assertEquals(1, actor.getCurrentState());
        }
        // Changed while running, the actors follow without a restart, since the wallpaper listens
        // on the preferences.
        TornadoSharedPreferences.setActorState(2);
        for (ActorDefinition actor : actors()) {
            assertEquals(2, actor.getCurrentState());
        }
        // the multi entry: each actor takes its own state, so they differ
        TornadoSharedPreferences.setActorState(-1);
        Set<Integer> states = new HashSet<>();
        for (ActorDefinition actor : actors()) {
            states.add(actor.getCurrentState());
        }
        assertTrue(states.size() > 1);

        TornadoSharedPreferences.setBackgroundState("background_dusk.png");
        frames(1);
        // The new background shows within one frame.
        assertTrue(count(DUSK) > W * H / 2);
    }

    private static ActorDefinition placed(ActorType type, Rect box) {
        ActorDefinition actor = ActorFactory.getActor(type);
        // Placed from the box's size alone, since every box here starts at 0, 0.
        actor.randomizeLocation(box.width(), box.height());
        return actor;
    }

    /** counts the moves after which the actor's x turned back, at a side edge or away from it */
    private static int[] turnsAtAndAwayFromEdges(ActorDefinition actor, Rect box, int moves) {
        // turns[0] counts reversals where the previous left was 0 or box.width(), turns[1] all
        // others; for lefts 5, 3, 0, 2 the steps are -1, -1, +1, and the reversal after left 0
        // goes to turns[0].
        int[] turns = new int[2];
        int last = actor.getBounds().left, direction = 0;
        for (int i = 0; i < moves; i++) {
            actor.move(box);
            Rect bounds = actor.getBounds();
            // Every move must keep the whole actor inside the box.
            assertTrue(box.contains(bounds));
            int step = Integer.signum(bounds.left - last);
            if (step != 0 && direction != 0 && step != direction) {
                turns[last == 0 || last == box.width() ? 0 : 1]++;
            }
            // A move with no horizontal change keeps the last direction, so a pause is not taken
            // for a turn.
            direction = step != 0 ? step : direction;
            last = bounds.left;
        }
        return turns;
    }

    @Test
    public void diagonalBoxTurnsOnlyAtTheEdges() {
        Rect box = new Rect(0, 0, W, H);
        ActorDefinition actor = placed(ActorType.DIAGONAL_BOX, box);
        int top = actor.getBounds().top;
        int[] turns = turnsAtAndAwayFromEdges(actor, box, 300);
        assertTrue(turns[0] > 0);
        // With no random turns the diagonal actor never reverses away from an edge, and its top
        // changes, so it moves vertically as well.
        assertEquals(0, turns[1]);
        assertTrue(actor.getBounds().top != top);
    }

    @Test
    public void randomWalkBoxStaysInsideAndTurnsAwayFromTheEdges() {
        // In a box this large the edges are far off, so reversals away from them come from the
        // random flips; at one in 40 per move, 1000 moves make that all but certain.
        Rect box = new Rect(0, 0, 100000, 100000);
        assertTrue(turnsAtAndAwayFromEdges(placed(ActorType.RANDOM_WALK_BOX, box), box, 1000)[1] > 0);
    }

    @Test
    public void crawlingMovesOnlyLeftAndRightBouncingOffTheSides() {
        Rect box = new Rect(0, 0, W, H);
        ActorDefinition actor = placed(ActorType.CRAWLING_LEFTRIGHT, box);
        int top = actor.getBounds().top;
        assertTrue(turnsAtAndAwayFromEdges(actor, box, 300)[0] > 0);
        // Crawling keeps its top through every move.
        assertEquals(top, actor.getBounds().top);
    }

    @Test
    public void diagonalFallFallsAndReentersAtTheTop() {
        Rect box = new Rect(0, 0, W, H);
        ActorDefinition actor = placed(ActorType.DIAGONAL_FALL, box);
        int reentries = 0;
        for (int i = 0; i < 1000; i++) {
            int top = actor.getBounds().top;
            actor.move(box);
            // The fall only ever moves down, so a smaller top can only be the wrap from the bottom
            // to one render height above the top; the old top must have been near the bottom and
            // the new one at or above 0.
            if (actor.getBounds().top < top) {
                assertTrue(top > H - 10);
                assertTrue(actor.getBounds().top <= 0);
                reentries++;
            }
            assertTrue(actor.getBounds().left >= 0 && actor.getBounds().right <= W);
        }
        assertTrue(reentries > 0);
    }

    @Test
    public void spriteSheetIsReadAtPixelSizeAndItsReverseMirrorsEachCell() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int width = res.getInteger(R.integer.width), height = res.getInteger(R.integer.height);
        Bitmap actor = LoaderImage.getBitmapActor();
        Bitmap reverse = LoaderImage.getBitmapActorReverse();
        assertEquals(width * res.getInteger(R.integer.frames), actor.getWidth());
        assertEquals(height * res.getInteger(R.integer.states), actor.getHeight());
        for (int x = 0; x < actor.getWidth(); x += 3) {
            for (int y = 0; y < actor.getHeight(); y += 3) {
                // Each column maps within its own cell to cell start + width - 1 - offset; with
                // width 10, x = 13 lies in cell 1 at offset 3 and reads column 16.
                int mirrored = (x / width) * width + width - 1 - x % width;
                assertEquals(actor.getPixel(mirrored, y), reverse.getPixel(x, y));
            }
        }
        // At least one cell differs from its mirror, so the reverse is not the sheet itself.
        assertFalse(actor.sameAs(reverse));
    }

    @Test
    public void scaleCenterCropCoversTheSizeAndCropsEvenly() {
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.RED);
        canvas.clipRect(50, 0, 100, 50);
        canvas.drawColor(Color.BLUE);
        // A zero size returns the same instance, not a copy.
        assertSame(source, Util.scaleCenterCrop(source, 0, 0));

        // Covering 50 x 100 takes scale max(0.5, 2) = 2, so the source draws at 200 x 100 from
        // left -75; target x 20 reads source 47.5, red, and x 30 reads 52.5, blue.
        Bitmap cropped = Util.scaleCenterCrop(source, 50, 100);
        assertEquals(50, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(20, 50));
        assertEquals(Color.BLUE, cropped.getPixel(30, 50));
    }
}
