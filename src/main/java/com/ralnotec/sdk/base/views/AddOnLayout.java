package com.ralnotec.sdk.base.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.torverio.addon.v1.messages.AddOnItem;

/**
 * One add-on of the cart: a check box that applies (checked) or removes it; the listener hears
 * each toggle by the user.
 */
public class AddOnLayout extends LinearLayout {

    public final CheckBox checkBox;
    public AddOnItem addOnItem;
    public AddOnUrlClickListener listener;
    public boolean settingState;

    public AddOnLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!settingState && listener != null) {
                listener.isAddonChecked(isChecked, addOnItem);
            }
        });
    }

    public void setAddonItem(AddOnItem addOnItem, AddOnUrlClickListener listener) {
        this.addOnItem = addOnItem;
        this.listener = listener;
        checkBox.setText(addOnItem.getAddOnItemId());
    }

    /**
     * After a failed apply (isApplied true) or removal (false) the box goes back to its state
     * before the tap, without telling the listener again.
     */
    public void backToPreviousCheckBoxState(boolean isApplied) {
        settingState = true;
        checkBox.setChecked(!isApplied);
        settingState = false;
    }

    public interface AddOnUrlClickListener {
        void isAddonChecked(boolean addonChecked, AddOnItem addOnItem);

        void onTermAndConditionUrlClicked(String url);
    }
}
