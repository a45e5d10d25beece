/*
 * Runs on the UI thread after RemoteImageLoader scales a downloaded image. It shows the drawable
 * to the right of the loader's TextView and resets the interface title to the loader's title text.
 */
package app.util;

import android.graphics.drawable.BitmapDrawable;

public final class DrawableApplier implements Runnable {
    public final RemoteImageLoader owner;
    public final BitmapDrawable drawable;

    public DrawableApplier(RemoteImageLoader owner, BitmapDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {

        owner.view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Concatenating with an empty string turns a null titleText into the text "null" instead
        // of passing null.
        owner.mpInterface.setTitleText("" + owner.titleText);
    }
}
