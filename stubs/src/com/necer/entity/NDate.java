// Stand-in for NCalendar 3.x's NDate (not served): a day handed to painters and listeners.
package com.necer.entity;

import org.joda.time.LocalDate;

public class NDate {
    public final LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
