/*
 * Binds the l_auto_scroll_ad_displayer layout by inflating it straight into a caller's parent and
 * then treating that parent as the root. As a result, getRoot returns the parent rather than a
 * view from the layout. bind finds an image button, a page indicator and a pager among the root's
 * descendants and throws, naming the first missing ID.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CirclePageIndicator;
import com.evnotra.lib.utilandview.view.ViewPagerWithListView;
import com.nortalor.flome.R;

public final class LAutoScrollAdDisplayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton button;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPagerWithListView viewPager;

  private LAutoScrollAdDisplayerBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton button, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ViewPagerWithListView viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LAutoScrollAdDisplayerBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of inflating views that would never be
    // attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this form attaches the inflated views to parent and returns parent,
    // which is why bind is given parent.
    inflater.inflate(R.layout.l_auto_scroll_ad_displayer, parent);
    return bind(parent);
  }

  @NonNull
  public static LAutoScrollAdDisplayerBinding bind(@NonNull View rootView) {
    int id;
    // If 2131361979 is found but 2131362056 is not, id is 2131362056 at the break and 2131363312
    // is not looked up.
    missingId: {
      id = 2131361979;
      AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362056;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131363312;
      ViewPagerWithListView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // No cast is made, so any View works as the root as long as the three IDs are found below
      // it.
      return new LAutoScrollAdDisplayerBinding(rootView, button, pageIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
