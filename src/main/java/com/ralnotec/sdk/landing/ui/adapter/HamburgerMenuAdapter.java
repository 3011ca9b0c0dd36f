/*
 * Adapts a list of hamburger menu items to RecyclerView rows and forwards row clicks through its
 * own PublishSubject, which the screen subscribes to. Each adapter keeps a private copy of its
 * items, so later changes to the caller's list do not alter rows already shown.
 */
package com.ralnotec.sdk.landing.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.master.proto.messages.HamburgerItem;
import com.ralnotec.sdk.databinding.NuItemHambergerMenuBinding;
import com.ralnotec.sdk.landing.ui.viewholder.HamburgerMenuViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class HamburgerMenuAdapter extends RecyclerView.Adapter<HamburgerMenuViewHolder> {

    public List<HamburgerItem> items = new ArrayList<>();
    /**
     * Created per adapter; each view holder receives it when bound and is expected to emit its
     * item on click, so a new adapter needs a new subscription.
     */
    public PublishSubject<HamburgerItem> itemClickedSubject = PublishSubject.create();

    public HamburgerMenuAdapter(List<HamburgerItem> menuItems) {
        // Copies the given items so clearing or refilling the caller's list does not affect this
        // adapter.
        items.addAll(menuItems);
    }

    public PublishSubject<HamburgerItem> getItemClickedSubject() {
        return itemClickedSubject;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HamburgerMenuViewHolder holder, int position) {
        holder.bind(items.get(position), itemClickedSubject);
    }

    @NonNull
    @Override
    public HamburgerMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        NuItemHambergerMenuBinding binding = NuItemHambergerMenuBinding.inflate(LayoutInflater.from(parent.getContext())
                , parent, false);

        return new HamburgerMenuViewHolder(binding);
    }
}
