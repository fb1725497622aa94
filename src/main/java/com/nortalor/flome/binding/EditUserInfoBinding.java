/*
 * Binds edit_user_info to a root LinearLayout, an included title bar, an ImageView, an EditText,
 * the tvBirth TextView and a Button. Both inflate overloads lead to bind. bind resolves the views
 * in order, binds the include through TitleBackBinding, and returns only a fully populated
 * instance. Any missing view ends in a NullPointerException naming its id.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.databinding.TitleBackBinding;

/**
 * Holds the views of edit_user_info that EditUserInfoActivity reads.
 */
public final class EditUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBackBinding titleBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final Button btnLogout;

  /**
   * Private; bind calls it only after all five lookups succeed.
   */
  private EditUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding titleBack,
      @NonNull ImageView ivAvatar, @NonNull EditText etUserName, @NonNull TextView tvBirth,
      @NonNull Button btnLogout) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.ivAvatar = ivAvatar;
    this.etUserName = etUserName;
    this.tvBirth = tvBirth;
    this.btnLogout = btnLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the add is explicit. attachToParent true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUserInfoBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.titleBack;
      // Fetched as a plain View, since its contents are checked by TitleBackBinding.bind in the
      // next step.
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.tvBirth;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      // Example: with only btnLogout absent, the four earlier lookups succeed and the error names
      // btnLogout's id.
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new EditUserInfoBinding((LinearLayout) rootView, binding_titleBack, ivAvatar,
          etUserName, tvBirth, btnLogout);
    }
    // Reached after any break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
