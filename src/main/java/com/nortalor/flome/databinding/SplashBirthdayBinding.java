/*
 * Binds the splash_birthday layout: inflate builds it, bind finds ivBack, datePicker and btnNext
 * by id below the root, and the private constructor stores them with the LinearLayout root. bind
 * throws a NullPointerException naming the first missing id, so a returned object always holds all
 * three views.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of splash_birthday that SplashBirthdayActivity reads.
 */
public final class SplashBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * An android.widget.DatePicker, so the chosen date is read from getYear, getMonth and
   * getDayOfMonth, where getMonth counts from zero.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button btnNext;

  private SplashBirthdayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull DatePicker datePicker, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.datePicker = datePicker;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater parent for LayoutParams but keeps attachToRoot false so the layout root
    // comes back; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.splash_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBirthdayBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Breaks out at the first lookup that returns null. For example, with ivBack present and
    // datePicker absent, id is R.id.datePicker and btnNext is never looked up.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new SplashBirthdayBinding((LinearLayout) rootView, ivBack, datePicker, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
