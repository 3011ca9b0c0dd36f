/*
 * Lists one day's time slots as text rows and turns a tap into either a selection or an error
 * code. handleTimeSlotClick checks the slot first against now plus offset minutes, then against
 * minDate. A valid slot becomes selectedDate, every row is rebound and the time is emitted on
 * selectedTimeSubject; errors go out on timeSlotErrorSubject. Binding makes bold the row whose
 * start time equals selectedDate, found by getPositionOfSelectedTime.
 */
package com.ralnotec.sdk.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.fragment.TimePickerFragment.TimePickerData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.List;

/**
 * The time slots of one day. A tap on a slot less than offset minutes from now emits error 1; on
 * the drop tab, a slot not after the departure (minDate) emits error 2; any other slot becomes
 * the selected time and is emitted.
 */
public class TimePickerAdapter extends RecyclerView.Adapter<TimePickerAdapter.SlotHolder> {

    public final List<TimePickerData> slots;
    /**
     * Not final: a valid tap replaces it, and the bold row follows it.
     */
    public Date selectedDate;
    /**
     * May be null, and then the second check is skipped.
     */
    public final Date minDate;
    public final Context context;
    public final CompositeDisposable disposables;
    public final int offset;
    public final PublishSubject<Date> selectedTimeSubject = PublishSubject.create();
    public final PublishSubject<Integer> timeSlotErrorSubject = PublishSubject.create();

    public TimePickerAdapter(List<TimePickerData> slots, Date selectedDate, Date minDate, Context context,
                             CompositeDisposable disposables, int offset) {
        this.slots = slots;
        this.selectedDate = selectedDate;
        this.minDate = minDate;
        this.context = context;
        this.disposables = disposables;
        this.offset = offset;
    }

    public PublishSubject<Date> getSelectedTimeSubject() {
        return selectedTimeSubject;
    }

    public PublishSubject<Integer> getTimeSlotErrorSubject() {
        return timeSlotErrorSubject;
    }

    public void handleTimeSlotClick(int position) {
        Date slotTime = slots.get(position).startTime;
        // The offset check runs first, so a slot that is both too soon and not after minDate
        // reports 1, not 2.
        if (!CalendarUtils.checkIfSelectedDateTimeIsValid(slotTime, offset)) {
            timeSlotErrorSubject.onNext(1);
        } else if (minDate != null && !slotTime.after(minDate)) {
            timeSlotErrorSubject.onNext(2);
        } else {
            selectedDate = slotTime;
            // Rebinds every row, so the bold moves from the old slot to the new one.
            notifyDataSetChanged();
            selectedTimeSubject.onNext(slotTime);
        }
    }

    /**
     * @return the position of the slot at the selected time, or null
     */
    public Integer getPositionOfSelectedTime() {
        if (selectedDate == null) {
            return null;
        }
        for (int i = 0; i < slots.size(); i++) {
            // Matches only to the exact millisecond: with slots at 10:00 and 10:30, a selected
            // 10:30:00.000 gives 1, while 10:30:15 matches no slot and gives null.
            if (slots.get(i).startTime.getTime() == selectedDate.getTime()) {
                return i;
            }
        }
        return null;
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView slot = new TextView(context);
        // 12 dp turned into pixels: at density 3.0 each side gets 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        slot.setPadding(padding, padding, padding, padding);
        slot.setGravity(Gravity.CENTER);
        return new SlotHolder(slot);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        TimePickerData data = slots.get(position);
        holder.text.setText(data.title);
        Integer selected = getPositionOfSelectedTime();
        // Set on every bind, so only the selected slot is bold and a recycled row loses any bold
        // it had before.
        holder.text.setTypeface(null, selected != null && selected == position ? Typeface.BOLD : Typeface.NORMAL);
        // The position is read at tap time, not at bind time, so the tap follows the holder if
        // rows have moved.
        holder.text.setOnClickListener(v -> handleTimeSlotClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public static class SlotHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SlotHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
