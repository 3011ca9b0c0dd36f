/*
 * Base for layout-driven dialogs. Subclasses supply the layout, a dismissibility flag and a view
 * hook. Android creates the dialog first, which also creates the disposable container, then
 * inflates the view and finally runs the subclass hook. An isShowing flag is kept in step with
 * show, dismiss and onDismiss, and subscriptions are released in onDestroy.
 */
package com.ralnotec.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralnotec.sdk.provider.RxUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuToast;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePopupDialog extends DialogFragment {

    private boolean isShowing;
    /**
     * Created in onCreateDialog, which the fragment runs before onCreateView, so subclasses can
     * add subscriptions from onViewCreated(View).
     */
    protected CompositeDisposable compositeDisposable;
    private View dialogView;

    public abstract int getLayoutId();

    public abstract boolean isDismissible();

    public abstract void onViewCreated(View view);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        compositeDisposable = new CompositeDisposable();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(getLayoutId(), container);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-stores the view so find and setListener work on the exact view the fragment manager
        // attached.
        dialogView = view;
        onViewCreated(view);
        // One flag drives both outside-touch and back-key cancelling, so a non-dismissible popup
        // can only close through code.
        getDialog().setCanceledOnTouchOutside(isDismissible());
        setCancelable(isDismissible());
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller. It needs
     * dialogView, which is set only once onCreateView has run.
     */
    public <T> T find(int resId) {
        return (T) dialogView.findViewById(resId);
    }

    public void setListener(int resId, View.OnClickListener listener) {
        dialogView.findViewById(resId).setOnClickListener(listener);
    }

    /**
     * Only an AppCompatActivity offers the support fragment manager. For any other activity the
     * error is logged and the dialog is not shown. The flag is set as soon as the transaction is
     * queued.
     */
    public void showDialog(Activity context) {
        if (context instanceof AppCompatActivity) {
            this.show(((AppCompatActivity) context).getSupportFragmentManager(), super.getClass().getSimpleName());
            isShowing = true;
        } else {
            Logger.logException(new IllegalArgumentException("dialog should be attached to AppCompatActivity"));
        }
    }

    /**
     * Both dismiss paths clear the flag and then use the state-loss-tolerant dismissal, so calling
     * them after state is saved does not throw.
     */
    @Override
    public void dismiss() {
        isShowing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        isShowing = false;
        super.dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        isShowing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        RxUtil.onLifeCycleUnsubscribe(compositeDisposable);
        super.onDestroy();
    }

    public void showToast(int resId) {
        NuToast.show(resId, getContext());
    }

}
