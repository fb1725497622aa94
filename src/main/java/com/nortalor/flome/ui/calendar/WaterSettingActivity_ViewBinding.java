/*
 * Binds seven required views of a WaterSettingActivity to seven click listener classes, each given
 * this binding and the activity. The lookup descriptions group the views by target method name:
 * two name onClick, three onClickShowPicker and two onClickDrinkSize, and these strings only feed
 * the failure message of a lookup. unbind may run once; it drops the activity, then for each view
 * sets the listener to null and clears the field.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WaterSettingActivity_ViewBinding implements Unbinder {
  private WaterSettingActivity activity;

  private View firstView;

  private View secondView;

  private View thirdView;

  private View fourthView;

  private View fifthView;

  private View sixthView;

  private View seventhView;

  /**
   * The seven lookups run in order; if, say, the fourth id is absent, findRequiredView throws and
   * views one to three keep the listeners already set.
   */
  public WaterSettingActivity_ViewBinding(WaterSettingActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClick'");
    firstView.setOnClickListener(new WaterSettingActivityFirstClickListener(this, activity));
    secondView = Utils.findRequiredView(source, 2131296668, "method 'onClick'");
    secondView.setOnClickListener(new WaterSettingActivitySecondClickListener(this, activity));
    thirdView = Utils.findRequiredView(source, 2131296676, "method 'onClickShowPicker'");
    thirdView.setOnClickListener(new WaterSettingActivityThirdClickListener(this, activity));
    fourthView = Utils.findRequiredView(source, 2131296665, "method 'onClickShowPicker'");
    fourthView.setOnClickListener(new WaterSettingActivityFourthClickListener(this, activity));
    fifthView = Utils.findRequiredView(source, 2131296663, "method 'onClickShowPicker'");
    fifthView.setOnClickListener(new WaterSettingActivityFifthClickListener(this, activity));
    sixthView = Utils.findRequiredView(source, 2131296995, "method 'onClickDrinkSize'");
    sixthView.setOnClickListener(new WaterSettingActivitySixthClickListener(this, activity));
    seventhView = Utils.findRequiredView(source, 2131297034, "method 'onClickDrinkSize'");
    seventhView.setOnClickListener(new WaterSettingActivitySeventhClickListener(this, activity));
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
    fifthView.setOnClickListener(null);
    fifthView = null;
    sixthView.setOnClickListener(null);
    sixthView = null;
    seventhView.setOnClickListener(null);
    // This is the last of the seven clears; after it, no field of this binding refers to a view or
    // to the activity.
    seventhView = null;
  }
}
