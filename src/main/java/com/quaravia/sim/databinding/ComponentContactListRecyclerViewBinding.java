/*
 * Inflates the component_contact_list_recycler_view layout, or wraps a copy already inflated, and
 * keeps typed references to its RelativeLayout root and to the four views found below it by id.
 * Both inflate overloads end in bind, which looks each id up once and either returns a complete
 * instance or throws. A caller that holds an instance can therefore read every public field
 * without a null check.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ComponentContactListRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView contactImg;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final RelativeLayout selectContactBtn;

  private ComponentContactListRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView contactImg, @NonNull TextView contactName,
      @NonNull TextView contactNumber, @NonNull RelativeLayout selectContactBtn) {
    this.rootView = rootView;
    this.contactImg = contactImg;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.selectContactBtn = selectContactBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentContactListRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout params from any
    // parent and is left detached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentContactListRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is the literal false, so it never attaches the view
    // here; a non-null parent still supplies layout params for the root. Attaching happens
    // separately just below, and only on request.
    View root = inflater.inflate(R.layout.component_contact_list_recycler_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentContactListRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and each one stores its id before searching, so a null result
    // leaves id holding exactly that view's id. For example, if contactImg is found but
    // contactName is not, the break exits with id equal to R.id.contactName and the message names
    // that view.
    missingId: {
      id = R.id.contactImg;
      CircleImageView contactImg = ViewBindings.findChildViewById(rootView, id);
      if (contactImg == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.selectContactBtn;
      RelativeLayout selectContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectContactBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, even
      // when all four children were found.
      return new ComponentContactListRecyclerViewBinding((RelativeLayout) rootView, contactImg,
          contactName, contactNumber, selectContactBtn);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
