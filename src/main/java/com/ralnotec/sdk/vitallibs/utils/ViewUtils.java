/*
 * Static helpers for Android views: showing, hiding, enabling and fading them, setting plain or
 * HTML text with fallbacks, filtering input to letters and spaces, and applying theme fonts. Font
 * lookups wrap the application context in the app's theme id and resolve font attributes from that
 * theme; getTypeface, setFont and getWebviewBodyWithFont share this path. Several text and
 * visibility helpers log and return on a null view instead of throwing.
 */
package com.ralnotec.sdk.vitallibs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;

import java.util.Map;

/**
 * This class contains all methods are view supported such as visibility , enable , text view method etc.
 */
@SuppressWarnings("ALL")
public class ViewUtils {
    /**
     * These are public and not final, so reassigning them changes what validateViewFade applies
     * from then on.
     */
    public static float ALPHA_ENABLED_VIEW = 1.0f;
    public static float ALPHA_DISABLED_VIEW = 0.5f;
    /**
     * getTypeface matches these case-insensitively; REGULAR, like any other string, takes its
     * default branch.
     */
    public static String BOLD = "BOLD";
    public static String ITALIC = "ITALIC";
    public static String REGULAR = "REGULAR";
    private static final String TAG = ViewUtils.class.getCanonicalName();

