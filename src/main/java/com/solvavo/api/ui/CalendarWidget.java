package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.core.DayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The calendar widget (app.core.ViewFactory type 2): a month grid of six weeks of app.core.DayView
 * cells, from the first day of the week on or before the 1st. It is the theme the cells draw
 * with (cell inset, date format, outside-day mode, the backgrounds, the day text styles and
 * colours, fling threshold) and their listener: a tapped cell becomes the selected day, and a
 * fling past the threshold pages the month (nextMonth(), previousMonth()), refilling the cells.
 */
public class CalendarWidget extends ViewWidget implements DayView.DaySelectionListener {

    /** Lookup keys of the month names (DeviceConfig.getValue), January to December. */
    public static String[] MONTH_NAME_KEYS = {"platform.calendar.january", "platform.calendar.february",
            "platform.calendar.march", "platform.calendar.april", "platform.calendar.may",
            "platform.calendar.june", "platform.calendar.july", "platform.calendar.august",
            "platform.calendar.september", "platform.calendar.october", "platform.calendar.november",
            "platform.calendar.december"};

    // Day text styles, used when useDayStyles is set; the weekend style also serves inactive days.
    public Skin selectedStyle = style(Typeface.BOLD);
    public Skin plainStyle = style(Typeface.NORMAL);
    public Skin weekendStyle = style(Typeface.NORMAL);
    public Skin underlinedStyle = style(Typeface.NORMAL);
    public Skin highlightedStyle = style(Typeface.BOLD);
    public Skin markedStyle = style(Typeface.NORMAL);
    public Skin todayStyle = style(Typeface.BOLD);
    public Skin specialStyle = style(Typeface.ITALIC);

    // Day text colours; the weekend colour also serves inactive days, the plain one is drawn
    // dimmed, and a special colour of -1 means none.
    public int markedColor = Color.BLACK;
    public int weekendColor = Color.rgb(0xC6, 0x28, 0x28);
    public int plainColor = Color.GRAY;
    public int underlinedColor = Color.rgb(0x0D, 0x47, 0xA1);
    public int selectedColor = Color.WHITE;
    public int highlightedColor = Color.BLACK;
    public int specialColor = -1;
    public int todayColor = Color.rgb(0xE6, 0x51, 0x00);

    /** Horizontal distance in pixels a fling must pass to page the month. */
    public int flingThreshold = DimenUtil.dpToPx(50);
    /** When set, the day text styles override the paint's boldness, typeface, size and underline. */
    public boolean useDayStyles = false;

    // Plain backgrounds, one colour per state.
    private final Drawable markedDay = new ColorDrawable(Color.WHITE);
    private final Drawable todayDay = new ColorDrawable(Color.rgb(0xFF, 0xE0, 0x82));
    private final Drawable plainDay = new ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE));
    private final Drawable specialDay = new ColorDrawable(Color.rgb(0xC8, 0xE6, 0xC9));
    private final Drawable highlightedDay = new ColorDrawable(Color.rgb(0xBB, 0xDE, 0xFB));
    private final Drawable weekendDay = new ColorDrawable(Color.rgb(0xFF, 0xEB, 0xEE));
    private final Drawable selectedDay = new ColorDrawable(Color.rgb(0x19, 0x76, 0xD2));
    private final Drawable underlinedDay = new ColorDrawable(Color.rgb(0xFF, 0xF9, 0xC4));

    private final List<DayView> cells = new ArrayList<>();
    /** The 1st of the month shown. */
    private final Calendar shown = Calendar.getInstance();
    private Calendar selected;

    public CalendarWidget(Context context) {
        super(new LinearLayout(context));
        LinearLayout grid = (LinearLayout) view;
        grid.setOrientation(LinearLayout.VERTICAL);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                DayView cell = new DayView(this, context, shown.getFirstDayOfWeek(), textSize);
                cell.setListener(this);
                cells.add(cell);
                row.addView(cell.getContainer());
            }
            grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        shown.set(Calendar.DAY_OF_MONTH, 1);
        fill();
    }

    private static Skin style(int fontStyle) {
        Skin style = new Skin();
        style.setFontStyle(fontStyle);
        return style;
    }

    /** Dates the cells for the month shown; the days of the month are marked, the others dimmed. */
    private void fill() {
        Calendar day = (Calendar) shown.clone();
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        Calendar now = Calendar.getInstance();
        for (DayView cell : cells) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            cell.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), false,
                    weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY, shown.get(Calendar.MONTH));
            cell.setMarked(cell.isInMonth());
            cell.setToday(day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR));
            cell.setSelected(cell.getCalendar().equals(selected));
            cell.invalidate();
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** A tapped cell: its day becomes the selected one. */
    @Override
    public void onDaySelected(DayView dayView) {
        selected = dayView.getCalendar();
        for (DayView cell : cells) {
            cell.setSelected(cell == dayView);
        }
    }

    /** Next month. */
    public void nextMonth() {
        shown.add(Calendar.MONTH, 1);
        fill();
    }

    /** Previous month. */
    public void previousMonth() {
        shown.add(Calendar.MONTH, -1);
        fill();
    }

    /** Inset in pixels of each cell's square. */
    public int getCellInset() {
        return 1;
    }

    /** Date format; it orders day and month in a cell's spoken description. */
    public String getDateFormat() {
        return "dd/MM/yyyy";
    }

    /** 1: days outside the month keep their background but get no text; here they show dimmed. */
    public int getOutsideDayMode() {
        return 0;
    }

    /** Marked weekday. */
    public Drawable getMarkedBackground() {
        return markedDay;
    }

    /** Today. */
    public Drawable getTodayBackground() {
        return todayDay;
    }

    /** Plain day, or outside the month. */
    public Drawable getPlainBackground() {
        return plainDay;
    }

    /** Special day. */
    public Drawable getSpecialBackground() {
        return specialDay;
    }

    /** Highlighted (pressed or focused marked day). */
    public Drawable getHighlightedBackground() {
        return highlightedDay;
    }

    /** Marked weekend day, or inactive day. */
    public Drawable getWeekendBackground() {
        return weekendDay;
    }

    /** Selected day. */
    public Drawable getSelectedBackground() {
        return selectedDay;
    }

    /** Underlined day. */
    public Drawable getUnderlinedBackground() {
        return underlinedDay;
    }
}
