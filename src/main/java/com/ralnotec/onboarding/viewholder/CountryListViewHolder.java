/*
 * Shows one country row and reports taps. The click subscription is made once in the constructor
 * and reads the country field at tap time, so a recycled holder emits whatever bindData set last.
 * RxViewUtil.click throttles the taps. The subscription goes into the caller's
 * CompositeDisposable, so the caller controls when it ends.
 */
package com.ralnotec.onboarding.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnotec.onboarding.R;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.utilities.Logger;

import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * One country row of the sign-in country list: flag, name and dialling code; a tap selects it.
 */
public class CountryListViewHolder extends RecyclerView.ViewHolder {

    private final ImageView flag;
    private final TextView code;
    private final Locale locale;
    private CountryBo country;

    public CountryListViewHolder(View itemView, PublishSubject<CountryBo> selection, CompositeDisposable disposables,
                                 Locale locale) {
        super(itemView);
        this.locale = locale;
        flag = itemView.findViewById(R.id.iv_country_flag);
        code = itemView.findViewById(R.id.tv_country_code);
        disposables.add(RxViewUtil.click(itemView).subscribe(o -> {
            // A tap before the first bindData finds no country and is ignored.
            if (country != null) {
                selection.onNext(country);
            }
        }, Logger::logException));
    }

    public void bindData(CountryBo countryBo) {
        country = countryBo;
        // Name first, then the code as CommonUtils formats it, in the given locale.
        code.setText(String.format(locale, "%s (%s)", countryBo.name,
                CommonUtils.getFormattedCountryCode(countryBo.countryCode)));
        if (countryBo.mediaUrl != null && !countryBo.mediaUrl.isEmpty()) {
            Glide.with(itemView).load(countryBo.mediaUrl).into(flag);
        } else {
            // Clearing the Glide request stops a late load of the previous country's flag from
            // landing in this recycled row.
            Glide.with(itemView).clear(flag);
            flag.setImageDrawable(null);
        }
    }
}
