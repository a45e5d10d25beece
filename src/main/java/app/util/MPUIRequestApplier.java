/*
 * Applies a UI request, looked up by its id, to the host screen. It sets the title, recolors the
 * title text and applies a theme color through UiHelper. It can also show a confirmation dialog
 * whose buttons report back to the page script through PositiveClickListener and
 * NegativeClickListener. Because run changes views and shows an AlertDialog, it has to run on the
 * UI thread. When no request exists for the id, run only logs.
 */
package app.util;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.requests.MPUIRequest;

public final class MPUIRequestApplier implements Runnable {

    public final String requestId;
    public final MPInterface mpInterface;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final LinearLayout layout;

    public MPUIRequestApplier(String requestId, MPInterface mpInterface, TextView titleView, LinearLayout layout, Toolbar toolbar) {
        this.requestId = requestId;
        this.mpInterface = mpInterface;
        this.titleView = titleView;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        // Null when nothing is found for the id; every step below is then skipped.
        MPUIRequest mpUIRequest = MPUIRequest.getObject(requestId);

        MPLog.logWarning("i.v", "request null? " + (mpUIRequest == null));

        if (mpUIRequest != null) {
            MPLog.logWarning("i.v", "Title null? " + (mpUIRequest.getTitle() == null));
            MPLog.logWarning("i.v", "Title Color null? " + (mpUIRequest.getTitleColorString() == null));
            MPLog.logWarning("i.v", "getThemeColorString null? " + (mpUIRequest.getThemeColorString() == null));

            String title = mpUIRequest.getTitle();
            // A null or empty title leaves the current title unchanged.
            if (StringUtils.isNotEmpty(title)) {
                mpInterface.setMPTitle(title);
            }

            String titleColorString = mpUIRequest.getTitleColorString();
            // The color string only serves as a presence check, and the int from getTitleColor is
            // what gets applied. A request without a title color leaves the text color alone.
            if (titleColorString != null) {
                int titleColor = mpUIRequest.getTitleColor();
                MPLog.logWarning("i.v", "titleColor: " + titleColor);
                this.titleView.setTextColor(titleColor);
            }

            String themeColorString = mpUIRequest.getThemeColorString();
            if (themeColorString != null) {
                int themeColor = mpUIRequest.getThemeColor();
                MPLog.logWarning("i.v", "themeColor: " + themeColor);
                // Depending on the host type, this recolors the layout, the toolbar and the status
                // bar.
                UiHelper.setThemeColor(themeColor, mpInterface, layout, toolbar);
            }

            String message = mpUIRequest.getConfirmDialogMessage();
            // The dialog appears only when a message is present; the title and button labels have
            // fallbacks.
            if (StringUtils.isNotEmpty(message)) {
                String dialogTitle = mpUIRequest.getConfirmDialogTitle();
                String dialogMessage = mpUIRequest.getConfirmDialogMessage();
                String dialogPositive = mpUIRequest.getConfirmDialogPositive();
                String dialogNegative = mpUIRequest.getConfirmDialogNegative();
                // A missing dialog title falls back to the interface's current title value, and
                // missing button labels fall back to Yes and No.
                if (!StringUtils.isNotEmpty(dialogTitle)) {
                    dialogTitle = mpInterface.getTitleValue();
                }
                if (!StringUtils.isNotEmpty(dialogPositive)) {
                    dialogPositive = "Yes";
                }
                if (!StringUtils.isNotEmpty(dialogNegative)) {
                    dialogNegative = "No";
                }

                // Each button calls onConfirmResult in the page with true or false. Dismissing the
                // dialog any other way, such as with back, triggers neither listener.
                new AlertDialog.Builder(mpInterface.getActivity())
                        .setTitle(dialogTitle)
                        .setMessage(dialogMessage)
                        .setPositiveButton(dialogPositive, new PositiveClickListener(mpInterface))
                        .setNegativeButton(dialogNegative, new NegativeClickListener(mpInterface))
                        .show();
            }
        }
    }
}
