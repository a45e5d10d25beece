/*
 * A composite button built on a RelativeLayout: an image and a label sit in a centered
 * LinearLayout, with a hidden gray overlay and a background-less ImageButton stacked on top to
 * catch touches. The ImageButton's touch listener plays the chosen press animation. On release it
 * clicks only if the finger lifted inside this view's screen bounds, and the click goes through
 * btn_clicked to the listener stored by setOnClickListener, with this view as the source. The XML
 * constructor reads styled attributes by index and stores the image size and margin before
 * setImagePosition rebuilds the layout from them. setLayoutParams resizes the overlay and, after a
 * short delay, gives it a rounded gray background.
 */
package com.quaravia.sim.UI.CustomUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaravia.sim.BirdieApplicationKt;
import com.quaravia.sim.Common.Utility.ALog;
import com.quaravia.sim.R;

public class AnimatedButton extends RelativeLayout
{
    //--------------------------------------------------------------------------------------------------------------------
    protected AnimatedButton mThis = this;
    /**
     * Holds img and text for START, END, TOP and BOTTOM; for CENTER, setImagePosition moves both
     * directly into this RelativeLayout and leaves this layout empty.
     */
    protected LinearLayout container;
    protected ImageView img;
    protected TextView  text;
    /**
     * Gray overlay shown only by the GRAY animation; it stays GONE between presses.
     */
    protected ImageView view;
    /**
     * Topmost child that receives all touches and clicks; setEnabled forwards to it.
     */
    protected ImageButton btn;
    /**
     * Set only by the setOnClickListener override, which never calls super, so it is reached only
     * through btn_clicked or callOnClick.
     */
    protected OnClickListener onclick = null;

    /**
     * setImagePosition(int) maps the integer attribute values 0 to 4 onto these constants in
     * declaration order.
     */
    public enum ImagePosition
    {
        CENTER,
        START,
        END,
        TOP,
        BOTTOM
    }

    /**
     * The XML constructor maps attribute values 0, 1 and 2 to NONE, GRAY and FADE.
     */
    public enum AnimateType
    {
        NONE,
        GRAY,
        FADE
    }

    protected AnimateType   animate_type = AnimateType.FADE;
    protected ImagePosition image_position = ImagePosition.START;

    /**
     * Used as the image height in every position, and as its width too unless the position is
     * CENTER with imageFullWidth set to "Y".
     */
    protected int   imageWidth = LayoutParams.WRAP_CONTENT;
    /**
     * Gap on the side of the image that faces the label, or on all four sides in CENTER.
     */
    protected int   imageMargin;
    /**
     * Only the exact string "Y" has an effect, and only in CENTER.
     */
    protected String imageFullWidth;

