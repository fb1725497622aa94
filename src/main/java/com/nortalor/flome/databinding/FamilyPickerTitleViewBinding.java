/*
 * Binds the family_picker_title_view layout, which nests a FamilyPickerEntryView next to a title
 * TextView. inflate merges the layout into a caller's parent and binds that parent. bind looks up
 * both required children and throws a NullPointerException naming the first missing ID.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.familypicker.FamilyPickerEntryView;

public final class FamilyPickerTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The nested entry is held as the custom view itself, not as a binding of its inner layout.
   */
  @NonNull
  public final FamilyPickerEntryView entryView;

  @NonNull
  public final TextView titleText;

  private FamilyPickerTitleViewBinding(@NonNull View rootView,
      @NonNull FamilyPickerEntryView entryView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.entryView = entryView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPickerTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Since the layout is attached to parent, the binding root becomes parent, so getRoot does not
    // return a view created here.
    inflater.inflate(R.layout.family_picker_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FamilyPickerTitleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.entryView;
      FamilyPickerEntryView entryView = ViewBindings.findChildViewById(rootView, id);
      if (entryView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FamilyPickerTitleViewBinding(rootView, entryView, titleText);
    }
    // getResourceName turns the numeric ID of the missing view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
