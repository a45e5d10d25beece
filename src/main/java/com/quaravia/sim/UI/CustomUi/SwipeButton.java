/*
 * Builds a swipe-to-confirm control in code: a grey track with a prompt, a coloured strip and an
 * image that the user drags to the right. One touch listener on the whole control moves the image
 * and sizes the strip on each move. On release it either grows the image across the full width,
 * which makes the control active, or slides it back to the start. While active, the next release
 * shrinks the image back to its recorded width. The touch handler and the animation methods share
 * the active flag, the recorded width and the touch anchors, and the listener hears of a state
 * change only when the animation ends.
 */
package com.quaravia.sim.UI.CustomUi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaravia.sim.R;

public class SwipeButton extends RelativeLayout {
    /**
     * True from the end of expandButton's animation until the end of collapseButton's; while true,
     * moves are ignored and any release collapses.
     */
    private boolean active;
    /**
     * X of the image captured at the first accepted move, with NaN meaning not yet captured;
     * nothing assigns it again, so later swipes reuse that first value.
     */
    private float initialX = Float.NaN;
    /**
     * Left bound for accepted touch X: half the image's width, set at the first move because zero
     * means unset.
     */
    private float touchAfterX;
    private TextView textBeforeSwipe, textAfterSwipe;
    /**
     * Image width saved on a release before an expand, so collapseButton can shrink the image back
     * to it.
     */
    private int initialButtonWidth;
    private OnStateChangeListener callback = null;
    /**
     * Coloured strip anchored at the start whose width follows the finger, or the image's centre
     * while it animates back.
     */
    private RelativeLayout swipeBackground;
    /**
     * Draggable image; its id is the anchor for the half-coloured squares layout built in init.
     */
    private ImageView slidingButton;

    /**
     * A Drawable to show in the slidingButton view when {@link SwipeButton#active}
     * is {@code false}.
     *
     * @see #enabledDrawable
     */
    private Drawable disabledDrawable;

    /**
     * A Drawable to show in the slidingButton view when {@link SwipeButton#active}
     * is {@code true}.
     *
     * @see #disabledDrawable
     */
    private Drawable enabledDrawable;

