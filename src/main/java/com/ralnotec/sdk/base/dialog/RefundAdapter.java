/*
 * Binds a list of refund status responses into rows. Each row is created from the
 * nu_item_attribute layout and filled by RefundViewHolder.bindHolder.
 */
package com.ralnotec.sdk.base.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.RefundStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundViewHolder> {

    private List<RefundStatusResponse> responseList;
    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of throwing. A non-null
     * list is kept by reference, not copied.
     */
    public RefundAdapter(List<RefundStatusResponse> responseList) {
        if(responseList == null)
            this.responseList = new ArrayList<>();
        else
            this.responseList = responseList;
    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    @Override
    public void onBindViewHolder(RefundViewHolder viewHolder, int position) {
        RefundStatusResponse item = responseList.get(position);
        viewHolder.bindHolder(item);
    }

    @Override
    public RefundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false inflates with the parent's layout params but leaves attaching to the
        // RecyclerView.
        View view = inflater.inflate(R.layout.nu_item_attribute, viewGroup, false);
        RefundViewHolder viewHolder = new RefundViewHolder(view);
        return viewHolder;
    }

}
