// Stand-in for Android-PickerView's OnItemSelectedListener (not served): told the index a wheel settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
