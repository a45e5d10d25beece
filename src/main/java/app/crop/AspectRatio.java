/*
 * Mutable crop aspect pair; non-positive parts are raised to 1 in place before cropping.
 */
package app.crop;

public final class AspectRatio {

    public int aspectX;
    public int aspectY;

    public AspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }
}
