package com.zaltetra.kmusicstudies.play;

/**
 * Player settings shared by all player views, set once by a screen before playing: floating
 * window on/off and its position, cache size, hardware decoding and the render mode (0 fill
 * the view, 1 fit inside it).
 */
public class SuperPlayerGlobalConfig {

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public boolean enableFloatWindow = true;
    public TXRect floatViewRect = new TXRect();
    public int maxCacheItem = 5;
    public boolean enableHWAcceleration = true;
    public int renderMode = 1;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    /** A rectangle on the screen in pixels. */
    public static final class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;

        public TXRect() {
        }

        public TXRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
