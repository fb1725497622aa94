/*
 * Collects the period_report_activity views under a LinearLayout root. These are a base info view,
 * a blood view, an image, two ReportSymptomOrMoodView instances and a BZRoundTextView. inflate
 * produces a detached root. bind resolves six children by fixed id in a fixed order, stops at the
 * first miss and throws with that id's resource name. The two ReportSymptomOrMoodView fields share
 * a type, so only their ids tell them apart.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.more.report.ReportBaseInfoView;
import com.nortalor.flome.ui.more.report.ReportBloodView;
import com.nortalor.flome.ui.more.report.ReportSymptomOrMoodView;

public final class PeriodReportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReportBaseInfoView baseInfoView;

  @NonNull
  public final ReportBloodView bloodView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ReportSymptomOrMoodView symptomView;

  @NonNull
  public final ReportSymptomOrMoodView moodView;

  @NonNull
  public final BZRoundTextView roundTextView;

  /**
   * Parameters are positional and named differently from the fields. llBase becomes baseInfoView,
   * llBleed becomes bloodView, ivTard becomes imageView, llRecord becomes symptomView,
   * llRecordMood becomes moodView and tvRcCmt becomes roundTextView. Swapping llRecord and
   * llRecordMood in bind would still compile but silently exchange the symptom and mood views.
   */
  private PeriodReportActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ReportBaseInfoView llBase, @NonNull ReportBloodView llBleed,
      @NonNull ImageView ivTard, @NonNull ReportSymptomOrMoodView llRecord,
      @NonNull ReportSymptomOrMoodView llRecordMood,
      @NonNull BZRoundTextView tvRcCmt) {
    this.rootView = rootView;
    this.baseInfoView = llBase;
    this.bloodView = llBleed;
    this.imageView = ivTard;
    this.symptomView = llRecord;
    this.moodView = llRecordMood;
    this.roundTextView = tvRcCmt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.period_report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodReportActivityBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById is generic, so each result is cast to its declared type on assignment. A
    // view with the right id but a different class throws ClassCastException there, before the
    // null check runs.
    missingId: {
      id = 2131361929;
      ReportBaseInfoView llBase = ViewBindings.findChildViewById(rootView, id);
      if (llBase == null) {
        break missingId;
      }

      id = 2131361940;
      ReportBloodView llBleed = ViewBindings.findChildViewById(rootView, id);
      if (llBleed == null) {
        break missingId;
      }

      id = 2131362316;
      ImageView ivTard = ViewBindings.findChildViewById(rootView, id);
      if (ivTard == null) {
        break missingId;
      }

      // The symptom view's id is resolved before the mood view's, matching the constructor order
      // of symptomView then moodView.
      id = 2131362559;
      ReportSymptomOrMoodView llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = 2131362901;
      ReportSymptomOrMoodView llRecordMood = ViewBindings.findChildViewById(rootView, id);
      if (llRecordMood == null) {
        break missingId;
      }

      id = 2131363199;
      BZRoundTextView tvRcCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvRcCmt == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when all six children were found.
      return new PeriodReportActivityBinding((LinearLayout) rootView, llBase, llBleed, ivTard,
          llRecord, llRecordMood, tvRcCmt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
