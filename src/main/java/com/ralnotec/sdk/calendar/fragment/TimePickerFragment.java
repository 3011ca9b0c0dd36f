/*
 * Shows a horizontal strip of time slots for either the departure tab or the drop tab of a
 * CalendarRequest and republishes the chosen time. The tab index from the arguments picks the
 * title, the slot list built by CalendarUtils and the adapter. Picks from the adapter reach
 * timeSubject. Error codes from the adapter show a message in errorText for three seconds. When
 * the fragment resumes with an invalid selection, it moves to the next valid slot; if there is
 * none, it asks the host through changeStartDateSubject or changeEndDateSubject to change the
 * date.
 */
package com.ralnotec.sdk.calendar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.archbase.fragment.BaseFragment;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.adapter.TimePickerAdapter;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.views.NuTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TimePickerFragment extends BaseFragment {

    /**
     * Carries each non-null time picked in the adapter; as a PublishSubject, it does not replay
     * earlier picks to later subscribers.
     */
    public PublishSubject<Date> timeSubject = PublishSubject.create();
    /**
     * Argument key for the tab index: 0 selects the departure tab and 1 selects the drop tab.
     */
    public static final String TAB_POSITION = "tab_position";
    public TimePickerAdapter adapter;
    public RecyclerView recyclerView;
    public NuTextView pickerTitleView;
    public NuTextView errorText;
    public CompositeDisposable disposables;
    public List<TimePickerData> timePickerDataList;
    public CalendarRequest calendarRequest;
    public int tabPosition;
    public LinearLayoutManager layoutManager;
    /**
     * Emits true when no valid slot remains on the chosen start date, leaving the date change to
     * the subscriber.
     */
    public PublishSubject<Boolean> changeStartDateSubject = PublishSubject.create();
    public PublishSubject<Boolean> changeEndDateSubject = PublishSubject.create();

    public static TimePickerFragment newInstance(CalendarRequest calendarRequest, int tabPosition) {

        TimePickerFragment timePickerFragment = new TimePickerFragment();
        Bundle bundle = new Bundle();
        // Both arguments are read back in onCreateView under the same keys.
        bundle.putSerializable("CALENDAR_REQUEST", calendarRequest);
        bundle.putInt(TAB_POSITION, tabPosition);
        timePickerFragment.setArguments(bundle);
        return timePickerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.nu_fragment_time_picker, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        pickerTitleView = (NuTextView) view.findViewById(R.id.pickerTitle);
        errorText = (NuTextView) view.findViewById(R.id.errorText);
        disposables = new CompositeDisposable();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        calendarRequest = (CalendarRequest) getArguments().getSerializable("CALENDAR_REQUEST");
        tabPosition = getArguments().getInt(TAB_POSITION);

        // Any tab value other than 0 or 1 leaves adapter null, so the view comes back with no
        // title text and no list.
        if (tabPosition == 0) {

            pickerTitleView.setText(getResources().getString(R.string.nu_select_depart_time));

            timePickerDataList = CalendarUtils.getTimePickerData(calendarRequest.tab1.date, calendarRequest.tab1.slotInterval);

            adapter = new TimePickerAdapter(timePickerDataList, calendarRequest.tab1.date, null,
                    getContext(), disposables, calendarRequest.tab1.offset);

        } else if (tabPosition == 1) {

            pickerTitleView.setText(getResources().getString(R.string.nu_select_drop_time));

            timePickerDataList = CalendarUtils.getTimePickerData(calendarRequest.tab2.date, calendarRequest.tab2.slotInterval);

            // The drop adapter receives the departure date as its third argument, where the
            // departure adapter receives null.
            adapter = new TimePickerAdapter(timePickerDataList, calendarRequest.tab2.date, calendarRequest.tab1.date,
                    getContext(), disposables, calendarRequest.tab2.offset);
        }

        if (adapter != null) {

            adapter.getSelectedTimeSubject().subscribe(new Observer<Date>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Date date) {

                    // Null dates are ignored; a real pick hides any error message before it is
                    // forwarded.
                    if (date != null) {
                        errorText.setVisibility(View.INVISIBLE);
                        timeSubject.onNext(date);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

            adapter.getTimeSlotErrorSubject().subscribe(errorType -> {

                // Code 1 shows a message built from the departure tab's offset, formatted as hours
                // and minutes; code 2 shows the message that drop must come after departure.
                if (errorType == 1) {

                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(String.format(getActivity().getString(R.string.nu_outstation_cabs_time_error), CalendarUtils
                            .getHoursMinutesString(calendarRequest.tab1.offset)));

                } else if (errorType == 2) {

                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getActivity().getString(R.string.nu_drop_after_depart));
                }

                // Every code schedules the hide after 3000 ms, including codes that showed nothing
                // new.
                new Handler().postDelayed(() -> errorText.setVisibility(View.INVISIBLE), 3000);
            });

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Jumps without animation so the strip opens on the adapter's selected slot, if there
            // is one.
            scrollToSelectedTimePosition();
        }

        return view;
    }

    public PublishSubject<Date> getTimeSubject() {
        return timeSubject;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tabPosition == 0) {

            // A selection that is still valid is left alone; otherwise the next valid slot is
            // looked up, and an empty result asks the host for a new start date.
            if (CalendarUtils.checkIfSelectedDateTimeIsValid(calendarRequest.tab1.date, calendarRequest.tab1.offset)) {

                //do nothing
            } else {

                TimePickerData data = CalendarUtils.getNextValidTimeSlotOrNull(timePickerDataList, calendarRequest
                        .tab1.date, calendarRequest.tab1.offset);

                if (data == null) {
                    changeStartDateSubject.onNext(true);
                } else {

                    int startIndex = timePickerDataList.indexOf(data);

                    // indexOf relies on equals, which TimePickerData does not override, so this
                    // matches only the same instance that the helper took from the list. A match
                    // is then selected through the adapter's click handling and scrolled into
                    // view.
                    if (startIndex != -1) {
                        adapter.handleTimeSlotClick(startIndex);
                        scrollToSelectedTimePosition();
                    }
                }
            }
        } else if (tabPosition == 1) {

            if (CalendarUtils.checkIfSelectedDateTimeIsValid(calendarRequest.tab2.date, calendarRequest.tab2.offset)) {

                //do nothing
            } else {

                // Uses the same recovery as the departure tab, but an empty result asks the host
                // for a new end date instead.
                TimePickerData data = CalendarUtils.getNextValidTimeSlotOrNull(timePickerDataList, calendarRequest
                        .tab2.date, calendarRequest.tab2.offset);

                if (data == null) {
                    changeEndDateSubject.onNext(true);
                } else {

                    int startIndex = timePickerDataList.indexOf(data);

                    if (startIndex != -1) {
                        adapter.handleTimeSlotClick(startIndex);
                        scrollToSelectedTimePosition();
                    }
                }
            }
        }
    }

    public void scrollToSelectedTimePosition() {
        // The adapter returns null when nothing is selected, and in that case no scroll happens.
        Integer pos = adapter.getPositionOfSelectedTime();
        if (pos != null) {
            layoutManager.scrollToPosition(pos);
        }
    }

    /**
     * Animated counterpart of scrollToSelectedTimePosition; it scrolls through the RecyclerView
     * rather than through the layout manager.
     */
    public void smoothScrollToSelectedTimePosition() {
        Integer pos = adapter.getPositionOfSelectedTime();
        if (pos != null) recyclerView.smoothScrollToPosition(pos);
    }

    public PublishSubject<Boolean> getChangeStartDateSubject() {
        return changeStartDateSubject;
    }

    public PublishSubject<Boolean> getChangeEndDateSubject() {
        return changeEndDateSubject;
    }

    /**
     * Holder for one slot. It keeps Object's identity-based equals, which the indexOf lookups in
     * onResume depend on.
     */
    public static class TimePickerData implements Serializable {
        public Date startTime;
        public String title;
        public int interval;
    }
}