    /**
     * The float result is truncated, not rounded: 3 dp at density 1.5 is 4.5 px and returns 4.
     */
    public static int convertDpToInt(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void disableClicks(View... view) {
        if (view == null) return;
        for (View v : view) {
            RxViewUtil.disableClick(v);
        }
    }

    /**
     * Keeps only letters and space characters; the returned value replaces the inserted range.
     */
    public static InputFilter getTextOnlyInputFilters() {
        return new InputFilter() {
            public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
                if (s instanceof SpannableStringBuilder) {
                    SpannableStringBuilder sp = (SpannableStringBuilder) s;
                    // Walks backwards so that deleting a character does not shift the indices
                    // still to be visited; typing "a1 b" leaves "a b".
                    for (int i = end - 1; i >= start; i--) {
                        char currentChar = s.charAt(i);
                        if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                            sp.delete(i, i + 1);
                        }
                    }
                    return s;
                } else {
                    StringBuilder newStringBuilder = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char currentChar = s.charAt(i);
                        if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
                            newStringBuilder.append(currentChar);
                        }
                    }
                    return newStringBuilder.toString();
                }
            }
        };
    }

    public static String getTrimmedString(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Resolves a font resource from the theme: fontBold for BOLD, fontItalic for ITALIC,
     * fontFamilyLabel otherwise. If the attribute is missing or is not a resource, resourceId
     * stays 0 and the result is Typeface.DEFAULT_BOLD for BOLD and Typeface.DEFAULT for every
     * other name, ITALIC included.
     */
    public static Typeface getTypeface(String typeface) {
        // Wrapping with the app's theme id lets the theme-defined font attributes resolve here.
        Context context = new ContextThemeWrapper(NucleiApplication.getInstanceContext(), NucleiApplication.getInstance().getThemeId());
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        int resourceId;
        if (typeface.equalsIgnoreCase(ViewUtils.BOLD)) {
            resourceId = theme.resolveAttribute(R.attr.fontBold, typedValue, true)
                    ? typedValue.resourceId
                    : 0;
        } else if (typeface.equalsIgnoreCase(ViewUtils.ITALIC)) {
            resourceId = theme.resolveAttribute(R.attr.fontItalic, typedValue, true)
                    ? typedValue.resourceId
                    : 0;
        } else {
            resourceId = theme.resolveAttribute(R.attr.fontFamilyLabel, typedValue, true) ? typedValue.resourceId : 0;
        }
        return resourceId != 0 ? ResourcesCompat.getFont(NucleiApplication.getInstanceContext(), resourceId)
                : typeface.equalsIgnoreCase(ViewUtils.BOLD) ? Typeface.DEFAULT_BOLD :
                Typeface.DEFAULT;
    }

    public static String getWebviewBodyWithFont(String body) {
        Context context = new ContextThemeWrapper(NucleiApplication.getInstanceContext(), NucleiApplication.getInstance().getThemeId());
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        String webBodyWithFont = body;
        if(theme.resolveAttribute(R.attr.fontName, typedValue, true)) {
            if(!BasicUtils.isNullOrEmpty(typedValue.string)) {
                String headingBody = "<head><style>@font-face {font-family: 'custom';" +
                        "src: url('https://appassets.androidplatform.net/res/font/" + typedValue.string + ".ttf');}</style></head>";
                webBodyWithFont = "<html>"  + headingBody + "<body style='font-family: custom'>" + body + "</body></html>";
            }
        }
        return webBodyWithFont;
    }

    /**
     * Six repeats, so the view moves seven times.
     */
    public static void jiggleView(Context context, View view) {
        jiggleView(context, view, 6);
    }

    /**
     * A null view is logged and ignored instead of throwing.
     */
    public static void setAlpha(View v, float alpha) {
        if (v == null) {
            Logger.log(TAG, "view is null");
            return;
        }
        v.setAlpha(alpha);
    }

    public static void setDisabled(View... view) {
        if (view == null) return;
        for (View v : view) {
            v.setEnabled(false);
        }
    }

    public static void setEnabled(View... view) {
        if (view == null) return;
        for (View v : view) {
            v.setEnabled(true);
        }
    }

    /**
     * Accepts a TextView or a TextPaint. Every exception is caught and logged, including the
     * IllegalArgumentException for other types and a failure from a null typeface name, so callers
     * get no exception.
     */
    public static <T> void setFont(T viewObject, String typeface){
        try {
            if(viewObject instanceof TextView) {
                Typeface typeface1 = getTypeface(typeface);
                ((TextView) viewObject).setTypeface(typeface1);
            }else if(viewObject instanceof TextPaint){
                Typeface typeface1 = getTypeface(typeface);
                ((TextPaint) viewObject).setTypeface(typeface1);
            }else{
                throw new IllegalArgumentException("Unsupported view type");
            }
        } catch (Exception e) {
            Logger.logException(TAG, "An error occurred while setting the typeface: " + e.getMessage());
        }
    }

    /**
     * Goes through setVisibility, so null elements are skipped; only a null array returns early.
     */
    public static void setGone(View... view) {
        if (view == null) return;
        for (View v : view) {
            setVisibility(v, View.GONE);
        }
    }

    /**
     * Falls back to defaultText when htmlText is empty, and hides the view with GONE if both are
     * empty.
     */
    @SuppressWarnings("deprecation")
    public static void setHtml(TextView view, String htmlText, String defaultText) {
        setHtml(view, TextUtils.isEmpty(htmlText) ? defaultText : htmlText, View.GONE);
    }

    public static void setIcon(
            Context context,
            ImageView imageView,
            Map<Integer, Integer> identifierIconMap,
            int identifier,
            int defaultIconId
    ) {
        // Uses the mapped icon when the identifier is a key and defaultIconId otherwise; the map
        // itself must not be null.
        if (imageView == null) return;
        if (identifierIconMap.containsKey(identifier)) {
            Integer iconId = identifierIconMap.get(identifier);
            imageView.setImageDrawable(context.getResources().getDrawable(iconId));
        } else imageView.setImageDrawable(context.getResources().getDrawable(defaultIconId));
    }

    public static void setInVisible(View... view) {
        if (view == null) return;
        for (View v : view) {
            setVisibility(v, View.INVISIBLE);
        }
    }

    /**
     * Replaces the view's layout params with new wrap_content LinearLayout params, so any earlier
     * width, height or weight is lost; margins are in pixels.
     */
    public static void setMargin(ViewGroup view, int start, int top, int end, int bottom) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(start, top, end, bottom);
        view.setLayoutParams(layoutParams);
    }

    /**
     * With an empty default, empty text leaves the view visible and keeps its previous text.
     */
    public static void setText(TextView view, String text) {
        setText(view, text, "");
    }

    public static void setTextColor(Context context, TextView view, int resourceId) {
        if (view != null)
            view.setTextColor(context.getApplicationContext().getResources().getColor(resourceId));
    }

    public static void setTrimmedString(EditText... editText) {
        for (EditText text : editText) {
            setTrimmedString(text);
        }
    }

    public static void setVisibility(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    public static void setVisible(View... view) {
        if (view == null) return;
        for (View v : view) {
            setVisibility(v, View.VISIBLE);
        }
    }

    /**
     * When isDisabled is true the view fades to 0.5 alpha; when it is false the alpha goes back to
     * 1.0.
     */
    public static void validateViewFade(View view, boolean isDisabled) {
        if (isDisabled) setAlpha(view, ALPHA_DISABLED_VIEW);
        else setAlpha(view, ALPHA_ENABLED_VIEW);
    }

    public static void visibilityGone(View... view) {
        for (View v : view) {
            v.setVisibility(View.GONE);
        }
    }

    public static void visibilityVisible(View... view) {
        for (View v : view) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the view between -4 dp and +4 dp, converted to pixels, at 130 ms per pass.
     * repeatCount counts extra passes, so times 6 gives seven passes, about 910 ms, and each pass
     * restarts from the left.
     */
    public static void jiggleView(Context context, View view, int times) {
        float amp = context.getResources().getDisplayMetrics().density * 4;
        TranslateAnimation animation = new TranslateAnimation(-amp, amp, 0, 0);
        animation.setDuration(130);
        animation.setRepeatCount(times);
        view.startAnimation(animation);
    }

    /**
     * Non-empty HTML makes the view visible and renders it through Html.fromHtml; empty HTML only
     * applies the given visibility and leaves the old text in place.
     */
    @SuppressWarnings("deprecation")
    public static void setHtml(TextView view, String htmlText, int visibility) {
        if (view == null) {
            Logger.log(TAG, "textView is null");
            return;
        }
        if (!TextUtils.isEmpty(htmlText)) {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(htmlText));
        } else view.setVisibility(visibility);
    }

    /**
     * Always shows the view first. text takes priority over defaultText, and if both are empty the
     * existing text stays.
     */
    public static void setText(TextView view, String text, String defaultText) {
        if (view == null) {
            Logger.log(TAG, "textView is null");
            return;
        }
        setVisibility(view, View.VISIBLE);
        if (!TextUtils.isEmpty(text)) view.setText(text);
        else if (!TextUtils.isEmpty(defaultText)) view.setText(defaultText);
    }

    public static void setTrimmedString(EditText editText) {
        // Writes the trimmed text back, so leading and trailing whitespace is removed from the
        // field itself.
        editText.setText(getTrimmedString(editText));
    }

    /**
     * Follows the same rule as the HTML overload but sets the text as plain characters.
     */
    public static void setText(TextView view, String text, int visibility) {
        if (view == null) {
            Logger.log(TAG, "textView is null");
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else view.setVisibility(visibility);
    }

}
