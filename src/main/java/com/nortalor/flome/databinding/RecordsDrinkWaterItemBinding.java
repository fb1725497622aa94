/*
 * Binds a layout with a BZRoundConstraintLayout root to typed fields for a cup image, an amount
 * text and a WaterWaveViewWrap. Whether reached through an inflate overload or called directly,
 * bind finds the three children in a fixed order and throws at the first one missing, so a
 * constructed binding never holds a null view.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.wiget.WaterWaveViewWrap;

public final class RecordsDrinkWaterItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundConstraintLayout rootView;

  @NonNull
  public final ImageView cupImage;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final WaterWaveViewWrap waterWave;

  /**
   * Private, so bind is the only way to build an instance and its null checks always run first.
   */
  private RecordsDrinkWaterItemBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull ImageView cupImage, @NonNull TextView amountText,
      @NonNull WaterWaveViewWrap waterWave) {
    this.rootView = rootView;
    this.cupImage = cupImage;
    this.amountText = amountText;
    this.waterWave = waterWave;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsDrinkWaterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsDrinkWaterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; adding the view happens on the next
    // line.
    View root = inflater.inflate(2131558771, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsDrinkWaterItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing child view for the error message.
    int id;
    missingId: {
      id = 2131362412;
      ImageView cupImage = ViewBindings.findChildViewById(rootView, id);
      if (cupImage == null) {
        break missingId;
      }

      id = 2131363221;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131363320;
      // findChildViewById returns the view typed as the variable it is assigned to, so a view of
      // another class under this id fails with ClassCastException.
      WaterWaveViewWrap waterWave = ViewBindings.findChildViewById(rootView, id);
      if (waterWave == null) {
        break missingId;
      }

      return new RecordsDrinkWaterItemBinding((BZRoundConstraintLayout) rootView, cupImage,
          amountText, waterWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
