/*
 * Holds typed references to the fragment_miniprogram layout's root and its mpFragmentContainer
 * view. They are created either by inflating that layout or by wrapping an existing tree through
 * bind, which checks that the container is present.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentMiniprogramBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout mpFragmentContainer;

    @NonNull
    public final ConstraintLayout rootLayout;

    private FragmentMiniprogramBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout mpFragmentContainer, @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.mpFragmentContainer = mpFragmentContainer;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMiniprogramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The inflater never attaches; the root
     * is added by hand so that bind receives the layout root.
     */
    @NonNull
    public static FragmentMiniprogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_miniprogram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMiniprogramBinding bind(@NonNull View rootView) {
        // Only this id is looked up; if it is absent beneath rootView, the NullPointerException
        // carries its full resource name.
        int id = R.id.mpFragmentContainer;
        RelativeLayout mpFragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (mpFragmentContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootLayout is the same object as the root, not a separate lookup, so getRoot() and
        // rootLayout always refer to one view. A root of another class fails this cast with
        // ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        return new FragmentMiniprogramBinding((ConstraintLayout) rootView, mpFragmentContainer, rootLayout);
    }
}