    /**
     * The code-only constructors pass -1 for the style arguments; all four end in init, which
     * builds the same child views.
     */
    public SwipeButton(Context context) {
        super(context);
        init(context, null, -1, -1);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, -1);
    }

    /**
     * Annotated because RelativeLayout's four-argument constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shrinks the full-width image back to initialButtonWidth while fading the confirm text, then
     * clears active, reports false and restores disabledDrawable. It relies on initialButtonWidth
     * from the release that triggered the expand, and the image stays at x 0, where expandButton
     * left it.
     */
    private void collapseButton(){
        textAfterSwipe.setVisibility(INVISIBLE);
        ValueAnimator widthAnimator = ValueAnimator.ofInt(slidingButton.getWidth(), initialButtonWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = slidingButton.getLayoutParams();
                layoutParams.width = (int)widthAnimator.getAnimatedValue();
                slidingButton.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = swipeBackground.getLayoutParams();
                // Keeps the strip ending at the image's centre: a 120 px image collapsing from
                // 1000 px takes the strip from 940 to 60 px.
                layoutParams1.width = (int)widthAnimator.getAnimatedValue() - initialButtonWidth/2;
                swipeBackground.setLayoutParams(layoutParams1);
            }
        });
        // State, callback and drawable change only after the shrink ends, so a release during the
        // shrink still sees active as true.
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                active = false;
                if(callback!=null)
                    callback.onStateChanged(false);
                slidingButton.setImageDrawable(disabledDrawable);
            }
        });
        // Alpha and width run together at the default animator duration, since neither sets one.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textAfterSwipe, "alpha", 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator, widthAnimator);
        set.start();
    }

    /**
     * Completes a swipe: together it slides the image to x 0 and grows both the image and the
     * strip to the control's full width, so the image covers the whole track. Only when all three
     * finish does it set active, report true and show enabledDrawable.
     */
    private void expandButton(){
        textAfterSwipe.setVisibility(INVISIBLE);
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(slidingButton.getX(), 0);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float x = (Float) positionAnimator.getAnimatedValue();
                slidingButton.setX(x);
            }
        });
        // Because x and width share the duration and interpolator, the right edge stays put: from
        // x 880 and width 120 in 1000 px, x + width is 1000 at every frame.
        final ValueAnimator widthAnimator1 = ValueAnimator.ofInt(slidingButton.getWidth(), getWidth());
        widthAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = slidingButton.getLayoutParams();
                layoutParams.width = (int)widthAnimator1.getAnimatedValue();
                slidingButton.setLayoutParams(layoutParams);
            }
        });
        final ValueAnimator widthAnimator2 = ValueAnimator.ofInt(swipeBackground.getWidth(), getWidth());
        widthAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = swipeBackground.getLayoutParams();
                layoutParams.width = (int)widthAnimator2.getAnimatedValue();
                swipeBackground.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                active = true;
                if(callback!=null)
                    callback.onStateChanged(true);
                slidingButton.setImageDrawable(enabledDrawable);
            }
        });
        set.playTogether(positionAnimator, widthAnimator1, widthAnimator2);
        set.start();
    }

    /**
     * Handles touches on the whole control, so event X is in the control's coordinates. Returning
     * true for ACTION_DOWN keeps MOVE and UP events arriving, and unlisted actions return false,
     * leaving them unhandled.
     */
    private OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // A finished control collapses. Otherwise the image's width is saved for a
                    // later collapse, and the swipe counts only if its right edge passes 98% of
                    // the width: for 1000 px and a 120 px image, x must exceed 860.
                    case MotionEvent.ACTION_UP:
                        if(active){
                            collapseButton();
                        } else{
                            initialButtonWidth = slidingButton.getWidth();
                            if(slidingButton.getX() + slidingButton.getWidth() > getWidth()*0.98){
                                expandButton();
                            } else{
                                moveButtonBack();
                            }

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // if has been swiped, it is already active, so no need to continue
                        if(active){
                            break;
                        }

                        // Integer division: a 121 px image gives 60.
                        if(touchAfterX == 0){
                            touchAfterX = slidingButton.getWidth()/2;
                        }

                        if(Float.isNaN(initialX)){
                            initialX = slidingButton.getX();
                        }

                        // ignore moves from outside the button
                        if(touchAfterX > motionEvent.getX() || slidingButton.getX() > motionEvent.getX() || motionEvent.getX() > slidingButton.getX() + slidingButton.getWidth()){
                            // Moves whose X is left of touchAfterX or outside the image's current
                            // span end here, so the finger has to stay over the image for it to
                            // follow.
                            break;
                        }

                        // The strip's width follows the finger directly, so it ends under the
                        // finger.
                        ViewGroup.LayoutParams layoutParams = swipeBackground.getLayoutParams();
                        layoutParams.width = (int)motionEvent.getX();
                        swipeBackground.setLayoutParams(layoutParams);

                        // Shows the confirm text once the finger nears the middle; with integer
                        // maths, 1000 px and a 120 px image give a threshold of 500 − 24 = 476.
                        if(motionEvent.getX() >= getWidth()/2 - slidingButton.getWidth()/5){
                            textAfterSwipe.setVisibility(VISIBLE);
                        } else{
                            textAfterSwipe.setVisibility(INVISIBLE);
                        }

                        // only move button when it won't go past the edges
                        if(motionEvent.getX() > initialX + slidingButton.getWidth()/2 && motionEvent.getX()+ slidingButton.getWidth()/2 < getWidth()){
                            // Centres the image under the finger only while the finger is past
                            // initialX plus half a width and the image's right edge stays inside;
                            // for 1000/120 with initialX 0, finger X between 60 and 940.
                            slidingButton.setX(motionEvent.getX()- slidingButton.getWidth()/2);

                            // Alpha grows with the image's right edge: a right edge at 500 in 1000
                            // px gives 0.65, and the value reaches 1 at about 769.
                            float alpha = (slidingButton.getX()+ slidingButton.getWidth()) * 1.3f/ getWidth();
                            textAfterSwipe.setAlpha(alpha);
                        }

                        // if the button is going to collide with the edge during swipe, then prevent it from doing
                        // so and place it flush with the edge instead of moving past it
                        if(motionEvent.getX()+ slidingButton.getWidth()/2 > getWidth() && slidingButton.getX() + slidingButton.getWidth()/2 < getWidth()){
                            // Once the finger passes the point where the centring step above
                            // stops, the image is put flush with the right edge instead of being
                            // left short of it.
                            slidingButton.setX(getWidth()-slidingButton.getWidth());
                        }

                        // if the button was pushed to the left of the view, then prevent it from doing so and
                        // instead place flush with the edge
                        if(motionEvent.getX() < slidingButton.getWidth()/2 && slidingButton.getX()>0){
                            // Mirror of the right-edge rule: snaps the image to x 0 when the
                            // finger is within half a width of the left edge.
                            slidingButton.setX(0);
                        }

                        break;

                    // A touch that leaves the control or is cancelled, for example when a parent
                    // takes the gesture, returns an unfinished swipe to the start; an active
                    // control is left as it is.
                    case MotionEvent.ACTION_OUTSIDE:
                        if(!active){
                            reset();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if(!active) {
                            reset();
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        };
    }

    /**
     * Builds the view tree in draw order: grey padded track with a white inner layer and the
     * prompt, the coloured strip, the half-coloured squares, the confirm text, then the image.
     * Later children draw above earlier ones, so the image and confirm text sit over the strip.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        //set main box
        RelativeLayout backgroundLayout = new RelativeLayout(context);
        LayoutParams backgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE for rules that take no anchor.
        backgroundParams.addRule(CENTER_IN_PARENT, -1);
        backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_grey_bg));
        // The 5 px padding lets the grey drawable show as a border around the white layer.
        backgroundLayout.setPadding(5,5,5,5);
        addView(backgroundLayout, backgroundParams);

        //set white background in main box
        RelativeLayout whiteBackgroundLayout = new RelativeLayout(context);
        whiteBackgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_white_bg));
        LayoutParams whiteBackgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundLayout.addView(whiteBackgroundLayout, whiteBackgroundParams);

        //set swipe text
        textBeforeSwipe = new TextView(context);
        LayoutParams swipeTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        swipeTextParams.addRule(CENTER_IN_PARENT, -1);
        textBeforeSwipe.setText("Swipe to Confirm");
        textBeforeSwipe.setTextColor(0xFFF97817);
        textBeforeSwipe.setTextSize(16);
        textBeforeSwipe.setTypeface(Typeface.DEFAULT_BOLD);
        backgroundLayout.addView(textBeforeSwipe, swipeTextParams);

        //set slide background
        swipeBackground = new RelativeLayout(context);
        // WRAP_CONTENT holds only until the touch handler and animators assign explicit widths.
        LayoutParams slideBackgroundParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        slideBackgroundParams.addRule(ALIGN_PARENT_START, -1);
        swipeBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_slide_bg));
        addView(swipeBackground, slideBackgroundParams);

        //make two square under the slide-swipe background to make it proper width
        LinearLayout squarrsLayout = new LinearLayout(context);
        LayoutParams squareslayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        squarrsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Aligned to the image by its id, so this layout takes the image's bounds; the rules
        // resolve through the id set on slidingButton below.
        squareslayoutParams.addRule(ALIGN_START, R.id.custom_swipe_btn);
        squareslayoutParams.addRule(ALIGN_TOP, R.id.custom_swipe_btn);
        squareslayoutParams.addRule(ALIGN_END, R.id.custom_swipe_btn);
        squareslayoutParams.addRule(ALIGN_BOTTOM, R.id.custom_swipe_btn);
        addView(squarrsLayout, squareslayoutParams);

        // The first of two equal-weight halves carries the strip's drawable and colours the
        // image's left half; since the strip's width tracks the image's centre, the colour looks
        // continuous up to that centre.
        View firstSquare = new View(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        firstSquare.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_slide_bg));
        squarrsLayout.addView(firstSquare, params1);

        View secondSquare = new View(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        squarrsLayout.addView(secondSquare, params2);

        //set complete swipe text
        textAfterSwipe = new TextView(context);
        LayoutParams completeTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        completeTextParams.addRule(CENTER_IN_PARENT, -1);
        // Hidden until a move passes the halfway threshold.
        textAfterSwipe.setVisibility(INVISIBLE);
        textAfterSwipe.setText("Confirm");
        textAfterSwipe.setTextColor(0xFFFFFFFF);
        textAfterSwipe.setTextSize(16);
        textAfterSwipe.setTypeface(Typeface.DEFAULT_BOLD);
        addView(textAfterSwipe, completeTextParams);


        //set sliding button
        slidingButton = new ImageView(context);
        disabledDrawable = ContextCompat.getDrawable(getContext(), R.drawable.swipe_to_confirm_phonebook_birdie);
        enabledDrawable = ContextCompat.getDrawable(getContext(), R.drawable.swipe_to_confirm_phonebook_birdie);
        LayoutParams slidingButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        slidingButtonParams.addRule(ALIGN_PARENT_START, -1);
        slidingButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        slidingButton.setImageDrawable(disabledDrawable);
        // With adjustViewBounds and MATCH_PARENT height, the WRAP_CONTENT width follows the
        // image's aspect ratio, and the touch and animation code measure that width.
        slidingButton.setAdjustViewBounds(true);
        slidingButton.setId(R.id.custom_swipe_btn);

        addView(slidingButton, slidingButtonParams);
        // The listener goes on the whole control, not on the image; the move handler itself
        // filters for touches over the image.
        setOnTouchListener(getButtonTouchListener());

    }

    /**
     * Returns an unfinished swipe: eases the image back to x 0 while the strip follows its centre
     * and the confirm text fades. Only the position animator gets 200 ms, and the fade keeps the
     * default duration. Neither active nor the listener is touched.
     */
    private void moveButtonBack(){
        final ValueAnimator objectAnimator = ValueAnimator.ofFloat(slidingButton.getX(), 0);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float)objectAnimator.getAnimatedValue();
                slidingButton.setX(animatedValue);

                ViewGroup.LayoutParams layoutParams = swipeBackground.getLayoutParams();
                // The strip ends at the image's centre: x 300 with a 120 px image gives 360.
                layoutParams.width = (int)(animatedValue+ slidingButton.getWidth()/2);
                swipeBackground.setLayoutParams(layoutParams);

                // Same threshold as in the move handler, but tested against the image's X rather
                // than the finger's.
                if(animatedValue >= getWidth()/2 - slidingButton.getWidth()/5){
                    textAfterSwipe.setVisibility(VISIBLE);
                } else{
                    textAfterSwipe.setVisibility(INVISIBLE);
                }
            }
        });
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(textAfterSwipe, "alpha", 0);
        objectAnimator.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator);
        set.start();
    }

    // Reset to beginning
    public void reset() {
        // Public way back to the start: an active control shrinks and reports false when done, and
        // an inactive one slides back with no callback.
        if (active) {
            collapseButton();
        }
        else {
            moveButtonBack();
        }
    }

    /**
     * Replaces any earlier listener; null is allowed, since every notification checks for it.
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        callback = onStateChangeListener;
    }

    /**
     * Called with the new state only after the expand or collapse animation finishes;
     * package-private, so only classes in this package can implement it.
     */
    interface OnStateChangeListener {
        void onStateChanged(boolean active);
    }

}
