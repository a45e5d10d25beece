/*
 * Click listener that closes the fragment supplied at construction whenever its view is tapped,
 * whichever view it is.
 */
package app.fragment.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.fragment.MPFragment;

public final class CloseClickListener
        implements View.OnClickListener {
    public final MPFragment fragment;

    public CloseClickListener(MPFragment paramMPFragment) {
        this.fragment = paramMPFragment;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.close();
    }
}
