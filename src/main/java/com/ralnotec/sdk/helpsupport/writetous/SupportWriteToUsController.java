/*
 * Runs the "write to us" screen where the user enters an email and a description, optionally sees
 * a transaction, and submits a CustomerSupportRequest. onCreateView calls initialize, which reads
 * the arguments, resolves the service, shows the transaction and wires the fields and buttons.
 * Submit validates the email, builds the request and passes it to SupportWriteToUsPresenter. The
 * presenter answers through onRaiseComplaintResponse or onRaiseTicketError. On success a
 * SupportTicketPopup shares popupSubject with this controller, and its okay tap pops the router
 * back to the article detail screen.
 */
package com.ralnotec.sdk.helpsupport.writetous;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torbetra.commonservice.proto.messages.CustomerSupportRequest;
import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.protobuf.Empty;
import com.hannesdorfmann.mosby3.mvp.conductor.MvpController;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryAdapter;
import com.ralnotec.sdk.base.mytransaction.grpc.utils.TransactionHistoryUtils;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.databinding.NuControllerWriteToUsBinding;
import com.ralnotec.sdk.grpc.commonservices.help_support.IHelpSupportService;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

public class SupportWriteToUsController extends MvpController<SupportWriteToUsContract.View, SupportWriteToUsPresenter> implements SupportWriteToUsContract.View, TransactionHistoryAdapter.TransactionHistoryCallBack {

    /**
     * Used as the log tag when the transaction argument cannot be parsed.
     */
    public static final String TAG = "support_write_to_us_controller";

    public NuControllerWriteToUsBinding binding;
    public CompositeDisposable disposables;
    /**
     * Created once per controller and handed to every popup this controller shows, so popup clicks
     * reach handleDismissPopup's subscription.
     */
    public PublishSubject<Boolean> popupSubject = PublishSubject.create();

    public IHelpSupportService helpSupportService;
    public Transaction transaction;
    public ZendeskArticle article;
    public SupportTicketPopup ticketPopup;
    public NucleiDialog progressDialog;
    public TransactionHistoryAdapter transactionAdapter;

    public SupportWriteToUsController(final Bundle args) {
        super(args);
    }

    /**
     * Puts no "arg_transaction" key in the arguments, so readArguments leaves transaction unset
     * and submitTicket sends "empty_transaction_id".
     */
    public static SupportWriteToUsController newInstance(ZendeskArticle zendeskArticle, int categoryId) {
        final Bundle args = new Bundle();
        args.putParcelable("arg_article", Parcels.wrap(zendeskArticle));
        args.putInt("arg_category_id", categoryId);
        return new SupportWriteToUsController(args);
    }

    /**
     * Stores the transaction as protobuf bytes, which readArguments parses back with
     * Transaction.parseFrom. mTransaction must be non-null, or toByteArray throws.
     */
    public static SupportWriteToUsController newInstance(Transaction  mTransaction, int categoryId, ZendeskArticle zendeskArticle) {
        final Bundle args = new Bundle();
        args.putParcelable("arg_article", Parcels.wrap(zendeskArticle));
        args.putInt("arg_category_id", categoryId);
        args.putByteArray("arg_transaction", mTransaction.toByteArray());
        return new SupportWriteToUsController(args);
    }

