/*
 * Downloads an image from a URL on a background thread and scales it to 60 pixels high. It then
 * posts a DrawableApplier to the activity's UI thread, which sets the image beside the TextView
 * and restores the title. UiHelper.loadRemoteImage submits it through AsyncTask.execute. A bad
 * URL, a network error, undecodable data or a missing activity all end quietly after a stack
 * trace, leaving the view unchanged.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import hk.com.pelterel.talvizo.MPInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class RemoteImageLoader implements Runnable {
    public final String url;
    public final TextView view;
    public final String titleText;
    public final MPInterface mpInterface;

    public RemoteImageLoader(TextView view, MPInterface mpInterface, String remoteUrl, String titleText) {
        this.url = remoteUrl;
        this.mpInterface = mpInterface;
        this.view = view;
        this.titleText = titleText;
    }

    @Override
    public void run() {
        try {
            Bitmap bmpNetwork = null;
            // An empty URL skips the download, which leaves bmpNetwork null so nothing is applied.
            if (StringUtils.isNotEmpty(url)) {
                InputStream in = null;
                try {
                    URL tUrl = new URL(url);
                    URLConnection connection = tUrl.openConnection();
                    in = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and the null check
                    // below handles that case.
                    bmpNetwork = BitmapFactory.decodeStream(in);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Closing in finally releases the stream whether decoding succeeded or threw;
                    // a failure while closing is ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }

            if (bmpNetwork != null) {
                Bitmap scaled;
                int reqHeight = 60;
                // Integer math keeps the aspect ratio: a 300x120 image gives 300*60/120 = 150, so
                // it is scaled to 150x60.
                int reqWidth = (bmpNetwork.getWidth() * reqHeight) / bmpNetwork.getHeight();
                scaled = Bitmap.createScaledBitmap(bmpNetwork, reqWidth, reqHeight, false);

                Activity activity = mpInterface.getActivity();
                // The activity can be gone by the time the download finishes, and then the image
                // is dropped.
                if (activity != null) {
                    Resources resources = activity.getResources();
                    BitmapDrawable drawable = new BitmapDrawable(resources, scaled);
                    activity.runOnUiThread(new DrawableApplier(this, drawable));
                }
            }
        } catch (Exception ex) {
            // Also catches errors from scaling. For example, a 1x100 image yields width 60/100 =
            // 0, which createScaledBitmap rejects.
            ex.printStackTrace();
        }
    }
}
