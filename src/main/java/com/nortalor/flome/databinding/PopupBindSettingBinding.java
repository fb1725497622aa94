/*
 * Binds popup_bind_setting: a RelativeLayout root holding an icon, five LinearLayout rows, four
 * ShSwitchView switches and two TextViews, which makes twelve child lookups. bind resolves them in
 * a fixed order: the icon, the rows from first to fifth, the switches from first to fourth, then
 * the two texts. One missing view stops the whole binding. There are five rows but only four
 * switches, and nothing here pairs a row with a switch.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.ShSwitchView;

public final class PopupBindSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * One of five row containers, each found under the id matching its field name.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  /**
   * Typed as the app's ShSwitchView, so the view under each switch id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShSwitchView firstSwitch;

  @NonNull
  public final ShSwitchView secondSwitch;

  @NonNull
  public final ShSwitchView thirdSwitch;

  @NonNull
  public final ShSwitchView fourthSwitch;

  /**
   * Filled from the view with id mainText; secondText below comes from extraText.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private PopupBindSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull LinearLayout fifthRow, @NonNull ShSwitchView firstSwitch,
      @NonNull ShSwitchView secondSwitch, @NonNull ShSwitchView thirdSwitch,
      @NonNull ShSwitchView fourthSwitch, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params to the inflater; when attachToParent is true, addView needs
    // it non-null.
    View root = inflater.inflate(R.layout.popup_bind_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBindSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because lookups run in order, if both secondRow and thirdSwitch are missing, the exception
    // names only secondRow; the switches are checked only after all five rows are found.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      // The fifth row is the last LinearLayout lookup; the switches that follow number only four.
      id = R.id.fifthRow;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      ShSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      ShSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.thirdSwitch;
      ShSwitchView thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.fourthSwitch;
      ShSwitchView fourthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      // The TextViews come from the ids mainText and extraText rather than ids named after the
      // fields.
      id = R.id.mainText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Requires a RelativeLayout root. The five rows share a type and so do the four switches, so
      // swapping any two of them in this call would compile and silently mis-wire the fields.
      return new PopupBindSettingBinding((RelativeLayout) rootView, iconImage, firstRow, secondRow,
          thirdRow, fourthRow, fifthRow, firstSwitch, secondSwitch, thirdSwitch, fourthSwitch,
          firstText, secondText);
    }
    // Names the first missing id from the twelve lookups in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
