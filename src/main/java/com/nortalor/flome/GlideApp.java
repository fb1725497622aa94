/*
 * Static entry points that pass an Activity, Context, View, Fragment or FragmentActivity to
 * Glide.with and cast the resulting RequestManager to GlideRequests, so callers get GlideRequest
 * builders. Each cast succeeds only when Glide has created a GlideRequests for that target.
 */
package com.nortalor.flome;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public abstract class GlideApp {

  public static GlideRequests with(Activity activity)
  {
      return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Context context)
  {
      return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(View view)
  {
      return (GlideRequests) Glide.with(view);
  }

  public static GlideRequests with(Fragment fragment)
  {
      return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(FragmentActivity fragmentActivity)
  {
      return (GlideRequests) Glide.with(fragmentActivity);
  }
}
