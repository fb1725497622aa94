/*
 * Gives typed access to the avatar, badge and name views of the family_picker_entry_view layout.
 * inflate adds the layout's children into the caller's parent and binds that parent. bind requires
 * all three IDs under the given view and throws, naming the first one that is absent.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.nortalor.flome.R;

public final class FamilyPickerEntryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The lookup result is assigned to a CircleImageView. The view with this ID must be of that type
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  private FamilyPickerEntryViewBinding(@NonNull View rootView,
      @NonNull CircleImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPickerEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the layout is attached directly to parent, the returned binding's root is parent
    // itself, which may also hold other children.
    inflater.inflate(R.layout.family_picker_entry_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FamilyPickerEntryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If avatarImage is missing, id stays R.id.avatarImage and the lookups for badgeImage and
    // nameText never run.
    missingId: {
      id = R.id.avatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new FamilyPickerEntryViewBinding(rootView, avatarImage, badgeImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
