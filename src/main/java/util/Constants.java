package util;

/**
 * Values shared by several screens.
 */
public class Constants {
    /** Time in ms for one full turn of the spinning disc. */
    public static final long ANIMATION_DURATION = 10000;
}
