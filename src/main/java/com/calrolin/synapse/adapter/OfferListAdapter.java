/*
 * Feeds a ListView with one row per Offer, each a bulleted "title | code" line taken from the
 * backing list. The adapter reads the caller's ArrayList directly, so the list's size at each
 * getCount call decides the row count. Each row's copy button is hidden.
 */
package com.calrolin.synapse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolin.synapse.R;

import java.util.ArrayList;

import synapse.bff.v1.Offer;

/**
 * List adapter showing a merchant's offers as "title | code" rows.
 */
public final class OfferListAdapter extends BaseAdapter {
  public final Context context;
  public final ArrayList<Offer> offers;

  public OfferListAdapter(Context context, ArrayList<Offer> offers) {
    this.context = context;
    this.offers = offers;

    LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    return offers.size();
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Inflates a new row on each call. The parent is passed only to supply layout params, with
    // attach set to false.
    View view = LayoutInflater.from(context).inflate(R.layout.sy_about_offer_section_layout, parent, false);
    ImageView layout = (ImageView) view.findViewById(R.id.copy_btn);
    TextView textView = (TextView) view.findViewById(R.id.offer_text);
    layout.setImageResource(R.drawable.sy_copy_icon);
    layout.setVisibility(View.GONE);
    // For an offer titled A with code B, the row reads "• A | B".
    textView.setText("\u2022 " + offers.get(position).getTitle() + " | " + offers.get(position).getCode());
    return view;
  }
}
