/*
 * Shows a list of holidays in a dialog anchored to the bottom of the screen and reports the one
 * the user taps. newInstance stores the calendar response as bytes in the arguments, and
 * onCreateView parses it back. It then builds the toolbar, the themed colours and the list, and
 * subscribes to the adapter's click stream. Each click is forwarded on selectedDatesSubject and
 * closes the dialog. The subscription lives in disposables, which is created in onCreate and
 * cleared in onDestroy.
 */
package com.ralnotec.sdk.calendar.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.masterdata.proto.GetHolidayCalendarResponse;
import com.torbetra.masterdata.proto.HolidayCalendar;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.adapter.HolidaysAdapter;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public class HolidaysFragment extends BaseDialogFragment {

    public RecyclerView recyclerView;
    public HolidaysAdapter adapter;
    public NuTextView titleView;
    public CompositeDisposable disposables;
    /**
     * Created at construction, so callers can subscribe right after newInstance. Being a
     * PublishSubject, it does not replay, so only subscribers present at the tap receive the
     * holiday.
     */
    public PublishSubject<HolidayCalendar> selectedDatesSubject = PublishSubject.create();
    public GetHolidayCalendarResponse calendarResponse;


    public static HolidaysFragment newInstance(GetHolidayCalendarResponse calendarResponse) {

        HolidaysFragment holidaysFragment = new HolidaysFragment();
        Bundle bundle = new Bundle();
        // The protobuf goes into the arguments as raw bytes under CALENDAR_EVENTS, the same key
        // that onCreateView parses.
        bundle.putByteArray("CALENDAR_EVENTS", calendarResponse.toByteArray());
        holidaysFragment.setArguments(bundle);
        return holidaysFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, NucleiApplication.getInstance().getThemeId());
        // Created here, before any view exists, because initView hands it to the adapter and
        // subscribeToItemClicks adds to it.
        disposables = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.nu_fragment_holidays, container, false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.NuDialogAnimation;

        try {
            calendarResponse = GetHolidayCalendarResponse.parseFrom(getArguments().getByteArray("CALENDAR_EVENTS"));

        } catch (InvalidProtocolBufferException exception) {
            // On a parse failure the exception is only logged and calendarResponse is not
            // assigned.
            Logger.logException(exception);
        }

        initPoweredBy(view.findViewById(R.id.nu_powered_by_footer));
        initView(view);
        // Must follow initView, because the adapter whose click subject is subscribed here is
        // created there.
        subscribeToItemClicks();
        return view;
    }

    public final void initView(View view) {

        Toolbar toolbarLayout = view.findViewById(R.id.toolbar_fragment);
        initializeToolbar(toolbarLayout, "", R.drawable.nu_flight_return_cancel_close_icon);
        titleView = view.findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.nu_holiday_list));

        // Theme colours are stored as strings keyed by attribute id and parsed into ints; they are
        // applied to the title, icon and toolbar only when isMat returns false.
        if (!NucleiApplication.getInstance().isMat()) {
            titleView.setTextColor(Integer.parseInt(NucleiApplication.getInstance().getThemeData()
                    .get(R.attr.colorToolbarInfo)));
            toolbarLayout.getNavigationIcon().setColorFilter(Integer.parseInt(NucleiApplication.getInstance().getThemeData()
                    .get(R.attr.colorToolbarInfo)), PorterDuff.Mode.SRC_IN);
            toolbarLayout.setBackgroundColor(Integer.parseInt(NucleiApplication.getInstance().getThemeData()
                    .get(R.attr.colorToolbarBg)));
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rvHolidaysList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The adapter gets the same CompositeDisposable that onDestroy clears.
        adapter = new HolidaysAdapter(getContext(), calendarResponse.getHolidayCalendarListList(), disposables);
        recyclerView.setAdapter(adapter);
    }

    public final void subscribeToItemClicks() {

        disposables.add(adapter.getItemClickSubject().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(holidayCalendar -> {

            selectedDatesSubject.onNext(holidayCalendar);
            // The choice is emitted first and the dialog then closes, so one tap both reports the
            // holiday and ends the picker.
            dismiss();
        }));
    }

    public PublishSubject<HolidayCalendar> getSelectedHolidayDatesSubject() {
        return selectedDatesSubject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes everything held so far but leaves the container usable for later
        // additions.
        disposables.clear();
    }
}
