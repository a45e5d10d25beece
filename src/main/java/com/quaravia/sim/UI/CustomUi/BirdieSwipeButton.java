/*
 * Builds a swipe-to-confirm control entirely in code. It stacks a grey track holding a prompt and
 * arrow, a fill that stretches behind a draggable thumb image, and a hidden confirm label. One
 * touch listener on the whole layout handles input: moves drag the thumb and resize the fill, and
 * the release either marks the control active and notifies the listener or animates the thumb back
 * to the start. While active, moves are ignored, and the next release or reset() animates thumb
 * and fill back. The listener then hears false when that width animation ends.
 */
package com.quaravia.sim.UI.CustomUi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaravia.sim.BirdieApplication;
import com.quaravia.sim.R;

public class BirdieSwipeButton extends RelativeLayout{
    /**
     * Stays null until setOnStateChangeListener; each notification checks for null first.
     */
    private OnStateChangeListener callback=null;
    /**
     * Stays 0 until the first move, then is set to half the thumb width. Moves whose x is below it
     * are ignored, and it is never reset.
     */
    private float touchAfterX;
    /**
     * NaN means not set yet. It holds the thumb x from the first move and is never reset.
     */
    private float initialX = Float.NaN;
    /**
     * Thumb width, taken on each release while not active. collapseButton animates the fill back
     * toward this value.
     */
    private int initialButtonWidth;

    private TextView textBeforeSwipe;
    /**
     * The fill behind the thumb. Its width starts as WRAP_CONTENT and is replaced with pixel
     * widths during drags and animations.
     */
    private RelativeLayout swipeBackground;
    private ImageView slidingButton;
    private TextView textAfterSwipe;
    private Drawable disabledDrawable;
    private Drawable enabledDrawable;
    /**
     * True from a successful release until collapseButton's width animation ends. While true,
     * moves are ignored and a release collapses instead of judging the swipe.
     */
    private boolean active;

    /**
     * Each constructor passes -1 for style arguments it lacks. init reads neither attrs nor the
     * style values, so the child views look the same whichever constructor runs.
     */
    public BirdieSwipeButton(Context context) {
        super(context);
        init(context, null, -1, -1);
    }

