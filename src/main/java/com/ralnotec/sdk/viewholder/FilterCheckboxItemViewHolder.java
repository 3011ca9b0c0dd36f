/*
 * Binds one filter item row: a logo loaded with Glide, a text label and a checked state taken from
 * the model. populateData drives the whole bind and loads the image before setting the label and
 * the check mark.
 */
package com.ralnotec.sdk.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.filters.FilterItemDataModel;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

public class FilterCheckboxItemViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "com.ralnotec.sdk.viewholder.FilterCheckboxItemViewHolder";
    public CheckedTextView checkBox;
    public final TextView labelView;
    public final ImageView logoView;

    public FilterCheckboxItemViewHolder(View itemView) {
        super(itemView);
        this.checkBox = (CheckedTextView) itemView.findViewById(R.id.checkbox_filter);
        this.logoView = (ImageView) itemView.findViewById(R.id.airline_logo_iv);
        this.labelView = (TextView) itemView.findViewById(R.id.airline_label_tv);
    }

    public void loadImageFromUrl(String imageUrl) {
        try {
            Context context = this.logoView.getContext();
            // The address is built by appending the density name from AndroidUtilities and then
            // ".png", so a base of ".../logo_" becomes ".../logo_<density>.png".
            String imageUrl2 = imageUrl.concat(AndroidUtilities.getDensityName(context)).concat(".png");
            Logger.log("url", imageUrl2);
            Glide.with(context).load(imageUrl2).into(this.logoView);
        } catch (Exception e) {
            Logger.log(TAG, String.valueOf(e));
            this.logoView.setImageDrawable(null);
        }
    }

    public void populateData(FilterItemDataModel model) {
        loadImageFromUrl(model.iconUrl);
        this.labelView.setText(model.name);
        // The check mark mirrors the model, so the model's selected value must be current before
        // each bind.
        this.checkBox.setChecked(model.getSelected());
    }
}
