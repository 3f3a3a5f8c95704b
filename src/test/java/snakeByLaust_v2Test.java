/*
 * Tests a grid snake sketch outside the Processing runtime. setUp gives it the working directory
 * as its sketch path and an open offscreen renderer, then runs setup. Tests send keys through
 * press, advance time through moves (each frame raises frameCount and calls draw), and then check
 * the sketch's state, body lists, velocity and apple fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import processing.awt.PGraphicsJava2D;
import processing.core.PApplet;

// Drives the sketch as Processing does, drawing into an offscreen 800 x 800 renderer.
public class snakeByLaust_v2Test {
    /**
     * JUnit 4 creates a new test instance per test method, so every test starts from a freshly
     * constructed sketch.
     */
    snakeByLaust_v2 sketch = new snakeByLaust_v2();

    @Before
    public void setUp() throws Exception {
        // sketchPath is a private PApplet field, set by reflection so the paths the sketch loads
        // resolve against the working directory.
        Field sketchPath = PApplet.class.getDeclaredField("sketchPath");
        sketchPath.setAccessible(true);
        sketchPath.set(sketch, System.getProperty("user.dir"));
        PGraphicsJava2D graphics = new PGraphicsJava2D();
        graphics.setParent(sketch);
        graphics.setSize(800, 800);
        // The renderer is opened before setup, so drawing calls in setup and draw have a frame to
        // draw into.
        graphics.beginDraw();
        sketch.g = graphics;
        sketch.setup();
    }

    /**
     * The key is set before keyPressed runs, in the same order Processing uses when a key arrives.
     */
    void press(char key) {
        sketch.key = key;
        sketch.keyPressed();
    }

    // Draws the frames up to the given number of moves, one every 6 frames.
    void moves(int count) {
        // Each move takes 6 frames, so moves(20) draws 120 frames.
        for (int i = 0; i < count * 6; i++) {
            sketch.frameCount++;
            sketch.draw();
        }
    }

    void assertHead(int x, int y) {
        assertEquals(x, (int) sketch.bodyX.get(0));
        assertEquals(y, (int) sketch.bodyY.get(0));
    }

    @Test
    public void welcomeScreenDrawsTheBackgroundImage() {
        assertEquals(800, sketch.img.width);
        assertEquals(800, sketch.img.height);
        // Painting green first means the pixel match at (700, 700) can only come from draw
        // painting img over it.
        sketch.g.background(0, 255, 0);
        sketch.draw();
        assertEquals(sketch.img.get(700, 700), sketch.g.get(700, 700));
    }

    @Test
    public void aKeyStartsAOneCellGameAndVerticalStartKeysKeepTheirMotion() {
        press('d');
        assertEquals(1, sketch.state);
        assertEquals(List.of(0), sketch.bodyX);
        assertEquals(List.of(20), sketch.bodyY);
        assertEquals(0, sketch.velX);

        sketch.state = 0;
        press('s');
        assertEquals(1, sketch.velY);
    }

    @Test
    public void eachKeySteersTheHeadOneCellEverySixthFrame() {
        press('x');
        press('d');
        // Frame 5 leaves the head at (0, 20) and frame 6 moves it one cell, so movement happens on
        // every sixth frame.
        sketch.frameCount = 5;
        sketch.draw();
        assertHead(0, 20);
        sketch.frameCount = 6;
        sketch.draw();
        assertHead(1, 20);
        press('s');
        moves(1);
        assertHead(1, 21);
        press('a');
        moves(1);
        assertHead(0, 21);
        press('w');
        moves(1);
        assertHead(0, 20);
        assertEquals(1, sketch.bodyX.size());

        // Moving up with two segments below, 's' would turn the head back onto them.
        sketch.bodyX.addAll(List.of(0, 0));
        sketch.bodyY.addAll(List.of(21, 22));
        press('s');
        moves(1);
        assertEquals(1, sketch.state);
        assertHead(0, 19);
    }

    @Test
    public void eatingTheAppleGrowsTheSnakeAndMovesTheApple() {
        // A fixed seed makes the random apple relocation repeatable from run to run.
        sketch.randomSeed(1);
        press('x');
        press('d');
        // Moving right from (0, 20), 20 moves reach (20, 20), which the test treats as the
        // starting apple cell.
        moves(20);
        assertHead(20, 20);
        assertEquals(2, sketch.bodyX.size());
        assertTrue(sketch.appleX != 20 || sketch.appleY != 20);
        assertTrue(sketch.appleX >= 0 && sketch.appleX < 40);
        assertTrue(sketch.appleY >= 0 && sketch.appleY < 40);
    }

    @Test
    public void leavingTheGridOrBitingTheBodyEndsTheGameAndStopsTheSnake() {
        press('s');
        // Moving down from row 20, 19 moves reach row 39, the last row inside the 40-cell grid,
        // and the 20th reaches row 40.
        moves(19);
        assertEquals(1, sketch.state);
        moves(1);
        assertEquals(2, sketch.state);
        moves(1);
        assertEquals(0, sketch.velX + sketch.velY);
        assertHead(0, 40);

        // Head at (0, 20) moving down into (0, 21), which the body still holds after the tail moves.
        press('r');
        press('s');
        sketch.bodyX.addAll(List.of(1, 1, 0, 0));
        sketch.bodyY.addAll(List.of(20, 21, 21, 22));
        moves(1);
        assertEquals(2, sketch.state);
    }

    @Test
    public void onlyRRestartsFromGameOver() {
        press('a');
        // The first 'a' starts the game and the second steers left, so one move takes x from 0 to
        // -1.
        press('a');
        moves(1);
        assertEquals(2, sketch.state);
        press('x');
        moves(1);
        assertEquals(2, sketch.state);
        press('r');
        assertEquals(1, sketch.state);
        assertEquals(List.of(0), sketch.bodyX);
        assertEquals(List.of(20), sketch.bodyY);
    }
}
