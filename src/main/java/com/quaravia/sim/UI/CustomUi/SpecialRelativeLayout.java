/*
 * Adds no behaviour to RelativeLayout; the three constructors only pass context, attributes and
 * default style through, so it lays out children exactly like RelativeLayout.
 */
package com.quaravia.sim.UI.CustomUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SpecialRelativeLayout extends RelativeLayout {

    public SpecialRelativeLayout(Context context) {
        super(context);
    }

    public SpecialRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
