/*
 * Manages the presenter across the dialog's lifecycle. It is created in onCreate, attached in
 * onViewCreated, detached in onDestroyView and destroyed in onDestroy. getPresenter therefore
 * returns null before onCreate. The progress dialog is created lazily and dropped with the view.
 */
package com.ralnotec.sdk.base.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.ralnotec.sdk.base.NucleiProgressDialog;

/**
 * A dialog screen with a presenter (MVP): the presenter is attached while the dialog's view
 * exists, and a progress dialog can be shown over it while a request runs.
 */
public abstract class MvpDialogFragment<V extends MvpView, P extends MvpPresenter<V>> extends DialogFragment
        implements MvpView {

    private P presenter;
    private NucleiProgressDialog progressDialog;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unchecked cast only works if the subclass implements V.
        getPresenter().attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        // Dropping the reference makes the next view create a fresh dialog for the current
        // activity.
        progressDialog = null;
        getPresenter().detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getPresenter().destroy();
        super.onDestroy();
    }

    public void showProgressDialog() {
        // When the fragment has no activity, no dialog is created and showProgressDialog does
        // nothing.
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new NucleiProgressDialog(getActivity());
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
