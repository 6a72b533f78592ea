/*
 * Holds one compile-time int constant, copied into reading code when compiled.
 */
package app.resources;

public final class ThemeIds {
    public static final int themeId = 0x7f110007;
}
