/*
 * Binds an upload-document row layout, whose root is a LinearLayout, to typed references for its
 * four buttons, hint text, three containers and a type spinner. inflate creates the row from its
 * layout resource and always routes the root through bind, so both entry points share one lookup
 * path. bind resolves the nine children by ID in declaration order and returns a holder only when
 * all are present. Otherwise it throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

/**
 * The fields cannot be reassigned, so binding a different row means calling bind again to get a
 * new instance.
 */
public final class ComponentUploadDocRecyclerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddRow;

  @NonNull
  public final Button btnDeleteRow;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final RelativeLayout layoutSpinner;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final AppCompatSpinner typeSpinner;

  private ComponentUploadDocRecyclerRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddRow, @NonNull Button btnDeleteRow, @NonNull Button btnUpload,
      @NonNull Button btnView, @NonNull TextView hintText, @NonNull LinearLayout layoutAdd,
      @NonNull RelativeLayout layoutSpinner, @NonNull LinearLayout layoutType,
      @NonNull AppCompatSpinner typeSpinner) {
    this.rootView = rootView;
    this.btnAddRow = btnAddRow;
    this.btnDeleteRow = btnDeleteRow;
    this.btnUpload = btnUpload;
    this.btnView = btnView;
    this.hintText = hintText;
    this.layoutAdd = layoutAdd;
    this.layoutSpinner = layoutSpinner;
    this.layoutType = layoutType;
    this.typeSpinner = typeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which is the view a host places in its
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ComponentUploadDocRecyclerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentUploadDocRecyclerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done here by addView instead,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.component_upload_doc_recycler_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUploadDocRecyclerRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and stop at the first failure, so when several views are missing
    // only the earliest one, counting from btnAddRow, is reported.
    missingId: {
      id = R.id.btnAddRow;
      Button btnAddRow = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRow == null) {
        break missingId;
      }

      id = R.id.btnDeleteRow;
      Button btnDeleteRow = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRow == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btnView;
      Button btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.layoutAdd;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layoutSpinner;
      RelativeLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.layoutType;
      LinearLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      // The result is assigned to an AppCompatSpinner variable, so the view with this ID must be
      // an instance of that class or the assignment throws ClassCastException.
      AppCompatSpinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // The root cast to LinearLayout matches the type that getRoot returns.
      return new ComponentUploadDocRecyclerRowBinding((LinearLayout) rootView, btnAddRow,
          btnDeleteRow, btnUpload, btnView, hintText, layoutAdd, layoutSpinner, layoutType,
          typeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