    //--------------------------------------------------------------------------------------------------------------------
    View.OnTouchListener btn_touch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // The press feedback is played first; the click and forwarding logic below runs the
            // same way for every animation type.
            switch (animate_type)
            {
                case NONE:
                    break;
                case GRAY:
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            // The overlay grows from nothing to 0.7 scale and 0.4 alpha over 200
                            // ms, and is made visible right after the animation starts.
                            view.setScaleX(0);
                            view.setScaleY(0);
                            view.setAlpha(0);
                            view.animate().scaleX(0.7f).scaleY(0.7f).alpha(0.4f).setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
                            view.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // The overlay snaps to its full pressed state first, so the shrink
                            // starts from known values even if the grow-in was still running. The
                            // view is hidden in withEndAction, so it fades out rather than
                            // vanishing at once.
                            view.setScaleX(0.7f);
                            view.setScaleY(0.7f);
                            view.setAlpha(0.4f);
                            view.animate().scaleX(0).scaleY(0).alpha(0).setInterpolator(new DecelerateInterpolator()).setDuration(200).withEndAction(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    view.setVisibility(View.GONE);
                                }
                            }).start();
                            break;
                    }
                    break;
                case FADE:
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            // FADE dims the image and the label to half opacity while the finger
                            // is down.
                            img.setAlpha(0.5f);
                            text.setAlpha(0.5f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            img.setAlpha(1.0f);
                            text.setAlpha(1.0f);
                            break;
                    }
                    break;
            }

            // On cancel the visuals are already restored; the event is not passed to btn and no
            // click happens.
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
                return false;

            // UP is consumed here rather than handed to btn.onTouchEvent, so the bounds test alone
            // decides the click, and the edges count as inside. Example: at screen x 100 with
            // width 200, a release at raw x 250 clicks and one at 310 does not.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // Only click when the finger is released inside this view's bounds
                int[] loc = {0, 0};
                mThis.getLocationOnScreen(loc);
                if (loc[0] <= (int) event.getRawX() && (int) event.getRawX() <= loc[0] + mThis.getWidth() && loc[1] <= (int) event.getRawY() && (int) event.getRawY() <= loc[1] + mThis.getHeight())
                {
                    btn.performClick();
                }
                return true;
            }
            // DOWN and MOVE go to the ImageButton's own handling, and its result tells the
            // framework whether to keep sending events.
            return btn.onTouchEvent(event);
        }
    };

    View.OnClickListener btn_clicked = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The source passed on is this AnimatedButton, not the inner ImageButton.
            if (onclick != null)
                onclick.onClick(mThis);
        }
    };

    //--------------------------------------------------------------------------------------------------------------------
    public AnimatedButton(Context context)
    {
        super(context);
        init();
    }

    public AnimatedButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
        // Attributes are read by index into R.styleable.AnimatedButton: 0 text size, 1 text color,
        // 2 background, 3 image, 5 text, 6 animate type, 7 full width, 8 margin, 9 position, 10
        // image width.
        AttributeSet a = attrs;
        Context c = context;

        TypedArray attrArray = c.obtainStyledAttributes(a, R.styleable.AnimatedButton);
        // The default 2 gives FADE. Any value outside 0 to 2 leaves the field's initial FADE.
        int animateType = attrArray.getInteger(6, 2);
        switch (animateType)
        {
            case 0:
                animate_type = AnimateType.NONE;
                break;
            case 1:
                animate_type = AnimateType.GRAY;
                break;
            case 2:
                animate_type = AnimateType.FADE;
                break;
        }

        // A text attribute that points to an array resource is resolved by the app's
        // getTextByLang; in the layout editor, element 1 of the array is used instead. Otherwise
        // the attribute's plain string is used, and it may be null.
        int textRes = attrArray.getResourceId(5, 0);
        String text;
        if (textRes != 0)
        {
            if (getResources().getResourceTypeName(textRes).equals("array"))
            {
                if (!isInEditMode())
                    text = BirdieApplicationKt.app().getTextByLang(textRes);
                else
                    text = getResources().getStringArray(textRes)[1];
            }
            else
                text = attrArray.getString(5);
        }
        else
            text = attrArray.getString(5);
        setText(text);

        // img always exists after init, so the fallback is WRAP_CONTENT. These three values must
        // be read before the setImagePosition call below, which builds the layout params from
        // them.
        imageWidth = (int) attrArray.getDimension(10, img == null ? 0 : LayoutParams.WRAP_CONTENT);
        imageMargin = (int) attrArray.getDimension(8, 0);
        imageFullWidth = attrArray.getString(7);

        // A missing attribute gives 0, which is CENTER.
        setImagePosition(attrArray.getInteger(9, 0));
        setImageDrawable(attrArray.getDrawable(3));
        // The background goes on this view itself and is null when the attribute is absent.
        setBackground(attrArray.getDrawable(2));
        setTextColor(attrArray.getColor(1, 0xff444444));
        // The size is applied in pixels, with 20 px when the attribute is absent.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, attrArray.getDimension(0, 20));
        attrArray.recycle();
    }

    /**
     * Unlike the two-argument constructor, this one reads no attributes, so the FADE and START
     * field defaults stay in place.
     */
    public AnimatedButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    //--------------------------------------------------------------------------------------------------------------------
    private void init()
    {
        // Children are added as container, then overlay, then btn, so btn lies on top and receives
        // touches.
        super.setClickable(true);
        super.setFocusable(true);
        super.setFocusableInTouchMode(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        // super.addView skips the reordering in the addView override; btn is still null at this
        // point anyway.
        super.addView(container);

        img = new ImageView(getContext());
        img.setPadding(0, 0, 0, 0);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setBackground(null);
        container.addView(img);

        text = new TextView(getContext());
        text.setPadding(0, 0, 0, 0);
        text.setBackground(null);
        text.setGravity(Gravity.CENTER);
        // Initial size in sp; the XML constructor replaces it with the attribute value.
        text.setTextSize(40);
        container.addView(text);

        view = new ImageView(getContext());
        view.setPadding(0, 0, 0, 0);
        view.setBackground(null);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The overlay is preset to the pressed-state values but stays hidden until a GRAY press.
        view.setAlpha(0.4f);
        view.setScaleX(0.7f);
        view.setScaleY(0.7f);
        super.addView(view);
        view.setVisibility(View.GONE);

        btn = new ImageButton(getContext());
        btn.setOnClickListener(btn_clicked);
        btn.setOnTouchListener(btn_touch);
        btn.setBackground(null);
        btn.setFocusable(true);
        btn.setFocusableInTouchMode(true);
        super.addView(btn);

        // After each layout of this view, the right and bottom edges of btn, the overlay and
        // container are set to this view's own width and height.
        addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Sizes come from the new edges. Example: left 10 and right 210 give btn a right
                // edge of 200 in this view's coordinates.
                btn.setBottom(bottom - top);
                btn.setRight(right - left);
                view.setBottom(bottom - top);
                view.setRight(right - left);

                container.setBottom(bottom - top);
                container.setRight(right - left);
            }
        });
    }

    /**
     * Children added after init are kept beneath the overlay and btn, so btn stays the topmost
     * touch target. During init, btn is null and nothing is reordered.
     */
    @Override
    public void addView(@NonNull View child)
    {
        super.addView(child);
        if (btn != null && child != btn)
        {
            bringChildToFront(view);
            bringChildToFront(btn);
        }
    }

    /**
     * The stored listener runs first, then super runs any listener registered on the superclass.
     */
    @Override
    public boolean callOnClick()
    {
        if (onclick != null)
            onclick.onClick(mThis);
        return super.callOnClick();
    }

    public void clearColorFilter()
    {
        img.clearColorFilter();
    }

    public TextView getTextView()
    {
        return text;
    }

    /**
     * Always returns false, so touches reach btn and its listener. Each call is logged.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev)
    {
        ALog.d("KINNNNNNN", "onInterceptTouchEvent");
        return false;
    }

    public void setColorFilter(int c)
    {
        img.setColorFilter(c);
    }

    /**
     * Only btn's enabled state changes, and this layout's own flag stays as it was. The framework
     * calls btn's touch listener only while btn is enabled, so disabling it stops both the
     * animations and the clicks.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        if (btn == null)
        {
            return;
        }

        btn.setEnabled(enabled);
    }

    /**
     * Changes only the label's gravity, not this RelativeLayout's.
     */
    @Override
    public void setGravity(int gravity)
    {
        text.setGravity(gravity);
    }

    public void setImageDrawable(Drawable drawable)
    {
        img.setImageDrawable(drawable);
    }

    /**
     * Values 0 to 4 follow ImagePosition order, and anything else falls back to CENTER. The label
     * gravity is set after the layout is rebuilt: START and END align the text to that side, while
     * every other position centers it.
     */
    public void setImagePosition(int i)
    {
        switch (i)
        {
            case 0:
                setImagePosition(ImagePosition.CENTER);
                text.setGravity(Gravity.CENTER);
                break;
            case 1:
                setImagePosition(ImagePosition.START);
                text.setGravity(Gravity.START);
                break;
            case 2:
                setImagePosition(ImagePosition.END);
                text.setGravity(Gravity.END);
                break;
            case 3:
                setImagePosition(ImagePosition.TOP);
                text.setGravity(Gravity.CENTER);
                break;
            case 4:
                setImagePosition(ImagePosition.BOTTOM);
                text.setGravity(Gravity.CENTER);
                break;
            default:
                setImagePosition(ImagePosition.CENTER);
                text.setGravity(Gravity.CENTER);
                break;
        }
    }

    public void setImageResource(int resId)
    {
        img.setImageResource(resId);
    }

    public void setImageVisibility(int visibility)
    {
        if(img != null)
            img.setVisibility(visibility);
    }

    /**
     * view is null while the superclass constructor runs, before init, so the code returns after
     * super in that case.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        if(view == null)
        {
            return;
        }

        // Rebuilds the image and label layout with the current position.
        setImagePosition(image_position);

        // WRAP_CONTENT is kept as it is; a fixed size or MATCH_PARENT becomes MATCH_PARENT, so the
        // overlay fills this view.
        int w = params.width == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        int h = params.height == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        // The 100 ms delay lets a measure pass happen first so getMeasuredWidth is usable. The
        // Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.LTGRAY);
                // The corner radius equals the overlay's measured width.
                drawable.setCornerRadius(view.getMeasuredWidth());
                view.setBackground(drawable);
            }
        }, 100);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l)
    {
        onclick = l;
    }

    /**
     * Padding goes on the inner container, not on this view, and is ignored until the container
     * exists.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        if (container == null)
        {
            return;
        }

        container.setPadding(left, top, right, bottom);
    }

    public void setScaleType(ImageView.ScaleType type)
    {
        img.setScaleType(type);
    }

    /**
     * Resolves array resources the same way as the XML constructor; other resource ids go straight
     * to the TextView.
     */
    public void setText(int resText)
    {
        if (getResources().getResourceTypeName(resText).equals("array"))
        {
            if (!isInEditMode())
                text.setText(BirdieApplicationKt.app().getTextByLang(resText));
            else
                text.setText(getResources().getStringArray(resText)[1]);
        }
        else
            text.setText(resText);
    }

    public void setTextColor(int i)
    {
        text.setTextColor(i);
    }

    /**
     * The single-argument form uses the TextView's default unit, sp.
     */
    public void setTextSize(float size)
    {
        text.setTextSize(size);
    }

    public void setTypeface(Typeface t)
    {
        text.setTypeface(t);
    }

    public void setColorFilter(int color, PorterDuff.Mode mode)
    {
        img.setColorFilter(color, mode);
    }

    public void setTextSize(int unit, float size)
    {
        text.setTextSize(unit, size);
    }

    /**
     * Only image_position is updated here. The label gravity is left for setImagePosition(int) to
     * set.
     */
    public void setImagePosition(ImagePosition position)
    {
        image_position = position;
        // If img is a direct child, the layout was CENTER, so img and text are removed from this
        // layout; otherwise they sit in the container, which holds nothing else.
        if (indexOfChild(img) != -1)
        {
            removeView(img);
            removeView(text);
        }
        else
        {
            container.removeAllViews();
        }

        // The container is always recentered, even for CENTER, where it stays empty.
        LayoutParams cP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cP.addRule(CENTER_IN_PARENT, TRUE);
        container.setLayoutParams(cP);

        switch (position)
        {
            case CENTER:
                // In CENTER, the image and the label overlap, both centered directly in this
                // layout.
                super.addView(img);
                super.addView(text);

                int w = this.imageWidth;
                if (this.imageFullWidth != null && this.imageFullWidth.equals("Y"))
                    w = LayoutParams.MATCH_PARENT;

                LayoutParams iP = new LayoutParams(w, this.imageWidth);
                LayoutParams tP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Example: imageWidth 48 and imageMargin 8 give a 48 by 48 image with 8 px on
                // every side.
                iP.setMargins(this.imageMargin, this.imageMargin, this.imageMargin, this.imageMargin);
                iP.addRule(CENTER_IN_PARENT, TRUE);
                tP.addRule(CENTER_IN_PARENT, TRUE);
                img.setLayoutParams(iP);
                text.setLayoutParams(tP);
                return;
            case START:
                // The image goes before the text horizontally, with the margin on its right.
                LinearLayout.LayoutParams iP_S = new LinearLayout.LayoutParams(this.imageWidth, this.imageWidth);
                LinearLayout.LayoutParams tP_S = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iP_S.setMargins(0, 0, this.imageMargin, 0);
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(img);
                container.addView(text);
                img.setLayoutParams(iP_S);
                text.setLayoutParams(tP_S);
                return;
            case END:
                // The text goes first and the image after it, with the margin on the image's left.
                LinearLayout.LayoutParams iP_E = new LinearLayout.LayoutParams(this.imageWidth, this.imageWidth);
                LinearLayout.LayoutParams tP_E = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iP_E.setMargins(this.imageMargin, 0, 0, 0);
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(text);
                container.addView(img);
                img.setLayoutParams(iP_E);
                text.setLayoutParams(tP_E);
                return;
            case TOP:
                // The layout is vertical with the image above the text and the margin below the
                // image.
                LinearLayout.LayoutParams iP_T = new LinearLayout.LayoutParams(this.imageWidth, this.imageWidth);
                LinearLayout.LayoutParams tP_T = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iP_T.setMargins(0, 0, 0, this.imageMargin);
                container.setOrientation(LinearLayout.VERTICAL);
                container.addView(img);
                container.addView(text);
                img.setLayoutParams(iP_T);
                text.setLayoutParams(tP_T);
                return;
            case BOTTOM:
                // The layout is vertical with the text above the image and the margin above the
                // image.
                LinearLayout.LayoutParams iP_B = new LinearLayout.LayoutParams(this.imageWidth, this.imageWidth);
                LinearLayout.LayoutParams tP_B = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iP_B.setMargins(0, this.imageMargin, 0, 0);
                container.setOrientation(LinearLayout.VERTICAL);
                container.addView(text);
                container.addView(img);
                img.setLayoutParams(iP_B);
                text.setLayoutParams(tP_B);
                return;
        }
    }

    public void setText(String textStr)
    {
        text.setText(textStr);
    }

    public void setText(Spanned spanStr)
    {
        text.setText(spanStr);
    }
    //--------------------------------------------------------------------------------------------------------------------
}
