package com.quaravia.sim.UI.CustomUi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.quaravia.sim.R;

/**
 * The dashboard's AnimatedButton in two looks: White (white with orange text) for a normal state and
 * Orange (orange with white text) to call for attention.
 */
public class BirdieButton extends AnimatedButton
{
    public enum Style
    {
        White,
        Orange
    }

    public BirdieButton(Context context)
    {
        super(context);
    }

    public BirdieButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setStyle(Style style)
    {
        if (style == Style.Orange)
        {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_o_bg));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_w));
        }
        else
        {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_white_bg));
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_o));
        }
    }
}
