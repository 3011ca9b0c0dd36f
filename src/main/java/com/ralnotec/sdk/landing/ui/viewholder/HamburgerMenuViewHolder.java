package com.ralnotec.sdk.landing.ui.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.common.master.proto.messages.HamburgerItem;
import com.ralnotec.sdk.databinding.NuItemHambergerMenuBinding;

import io.reactivex.subjects.PublishSubject;

/**
 * One row of the landing drawer menu: its name; a tap hands the item to the menu's click stream.
 */
public class HamburgerMenuViewHolder extends RecyclerView.ViewHolder {

    private final NuItemHambergerMenuBinding binding;

    public HamburgerMenuViewHolder(NuItemHambergerMenuBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(HamburgerItem item, PublishSubject<HamburgerItem> itemClickedSubject) {
        binding.menuTitle.setText(item.getName());
        binding.menuItemLayout.setOnClickListener(v -> itemClickedSubject.onNext(item));
    }
}
