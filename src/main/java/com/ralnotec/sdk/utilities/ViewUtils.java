package com.ralnotec.sdk.utilities;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View helpers of the SDK's screens.
 */
public final class ViewUtils {

    /**
     * The loader of the partner's theme (theme attribute loaderStyle).
     */
    public enum LoaderStyle {
        DEFAULT, NEU, MAT
    }

    private ViewUtils() {
    }

    public static LoaderStyle getLoaderStyle(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.loaderStyle, value, true)
                && value.data >= 0 && value.data < LoaderStyle.values().length) {
            return LoaderStyle.values()[value.data];
        }
        return LoaderStyle.DEFAULT;
    }

    /**
     * @return the trimmed text of a TextView (or EditText, or a TextInputLayout's EditText), else ""
     */
    public static String getTextStringFromView(View view) {
        if (view instanceof TextInputLayout) {
            view = ((TextInputLayout) view).getEditText();
        }
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            return ((TextView) view).getText().toString().trim();
        }
        return "";
    }

    /**
     * A long press on the toolbar shows the app's version; a null toolbar is ignored.
     */
    public static void registerForSdkVersion(Toolbar toolbar, CompositeDisposable compositeDisposable) {
        if (toolbar == null) {
            return;
        }
        compositeDisposable.add(RxView.longClicks(toolbar).subscribe(o ->
                NuToast.show("Version " + AndroidUtilities.getAppVersionName(toolbar.getContext())), Logger::logException));
    }

    public static void setSrcCompatRight(EditText editText, Context context, int drawableRes) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AppCompatResources.getDrawable(context, drawableRes), null);
    }
}
