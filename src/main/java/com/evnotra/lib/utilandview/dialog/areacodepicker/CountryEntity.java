package com.evnotra.lib.utilandview.dialog.areacodepicker;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A country of assets/area_code.json: its name and calling code; the list is indexed by name.
 */
public class CountryEntity implements IndexableEntity {
    private String name;
    private int code;
    private transient int selectedCode;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public void setSelectedCode(int selectedCode) {
        this.selectedCode = selectedCode;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }
}