    public BirdieSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    public BirdieSwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, -1);
    }

    /**
     * This constructor calls the four-argument RelativeLayout constructor, which exists only from
     * API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BirdieSwipeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Children are added in paint order: grey track first, then fill, thumb-aligned strip, confirm
     * label, and the thumb last so it draws on top.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        //grey background
        RelativeLayout backgroundButton=new RelativeLayout(context);
        RelativeLayout.LayoutParams backgroundButtonLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // -1 equals RelativeLayout.TRUE, so the rule is switched on.
        backgroundButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        backgroundButtonLayoutParams.setMarginEnd((int)getResources().getDimension(R.dimen.swipe_btn_margin));
        backgroundButton.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_grey_bg));
        backgroundButton.setPadding(5,5,5,5);
        addView(backgroundButton,backgroundButtonLayoutParams);

        //white background
        RelativeLayout whiteBackground=new RelativeLayout(context);
        RelativeLayout.LayoutParams whiteBackgroundLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        whiteBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_white_bg));
        backgroundButton.addView(whiteBackground,whiteBackgroundLayoutParams);

        //text before swipe
        textBeforeSwipe=new TextView(context);
        // Throws ClassCastException unless the application context is a BirdieApplication.
        BirdieApplication birdieApp = (BirdieApplication)context.getApplicationContext();
        RelativeLayout.LayoutParams layoutParamsText=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsText.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        textBeforeSwipe.setText(birdieApp.getTextByLang(R.array.common_btn_swipe,null));
        textBeforeSwipe.setTextColor(0xFFF97817);
        textBeforeSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.swipe_btn_text_size));
        // The id lets the arrow be placed END_OF this text below.
        textBeforeSwipe.setId(R.id.custom_swipe_bg_text);
        backgroundButton.addView(textBeforeSwipe,layoutParamsText);

        //arrow before swiping
        ImageView arrowBeforeSwipe=new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsArrowBeforeSwipe=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        arrowBeforeSwipe.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowBeforeSwipe.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.swipe_to_confirm_arrow));
        arrowBeforeSwipe.setAdjustViewBounds(true);
        layoutParamsArrowBeforeSwipe.addRule(RelativeLayout.END_OF,R.id.custom_swipe_bg_text);
        layoutParamsArrowBeforeSwipe.bottomMargin=5;
        layoutParamsArrowBeforeSwipe.topMargin=5;
        layoutParamsArrowBeforeSwipe.setMarginStart(5);
        layoutParamsArrowBeforeSwipe.setMarginEnd(5);
        backgroundButton.addView(arrowBeforeSwipe,layoutParamsArrowBeforeSwipe);

        //slide background
        RelativeLayout blueBackground=new RelativeLayout(context);
        swipeBackground=blueBackground;
        RelativeLayout.LayoutParams blueBackgroundLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        blueBackgroundLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,-1);
        blueBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_slide_bg));

        //swipe btn background inside rounded shape, without rounded edges
        addView(blueBackground,blueBackgroundLayoutParams);
        LinearLayout rectangleLinear=new LinearLayout(context);
        RelativeLayout.LayoutParams rectangleLinerLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rectangleLinear.setOrientation(LinearLayout.HORIZONTAL);
        // These rules point at the thumb's id, which is only assigned further down. RelativeLayout
        // resolves rules at layout time, so the strip still takes the thumb's bounds.
        rectangleLinerLayoutParams.addRule(RelativeLayout.ALIGN_START,R.id.custom_swipe_btn);
        rectangleLinerLayoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.custom_swipe_btn);
        rectangleLinerLayoutParams.addRule(RelativeLayout.ALIGN_END,R.id.custom_swipe_btn);
        rectangleLinerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.custom_swipe_btn);
        addView(rectangleLinear,rectangleLinerLayoutParams);
        // The strip is split into two equal weighted halves. Only the left half gets the fill
        // drawable; the right half has no background.
        View view1=new View(context);
        LinearLayout.LayoutParams view1LayoutParams=new LinearLayout.LayoutParams(0,RelativeLayout.LayoutParams.MATCH_PARENT);
        view1LayoutParams.weight=1;
        view1.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_btn_slide_bg));
        rectangleLinear.addView(view1,view1LayoutParams);
        View view2=new View(context);
        LinearLayout.LayoutParams view2LayoutParams=new LinearLayout.LayoutParams(0,RelativeLayout.LayoutParams.MATCH_PARENT);
        view2LayoutParams.weight=1;

        rectangleLinear.addView(view2,view2LayoutParams);

        //text after swipe
        textAfterSwipe=new TextView(context);
        RelativeLayout.LayoutParams textAfterSwipeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textAfterSwipeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        // Hidden at first; drag position and animations toggle it.
        textAfterSwipe.setVisibility(INVISIBLE);
        textAfterSwipe.setText(birdieApp.getTextByLang(R.array.common_btn_confirm,null));
        textAfterSwipe.setTextColor(0xFFFFFFFF);
        textAfterSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.swipe_btn_text_size));
        textAfterSwipe.setTypeface(Typeface.DEFAULT_BOLD);
        addView(textAfterSwipe,textAfterSwipeLayoutParams);

        ImageView customSwipeButton=new ImageView(context);
        slidingButton=customSwipeButton;
        disabledDrawable = ContextCompat.getDrawable(getContext(), R.drawable.swipe_to_confirm_phonebook_birdie);
        enabledDrawable = ContextCompat.getDrawable(getContext(), R.drawable.swipe_to_confirm_phonebook_birdie);
        RelativeLayout.LayoutParams customSwipeButtonLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        customSwipeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,-1);
        customSwipeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        customSwipeButton.setImageDrawable(disabledDrawable);
        customSwipeButton.setAdjustViewBounds(true);
        // Must match the id used by the strip's alignment rules above.
        customSwipeButton.setId(R.id.custom_swipe_btn);
        addView(customSwipeButton,customSwipeButtonLayoutParams);
        // Touches anywhere on the layout reach the listener; the move checks then decide whether
        // the finger is on the thumb.
        setOnTouchListener(getButtonTouchListener());
    }

    private View.OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every event so a scrolling parent does not take over the drag. Up and
                // cancel hand interception back.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Consuming the down is what makes the later move and up events arrive
                        // here.
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        // A cancel returns the thumb only when not active; an active control stays
                        // active.
                        if(!active){
                            moveButtonBack();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if(active) {
                            collapseButton();
                        } else {
                            // Saved here because collapseButton needs it after a successful swipe.
                            initialButtonWidth=slidingButton.getWidth();
                            //user has pushed the button far enough to the right for this to count as a successful swipe
                            if(slidingButton.getX()+slidingButton.getWidth()>getWidth()*.97){
                                expandButton();
                            }
                            //user has not pushed the button far enough, bring it back to the start position
                            else{
                                moveButtonBack();
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if(active){
                            return true;
                        }

                        // Set lazily because the thumb width is 0 before layout. An 80 px thumb
                        // gives 40, using integer division.
                        if(touchAfterX==0){
                            touchAfterX=slidingButton.getWidth()/2;
                        }
                        if(Float.isNaN(initialX)){
                            // Taken once at the first move, so later drags measure from the
                            // thumb's position at that moment.
                            initialX =slidingButton.getX();
                        }
                        // A move counts only if the finger is on the thumb horizontally, at least
                        // touchAfterX from the left, and no closer than half a thumb to the right
                        // edge. Example: width 400, thumb 80 at x 0 accepts x from 40 to 80 (and
                        // at most 360).
                        if(touchAfterX<=event.getX()&&slidingButton.getX()<=event.getX()&&event.getX()<=slidingButton.getX()+slidingButton.getWidth()&&getWidth()-slidingButton.getWidth()/2>=event.getX()) {
                            ViewGroup.LayoutParams blueButtonLayoutParams=swipeBackground.getLayoutParams();
                            // The fill reaches a quarter thumb past the finger: finger at 60 with
                            // an 80 px thumb gives 80 px.
                            blueButtonLayoutParams.width=(int)event.getX()+slidingButton.getWidth()/4;
                            swipeBackground.setLayoutParams(blueButtonLayoutParams);
                            // The threshold is half the width minus a fifth of the thumb, in
                            // integer math: 400/2 - 80/5 = 184.
                            if(event.getX()>=getWidth()/2-slidingButton.getWidth()/5){
                                textAfterSwipe.setVisibility(VISIBLE);
                            }
                            else{
                                textAfterSwipe.setVisibility(INVISIBLE);
                            }
                            // Centres the thumb under the finger once the finger is half a thumb
                            // past initialX and the thumb still fits. Finger at 60, initialX 0,
                            // thumb 80 gives x 20.
                            if(event.getX()>initialX+slidingButton.getWidth()/2&&event.getX()+slidingButton.getWidth()/2<getWidth()) {
                                slidingButton.setX(event.getX() - slidingButton.getWidth() / 2);
                            }
                            // When centring would push the thumb past the right edge, it is pinned
                            // flush to the end instead.
                            if(event.getX()+slidingButton.getWidth()/2>getWidth()&&slidingButton.getX()+slidingButton.getWidth()/2<getWidth()) {
                                slidingButton.setX(getWidth() - slidingButton.getWidth());
                            }
                            if(event.getX()<slidingButton.getWidth()/2&&slidingButton.getX()>0)
                            {
                                slidingButton.setX(0);
                            }
                        }

                        return true;
                }
                // Other actions are not consumed.
                return false;
            }
        };
    }

    /**
     * Animates the thumb from its current x to 0 over 200 ms. The fill and confirm label follow
     * each frame, and no callback fires.
     */
    private void moveButtonBack(){

        final ValueAnimator positionAnimator = ValueAnimator.ofFloat(slidingButton.getX(),0);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)positionAnimator.getAnimatedValue();
                slidingButton.setX(animatedValue);
                ViewGroup.LayoutParams blueButtonLayoutParams=swipeBackground.getLayoutParams();
                // The fill trails half a thumb behind the thumb's x. Thumb 80 at x 100 gives 140,
                // ending at 40 when x reaches 0.
                blueButtonLayoutParams.width=(int)(slidingButton.getWidth()/2+animatedValue);
                swipeBackground.setLayoutParams(blueButtonLayoutParams);
                // Uses the same threshold as a drag, but tests the thumb's x rather than the
                // finger's.
                if(animatedValue>=getWidth()/2-slidingButton.getWidth()/5){
                    textAfterSwipe.setVisibility(VISIBLE);
                }
                else{
                    textAfterSwipe.setVisibility(INVISIBLE);
                }
            }
        });
        positionAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator);
        animatorSet.start();
    }

    /**
     * Only flips state and notifies. The thumb and confirm label stay where the drag left them
     * until a collapse.
     */
    private void expandButton(){
        active = true;
        if (callback != null)
            callback.onStateChanged(true);
    }
    private void collapseButton(){

        // Hidden at once rather than per frame, unlike moveButtonBack.
        textAfterSwipe.setVisibility(INVISIBLE);
        // Has no duration set, so ValueAnimator's default applies to both animators played
        // together.
        final ValueAnimator positionAnimator = ValueAnimator.ofFloat(slidingButton.getX(),0);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)positionAnimator.getAnimatedValue();
                slidingButton.setX(animatedValue);
            }
        });
        final ValueAnimator widthAnimator = ValueAnimator.ofInt(swipeBackground.getWidth(),initialButtonWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = swipeBackground.getLayoutParams();
                // Subtracting half the thumb makes the fill end at half the thumb width. Fill 380
                // and thumb 80 animate from 340 down to 40.
                layoutParams.width = ((int)widthAnimator.getAnimatedValue()-(initialButtonWidth /2));
                swipeBackground.setLayoutParams(layoutParams);
            }
        });
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // active clears only when the width animation ends. Until then a release still
                // counts as active and starts another collapse.
                active = false;
                if (callback != null){
                    callback.onStateChanged(false);
                }

                // Restores the resting thumb image.
                slidingButton.setImageDrawable(disabledDrawable);


            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator,widthAnimator);
        animatorSet.start();
    }

    /**
     * Collapses (and later notifies false) when active; otherwise animates the thumb home without
     * notifying.
     */
    public void reset(){
        if(active){
            collapseButton();
        }else {
            moveButtonBack();
        }
    }

    /**
     * Keeps a single listener, replacing any earlier one; null turns notifications off.
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener){
        callback=onStateChangeListener;
    }

    /**
     * textId is looked up through getTextByLang, the same way init sets the default prompt.
     */
    public void setTextBeforeSwipe(BirdieApplication birdieApp, int textId) {
        this.textBeforeSwipe.setText(birdieApp.getTextByLang(textId,null));
    }

}
