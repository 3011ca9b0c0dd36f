package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows the toasts of ToastWidget: a text toast or one with a custom view. The duration is
 * Toast.LENGTH_SHORT or Toast.LENGTH_LONG; a new Toast is made each time the content is set.
 */
public class ToastPresenter {
    private final Context context;
    private Toast toast;

    public ToastPresenter(Context context) {
        this.context = context;
    }

    public void setText(String text, int duration) {
        toast = Toast.makeText(context, text, duration);
    }

    public void setView(View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
