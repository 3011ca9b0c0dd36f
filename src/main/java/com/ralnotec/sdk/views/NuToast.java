/*
 * Shows messages in a custom toast layout. Each show overload resolves its text, looking up
 * resource IDs through the application context, then calls showWithGravity. The default is
 * bottom-centre gravity with no horizontal offset and a vertical offset taken from the size_8dp
 * dimension, unless an offset is given. showWithGravity inflates the layout, styles its text,
 * shows the toast and returns it.
 */
package com.ralnotec.sdk.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class NuToast {
    public static Toast show(int id) {
        Context context = NucleiApplication.getInstanceContext();
        return show(context.getResources().getString(id));
    }

    public static Toast showWithGravity(String text, int gravity, int xOffset, int yOffset, Context context, int length) {
        Toast toast = Toast.makeText(context, text, length);
        // Resources and the inflater always come from the application context. The passed context
        // is used only by Toast.makeText.
        Resources resources = NucleiApplication.getInstanceContext().getResources();
        LayoutInflater inflater = LayoutInflater.from(NucleiApplication.getInstanceContext());
        View view = inflater.inflate(R.layout.nu_custom_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(text);
        // The padding is in raw pixels and the text size in sp, as these setters take them.
        tv.setPadding(20, 20, 20, 20);
        tv.setTextSize(12.0f);
        // Gravity is applied only below API 30, so from Android 11 on the toast appears at the
        // system's default place. The older getColor is used there, and the overload with a null
        // theme from API 30 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            tv.setTextColor(resources.getColor(R.color.nu_white));
            toast.setGravity(gravity, xOffset, yOffset);
        } else {
            tv.setTextColor(resources.getColor(R.color.nu_white, null));
        }
        ViewUtils.setFont(tv, ViewUtils.REGULAR);
        // setView swaps in the inflated layout in place of the view that makeText built.
        toast.setView(view);
        toast.show();
        return toast;
    }

    public static Toast show(int id, Context context) {
        Context instanceContext = NucleiApplication.getInstanceContext();
        // The string comes from the application context's resources, not from the context passed
        // in.
        return show(instanceContext.getResources().getString(id), context);
    }

    public static Toast show(String text) {
        Context instanceContext = NucleiApplication.getInstanceContext();
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1).
        return showWithGravity(text, 81, 0, (int) instanceContext.getResources().getDimension(R.dimen.size_8dp), NucleiApplication.getInstanceContext(), Toast.LENGTH_SHORT);
    }

    public static Toast show(String text, Context context) {
        Context instanceContext = NucleiApplication.getInstanceContext();
        return showWithGravity(text, 81, 0, (int) instanceContext.getResources().getDimension(R.dimen.size_8dp), context, Toast.LENGTH_SHORT);
    }

    public static Toast show(String text, Context context, int length) {
        Context instanceContext = NucleiApplication.getInstanceContext();
        return showWithGravity(text, 81, 0, (int) instanceContext.getResources().getDimension(R.dimen.size_8dp), context, length);
    }

    public static void show(String text, int yOffset) {
        // Unlike the other overloads, this returns nothing and takes its vertical offset in raw
        // pixels.
        showWithGravity(text, 81, 0, yOffset, NucleiApplication.getInstanceContext(), Toast.LENGTH_SHORT);
    }
}
