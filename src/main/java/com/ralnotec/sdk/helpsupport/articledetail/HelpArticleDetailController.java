/*
 * Conductor screen that shows one help article. It reads the article, the category and an optional
 * transaction from its args, then shows the title and an HTML body in a WebView whose font files
 * are served from app resources. It also sets the toolbar title to the category name. A "write to
 * us" link pushes SupportWriteToUsController when a transaction was passed, or
 * HelpTransactionController otherwise. The click subscription lives in disposables, which is
 * cleared on destroy.
 */
package com.ralnotec.sdk.helpsupport.articledetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebViewAssetLoader;

import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.helpsupport.transaction.HelpTransactionController;
import com.ralnotec.sdk.helpsupport.writetous.SupportWriteToUsController;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import org.parceler.Parcels;

public class HelpArticleDetailController extends BaseController {

	private static final String ARG_CATEGORY = "arg_category";
	private static final String ARG_ARTICLE = "arg_article";
	private static final String ARG_TRANSACTION = "arg_transaction";

	public ZendeskArticle article;
	public ZendeskCategory category;
	public CompositeDisposable disposables = new CompositeDisposable();
	public NuTextView writeToUsView;
	public Transaction transaction;

	/**
	 * This overload leaves out ARG_TRANSACTION, so transaction stays null and the write-to-us link
	 * goes to HelpTransactionController.
	 */
	public static HelpArticleDetailController newInstance(ZendeskArticle article,
														  ZendeskCategory category) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_CATEGORY, Parcels.wrap(category));
		args.putParcelable(ARG_ARTICLE, Parcels.wrap(article));
		return new HelpArticleDetailController(args);
	}

	public static HelpArticleDetailController newInstance(ZendeskArticle article,
														  Transaction transaction, ZendeskCategory category) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_CATEGORY, Parcels.wrap(category));
		// The transaction is stored as protobuf bytes and parsed back by extractData.
		args.putByteArray(ARG_TRANSACTION, transaction.toByteArray());
		args.putParcelable(ARG_ARTICLE, Parcels.wrap(article));
		return new HelpArticleDetailController(args);
	}

	public HelpArticleDetailController(Bundle args) {
		super(args);

	}

	@Override
	public int getControllerLayoutResId() {
		return R.layout.nu_controller_article_detail;
	}

	@Override
	public Controller.RetainViewMode getRetainViewMode() {
		return super.getRetainViewMode();
	}

	/**
	 * Pops when the router has a root controller and always returns true, so the back press is
	 * consumed even when nothing is popped.
	 */
	@Override
	public boolean handleBack() {
		if (getRouter().hasRootController()) {
			getRouter().popCurrentController();
		}
		return true;
	}


	@Override
	public void onControllerViewInitialized(View view) {
		// The order matters. extractData fills article and category, which the other steps read.
		// loadArticleContent looks up writeToUsView, which setupWriteToUs then uses.
		extractData();
		loadArticleContent();
		setupWriteToUs();
		setupToolbar();
	}

	public final void setupWriteToUs() {
		SpannableString spannable = new SpannableString("Still an issue? write to us");
		// Offsets 16 to 27 cover "write to us": "Still an issue? " is 16 characters and the whole
		// string is 27. Changing the text means changing these indexes.
		spannable.setSpan(new ForegroundColorSpan(
						AndroidUtilities.getColor(R.attr.colorPrimary, getActivity()))
				, 16, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		writeToUsView.setText(spannable);
		writeToUsView.setMovementMethod(LinkMovementMethod.getInstance());
		writeToUsView.setHighlightColor(Color.TRANSPARENT);
		// Disposes any earlier click subscription so that running setup again does not stack a
		// second navigation handler.
		disposables.clear();
		disposables.add(RxViewUtil.click(writeToUsView)
				.subscribe(o -> navigateToWriteToUs(), Logger::logException));
	}

	public final void loadArticleContent() {
		NuTextView title = (getControllerView().findViewById(R.id.article_title));
		WebView description = (getControllerView().findViewById(R.id.description_web_view));
		writeToUsView = (getControllerView().findViewById(R.id.writeToUs));
		// The view is only hidden, so setupWriteToUs can still configure it.
		if (!SDKManager.getInstance().shouldShowWriteToUs()){
			ViewUtils.setVisibility(writeToUsView,View.GONE);
		}
		title.setText(article.title);
		String  webViewBody = article.body;
		// If building the loader or wrapping the font fails, the body stays the raw article.body
		// and is loaded anyway.
		try {
			final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
					.addPathHandler("/res/",new WebViewAssetLoader.ResourcesPathHandler(
							getApplicationContext())).build();
			description.setWebViewClient(new FontAssetWebViewClient(assetLoader));
			webViewBody = ViewUtils.getWebviewBodyWithFont(article.body);

		}catch (Exception e){
			Logger.logException("HelpArticleDetailController",e );
		}
		// Relative references in the body resolve against this host, the default domain of
		// WebViewAssetLoader, so /res/font/ requests reach FontAssetWebViewClient.
		description.loadDataWithBaseURL("https://appassets.androidplatform.net/",webViewBody,
				"text/html", "utf-8",null);
	}

	public final void setupToolbar() {
		Toolbar toolbar = getControllerView().findViewById(R.id.toolbar);
		toolbar.setTitle(category.name);
		// The toolbar's navigation icon runs the same back handling as the system back press.
		toolbar.setNavigationOnClickListener(v -> handleBack());
	}

	public final void navigateToWriteToUs() {
		if (transaction != null) {
			// categoryId is unboxed with intValue, so a category without an id would throw here.
			getRouter().pushController(
					RouterTransaction.with(SupportWriteToUsController.newInstance(transaction,
							category.categoryId.intValue(), article))
							.popChangeHandler(new HorizontalChangeHandler())
							.pushChangeHandler(new HorizontalChangeHandler()));
		} else {
			getRouter().pushController(
					RouterTransaction.with(HelpTransactionController.newInstance(
							category.categoryId.intValue(), article))
							.pushChangeHandler(new HorizontalChangeHandler())
							.popChangeHandler(new HorizontalChangeHandler()));
		}
	}

	/**
	 * If the transaction bytes fail to parse, the error is logged and transaction stays null, so
	 * navigation takes the HelpTransactionController path.
	 */
	public void extractData() {
		Bundle args = getArgs();
		article = (ZendeskArticle) Parcels.unwrap(args.getParcelable(ARG_ARTICLE));
		category = (ZendeskCategory) Parcels.unwrap(args.getParcelable(ARG_CATEGORY));
		if (getArgs().containsKey(ARG_TRANSACTION)) {
			try {
				transaction = Transaction.parseFrom(getArgs().getByteArray(ARG_TRANSACTION));
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposes the write-to-us click subscription when the controller is destroyed.
		disposables.clear();
	}
}
