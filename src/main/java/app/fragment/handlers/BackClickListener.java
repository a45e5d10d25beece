/*
 * Click listener that sends any tap on its view to the fragment's back() method, using the
 * fragment fixed at construction.
 */
package app.fragment.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.fragment.MPFragment;

public final class BackClickListener
        implements View.OnClickListener {
    public final MPFragment fragment;

    public BackClickListener(MPFragment paramMPFragment) {
        this.fragment = paramMPFragment;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.back();
    }
}
