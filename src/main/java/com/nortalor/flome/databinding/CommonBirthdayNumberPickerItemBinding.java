/*
 * Fills a parent view group with the common_birthday_number_picker_item layout and binds its two
 * WheelView children. There is no standalone inflate: the layout is inflated directly into the
 * caller's parent. bind is then run on that parent, so the binding's root is the parent that was
 * passed in, not a new view.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.contrarywind.view.WheelView;

public final class CommonBirthdayNumberPickerItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * bind fills this from the child with ID picker_wheel1.
     */
    @NonNull
    public final WheelView monthWheel;

    /**
     * bind fills this from the child with ID picker_wheel2.
     */
    @NonNull
    public final WheelView dayWheel;

    private CommonBirthdayNumberPickerItemBinding(@NonNull View rootView, @NonNull
            WheelView wheel1, @NonNull WheelView wheel2) {
        this.rootView = rootView;
        this.monthWheel = wheel1;
        this.dayWheel = wheel2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonBirthdayNumberPickerItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails at once with an exception message of "parent", because both
        // inflation and binding need it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent. That is why parent, and
        // not the inflate result, is passed to bind.
        inflater.inflate(R.layout.common_birthday_number_picker_item, parent);
        return bind(parent);
    }

    @NonNull
    public static CommonBirthdayNumberPickerItemBinding bind(@NonNull View rootView) {
        // The wheels are looked up in order, picker_wheel1 and then picker_wheel2. id records the
        // one being looked up, and the exception names the first one missing.
        int id;
        missingId:
        {
            id = R.id.picker_wheel1;
            WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
            if (monthWheel != null) {
                id = R.id.picker_wheel2;
                WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
                if (dayWheel != null) {
                    // rootView is stored uncast, so any View type is accepted as the root.
                    return new CommonBirthdayNumberPickerItemBinding(rootView, monthWheel, dayWheel);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
