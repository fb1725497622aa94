/*
 * Shows a province wheel and a city wheel in a dialog and reports the chosen pair of AddressBean
 * objects to a listener. onCreateView loads provinces from AddressRepository, appends
 * defaultAddress if it is set, and derives the name list. setupPickers then places the province
 * wheel by name or code, loads that province's cities and places the city wheel. Changing the
 * province reloads the cities and resets the city wheel. Wheel values are used as indices into
 * both the bean list and the name list, so provinces/provinceNames and cities/cityNames are kept
 * index-aligned.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evnotra.lib.utilandview.R;
import com.evnotra.lib.utilandview.view.picker.NumberPicker;

import address.AddressRepository;

import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择对话框
 */
public class AddressPickerDialog extends DialogFragment {

    private AddressRepository addressRepository;

    private ArrayList provinces = new ArrayList();
    private ArrayList cities = new ArrayList();
    private ArrayList provinceNames = new ArrayList();
    private ArrayList cityNames = new ArrayList();
    /**
     * Preselection: a non-empty provinceName or cityName wins over the matching code, and a code
     * of 0 means none was given.
     */
    private int provinceCode;
    private int cityCode;
    private String provinceName;
    private String cityName;
    private boolean includeHot = false;
    private boolean includeAll = false;
    private boolean wrapWheel = true;
    private AddressBean defaultAddress;
    private OnPlaceSetListener2 listener;
    private List extraAddresses;

    private static ArrayList toNames(ArrayList addressBeans) {
        ArrayList names = new ArrayList<>();
        for (AddressBean bean : (ArrayList<AddressBean>) addressBeans) {
            names.add(bean.getName());
        }
        return names;
    }

    /**
     * Reads cityNames and cities, so it must run after they are reloaded for the selected
     * province; a name that is not found, or no name and no code, gives index 0.
     */
    private int getCityIndex() {
        int cityIndex = 0;
        if (!TextUtils.isEmpty(cityName)) {
            cityIndex = cityNames.indexOf(cityName);
            if (cityIndex < 0) cityIndex = 0;
        } else if (cityCode != 0) {
            for (int i = 0; i < cities.size(); i++) {
                if (((AddressBean) cities.get(i)).getCode() == cityCode) {
                    cityIndex = i;
                }
            }
        }
        return cityIndex;
    }

    private int getProvinceId() {
        // Starts from the first province's id, so provinces must be non-empty; a name or code that
        // matches nothing keeps this default, just as getProvinceIndex falls back to 0.
        int provinceId = ((AddressBean) provinces.get(0)).getId();
        if (!TextUtils.isEmpty(provinceName)) {
            int provinceIndex = provinceNames.indexOf(provinceName);
            if (provinceIndex >= 0) {
                provinceId = ((AddressBean) provinces.get(provinceIndex)).getId();
            }
        } else if (provinceCode != 0) {
            // When several provinces share the code the last match wins, because the loop does not
            // stop early.
            for (int i = 0; i < provinces.size(); i++) {
                if (((AddressBean) provinces.get(i)).getCode() == provinceCode) {
                    provinceId = ((AddressBean) provinces.get(i)).getId();
                }
            }
        }
        return provinceId;
    }

    private int getProvinceIndex() {
        int provinceIndex = 0;
        // Example: with provinceNames [A, B, C], provinceName B gives 1 and an unknown name gives
        // 0.
        if (!TextUtils.isEmpty(provinceName)) {
            provinceIndex = provinceNames.indexOf(provinceName);
            if (provinceIndex < 0) provinceIndex = 0;
        } else if (provinceCode != 0) {
            for (int i = 0; i < provinces.size(); i++) {
                if (((AddressBean) provinces.get(i)).getCode() == provinceCode) {
                    provinceIndex = i;
                }
            }
        }
        return provinceIndex;
    }

    private void setupPickers(View v) {
        final NumberPicker cityPicker = v.findViewById(R.id.cityPicker);
        cityPicker.disableReuse();
        final NumberPicker provincePicker = v.findViewById(R.id.provincePicker);
        // The province wheel is bound first, then cities are loaded for the same province, and
        // only then is the city index computed, because getCityIndex reads the freshly built
        // cityNames.
        int provinceIndex = getProvinceIndex();
        bindPicker(provincePicker, provinceNames, provinceIndex);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onProvinceChanged(cityPicker, provincePicker, oldVal, newVal));
        int provinceId = getProvinceId();
        cities = getCities(provinceId);
        cityNames = toNames(cities);
        int cityIndex = getCityIndex();
        bindPicker(cityPicker, cityNames, cityIndex);
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancel(view));
        v.findViewById(R.id.tv_config).setOnClickListener(view -> onConfirm(provincePicker, cityPicker, view));
    }

    private void onProvinceChanged(NumberPicker cityPicker, NumberPicker picker, int oldVal, int newVal) {
        // newVal is the wheel value, which bindPicker sets up as an index into provinces.
        int provinceId = ((AddressBean) provinces.get(newVal)).getId();
        cities = getCities(provinceId);
        cityNames = toNames(cities);
        // The city wheel restarts at index 0 whenever the province changes, ignoring any preset
        // city.
        bindPicker(cityPicker, cityNames, 0);
    }

    private void onCancel(View view) {
        dismiss();
    }

    private void onConfirm(NumberPicker provincePicker, NumberPicker cityPicker, View view) {
        if (listener != null) {
            // Both wheel values index the current lists; cities is replaced on each province
            // change, so it belongs to the province being shown.
            listener.onPlaceSeted((AddressBean) provinces.get(provincePicker.getValue()), (AddressBean) cities.get(cityPicker.getValue()));
        }
        dismiss();
    }

    private void bindPicker(NumberPicker picker, List names, int currentIndex) {
        picker.setMinValue(0);
        // Values run from 0 to size minus 1, and each value shows the name at that index; three
        // names give values 0, 1 and 2.
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues((String[]) names.toArray(new String[0]));
        picker.setWrapSelectorWheel(wrapWheel);
        picker.setValue(currentIndex);
    }

    public ArrayList getCities(int provinceId) {
        ArrayList cities = addressRepository.queryCities(provinceId);
        // When the repository has no cities for the province, extraAddresses are appended to the
        // list it returned, so the city wheel can show them instead.
        if (cities.isEmpty() && extraAddresses != null) {
            cities.addAll(extraAddresses);
        }
        return cities;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_NoTitle_Round);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_citypicker, container, false);
        // A repository is created and initialised each time the view is built, before any query.
        addressRepository = new AddressRepository(getContext());
        addressRepository.init();
        provinces = addressRepository.queryProvinces(includeHot, includeAll);
        if (defaultAddress != null) {
            // defaultAddress goes to the end, so it is the last province on the wheel;
            // provinceNames is derived afterwards so it stays aligned.
            provinces.add(defaultAddress);
        }
        provinceNames = toNames(provinces);
        setupPickers(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (null != window) {
            // The dialog width is fixed at 280 dp converted to pixels, and the height follows the
            // content.
            int width = ScreenUtil.dp2px(280.0F);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Deprecated
    public interface OnPlaceSetListener {
        void onPlaceSeted(String province, String city);
    }

    public interface OnPlaceSetListener2 {
        void onPlaceSeted(AddressBean province, AddressBean city);
    }
}
