/*
 * Gives typed access to a layout whose root view is itself a single TextView. Both inflate
 * overloads load R.layout.messageus_spinner_item and pass the inflated view to bind, which casts
 * it and builds the holder.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaravia.sim.R;

public final class MessageusSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private MessageusSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageusSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout params declared on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageusSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true the view is added in the next
        // step, so only one addView call happens either way.
        View root = inflater.inflate(R.layout.messageus_spinner_item, parent, false);
        if (attachToParent) {
           parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageusSpinnerItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the only view in this layout, so text1 and rootView are the same object; a
        // root that is not a TextView fails this cast with ClassCastException.
        TextView text1 = (TextView) rootView;

        return new MessageusSpinnerItemBinding((TextView) rootView, text1);
    }
}
