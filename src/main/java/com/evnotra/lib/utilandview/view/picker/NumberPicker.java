package com.evnotra.lib.utilandview.view.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform NumberPicker, for pickers that are bound to new name lists again and again.
 */
public class NumberPicker extends android.widget.NumberPicker {
    private boolean reuseDisabled;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * From now on the old names are dropped before the range changes, so a list of another
     * length can be bound without the old names being read past their end.
     */
    public void disableReuse() {
        reuseDisabled = true;
    }

    @Override
    public void setMaxValue(int maxValue) {
        if (reuseDisabled) setDisplayedValues(null);
        super.setMaxValue(maxValue);
    }
}
