/*
 * Static view helpers for the mini-app host screen. They recolor the header and status bar, set a
 * padded back icon, load a remote title image in the background and draw a language-specific logo.
 * Image work ends by posting a Runnable to the activity's UI thread: RemoteImageLoader posts a
 * DrawableApplier, and showLogo posts a TextDrawableSetter.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.fragment.MPFragment;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

public abstract class UiHelper {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Helper function to help setting theme color
     * @param color The color value of the theme sent from SDK/MPInterface
     */
    public static void setThemeColor(int color, MPInterface mpInterface, LinearLayout layout, Toolbar toolbar) {
        // MPFragment hosts get only the layout and status bar recolored, while other hosts also
        // recolor the toolbar. Both branches need getActivity to be non-null.
        if (mpInterface instanceof MPFragment) {
            if (layout != null) {
                layout.setBackgroundColor(color);
            }
            // status bar segment
            Window window = mpInterface.getActivity().getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The window must draw system bar backgrounds and must not be translucent, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(color);
        } else { // an activity host (MPFragmentActivity)
            //setThemeColor
            if (toolbar != null) {
                // A null toolbar or layout is skipped without affecting the status bar step.
                toolbar.setBackgroundColor(color);
            }
            if (layout != null) {
                layout.setBackgroundColor(color);
            }

            // status bar segment
            Window window = mpInterface.getActivity().getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(color);
        }
    }

    public static void setBackIcon(ImageView view, FragmentActivity activity) {
        view.setImageResource(R.drawable.ic_care_back);
        // Converts 20 dp to pixels, rounding to nearest: at density 2.625, 52.5 + 0.5 = 53.0,
        // which casts to 53.
        int paddingLeft = (int) (20 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // Top and bottom padding are kept, and the current end padding is passed as the right
        // value.
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    /**
     * Helper function to set remote image drawable to the text view
     */
    public static void loadRemoteImage(TextView tv, MPInterface mpInterface, String remoteUrl, String titleText) {
        // A null view or an empty URL starts no background work, so the view keeps its current
        // drawable.
        if (StringUtils.isNotEmpty(remoteUrl) && tv != null) {
            // AsyncTask.execute runs the loader on a shared background executor, keeping the
            // download off the UI thread.
            AsyncTask.execute(new RemoteImageLoader(tv, mpInterface, remoteUrl, titleText));
        }
    }

    public static void showLogo(MPInterface mpInterface, TextView tv) {
        if (mpInterface.getActivity() != null) {
            // No logo is drawn when the care check matches. Otherwise the travel check chooses
            // between two logo pairs.
            if (!MPPackageHelper.isPelterelCare(mpInterface)) {
                Activity activity = mpInterface.getActivity();
                int logoResource;

                if (MPPackageHelper.isTravel(mpInterface)) {
                    // Only "en" in any case picks the English logo; every other value, including
                    // null, picks the other one.
                    logoResource = "en".equalsIgnoreCase(mpInterface.getLanguage()) ? R.drawable.travel_logo_en : R.drawable.travel_logo_zh;
                } else {
                    logoResource = "en".equalsIgnoreCase(mpInterface.getLanguage()) ? R.drawable.birdie_logo_en : R.drawable.birdie_logo_zh;
                }

                double multiplier = 1.0d;
                double width = activity.getResources().getDisplayMetrics().widthPixels;
                double height = activity.getResources().getDisplayMetrics().heightPixels;
                // Portrait screens at least 1440 pixels wide enlarge the logo by 1.3, so a 200x80
                // bitmap becomes 260x104. Landscape or narrower screens keep the original size.
                if (width < height && width >= 1440) {
                    multiplier = 1.3d;
                }
                MPLog.logWarning("i.v", "density: " + activity.getResources().getDisplayMetrics());

                Bitmap origin = BitmapFactory.decodeResource(activity.getResources(), logoResource);
                MPLog.logWarning("i.v", "width|height: " + origin.getWidth() + " | " + origin.getHeight());

                Bitmap scaled = Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * multiplier), (int) (origin.getHeight() * multiplier), false);
                MPLog.logWarning("i.v", "scaled width|height: " + scaled.getWidth() + " | " + scaled.getHeight());

                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), scaled);
                // Decoding and scaling run on the calling thread; only the view change is posted
                // to the UI thread.
                activity.runOnUiThread(new TextDrawableSetter(tv, drawable));
            }
        }
    }
}
