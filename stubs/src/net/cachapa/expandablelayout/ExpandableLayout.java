// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (no registry serves it), written from the
// app's callers: a FrameLayout that shows its content fully (expanded) or not at all (collapsed), animating
// its height between the two and reporting each step to a listener.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the library, onSaveInstanceState is not overridden, so the expansion goes back to its XML
 * value when the view is recreated.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    private int duration = 300;
    /** 0 = collapsed, 1 = expanded; the measured height is the content's height times this. */
    private float expansion;
    private int state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // app:el_expanded and app:el_duration, read by name (the stand-in has no R class of its own)
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("el_expanded".equals(name) && attrs.getAttributeBooleanValue(i, false)) {
                    expansion = 1f;
                    state = State.EXPANDED;
                } else if ("el_duration".equals(name)) {
                    duration = attrs.getAttributeIntValue(i, duration);
                }
            }
        }
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public int getState() {
        return state;
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate && duration > 0 && isLaidOut()) {
            animator = ValueAnimator.ofFloat(expansion, target);
            animator.setDuration(duration);
            animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
            // the state already points where the animation goes, so isExpanded() answers for the target
            state = expand ? State.EXPANDING : State.COLLAPSING;
            setVisibility(VISIBLE);
            animator.start();
        } else {
            setExpansion(target);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void setExpansion(float value) {
        float delta = value - expansion;
        if (value == 0f) {
            state = State.COLLAPSED;
        } else if (value == 1f) {
            state = State.EXPANDED;
        } else if (delta < 0) {
            state = State.COLLAPSING;
        } else if (delta > 0) {
            state = State.EXPANDING;
        }
        expansion = value;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(value, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expansion < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
        }
    }
}
