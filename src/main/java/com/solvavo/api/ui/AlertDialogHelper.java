/*
 * Builds and shows an Android AlertDialog from settings gathered through setters: title, message,
 * icon, button texts, title layout mode and gravity. The constructor picks a theme, creates the
 * shared builder and makes three listeners that dismiss the dialog and report a boolean to the
 * optional ResultListener. Most setters only store fields, which showOkDialog or showChoiceDialog
 * read when they run, so those setters must come first. setMessage is different: it builds the
 * message view and installs it in the builder at once. showChoiceDialog shows Yes/No buttons when
 * iconType is 2 and a single neutral button otherwise.
 */
package com.solvavo.api.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

public class AlertDialogHelper {

    private Context context;

    public AlertDialog dialog;

    private String title;

    private LinearLayout layout;

    private TextView messageView;

    private ImageView iconView;

    /**
     * Title layout order used by arrangeTitleViews: 1 puts the icon before the title text, 2 puts
     * the text first, and any other value behaves like 1.
     */
    private int mode = 1;

    AlertDialog.Builder builder;

    /**
     * Selects a built-in fallback icon: 0 alert, 1 delete, 2 help. Any other value sets no icon.
     * The value 2 also switches showChoiceDialog to Yes/No buttons and makes a cancel report
     * false.
     */
    int iconType = 0;

    String yesText = "Yes";

    String noText = "No";

    /**
     * Used as the label of both the OK button and the neutral button, and changed through
     * setNeutralText.
     */
    private String okText = "OK";

    /**
     * Either a String, which is resolved by name, or any other object passed to
     * DimenUtil.getDrawable. When it resolves to null, iconType decides the icon.
     */
    private Object icon = null;

    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnCancelListener cancelListener;

    /**
     * While mode is 1 and this default is unchanged, both show methods use the builder's own title
     * and icon instead of a custom title view.
     */
    int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public interface ResultListener {
        void onResult(boolean result);
    }

    ResultListener listener;

    /**
     * Holds the message text; on API N_MR1 and later it drops child focus requests whose focused
     * view is null and passes every other request to ScrollView.
     */
    private class FocusScrollView extends ScrollView {
        public FocusScrollView(Context context) {
            super(context);
        }

        @Override
        public void requestChildFocus(View child, View focused) {
            if (KonyMain.sdkVersion >= Build.VERSION_CODES.N_MR1 && focused == null) {
                // Ignore focus requests that carry no focused view.
                return;
            } else {
                super.requestChildFocus(child, focused);
            }
        }
    }

    /**
     * The theme is looked up by resource name only when both the target and the device API level
     * are 22 or higher. getIdentifier returns 0 when the style is missing, which falls back to the
     * default builder.
     */
    public AlertDialogHelper(Context context) {
        int theme = 0;
        this.context = context;
        if (KonyMain.targetSdkVersion >= 22 && Build.VERSION.SDK_INT >= 22) {
            theme = context.getResources().getIdentifier("DeviceDefaultDialogAlert", "style", context.getPackageName());
        }
        if (theme != 0) {
            builder = new AlertDialog.Builder(context, theme);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        // The positive listener dismisses the dialog and then reports true. The negative listener
        // below does the same but reports false.
        this.positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        };
        this.negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        };

