/*
 * Binds the layout R.layout.component_message_us_upload_file_recycler_view, exposing two text
 * views as typed fields. Unlike the other bindings in this package, its root is a LinearLayout,
 * and getRoot returns that type. inflate leads into bind, which returns an instance only when both
 * children are found under the root.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class ComponentMessageUsUploadFileRecyclerViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a layout with another root
   * type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView file1;

  @NonNull
  public final TextView file2;

  private ComponentMessageUsUploadFileRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView file1, @NonNull TextView file2) {
    this.rootView = rootView;
    this.file1 = file1;
    this.file2 = file2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMessageUsUploadFileRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMessageUsUploadFileRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params during inflation; attaching is done by
    // addView, and only when asked.
    View root = inflater.inflate(R.layout.component_message_us_upload_file_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMessageUsUploadFileRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // With just two lookups, the failing cases are few. If file1 is absent, id stays at
    // R.id.file1. If file1 is present and file2 is absent, id is R.id.file2, and the message ends
    // in id/file2.
    missingId: {
      id = R.id.file1;
      TextView file1 = ViewBindings.findChildViewById(rootView, id);
      if (file1 == null) {
        break missingId;
      }

      id = R.id.file2;
      TextView file2 = ViewBindings.findChildViewById(rootView, id);
      if (file2 == null) {
        break missingId;
      }

      return new ComponentMessageUsUploadFileRecyclerViewBinding((LinearLayout) rootView, file1,
          file2);
    }
    // getResourceName gives the package:id/entry name of the missing child for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
