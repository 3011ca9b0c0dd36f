/*
 * Shows a confirmation dialog with a title, a description and two buttons, and reports the chosen
 * button through a subject. newInstance stores the four strings in the arguments bundle, onCreate
 * copies them into fields, and onCreateView binds them to the inflated layout and subscribes to
 * both buttons. A click emits 1 (positive) or 2 (negative) and then dismisses the dialog. Callers
 * must subscribe to getPublishDialogAction before the user clicks, because a PublishSubject does
 * not replay earlier values.
 */
package com.ralnotec.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.calendar.fragment.BaseDialogFragment;
import com.ralnotec.sdk.databinding.NuConfirmationDialogBinding;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public class ConfirmationDialog extends BaseDialogFragment {
    public String title;
    public String description;
    public String positiveButtonText;
    public String negativeButtonText;
    /**
     * Holds both button subscriptions so onDestroy can release them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 24dp converted to pixels; it is applied only when the title is empty.
     */
    public int margin = AndroidUtilities.dp(24.0F);
    public PublishSubject<Integer> publishSubject = PublishSubject.create();

    /**
     * The bundle keys written here must match the keys read back in onCreate.
     */
    public static ConfirmationDialog newInstance(String title, String description, String ctaPositive, String ctaNegative) {
        Bundle args = new Bundle();
        ConfirmationDialog fragment = new ConfirmationDialog();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("cta_positive", ctaPositive);
        args.putString("cta_negative", ctaNegative);
        fragment.setArguments(args);
        return fragment;
    }

    public PublishSubject<Integer> getPublishDialogAction() {
        return publishSubject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless setArguments was called, so the dialog must be built
        // through newInstance.
        this.title = getArguments().getString("title");
        this.description = getArguments().getString("description");
        this.positiveButtonText = getArguments().getString("cta_positive");
        this.negativeButtonText = getArguments().getString("cta_negative");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before any content is added to the window, so it is done here,
        // before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NuConfirmationDialogBinding binding = NuConfirmationDialogBinding.inflate(inflater, container, false);
        // With no title, the description gets new wrap-content params with a 24dp margin on the
        // left, top and right and none at the bottom.
        if (TextUtils.isEmpty(title)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, 0);
            binding.description.setLayoutParams(params);
        }
        ViewUtils.setText(binding.title, title, View.GONE);
        ViewUtils.setText(binding.description, description, View.GONE);
        // Empty or null labels leave the button text from the layout in place.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            binding.btnPositive.setText(positiveButtonText);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            binding.btnNegative.setText(negativeButtonText);
        }

        // 2 = negative action
        disposables.add(
                RxViewUtil.click(binding.btnNegative, 1000L)
                        .subscribe(aBoolean -> {
                            // The value is emitted before dismissing, so subscribers see it while
                            // the fragment is still alive.
                            publishSubject.onNext(2);
                            // The state-loss variant avoids an IllegalStateException if a click
                            // arrives after the activity has saved its state.
                            dismissAllowingStateLoss();
                        })
        );

        // 1 = positive action
        disposables.add(
                RxViewUtil.click(binding.btnPositive, 1000L)
                        .subscribe(aBoolean -> {
                            publishSubject.onNext(1);
                            dismissAllowingStateLoss();
                        })
        );

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes the click subscriptions but keeps the container usable, unlike
        // dispose().
        disposables.clear();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
