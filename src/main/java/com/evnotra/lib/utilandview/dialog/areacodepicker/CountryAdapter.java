/*
 * Binds country rows and index-letter title rows for the indexable country list: content rows show
 * the name and the code prefixed with a plus sign, and title rows show the index text. Each
 * content holder finds its two text views once, when it is created.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.lib.utilandview.R;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;

public class CountryAdapter extends IndexableAdapter {
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, IndexableEntity indexEntity) {
        bindCountry(holder, (CountryEntity) indexEntity);
    }

    /**
     * The root of l_index_letter must be a TextView, since itemView is cast directly.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView).setText(indexTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_area_code_item, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_index_letter, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void bindCountry(RecyclerView.ViewHolder holder, CountryEntity countryEntity) {
        // The holder must come from onCreateContentViewHolder, or this cast throws.
        CountryViewHolder vh = (CountryViewHolder) holder;
        vh.nameView.setText(countryEntity.getName());
        // Example: code 49 shows as +49.
        vh.codeView.setText("+" + countryEntity.getCode());
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView codeView;

        CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_country);
            codeView = itemView.findViewById(R.id.tv_code);
        }
    }
}