        this.cancelListener = new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    // A cancel reports false only for the Yes/No dialog (iconType 2). On a
                    // one-button dialog, cancelling counts the same as pressing the button.
                    if (iconType == 2)
                        listener.onResult(false);
                    else
                        listener.onResult(true);
                }

            }
        };
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the gravity held at call time. The view is built now, so a later setGravity does not
     * move this text.
     */
    public void setMessage(String text) {
        createMessage(text, gravity);

    }

    /**
     * Leaves the gravity field unchanged, so the title layout and the show-time default check
     * still see the old value.
     */
    public void setMessageWithGravity(String text, int gravity) {
        createMessage(text, gravity);
    }

    /**
     * Builds a custom title row padded 10dp on each side. The icon comes from the icon field, or
     * from iconType when that resolves to nothing.
     */
    public void buildTitleView() {
        layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setPadding(DimenUtil.dpToPx(10), DimenUtil.dpToPx(10), DimenUtil.dpToPx(10), DimenUtil.dpToPx(10));
        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = DimenUtil.dpToPx(5);
        iconParams.rightMargin = DimenUtil.dpToPx(5);
        iconView.setLayoutParams(iconParams);

        Drawable iconDrawable = null;

        if (icon != null) {
            if (icon instanceof String) {
                iconDrawable = DimenUtil.getDrawableByName((String) icon);
            } else {
                iconDrawable = DimenUtil.getDrawable(icon);
            }
        }

        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        } else {
            switch (iconType) {
                case 0:
                    iconView.setImageResource(android.R.drawable.ic_dialog_alert);
                    break;
                case 1:
                    iconView.setImageResource(android.R.drawable.ic_delete);
                    break;
                case 2:
                    iconView.setImageResource(android.R.drawable.ic_menu_help);
                    break;
            }
        }

        // The title gets 23sp white text and is placed by mode. With no title, the row holds only
        // the icon.
        if (title != null) {
            messageView = new TextView(context);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.leftMargin = DimenUtil.dpToPx(5);
            messageParams.rightMargin = DimenUtil.dpToPx(5);
            messageView.setLayoutParams(messageParams);
            messageView.setText(title);
            messageView.setTextSize(23);
            messageView.setTextColor(Color.WHITE);
            arrangeTitleViews(mode);
        } else {
            layout.addView(iconView);
        }
        layout.setGravity(gravity);
        builder.setCustomTitle(layout);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void arrangeTitleViews(int mode) {
        switch (mode) {
            case 1:
            default: {
                layout.addView(iconView);
                layout.addView(messageView);
                break;
            }
            case 2: {
                layout.addView(messageView);
                layout.addView(iconView);
                break;
            }
        }
    }

    /**
     * Each call creates a new scroll view and text view and replaces whatever view the builder
     * held before. The padding values are raw pixels, not dp.
     */
    public void createMessage(String message, int gravity) {

        FocusScrollView scrollView = new FocusScrollView(context);

        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        // Wear devices get black text; all other devices get white.
        if (KonyApplication.isWearDevice) {
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setTextColor(Color.WHITE);    
        }
        tv.setPadding(20, 5, 10, 10);
        tv.setTextSize(18);
        tv.setText(message);
        scrollView.addView(tv);
        builder.setView(scrollView);
    }

    public void setPositiveText(String text) {
        this.yesText = text;

    }

    public void setNegativeText(String text) {
        this.noText = text;

    }

    public void setListener(ResultListener l) {
        this.listener = l;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * The icon is applied only in the default mode and gravity. In any other case the dialog has a
     * plain title and no icon.
     */
    public void showOkDialog() {
        if (this.mode == 1 && gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL)) {
            applyIcon();
        }

        builder.setTitle(title);
        builder.setPositiveButton(okText, positiveListener);
        // Not cancelable and not closed by outside touches, so only the OK button closes it, and
        // that always reports true.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        CommonUtil.prepareDialog(dialog);
        dialog.show();
    }

    public void setIcon2(Object icon) {
        this.icon = icon;
    }

    /**
     * Sets the builder icon from the icon field, or from the iconType fallback when that drawable
     * is null. On API 21 the icon is first reset with -1 before the drawable is set.
     */
    private void applyIcon() {

        Drawable iconDrawable = null;

        if (icon != null) {
            if (icon instanceof String) {
                iconDrawable = DimenUtil.getDrawableByName((String) icon);
            } else {
                iconDrawable = DimenUtil.getDrawable(icon);
            }
        }

        if (iconDrawable != null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                builder.setIcon(-1).setIcon(iconDrawable);
            } else {
                builder.setIcon(iconDrawable);
            }
        }

        if (iconDrawable == null) {
            switch (iconType) {
                case 0:
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    break;
                case 1:
                    builder.setIcon(android.R.drawable.ic_delete);
                    break;
                case 2:
                    builder.setIcon(android.R.drawable.ic_menu_help);
                    break;
            }
        }
    }

    public void setNeutralText(String text) {
        this.okText = text;
    }

    /**
     * In the default mode and gravity, this uses the builder's standard title and icon. Otherwise
     * it builds a custom title only for a non-empty title; an empty or null title leaves the
     * dialog without one.
     */
    public void showChoiceDialog() {
        if (this.mode == 1 && gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL)) {
            builder.setTitle(title);
            applyIcon();
        } else {
            if ((title != null && title.length() > 0)) {
                buildTitleView();
            }
        }

        builder.setOnCancelListener(cancelListener);

        // The Yes/No dialog ignores outside touches but keeps the builder's cancelable setting, so
        // a back press goes through cancelListener and reports false.
        if (iconType == 2)
        {
            builder.setPositiveButton(yesText, positiveListener);
            builder.setNegativeButton(noText, negativeListener);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            CommonUtil.prepareDialog(dialog);
            dialog.show();
        } else {
            // builder.show() both creates and shows the dialog, so prepareDialog runs after it is
            // already visible.
            builder.setNeutralButton(okText, positiveListener);
            dialog = builder.show();
            CommonUtil.prepareDialog(dialog);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Passing false calls cancelListener directly, so the ResultListener still gets a result:
     * false when iconType is 2, true otherwise. Passing true dismisses without any callback.
     * Nothing happens before a show method has set dialog.
     */
    public void dismiss(boolean callListener) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!callListener) {
                this.cancelListener.onCancel(dialog);
            }
        }
    }

}
