/*
 * Binds one landing-grid tile to its item view and turns taps on that view into deep-link strings
 * pushed to a subject shared with the list owner. The constructor looks up the three views once.
 * bindData can then run many times as the RecyclerView recycles the holder: each call loads the
 * icon, sets both texts and replaces clickDisposable with a subscription tied to the new tile.
 */
package com.ralnotec.sdk.landing.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.TileInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class LandingGridViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView mainTextView;
    public TextView subTextView;
    /**
     * Kept so the next bindData can drop the subscription that still captures the previous tile.
     */
    private Disposable clickDisposable;

    public LandingGridViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon_iv);
        mainTextView = itemView.findViewById(R.id.main_text_tv);
        subTextView = itemView.findViewById(R.id.sub_text_tv);

    }

    /**
     * Each call replaces this holder's click subscription in the caller's CompositeDisposable, so that
     * container owns the subscriptions and disposing it is what detaches them from this item view.
     */
    public void bindData(TileInfo tileInfo, PublishSubject<String> publishSubject, CompositeDisposable compositeDisposable){
        RequestOptions options = new RequestOptions().placeholder(R.color.nu_light_gray);
        Glide.with(itemView.getContext()).load(tileInfo.getIconUrl()).apply(options).into(iconView);
        ViewUtils.setText(mainTextView, tileInfo.getDisplayName(),  View.GONE);
        ViewUtils.setText(subTextView, tileInfo.getDescription(),  View.VISIBLE);

        // Disposing ends the subscription that captured the previous tileInfo, and removing it
        // stops the shared container from holding one stale entry per rebind.
        if (clickDisposable != null) {
            clickDisposable.dispose();
            compositeDisposable.remove(clickDisposable);
        }
        clickDisposable = RxViewUtil.click(itemView, 1000L).subscribe(o -> {
            publishSubject.onNext(tileInfo.getDeepLink());
        }, throwable -> {
            Logger.logException("LandingGridViewHolder", throwable);
        });
        compositeDisposable.add(clickDisposable);

    }
}
