/*
 * Adds no behaviour to EditText; each constructor hands its arguments straight to the matching
 * superclass constructor, so it inflates and acts like a plain EditText.
 */
package com.quaravia.sim.UI.CustomUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SpecialEditText extends EditText {
    public SpecialEditText(Context context) {
        super(context);
    }

    public SpecialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
