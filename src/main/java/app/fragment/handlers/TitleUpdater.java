/*
 * Runnable that sets the fragment's title text and shortens long titles with an ellipsis; it does
 * nothing if either the title view or the title is null.
 */
package app.fragment.handlers;

import hk.com.pelterel.talvizo.fragment.MPFragment;

import app.util.MPLog;
import app.util.StringUtils;

public final class TitleUpdater implements Runnable {
    public final String title;
    public final MPFragment fragment;

    public TitleUpdater(MPFragment paramMPFragment, String paramString) {
        this.fragment = paramMPFragment;
        this.title = paramString;
    }

    @Override
    public final void run() {
        if ((this.fragment.titleTextView != null) && (this.title != null)) {
            // The default cap is 15 characters, lowered to 13 when the title contains an
            // ideograph; e.g. a 20-character Latin title shows its first 15 characters plus "...".
            int i = 15;
            MPLog.logWarning("setTitle", this.title);
            if (StringUtils.containsIdeograph(this.title)) {
                i = 13;
            }
            MPLog.logWarning(MPFragment.TAG, this.title + " , limit: " + i);
            if (this.title.length() > i) {
                String str = this.title.substring(0, i) + "...";
                this.fragment.titleTextView.setText(str);
                return;
            }
            this.fragment.titleTextView.setText(this.title);
        }
    }
}
