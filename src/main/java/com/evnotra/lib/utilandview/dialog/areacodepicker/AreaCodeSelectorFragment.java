/*
 * Shows a full-screen, letter-indexed list of countries with their dialling codes, read from the
 * area_code.json asset, and passes the tapped CountryEntity to a listener before closing. onCreate
 * sets a frameless style and onCreateView inflates and finds the views. onViewCreated sets up the
 * list and loads the data, and onActivityCreated makes the window transparent, full-size and
 * animated. The first nine entries of the asset form a header group above the indexed list. The
 * static show helper wires the listener so the chosen code is written into a TextView.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnotra.lib.utilandview.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

/**
 * 选择区号
 */
public class AreaCodeSelectorFragment extends DialogFragment {

    IndexableLayout listLayout;
    TextView titleView;
    /**
     * Passed to every parsed country through setSelectedCode before display; it stays 0 unless
     * setInitialCode is called first.
     */
    private int initialCode = 0;//初始区号
    private OnCountrySelected countrySelectedListener;

    public static void show(FragmentManager fm, int initialCode, TextView codeTextView) {
        AreaCodeSelectorFragment fragment = new AreaCodeSelectorFragment();
        fragment.setInitialCode(initialCode);
        // Example: picking a country whose code is 44 sets the text view to +44.
        fragment.setOnCountrySelected(country -> showCode(codeTextView, country));
        fragment.show(fm, "AreaCodeSelectorFragment");
    }

    private void initViews(View v) {
        titleView = v.findViewById(R.id.tv_title);
        listLayout = v.findViewById(R.id.il_1);
        v.findViewById(R.id.tv_back).setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        dismiss();

    }

    private static void showCode(TextView codeTextView, CountryEntity country) {
        codeTextView.setText("+" + country.getCode());
    }

    private void onCountryClicked(View v, int originalPosition, int currentPosition, CountryEntity entity) {
        // With no listener set, the tap does nothing and the dialog stays open.
        if (countrySelectedListener != null) {
            countrySelectedListener.onCountrySelected(entity);
            dismiss();
        }
    }

    public void setInitialCode(int initialCode) {
        this.initialCode = initialCode;
    }

    public void setOnCountrySelected(OnCountrySelected listener) {
        countrySelectedListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background and match-parent size, only the inflated layout is drawn
        // across the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setWindowAnimations(R.style.WindowStyle_Anim);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_area_code_selector, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // titleView and listLayout were set in initViews during onCreateView, which runs before
        // this method.
        titleView.setText(R.string.uavl_select_area);
        listLayout.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.lin_dividers_gray);
        // The default divider is kept if the drawable resource cannot be loaded.
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
        }
        listLayout.getRecyclerView().addItemDecoration(divider);

        final CountryAdapter adapter = new CountryAdapter();
        adapter.setOnItemContentClickListener((IndexableAdapter.OnItemContentClickListener<CountryEntity>) (v, originalPosition, currentPosition, entity) -> onCountryClicked(v, originalPosition, currentPosition, entity));
        listLayout.setAdapter(adapter);

        //加载数据
        AssetManager assets = view.getContext().getAssets();
        List<CountryEntity> countries = new ArrayList<>();
        // Try-with-resources closes the reader and the stream; on IOException the trace is printed
        // and countries stays empty.
        try (InputStream inputStream = assets.open("area_code.json");
             InputStreamReader reader = new InputStreamReader(inputStream)) {
            Gson gson = new Gson();
            List<CountryEntity> entities = gson.fromJson(reader, new TypeToken<List<CountryEntity>>() {
            }.getType());

            for (CountryEntity country : entities) {
                // Every entity gets the same initial code, applied before the lists are handed to
                // the adapters.
                country.setSelectedCode(initialCode);
            }
            countries.addAll(entities);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Entries from index 9 onward go to the indexed list and the first nine go to the header,
        // so the asset must hold at least nine entries; 200 entries give 191 indexed rows and 9
        // header rows.
        adapter.setDatas(countries.subList(9, countries.size()));
        String normal = getString(R.string.uavl_normal);
        String normalCountry = getString(R.string.uavl_normal_area);
        // The header adapter is built over the same CountryAdapter and added above the indexed
        // list.
        SimpleHeaderAdapter hotAdapter = new SimpleHeaderAdapter(adapter, normal, normalCountry, countries.subList(0, 9));
        listLayout.addHeaderAdapter(hotAdapter);
    }

    public interface OnCountrySelected {
        void onCountrySelected(CountryEntity country);
    }
}
