/*
 * Binds the views of report_symptom_view after inflating the layout into a parent supplied by the
 * caller. inflate attaches the content to parent and binds parent, so parent is the binding root
 * that getRoot returns. bind finds sixteen required descendants in a fixed order and stops at the
 * first absent one with an exception naming its resource. Several fields do not share a name with
 * the resource they are read from, so the lookup in bind, not the field name, tells which view
 * each field holds.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.more.report.PeriodReportCoverView;

public final class ReportSymptomViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The value is the view found under R.id.cardLayout, passed to the constructor as contentLayout.
   */
  @NonNull
  public final BZRoundConstraintLayout cstEachStateCount;

  @NonNull
  public final PeriodReportCoverView coverView;

  /**
   * The value is the RecyclerView found under R.id.recordList.
   */
  @NonNull
  public final RecyclerView symptomList;

  /**
   * The value is the BZRoundTextView found under R.id.subtitleText, passed to the constructor as
   * tagButtonOne.
   */
  @NonNull
  public final BZRoundTextView tvBlood;

  /**
   * The value is the view found under R.id.reportTitleText.
   */
  @NonNull
  public final TextView tagLabelOne;

  /**
   * The value is the view found under R.id.tagButtonTwo, passed to the constructor as
   * tagButtonTwo.
   */
  @NonNull
  public final BZRoundTextView tvSafe;

  @NonNull
  public final TextView tagLabelTwo;

  @NonNull
  public final BZRoundTextView tagButtonThree;

  /**
   * The value is the view found under R.id.tagButtonFour, passed to the constructor as
   * tagButtonFour.
   */
  @NonNull
  public final BZRoundTextView tvOvulation;

  @NonNull
  public final TextView tagLabelFour;

  @NonNull
  public final BZRoundTextView tagButtonFive;

  /**
   * The value is the view found under R.id.centerValueText.
   */
  @NonNull
  public final TextView tagLabelFive;

  /**
   * The value is the view found under R.id.rightValueText.
   */
  @NonNull
  public final TextView tagLabelSix;

  /**
   * The value is the view found under R.id.titleText.
   */
  @NonNull
  public final TextView tagLabelSeven;

  @NonNull
  public final BZRoundTextView tagButtonSix;

  /**
   * Arguments are positional and many share the TextView or BZRoundTextView type, so the call at
   * the end of bind must keep this exact order. A swap of two same-typed arguments would compile
   * and silently bind the wrong view.
   */
  private ReportSymptomViewBinding(@NonNull View rootView,
      @NonNull BZRoundConstraintLayout contentLayout, @NonNull PeriodReportCoverView coverView,
      @NonNull RecyclerView symptomList, @NonNull BZRoundTextView tagButtonOne,
      @NonNull TextView tagLabelOne, @NonNull BZRoundTextView tagButtonTwo,
      @NonNull TextView tagLabelTwo, @NonNull BZRoundTextView tagButtonThree,
      @NonNull BZRoundTextView tagButtonFour, @NonNull TextView tagLabelFour,
      @NonNull BZRoundTextView tagButtonFive, @NonNull TextView tagLabelFive,
      @NonNull TextView tagLabelSix, @NonNull TextView tagLabelSeven,
      @NonNull BZRoundTextView tagButtonSix) {
    this.rootView = rootView;
    this.cstEachStateCount = contentLayout;
    this.coverView = coverView;
    this.symptomList = symptomList;
    this.tvBlood = tagButtonOne;
    this.tagLabelOne = tagLabelOne;
    this.tvSafe = tagButtonTwo;
    this.tagLabelTwo = tagLabelTwo;
    this.tagButtonThree = tagButtonThree;
    this.tvOvulation = tagButtonFour;
    this.tagLabelFour = tagLabelFour;
    this.tagButtonFive = tagButtonFive;
    this.tagLabelFive = tagLabelFive;
    this.tagLabelSix = tagLabelSix;
    this.tagLabelSeven = tagLabelSeven;
    this.tagButtonSix = tagButtonSix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportSymptomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check throws with the message "parent" before inflation, because the annotation is not
    // enforced at run time and parent becomes the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the two-argument inflate attach the layout's content. The returned
    // view is unused since bind starts from parent.
    inflater.inflate(R.layout.report_symptom_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReportSymptomViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out with id still set. For example, if
      // cardLayout and coverView are found but recordList is not, the error names the recordList
      // resource and nothing after it is searched.
      id = R.id.cardLayout;
      BZRoundConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coverView;
      PeriodReportCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.recordList;
      RecyclerView symptomList = ViewBindings.findChildViewById(rootView, id);
      if (symptomList == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      // The local name follows the constructor parameter, while the id comes from a different
      // resource name. The value ends up in tvBlood.
      BZRoundTextView tagButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (tagButtonOne == null) {
        break missingId;
      }

      id = R.id.reportTitleText;
      TextView tagLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelOne == null) {
        break missingId;
      }

      id = R.id.tagButtonTwo;
      BZRoundTextView tagButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (tagButtonTwo == null) {
        break missingId;
      }

      id = R.id.tagLabelTwo;
      TextView tagLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelTwo == null) {
        break missingId;
      }

      id = R.id.tagButtonThree;
      BZRoundTextView tagButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (tagButtonThree == null) {
        break missingId;
      }

      id = R.id.tagButtonFour;
      BZRoundTextView tagButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (tagButtonFour == null) {
        break missingId;
      }

      id = R.id.tagLabelFour;
      TextView tagLabelFour = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelFour == null) {
        break missingId;
      }

      id = R.id.tagButtonFive;
      BZRoundTextView tagButtonFive = ViewBindings.findChildViewById(rootView, id);
      if (tagButtonFive == null) {
        break missingId;
      }

      id = R.id.centerValueText;
      TextView tagLabelFive = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelFive == null) {
        break missingId;
      }

      id = R.id.rightValueText;
      TextView tagLabelSix = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelSix == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView tagLabelSeven = ViewBindings.findChildViewById(rootView, id);
      if (tagLabelSeven == null) {
        break missingId;
      }

      id = R.id.tagButtonSix;
      BZRoundTextView tagButtonSix = ViewBindings.findChildViewById(rootView, id);
      if (tagButtonSix == null) {
        break missingId;
      }

      // The root is stored uncast, so the binding accepts any View type as long as all sixteen
      // descendants were found.
      return new ReportSymptomViewBinding(rootView, contentLayout, coverView, symptomList,
          tagButtonOne, tagLabelOne, tagButtonTwo, tagLabelTwo, tagButtonThree, tagButtonFour,
          tagLabelFour, tagButtonFive, tagLabelFive, tagLabelSix, tagLabelSeven, tagButtonSix);
    }
    // This is reached only through a break, so id is the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
