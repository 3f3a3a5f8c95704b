import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class snakeByLaust_v2 extends PApplet {
    // Dimension of the snake and the apple
    ArrayList<Integer> bodyX = new ArrayList<Integer>();
    ArrayList<Integer> bodyY = new ArrayList<Integer>();
    int w = 40, h = 40;
    /**
     * Cell size in pixels: 800 / 40 = 20, so the 40 x 40 grid fills the 800 x 800 window set in
     * settings().
     */
    int bodyS = 800 / w;
    int appleX = 20, appleY = 20;
    int velX = 0, velY = 0;

    // This is for the states in the game
    int state = 0;

    // Background image
    PImage img;

    public void setup() {
        img = loadImage("background-image.gif");
    }

    public void draw() {
        // 0 is the start screen, 1 is the game running and 2 is game over.
        if (state == 0) {
            welcomeScreen();
        } else if (state == 1) {
            game();
        } else if (state == 2) {
            gameOver();
        }
    }

    // Method for the game
    public void game() {
        background(img);

        // Drawing the snake
        fill(35, 255, 2);
        for (int i = 0; i < bodyX.size(); i++) {
            rect(bodyX.get(i) * bodyS, bodyY.get(i) * bodyS, bodyS, bodyS);
        }

        // Displaying the snake's length
        textSize(40);
        fill(39, 47, 253);
        text("Length: " + bodyX.size(), 30, 50);

        // Drawing the apple
        fill(240, 6, 11);
        // Adding half a cell (10 px) centres the apple in its cell.
        ellipse(appleX * bodyS + bodyS / 2, appleY * bodyS + bodyS / 2, bodyS, bodyS);

        // Moving the snake every 6 frames
        if (frameCount % 6 == 0) {
            println(frameCount);
            // Index 0 is the head. This needs at least one segment, which the start key provides.
            bodyX.add(0, bodyX.get(0) + velX);
            bodyY.add(0, bodyY.get(0) + velY);

            // Checks if the snake's head touches the apple
            // Otherwise the tail is removed so the length stays the same
            if (bodyX.get(0) == appleX && bodyY.get(0) == appleY) {
                // random returns a float below w, so the cast gives a cell from 0 to 39.
                appleX = (int) random(0, w);
                appleY = (int) random(0, h);
            } else {
                bodyX.remove(bodyX.size() - 1);
                bodyY.remove(bodyY.size() - 1);
            }
        }

        // Checks if the snake's head is outside the frame
        if (bodyX.get(0) < 0 || bodyY.get(0) < 0 || bodyX.get(0) >= w || bodyY.get(0) >= h) {
            state = 2;
        }

        // Checks if the head touched any other part of the snake and ends the game
        // if touched.
        for (int i = 1; i < bodyX.size(); i++) {
            if (bodyX.get(0) == bodyX.get(i) && bodyY.get(0) == bodyY.get(i)) {
                state = 2;
            }
        }
    }

    // Motion controll and starting the game
    public void keyPressed() {
        if (key == 'a' && !turnsBack(-1, 0)) {
            velY = 0;
            velX = -1;
        }
        if (key == 'd' && !turnsBack(1, 0)) {
            velY = 0;
            velX = 1;
        }
        if (key == 'w' && !turnsBack(0, -1)) {
            velX = 0;
            velY = -1;
        }
        if (key == 's' && !turnsBack(0, 1)) {
            velX = 0;
            velY = 1;
        }
        // && binds tighter than ||, so any key starts from the welcome screen, while 'r' is needed
        // only after game over.
        if (state == 0 || state == 2 && key == 'r') {
            state = 1;
            bodyX.clear();
            bodyY.clear();
            bodyX.add(0);
            bodyY.add(20);
            // Direction keys are handled first, so a 'w' or 's' start key keeps its vertical
            // motion.
            velX = 0;
        }
    }

    // True when a step of (dx, dy) puts the head on the segment behind it, which stays there
    // unless it is the tail.
    boolean turnsBack(int dx, int dy) {
        return bodyX.size() > 2 && bodyX.get(0) + dx == bodyX.get(1) && bodyY.get(0) + dy == bodyY.get(1);
    }

    // Waiting for the game to start and just a little introduction
    public void welcomeScreen() {
        background(img);
        textSize(30);
        text("Welcome", 30, 50);
        text("Press 'r' to start", 30, 85);
        text("Use W;A;S;D to control the snake", 30, 125);
    }

    // Shows when the snake dies and waiting for restart.
    public void gameOver() {
        background(255, 0, 0);
        fill(255);
        textSize(30);
        text("GAME OVER!", 30, 50);
        text("Press 'r' to restart", 30, 85);
        velX = 0;
        velY = 0;
    }

    public void settings() {
        size(800, 800);
    }

    public static void main(String[] passedArgs) {
        String[] appletArgs = new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc",
                "snakeByLaust_v2" };
        if (passedArgs != null) {
            // The last built-in argument is the sketch class name that PApplet.main launches.
            PApplet.main(concat(appletArgs, passedArgs));
        } else {
            PApplet.main(appletArgs);
        }
    }
}
