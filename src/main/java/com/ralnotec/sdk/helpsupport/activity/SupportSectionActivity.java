/*
 * Shows the Zendesk help section for one transaction category. It reads a category id and an
 * optional transaction from its launch intent and waits for Zendesk to finish initialising. It
 * then asks SupportSectionPresenter to find the matching Zendesk category. A progress bar shows
 * while loading. The presenter calls back with a category, an empty result or an error, and the
 * activity then shows a HelpSectionController as the router's root, a no-content view or an error
 * view. A retry button reruns the lookup when a network is available.
 */
package com.ralnotec.sdk.helpsupport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.ZendeskHelperUtils;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.base.mytransaction.grpc.utils.TransactionHistoryUtils;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.helpsupport.section.HelpSectionController;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class SupportSectionActivity extends BaseActivity implements SupportSectionContract.View {

    public static final String ARG_TRANSACTION = "arg_transaction";

    public ErrorView errorView;
    public View progressBar;
    public View noContentView;
    public Transaction transaction;
    public int categoryId;
    public Toolbar toolbar;
    public Router router;
    public SupportSectionPresenter supportSectionPresenter;

    /**
     * transaction must be non-null here, because its bytes are written without a check.
     */
    public static void start(Context context, int categoryId, Transaction transaction) {
        Intent intent = new Intent(context, SupportSectionActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra(ARG_TRANSACTION, transaction.toByteArray());
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The router gets the back press first, and the activity closes only when the router has
        // nothing to pop.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nu_activity_help_section);

        ViewGroup container = (ViewGroup) findViewById(R.id.controller_container);
        // Passing null instead of savedInstanceState means the router never restores an earlier
        // back stack, and the category is looked up again on every creation.
        router = Conductor.attachRouter(this, container, null);

        // Must run before the subscription below, because parseArguments inside it sets the
        // categoryId that loadCategory reads.
        initViews();

        ZendeskHelperUtils.initZendesk(getApplicationContext());
        // Loading waits for the Zendesk initializer to emit. An error from it is only logged,
        // which leaves the progress bar showing.
        compositeDisposable.add(ZendeskHelperUtils.zenDeskInitalizer.subscribe(aBoolean -> {
            loadCategory(categoryId);
        }, Logger::logException));
    }

    public final void initViews() {
        errorView = findViewById(R.id.errorView);
        progressBar = findViewById(R.id.progress_bar);

        setupNoContentView();
        showLoading();
        parseArguments();
        // Must follow parseArguments, because the title is looked up from categoryId.
        setupToolbar();
        handleRetryClick();
    }

    public final void setupNoContentView() {
        noContentView = findViewById(R.id.noContentView);
        ImageView imgNoContent = noContentView.findViewById(R.id.imgNoContent);
        NuTextView txtTitle = noContentView.findViewById(R.id.txtNoContentTitle);
        NuTextView txtSubTitle = noContentView.findViewById(R.id.txtNoContentSubTitle);

        imgNoContent.setImageResource(R.drawable.nu_no_search_result_found);
        txtTitle.setText(getString(R.string.nu_no_content_found));
        txtSubTitle.setText("");
    }

    public final void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(TransactionHistoryUtils.getCategoryName(categoryId));
        toolbar.setNavigationOnClickListener(view1 -> onBackPressed());
    }

    public final void showLoading() {
        ViewUtils.setGone(errorView);
        ViewUtils.setVisible(progressBar);
    }


    public void handleRetryClick() {
        compositeDisposable.add(
                RxViewUtil.click(errorView.btnTryAgain).subscribe(
                        ignored -> {
                            // A retry happens only when a network is available; otherwise a toast
                            // is shown and the error view stays.
                            if (NetworkConnectivityUtils.isNetworkAvailable(this)) {
                                errorView.setVisibility(View.GONE);
                                showLoading();
                                // Each retry builds a fresh presenter inside loadCategory.
                                loadCategory(categoryId);
                            } else {
                                showToast(R.string.nu_no_internet_connection_msg);
                            }
                        },
                        Logger::logException));
    }

    @Override
    public void onCategoryLoaded(ZendeskCategory zendeskCategory) {
        showCategory(zendeskCategory);
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        // The error type depends on connectivity at the moment the error is shown, not on what
        // caused the failure.
        if (AndroidUtilities.hasNetworkConnectivity()) {
            errorView.setErrorType(ErrorView.TYPE_GENERIC);
        } else {
            errorView.setErrorType(ErrorView.TYPE_NO_INTERNET);
        }
        ViewUtils.setGone(progressBar);
    }

    @Override
    public void showNoContent() {
        ViewUtils.setVisible(noContentView);
        ViewUtils.setGone(progressBar);
    }

    public final void parseArguments() {
        Bundle metadata = getIntent().getExtras();
        // Deep links carry category_id as a String and ARG_TRANSACTION as an order id string,
        // while start() passes an int and protobuf bytes. A missing or non-numeric category_id is
        // logged and leaves categoryId at its default.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            try {
                categoryId = Integer.parseInt(metadata.getString("category_id"));
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
            if (metadata.containsKey(ARG_TRANSACTION)) {
                // A deep-link transaction holds only the order id; its other fields stay at their
                // protobuf defaults.
                if (metadata.getString(ARG_TRANSACTION) != null) {
                    transaction = Transaction
                            .newBuilder()
                            .setOrderId(metadata.getString(ARG_TRANSACTION))
                            .build();
                }
            }
        } else {
            // getInt returns 0 when the extra is missing.
            categoryId = getIntent().getExtras().getInt("category_id");
            try {
                // An invalid payload is logged and leaves transaction null, so showCategory then
                // opens the section without one.
                transaction = Transaction.parseFrom(getIntent().getExtras().getByteArray(ARG_TRANSACTION));
            } catch (InvalidProtocolBufferException e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter exists only after the Zendesk initializer emitted and loadCategory ran,
        // hence the null check. Detaching makes the presenter's late callbacks return without
        // touching this activity.
        if (supportSectionPresenter != null) {
            supportSectionPresenter.detachView();
        }
        super.onDestroy();
    }

    public final void loadCategory(int categoryId) {
        // attachView must come before getHelpCategoryId, which may call view.showError at once
        // when Zendesk is not initialised.
        supportSectionPresenter = new SupportSectionPresenter();
        supportSectionPresenter.attachView(this);
        supportSectionPresenter.getHelpCategoryId(categoryId);
    }

    /**
     * May run several times in one lookup, because the presenter reports every matching category.
     * Each call replaces the router root, so the last match wins.
     */
    public final void showCategory(ZendeskCategory zendeskCategory) {
        ViewUtils.setGone(toolbar);
        ViewUtils.setGone(errorView);
        ViewUtils.setGone(progressBar);
        // With a transaction, the section controller receives it as well; otherwise it gets only
        // the category.
        if (transaction != null)
            router.setRoot(RouterTransaction.with(HelpSectionController.newInstance(zendeskCategory, transaction, true)));
        else
            router.setRoot(RouterTransaction.with(HelpSectionController.newInstance(zendeskCategory, true)));
    }
}
