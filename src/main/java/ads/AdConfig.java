/*
 * Two static values with public setters by assignment; any screen may read or overwrite them, and
 * nothing in this class stores them to disk.
 */
package ads;

/**
 * The music setting as last read by the settings screen, and the privacy policy address.
 */
public class AdConfig {
    public static boolean musicEnabled = true;
    public static String privacyPolicyUrl = "https://www.example.com/firemsg/privacy";
}
