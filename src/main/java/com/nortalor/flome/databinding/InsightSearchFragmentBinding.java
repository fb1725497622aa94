/*
 * Binds R.layout.insight_search_fragment to final fields: a ConstraintLayout root with a text
 * input, a search button, a rounded container, a RecyclerView and two texts. Both inflate
 * overloads end in bind, which checks six ids in order. It builds the binding only if every one is
 * found, otherwise throwing NullPointerException with the first missing id's resource name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout;
import com.nortalor.flome.R;

public final class InsightSearchFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnSearch;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final EditText inputSearch;

    /**
     * Typed to the round layout class imported from the shared view library, so the layout element
     * with id recentLayout must be that class.
     */
    @NonNull
    public final BZRoundLinearLayout recentLayout;

    /**
     * Filled from id searchRecyclerView, so searching the layout by the field name alone points at
     * the wrong id.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView secondText;

    /**
     * Parameter order follows bind's lookups, starting with inputSearch, not the field declaration
     * order.
     */
    private InsightSearchFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText inputSearch, @NonNull ImageButton btnSearch,
            @NonNull BZRoundLinearLayout recentLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.inputSearch = inputSearch;
        this.btnSearch = btnSearch;
        this.recentLayout = recentLayout;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InsightSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InsightSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the binding's root is the layout root even when a parent is
        // given; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.insight_search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, otherwise the cast in the return throws
     * ClassCastException after all lookups pass.
     */
    @NonNull
    public static InsightSearchFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.inputSearch;
            EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
            if (inputSearch == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.recentLayout;
            BZRoundLinearLayout recentLayout = ViewBindings.findChildViewById(rootView, id);
            if (recentLayout == null) {
                break missingId;
            }

            id = R.id.searchRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The two texts use the prefixed ids searchFirstText and searchSecondText, mapped to
            // the fields firstText and secondText.
            id = R.id.searchFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.searchSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new InsightSearchFragmentBinding((ConstraintLayout) rootView, inputSearch,
                    btnSearch, recentLayout, recyclerView, firstText, secondText);
        }
        // For example, a layout without the search button reports btnSearch's full resource name,
        // and the lookups for recentLayout and later views are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
