/*
 * Runnable that writes a title into the activity's title view, shortened if too long, and does
 * nothing when either the view or the title is null.
 */
package app.talvizo.handlers;

import app.util.MPLog;
import app.util.StringUtils;

import hk.com.pelterel.talvizo.activities.MPFragmentActivity;

public final class SetTitleTask implements Runnable {
    public final MPFragmentActivity activity;
    public final String title;

    public SetTitleTask(MPFragmentActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void run() {
        if (this.activity.titleView != null && this.title != null) {
            MPLog.logInfo("setTitleText", this.title);
            String displayText = this.title;
            // Titles with CJK characters are cut shorter than plain ones.
            int limit = StringUtils.containsIdeograph(displayText) ? 13 : 15;
            MPLog.logInfo("hk.com.pelterel.talvizo.activities.MPFragmentActivity", this.title + " has chinese char, limit: " + limit);
            // Only titles longer than the limit are cut: with limit 15, a 20-character title
            // becomes its first 15 characters plus "...", 18 in all, while a 15-character title
            // stays unchanged.
            String text = displayText.length() > limit
                    ? displayText.substring(0, limit) + "..."
                    : displayText;
            activity.titleView.setText(text);
        }
    }
}
