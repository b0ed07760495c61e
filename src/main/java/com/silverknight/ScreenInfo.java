package com.silverknight;

/**
 * The screen size the client lays itself out for. TemMidlet sets it from its Canvas before
 * the game is built.
 */
public class ScreenInfo {
    /**
     * 240 by 320 are the sizes read until something assigns these fields.
     */
    public static int width = 240;
    public static int height = 320;
}
