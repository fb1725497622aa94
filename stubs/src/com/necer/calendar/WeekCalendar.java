// Stand-in for NCalendar 3.x's WeekCalendar (not served): a pager of week rows within a date interval;
// the painter draws each day, and the selected day (tapped, jumped to or swiped to) is reported.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.entity.NDate;
import com.necer.listener.OnWeekSelectListener;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Attrs;
import com.necer.view.CalendarDaysView;

import org.joda.time.LocalDate;
import org.joda.time.Weeks;

public class WeekCalendar extends ViewPager {
    private final Attrs attrs;
    private CalendarPainter painter;
    private OnWeekSelectListener onWeekSelectListener;
    private LocalDate startDate = new LocalDate(1901, 1, 1);
    private LocalDate endDate = new LocalDate(2099, 12, 31);
    private LocalDate selectedDate = LocalDate.now();
    /** Set while the pager is moved by code, so the page change does not select another day. */
    private boolean jumping;

    public WeekCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.attrs = new Attrs();
        init();
    }

    public WeekCalendar(Context context, Attrs attrs, CalendarPainter calendarPainter) {
        super(context);
        this.attrs = attrs == null ? new Attrs() : attrs;
        this.painter = calendarPainter;
        init();
    }

    private void init() {
        setAdapter(new WeekAdapter());
        setCurrentItem(pageOf(selectedDate), false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!jumping) {
                    // The same weekday in the week swiped to, kept within the interval.
                    LocalDate date = clamp(selectedDate.plusWeeks(position - pageOf(selectedDate)));
                    select(date, false);
                }
            }
        });
    }

    /** Days from start to end (yyyy-MM-dd) can be selected; the rest are drawn disabled. */
    public void setDateInterval(String start, String end) {
        startDate = LocalDate.parse(start);
        endDate = LocalDate.parse(end);
        selectedDate = clamp(selectedDate);
        jumping = true;
        getAdapter().notifyDataSetChanged();
        setCurrentItem(pageOf(selectedDate), false);
        jumping = false;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        painter = calendarPainter;
        notifyView();
    }

    public CalendarPainter getCalendarPainter() {
        return painter;
    }

    /** The new listener hears the selected day (today at start) at once. */
    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        onWeekSelectListener = listener;
        select(selectedDate, false);
    }

    /** Selects the day (yyyy-MM-dd, kept within the interval) and shows its week. */
    public void jumpDate(String date) {
        jumpTo(clamp(LocalDate.parse(date)));
    }

    public void toToday() {
        jumpTo(clamp(LocalDate.now()));
    }

    /** Redraws every week shown, for when the painter's data changed. */
    public void notifyView() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    private void jumpTo(LocalDate date) {
        jumping = true;
        setCurrentItem(pageOf(date), false);
        jumping = false;
        select(date, false);
    }

    private void select(LocalDate date, boolean isClick) {
        selectedDate = date;
        notifyView();
        if (onWeekSelectListener != null) {
            onWeekSelectListener.onWeekSelect(new NDate(date), isClick);
        }
    }

    private LocalDate clamp(LocalDate date) {
        return date.isBefore(startDate) ? startDate : date.isAfter(endDate) ? endDate : date;
    }

    private LocalDate firstWeekStart() {
        return CalendarDaysView.weekStart(startDate, attrs.firstDayOfWeek);
    }

    private int pageOf(LocalDate date) {
        return Weeks.weeksBetween(firstWeekStart(), CalendarDaysView.weekStart(date, attrs.firstDayOfWeek)).getWeeks();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Unless its height is fixed, the week row is 60dp high.
            int height = (int) (60 * getResources().getDisplayMetrics().density);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageOf(endDate) + 1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = new WeekView(getContext(), firstWeekStart().plusWeeks(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The interval changed: every week page is built again.
            return POSITION_NONE;
        }
    }

    private class WeekView extends CalendarDaysView {
        WeekView(Context context, LocalDate firstDay) {
            super(context, firstDay, 1, 0);
        }

        @Override
        protected CalendarPainter painter() {
            return painter;
        }

        @Override
        protected boolean isSelected(LocalDate date) {
            return date.equals(selectedDate);
        }

        @Override
        protected boolean isEnabled(LocalDate date) {
            return !date.isBefore(startDate) && !date.isAfter(endDate);
        }

        @Override
        protected boolean isCurrent(LocalDate date) {
            return true;
        }

        @Override
        protected void onDateClick(LocalDate date) {
            select(date, true);
        }
    }
}
