/*
 * Gives typed access to the init_user_info_activity layout, whose root is a HorizontalSlipView
 * holding a ViewPager2. bind takes the root itself as slipView and looks up only the pager,
 * throwing with its ID name if the pager is absent.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.HorizontalSlipView;

public final class InitUserInfoActivityBinding implements ViewBinding {
  @NonNull
  private final HorizontalSlipView rootView;

  /**
   * Same object as rootView: the root is exposed both through getRoot and under this name.
   */
  @NonNull
  public final HorizontalSlipView slipView;

  @NonNull
  public final ViewPager2 pager;

  private InitUserInfoActivityBinding(@NonNull HorizontalSlipView rootView,
      @NonNull HorizontalSlipView slipView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.slipView = slipView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public HorizontalSlipView getRoot() {
    return rootView;
  }

  @NonNull
  public static InitUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.init_user_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitUserInfoActivityBinding bind(@NonNull View rootView) {
    // Taken by a cast, not a lookup, since findChildViewById searches only below rootView and
    // never matches rootView itself; a root of another class throws ClassCastException here.
    HorizontalSlipView slipView = (HorizontalSlipView) rootView;

    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView is cast again for the private root field.
      return new InitUserInfoActivityBinding((HorizontalSlipView) rootView, slipView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
