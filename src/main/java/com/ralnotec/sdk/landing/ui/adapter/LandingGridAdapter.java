/*
 * Shows landing tiles in a RecyclerView grid and hands every bound view holder the same click
 * subject and disposable container supplied by the owner. The owner creates both, subscribes to
 * the subject and clears the container, so the adapter never disposes anything itself.
 * updateGridList replaces the whole tile list and redraws every row.
 */
package com.ralnotec.sdk.landing.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.TileInfo;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.landing.ui.viewholder.LandingGridViewHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class LandingGridAdapter extends RecyclerView.Adapter<LandingGridViewHolder> {

    /**
     * Shared with the owner, which receives the String each tile emits on click.
     */
    public PublishSubject<String> tileClickedSubject;
    /**
     * Passed to each view holder on bind so the subscriptions it makes are collected with the
     * owner's and released when the owner clears them.
     */
    public CompositeDisposable disposables;

    public List<TileInfo> tiles = new ArrayList<>();

    public LandingGridAdapter(PublishSubject<String> tileClickedSubject
            , CompositeDisposable disposables) {
        this.tileClickedSubject = tileClickedSubject;
        this.disposables = disposables;
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    public void updateGridList(List<TileInfo> updatedList) {
        // The old tiles are dropped entirely and notifyDataSetChanged rebinds every row, so an
        // empty list leaves the grid with no rows.
        tiles.clear();
        tiles.addAll(updatedList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LandingGridViewHolder holder, int position) {
        holder.bindData(tiles.get(position), tileClickedSubject, disposables);
    }

    @NonNull
    @Override
    public LandingGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nu_item_landing_grid_view, parent, false);
        return new LandingGridViewHolder(view);
    }

}
