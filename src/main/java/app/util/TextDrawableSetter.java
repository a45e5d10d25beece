/*
 * Runs on the UI thread after UiHelper.showLogo builds a logo bitmap. It clears the TextView's
 * text and shows the drawable above it at its intrinsic size.
 */
package app.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

public final class TextDrawableSetter implements Runnable {
    public final TextView view;
    public final BitmapDrawable drawable;

    public TextDrawableSetter(TextView view, BitmapDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.setText("");
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
