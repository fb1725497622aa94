/*
 * Binds the personal_fragment layout to typed fields so callers reach its views without
 * findViewById. inflate builds the tree from XML, bind looks up 38 views by id in field order, and
 * the private constructor stores them with the FrameLayout root. All fields are final, so an
 * instance holds the same views for its whole life. A view absent from the tree, or one whose XML
 * class differs from its field, stops bind with an exception before any instance exists.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.accompany.widget.AddAccompanyItem;
import com.nortalor.flome.ui.accompany.widget.BindSuccessView;
import eightbitlab.com.blurview.BlurView;

/**
 * Holds the views of personal_fragment that PersonalFragment (and AccompanyTransaction,
 * AnimHelper, ViewController) reads.
 */
public final class PersonalFragmentBinding implements ViewBinding {
  /**
   * The layout's outermost view, private so it is reached only through getRoot; bind casts
   * whatever view it is given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final CircleImageView circleImageView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button button;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility or elevation applies to
   * each view listed in its constraint_referenced_ids.
   */
  @NonNull
  public final Group groupLogin;

  @NonNull
  public final Group groupVisitor;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final CircleImageView circleImageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final BlurView vBlur;

  @NonNull
  public final LinearLayout lltAccompany;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RelativeLayout rltList;

  /**
   * This holds the very same RecyclerView as rvAccompany, since bind finds both with
   * R.id.rvAccompany; no id named recyclerView1 is ever looked up.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  /**
   * Setting an adapter or visibility here is the same as doing it through recyclerView1.
   */
  @NonNull
  public final RecyclerView rvAccompany;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout lltAddAccompany;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout lltAddModule;

  @NonNull
  public final AddAccompanyItem addAccompanyItem1;

  @NonNull
  public final AddAccompanyItem addAccompanyItem2;

  @NonNull
  public final AddAccompanyItem addAccompanyItem3;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BindSuccessView bindSuccessView;

  @NonNull
  public final ImageView ivFamilyExitTip;