    @Override
    public boolean handleBack() {
        AndroidUtilities.hideKeyboard(getActivity());
        if (getRouter().hasRootController()) {
            getRouter().popCurrentController();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.nu_controller_write_to_us, container, false);
        // The view is kept while the controller is detached. Each new view still runs initialize,
        // which rebuilds the subscriptions.
        setRetainViewMode(RetainViewMode.RETAIN_DETACH);
        initialize();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    public final void initialize() {
        // Drops subscriptions tied to an earlier view, so old text fields and buttons stop driving
        // this controller.
        if (disposables != null) disposables.dispose();
        disposables = new CompositeDisposable();
        // readArguments must come before showTransactionDetail, which reads transaction.
        // setupViews must come after disposables is recreated, because every binding is added to
        // it.
        readArguments();
        initService();
        showTransactionDetail();
        setupViews();
    }

    public final void readArguments() {
        article = Parcels.unwrap(getArgs().getParcelable("arg_article"));
        if (getArgs().containsKey("arg_transaction")) {
            // If parsing fails, transaction keeps its earlier value (null on first creation), and
            // the screen acts as if no transaction was passed.
            try {
                transaction = Transaction.parseFrom(getArgs().getByteArray("arg_transaction"));
            } catch (IOException e) {
                Logger.logException(TAG, e);
            }
        }
    }

    public final void initService() {
        helpSupportService = NucleiApplication.getInstance().getComponent().getHelpSupportService();
    }

    public final void setupViews() {
        setUpToolbar();
        bindInputs();
        bindSubmitButton();
        setupFocusListeners();
    }

    public final void setupFocusListeners() {
        setupEmailFocus();
        setupDescriptionFocus();
    }

    public final void setupEmailFocus() {

        // Regaining focus hides the email error shown by submitTicket and swaps the border to
        // blue. Losing focus restores the plain border, which also replaces a red error border.
        binding.emailAddress.setOnFocusChangeListener((view, hasfocus) -> {

            if (hasfocus) {
                ViewUtils.setInVisible(binding.txtEmailError);
                binding.emailAddress.setBackground(getResources().getDrawable(R.drawable.nu_edit_text_rounded_corner_blue));
            } else {
                binding.emailAddress.setBackground(getResources().getDrawable(R.drawable.nu_edit_text_rounded_corner));
            }
        });
    }

    public final void setupDescriptionFocus() {

        // Styles descriptionLayout, the container, rather than the edit text itself.
        binding.descriptionEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    binding.descriptionLayout.setBackground(getResources().getDrawable(R.drawable.nu_edit_text_rounded_corner_blue));
                } else {
                    binding.descriptionLayout.setBackground(getResources().getDrawable(R.drawable.nu_edit_text_rounded_corner));
                }
            }
        });
    }

    public final void bindInputs() {
        bindEmailInput();
        bindDescriptionField();
    }

    public final void bindSubmitButton() {
        subscribeSubmitClicks();
    }

    public final void bindEmailInput() {
        // RxTextView emits the current text on subscribe, so the submit state is computed once
        // immediately. This disables submit while both fields start empty.
        disposables.add(RxTextView.textChangeEvents(binding.emailAddress)
                .subscribe(this::onEmailTextChanged, Logger::logException));

    }

    public final void bindDescriptionField() {
        disposables.add(RxTextView.textChangeEvents(binding.descriptionEditText)
                .subscribe(this::onDescriptionTextChanged, Logger::logException));
    }

    public void onDescriptionTextChanged(TextViewTextChangeEvent textViewTextChangeEvent) {
        updateSubmitState();

    }

    public final void updateSubmitState() {
        // Submit is enabled only when both fields contain non-whitespace text. For example, an
        // email of "   " trims to empty and disables it. The email format is checked only at
        // submit time.
        binding.submitBtn.setEnabled(isFormValid());
    }

    public final boolean isFormValid() {
        return !isEmailFieldEmpty() &&
                !isDescriptionFieldEmpty();
    }

    public boolean isDescriptionFieldEmpty() {
        return TextUtils.isEmpty(binding.descriptionEditText.getText().toString().trim());
    }

    public final void subscribeSubmitClicks() {
        // throttleFirst lets one click through per second, so a quick double tap calls
        // submitTicket once.
        disposables.add(RxView.clicks(binding.submitBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> submitTicket(), Logger::logException));
    }

    public void onEmailTextChanged(TextViewTextChangeEvent textViewTextChangeEvent) {
        updateSubmitState();
    }

    public boolean isEmailFieldEmpty() {
        return TextUtils.isEmpty(binding.emailAddress.getText().toString().trim());
    }

    public boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void setUpToolbar() {

        Toolbar toolbar = binding.toolbarLayout.toolbar;
        toolbar.setTitle(getResources().getString(R.string.nu_write_to_us));
        // The toolbar's navigation icon takes the same path as the system back button.
        toolbar.setNavigationOnClickListener(v -> handleBack());

    }


    public final void submitTicket() {

        // Hides the keyboard and drops focus from both inputs before validating, so the error
        // state below is visible.
        AndroidUtilities.hideKeyboard(getActivity());
        binding.emailAddress.clearFocus();
        binding.descriptionLayout.clearFocus();

        // The format check uses the trimmed email, and the request below carries that trimmed
        // email and the description exactly as typed.
        if (!isValidEmail(binding.emailAddress.getText().toString().trim())) {
            // An invalid email sends no request. The field turns red, and the error text is shown
            // and shaken once. Submit stays enabled so the user can correct the address and retry.
            binding.emailAddress.setBackground(getResources().getDrawable(R.drawable.nu_edit_text_rounded_corner_red));
            ViewUtils.setVisible(binding.txtEmailError);
            ViewUtils.jiggleView(getActivity(), binding.txtEmailError, 1);
        } else {
            CustomerSupportRequest  customerSupportRequest;
            // The two branches differ only in the transaction id. The category name is looked up
            // from the same "arg_category_id" that is sent as the id.
            if (transaction != null) {
                customerSupportRequest = CustomerSupportRequest.newBuilder()
                        .setCategory(TransactionHistoryUtils.getCategoryName(getArgs().getInt("arg_category_id")))
                        .setCategoryId(getArgs().getInt("arg_category_id"))
                        .setDescription(binding.descriptionEditText.getText().toString())
                        .setUserEmail(binding.emailAddress.getText().toString().trim())
                        .setSubject("Customer Complaint")
                        .setTransactionId(transaction.getOrderId())
                        .build();
            } else {
                customerSupportRequest = CustomerSupportRequest.newBuilder()
                        .setCategory(TransactionHistoryUtils.getCategoryName(getArgs().getInt("arg_category_id")))
                        .setCategoryId(getArgs().getInt("arg_category_id"))
                        .setDescription(binding.descriptionEditText.getText().toString())
                        .setUserEmail(binding.emailAddress.getText().toString().trim())
                        .setSubject("Customer Complaint")
                        .setTransactionId("empty_transaction_id")
                        .build();
            }

            // Stays disabled until onRaiseComplaintResponse or onRaiseTicketError re-enables it,
            // which blocks a second ticket while one is in flight.
            binding.submitBtn.setEnabled(false);

            showProgressDialog();
            getPresenter().raiseCustomerSupportTicket(customerSupportRequest);
        }

    }

    @Override
    public SupportWriteToUsPresenter createPresenter() {
        return new SupportWriteToUsPresenter(helpSupportService);
    }

    public void handleDismissPopup() {
        // hide() passes on only the subject's emissions. A PublishSubject delivers only values
        // emitted after subscribing, so this runs right after the popup is shown.
        disposables.add(popupSubject.hide().subscribe(aBoolean -> onOkGotItClicked(), Logger::logException));

    }

    public void onOkGotItClicked() {
        ticketPopup.dismiss();
        AndroidUtilities.hideKeyboard(getActivity());
        // Pops every controller above the one tagged "article_detail_controller", including this
        // one, with a horizontal transition.
        getRouter().popToTag("article_detail_controller", new HorizontalChangeHandler());
    }


    public final void showTicketPopup() {
        ticketPopup = new SupportTicketPopup();
        ticketPopup.setPopupSubject(popupSubject);
        ticketPopup.showDialog(getActivity());
        handleDismissPopup();
    }

    @Override
    public void onRaiseComplaintResponse(Empty empty) {
        // Closes the loader and re-enables submit before the confirmation popup appears.
        hideProgressDialog();
        binding.submitBtn.setEnabled(true);
        showTicketPopup();
    }

    @Override
    public void onRaiseTicketError(Throwable error) {
        Logger.logException(error);
        hideProgressDialog();
        binding.submitBtn.setEnabled(true);

        // Shows a fixed no-internet message when there is no connection, otherwise a user-facing
        // message derived from the error.
        if (!NetworkConnectivityUtils.isNetworkAvailable(getActivity())) {
            NucleiApplication.getInstance().showToast(NucleiApplication.getInstanceContext().getString(R.string.nu_no_internet_connection_msg));
        } else {
            NucleiApplication.getInstance().showToast(CommonUtil.getErrorMessageForUser(error));
        }
    }

    @Override
    public void onClickViewMoreButton() {

    }
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A transaction with a non-empty state is shown as a one-row list through
     * TransactionHistoryAdapter. One with an empty state shows only its order id. With no
     * transaction, this method changes no view.
     */
    public final void showTransactionDetail() {
        if (transaction != null) {
            if (!transaction.getState().isEmpty()) {
                ViewUtils.setVisible(binding.transactionDetail);
                // The adapter receives this controller's disposables, so its subscriptions end
                // when initialize or onDestroy clears them.
                transactionAdapter = new TransactionHistoryAdapter(this, disposables);
                binding.transactionDetail.setAdapter(transactionAdapter);
                LinearLayoutManager transactionLayoutManager
                        = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                binding.transactionDetail.setLayoutManager(transactionLayoutManager);
                transactionAdapter.add(transaction);
            } else {
                ViewUtils.setVisible(binding.transactionIdView);
                binding.transactionValue.setText(transaction.getOrderId());

            }
        }
    }

    public void showProgressDialog() {

        // Reuses the dialog while it is showing, so repeated calls do not stack loaders. A new one
        // is created only when none exists or the last one is hidden.
        if (progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(getView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }
}
