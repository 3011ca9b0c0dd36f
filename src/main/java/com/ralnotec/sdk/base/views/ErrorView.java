/*
 * Builds a centred column of title, message and retry button in code and fills the two texts from
 * the error type. setErrorType picks the strings and stores the type in errorType, setTitle can
 * replace the title afterwards, and onTryAgain wires the button.
 */
package com.ralnotec.sdk.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotec.sdk.R;

/**
 * The error state of a screen: a title, a message for the kind of error (0 something went wrong,
 * 1 no internet, 2 no search result) and a try-again button.
 */
public class ErrorView extends LinearLayout {

    public static final int TYPE_GENERIC = 0;
    public static final int TYPE_NO_INTERNET = 1;
    public static final int TYPE_NO_RESULT = 2;

    public final TextView title;
    public final TextView message;
    public final Button btnTryAgain;
    public int errorType;

    public ErrorView(Context context) {
        // Chains to the two-argument constructor, so creation in code and inflation from XML share
        // one setup.
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        btnTryAgain = new Button(context);
        btnTryAgain.setText(R.string.nu_retry);
        addView(title);
        addView(message);
        addView(btnTryAgain);
        // Must come after the text views exist, since setErrorType writes into them; a new view
        // therefore starts with the generic texts.
        setErrorType(TYPE_GENERIC);
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
        if (errorType == TYPE_NO_INTERNET) {
            title.setText(R.string.nu_no_internet);
            message.setText(R.string.nu_no_internet_connection_msg);
        } else if (errorType == TYPE_NO_RESULT) {
            title.setText(R.string.nu_no_search_result_found);
            // The message is cleared so text left by an earlier no-internet state doesn't remain.
            message.setText("");
        } else {
            // Any type other than 1 or 2, unknown values included, falls back to the generic title
            // with an empty message.
            title.setText(R.string.nu_something_went_wrong);
            message.setText("");
        }
    }

    public void setTitle(String text) {
        // A later setErrorType call overwrites this title.
        title.setText(text);
    }

    /**
     * @param action run on each tap of the try-again button
     */
    public void onTryAgain(Runnable action) {
        // Each call replaces the previous click listener, so only the latest action runs.
        btnTryAgain.setOnClickListener(v -> action.run());
    }
}
