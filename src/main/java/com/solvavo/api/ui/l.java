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
 * with (inset N(), date format K(), flag P(), the backgrounds E..O, the day text styles P..W and
 * colours a0..n0, fling threshold s0) and their listener: a tapped cell becomes the selected day,
 * and a fling past s0 pages the month (X() next, V() previous), refilling the cells.
 */
public class l extends f implements DayView.DaySelectionListener {

    /** Lookup keys of the month names (DeviceConfig.getValue), January to December. */
    public static String[] O0 = {"platform.calendar.january", "platform.calendar.february",
            "platform.calendar.march", "platform.calendar.april", "platform.calendar.may",
            "platform.calendar.june", "platform.calendar.july", "platform.calendar.august",
            "platform.calendar.september", "platform.calendar.october", "platform.calendar.november",
            "platform.calendar.december"};

    // Day text styles, used when u0 is set: P selected, Q plain, R weekend or inactive,
    // S underlined, T highlighted, U marked weekday, V today, W special.
    public y P = style(Typeface.BOLD);
    public y Q = style(Typeface.NORMAL);
    public y R = style(Typeface.NORMAL);
    public y S = style(Typeface.NORMAL);
    public y T = style(Typeface.BOLD);
    public y U = style(Typeface.NORMAL);
    public y V = style(Typeface.BOLD);
    public y W = style(Typeface.ITALIC);

    // Day text colours: a0 marked weekday, b0 weekend or inactive, c0 plain (drawn dimmed),
    // d0 underlined, e0 selected, f0 highlighted, k0 special (-1: none), n0 today.
    public int a0 = Color.BLACK;
    public int b0 = Color.rgb(0xC6, 0x28, 0x28);
    public int c0 = Color.GRAY;
    public int d0 = Color.rgb(0x0D, 0x47, 0xA1);
    public int e0 = Color.WHITE;
    public int f0 = Color.BLACK;
    public int k0 = -1;
    public int n0 = Color.rgb(0xE6, 0x51, 0x00);

    /** Horizontal distance in pixels a fling must pass to page the month. */
    public int s0 = y.a(50);
    /** When set, the day text styles override the paint's boldness, typeface, size and underline. */
    public boolean u0 = false;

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

    public l(Context context) {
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

    private static y style(int fontStyle) {
        y style = new y();
        style.n(fontStyle);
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
    public void X() {
        shown.add(Calendar.MONTH, 1);
        fill();
    }

    /** Previous month. */
    public void V() {
        shown.add(Calendar.MONTH, -1);
        fill();
    }

    /** Inset in pixels of each cell's square. */
    public int N() {
        return 1;
    }

    /** Date format; it orders day and month in a cell's spoken description. */
    public String K() {
        return "dd/MM/yyyy";
    }

    /** 1: days outside the month keep their background but get no text; here they show dimmed. */
    public int P() {
        return 0;
    }

    /** Marked weekday. */
    public Drawable E() {
        return markedDay;
    }

    /** Today. */
    public Drawable F() {
        return todayDay;
    }

    /** Plain day, or outside the month. */
    public Drawable G() {
        return plainDay;
    }

    /** Special day. */
    public Drawable I() {
        return specialDay;
    }

    /** Highlighted (pressed or focused marked day). */
    public Drawable J() {
        return highlightedDay;
    }

    /** Marked weekend day, or inactive day. */
    public Drawable L() {
        return weekendDay;
    }

    /** Selected day. */
    public Drawable M() {
        return selectedDay;
    }

    /** Underlined day. */
    public Drawable O() {
        return underlinedDay;
    }
}