  /**
   * Every view is taken by position, and many parameters share a type, such as the ImageViews.
   * Swapping two of them compiles without error, so this order must match the argument list in
   * bind.
   */
  private PersonalFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView3,
      @NonNull CircleImageView circleImageView1, @NonNull TextView textView3,
      @NonNull Button button, @NonNull Group groupLogin, @NonNull Group groupVisitor,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView6,
      @NonNull CircleImageView circleImageView2, @NonNull TextView textView1,
      @NonNull TextView textView6, @NonNull ImageView imageView1, @NonNull ImageView imageView5,
      @NonNull ImageView imageView8, @NonNull RecyclerView recyclerView2, @NonNull BlurView vBlur,
      @NonNull LinearLayout lltAccompany, @NonNull RelativeLayout rltTitle,
      @NonNull ImageView imageView7, @NonNull ImageView imageView2, @NonNull TextView textView5,
      @NonNull RelativeLayout rltList, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView rvAccompany, @NonNull RelativeLayout relativeLayout1,
      @NonNull LinearLayout lltAddAccompany, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout lltAddModule, @NonNull AddAccompanyItem addAccompanyItem1,
      @NonNull AddAccompanyItem addAccompanyItem2, @NonNull AddAccompanyItem addAccompanyItem3,
      @NonNull ScrollView svContainer, @NonNull FrameLayout frameLayout,
      @NonNull BindSuccessView bindSuccessView, @NonNull ImageView ivFamilyExitTip) {
    // Only references are stored; the views stay part of the tree under rootView, and this object
    // keeps them reachable for as long as it lives.
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.imageView3 = imageView3;
    this.circleImageView1 = circleImageView1;
    this.textView3 = textView3;
    this.button = button;
    this.groupLogin = groupLogin;
    this.groupVisitor = groupVisitor;
    this.constraintLayout2 = constraintLayout2;
    this.imageView6 = imageView6;
    this.circleImageView2 = circleImageView2;
    this.textView1 = textView1;
    this.textView6 = textView6;
    this.imageView1 = imageView1;
    this.imageView5 = imageView5;
    this.imageView8 = imageView8;
    this.recyclerView2 = recyclerView2;
    this.vBlur = vBlur;
    this.lltAccompany = lltAccompany;
    this.rltTitle = rltTitle;
    this.imageView7 = imageView7;
    this.imageView2 = imageView2;
    this.textView5 = textView5;
    this.rltList = rltList;
    this.recyclerView1 = recyclerView1;
    this.rvAccompany = rvAccompany;
    this.relativeLayout1 = relativeLayout1;
    this.lltAddAccompany = lltAddAccompany;
    this.linearLayout = linearLayout;
    this.lltAddModule = lltAddModule;
    this.addAccompanyItem1 = addAccompanyItem1;
    this.addAccompanyItem2 = addAccompanyItem2;
    this.addAccompanyItem3 = addAccompanyItem3;
    this.svContainer = svContainer;
    this.frameLayout = frameLayout;
    this.bindSuccessView = bindSuccessView;
    this.ivFamilyExitTip = ivFamilyExitTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind was given, not a new view; after inflate it is the layout
    // root, never the parent.
    return rootView;
  }

  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build fitting LayoutParams, and false makes inflate
    // return the layout root rather than parent, which bind needs as its starting point. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.personal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // A failed lookup jumps to the end of this block with id still naming it, skipping the return.
    // So only the first missing view is reported, and the lookups after it never run.
    missingId: {
      id = R.id.coordinatorLayout;
      // findChildViewById searches each child of rootView and that child's whole subtree, so a
      // view can sit at any depth, but rootView's own id is never matched. If the found view's
      // class does not fit the variable, this assignment throws ClassCastException rather than the
      // NullPointerException below.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.circleImageView1;
      // CircleImageView comes from the com.evnotra library, so a plain ImageView in the XML under
      // this id would fail the cast on this line.
      CircleImageView circleImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.groupLogin;
      // A Group is a View subclass, so it is found by id like any other child even though it draws
      // nothing.
      Group groupLogin = ViewBindings.findChildViewById(rootView, id);
      if (groupLogin == null) {
        break missingId;
      }

      id = R.id.groupVisitor;
      Group groupVisitor = ViewBindings.findChildViewById(rootView, id);
      if (groupVisitor == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.circleImageView2;
      CircleImageView circleImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.vBlur;
      // BlurView is from the eightbitlab blurview library; bind only finds it, and this class does
      // no setup of it.
      BlurView vBlur = ViewBindings.findChildViewById(rootView, id);
      if (vBlur == null) {
        break missingId;
      }

      id = R.id.lltAccompany;
      LinearLayout lltAccompany = ViewBindings.findChildViewById(rootView, id);
      if (lltAccompany == null) {
        break missingId;
      }

      id = R.id.rltTitle;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.rltList;
      RelativeLayout rltList = ViewBindings.findChildViewById(rootView, id);
      if (rltList == null) {
        break missingId;
      }

      // The partner list: AccompanyTransaction fills it as recyclerView1, ViewController and
      // AnimHelper show and hide it as rvAccompany.
      id = R.id.rvAccompany;
      // If the layout has no rvAccompany, this lookup is the one that fails, and the message names
      // rvAccompany, not recyclerView1.
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      // This uses the same id as the step above, so it returns the same object and cannot fail
      // once that step has succeeded.
      id = R.id.rvAccompany;
      RecyclerView rvAccompany = ViewBindings.findChildViewById(rootView, id);
      if (rvAccompany == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.lltAddAccompany;
      LinearLayout lltAddAccompany = ViewBindings.findChildViewById(rootView, id);
      if (lltAddAccompany == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lltAddModule;
      LinearLayout lltAddModule = ViewBindings.findChildViewById(rootView, id);
      if (lltAddModule == null) {
        break missingId;
      }

      id = R.id.addAccompanyItem1;
      // The three AddAccompanyItem views have distinct ids, so each field gets its own instance;
      // their order here only decides which missing one is reported first.
      AddAccompanyItem addAccompanyItem1 = ViewBindings.findChildViewById(rootView, id);
      if (addAccompanyItem1 == null) {
        break missingId;
      }

      id = R.id.addAccompanyItem2;
      AddAccompanyItem addAccompanyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (addAccompanyItem2 == null) {
        break missingId;
      }

      id = R.id.addAccompanyItem3;
      AddAccompanyItem addAccompanyItem3 = ViewBindings.findChildViewById(rootView, id);
      if (addAccompanyItem3 == null) {
        break missingId;
      }

      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.bindSuccessView;
      // BindSuccessView is the app's own widget from ui.accompany.widget, found by id like the
      // rest.
      BindSuccessView bindSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (bindSuccessView == null) {
        break missingId;
      }

      id = R.id.ivFamilyExitTip;
      ImageView ivFamilyExitTip = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyExitTip == null) {
        break missingId;
      }

      // This is reached only when all 38 lookups succeeded, so no argument is null; the cast needs
      // the root to be a FrameLayout.
      return new PersonalFragmentBinding((FrameLayout) rootView, coordinatorLayout, appBarLayout,
          constraintLayout, imageView3, circleImageView1, textView3, button, groupLogin,
          groupVisitor, constraintLayout2, imageView6, circleImageView2, textView1, textView6,
          imageView1, imageView5, imageView8, recyclerView2, vBlur, lltAccompany, rltTitle,
          imageView7, imageView2, textView5, rltList, recyclerView1, rvAccompany, relativeLayout1,
          lltAddAccompany, linearLayout, lltAddModule, addAccompanyItem1, addAccompanyItem2,
          addAccompanyItem3, svContainer, frameLayout, bindSuccessView, ivFamilyExitTip);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing
    // ivFamilyExitTip gives a message ending in id/ivFamilyExitTip after the app's package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
