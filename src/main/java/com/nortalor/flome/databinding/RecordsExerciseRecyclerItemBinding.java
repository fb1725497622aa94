/*
 * Binds the exercise record item, a LinearLayout root containing a rounded layout, an icon, a name
 * text, a content layout, a RecyclerView and five ExerciseDurationView widgets, to one typed field
 * each. The inflate overloads end in bind, which runs ten lookups in a fixed order, stops at the
 * first that returns null and reports that id's resource name in a NullPointerException. Only
 * after all ten succeed does it call the private constructor, so every public field of a returned
 * binding is non-null.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout;
import com.nortalor.flome.wiget.ExerciseDurationView;

public final class RecordsExerciseRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five duration fields are numbered in the order bind looks them up, first through fifth.
   */
  @NonNull
  public final ExerciseDurationView firstDuration;

  @NonNull
  public final ExerciseDurationView secondDuration;

  @NonNull
  public final BZRoundLinearLayout roundLayout;

  @NonNull
  public final ImageView exerciseIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ExerciseDurationView thirdDuration;

  @NonNull
  public final ExerciseDurationView fourthDuration;

  @NonNull
  public final RecyclerView exerciseList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ExerciseDurationView fifthDuration;

  /**
   * Stores the references as given; bind has already checked each is non-null.
   */
  private RecordsExerciseRecyclerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExerciseDurationView firstDuration, @NonNull ExerciseDurationView secondDuration,
      @NonNull BZRoundLinearLayout roundLayout, @NonNull ImageView exerciseIcon,
      @NonNull LinearLayout contentLayout, @NonNull ExerciseDurationView thirdDuration,
      @NonNull ExerciseDurationView fourthDuration, @NonNull RecyclerView exerciseList,
      @NonNull TextView nameText, @NonNull ExerciseDurationView fifthDuration) {
    this.rootView = rootView;
    this.firstDuration = firstDuration;
    this.secondDuration = secondDuration;
    this.roundLayout = roundLayout;
    this.exerciseIcon = exerciseIcon;
    this.contentLayout = contentLayout;
    this.thirdDuration = thirdDuration;
    this.fourthDuration = fourthDuration;
    this.exerciseList = exerciseList;
    this.nameText = nameText;
    this.fifthDuration = fifthDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static RecordsExerciseRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; use the three-argument overload to get layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsExerciseRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558772, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsExerciseRecyclerItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing child view for the error message.
    int id;
    // Example: if the first five lookups succeed and thirdDuration is missing, the break skips the
    // rest, id keeps the sixth id, and the four later lookups never run.
    missingId: {
      id = 2131361885;
      ExerciseDurationView firstDuration = ViewBindings.findChildViewById(rootView, id);
      if (firstDuration == null) {
        break missingId;
      }

      id = 2131361927;
      ExerciseDurationView secondDuration = ViewBindings.findChildViewById(rootView, id);
      if (secondDuration == null) {
        break missingId;
      }

      id = 2131362060;
      BZRoundLinearLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = 2131362355;
      ImageView exerciseIcon = ViewBindings.findChildViewById(rootView, id);
      if (exerciseIcon == null) {
        break missingId;
      }

      id = 2131362455;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362622;
      ExerciseDurationView thirdDuration = ViewBindings.findChildViewById(rootView, id);
      if (thirdDuration == null) {
        break missingId;
      }

      id = 2131362741;
      ExerciseDurationView fourthDuration = ViewBindings.findChildViewById(rootView, id);
      if (fourthDuration == null) {
        break missingId;
      }

      id = 2131362751;
      RecyclerView exerciseList = ViewBindings.findChildViewById(rootView, id);
      if (exerciseList == null) {
        break missingId;
      }

      id = 2131363199;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363350;
      ExerciseDurationView fifthDuration = ViewBindings.findChildViewById(rootView, id);
      if (fifthDuration == null) {
        break missingId;
      }

      // Five parameters share the ExerciseDurationView type, so swapping two of these arguments
      // still compiles but binds the wrong widgets to the fields.
      return new RecordsExerciseRecyclerItemBinding((LinearLayout) rootView, firstDuration,
          secondDuration, roundLayout, exerciseIcon, contentLayout, thirdDuration, fourthDuration,
          exerciseList, nameText, fifthDuration);
    }
    // Only reached through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
