/*
 * Exercises the help centre under Robolectric. A stub gRPC server is started per test and the SDK
 * runs against it, while the tests fill the Zendesk support provider's lists of categories,
 * sections and articles directly. Tests open HelpSupportActivity or SupportSectionActivity, push
 * Conductor controllers onto the activity's router, and read the top of its back stack to follow
 * the flow through category, section, search, article, transaction pick and the write-to-us form.
 * Tests with a 360x640 dp window check that views to be tapped are shown with room. Others check
 * the tickets that reach the server and the form's email and tap-rate rules.
 */
package com.ralnotec.sdk;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.common.master.proto.messages.SdkKeys;
import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.helpsupport.activity.HelpSupportActivity;
import com.ralnotec.sdk.helpsupport.activity.SupportSectionActivity;
import com.ralnotec.sdk.helpsupport.articledetail.HelpArticleDetailController;
import com.ralnotec.sdk.db.daowrapper.CategoryRecentSearchAdapter;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;
import com.ralnotec.sdk.helpsupport.search.HelpSearchController;
import com.ralnotec.sdk.helpsupport.transaction.HelpTransactionController;
import com.ralnotec.sdk.helpsupport.writetous.SupportWriteToUsController;
import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.ralnotec.sdk.helpsupport.category.HelpCategoryController;
import com.ralnotec.sdk.helpsupport.category.HelpCategoryPresenter;
import com.ralnotec.sdk.helpsupport.section.HelpSectionController;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.helpsupport.writetous.SupportWriteToUsContract;
import com.ralnotec.sdk.helpsupport.writetous.SupportWriteToUsPresenter;
import com.torbetra.commonservice.proto.messages.CustomerSupportRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import stubs.superapp.NucleiGrpcServer;
import io.reactivex.schedulers.Schedulers;
import zendesk.support.Article;
import zendesk.support.Category;
import zendesk.support.Section;
import zendesk.support.Support;

/**
 * The help centre: Zendesk set up from the SDK config, categories shown only to their partners,
 * and a support ticket raised through the help-support service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpCentreTest {
    /**
     * Fresh for each test; holds the transactions, third-party config and tickets that the screens
     * read and write.
     */
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        // The SDK is started before each test so that the component graph and its services exist
        // for the presenters and screens.
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Configures Zendesk from a payload with URL, app id and OAuth client, then replaces the
     * provider's categories with three. The first has a JSON description with categoryId 5 and
     * partner key 0, the second maps only partner 9, and the third has no description. The
     * filtering test shows that only the first is kept.
     */
    private static void seedHelpCentre() {
        ZendeskHelperUtils.configureZendesk(RuntimeEnvironment.getApplication(), ThirdPartySdkConfigResponse.newBuilder()
                .putPayload(SdkKeys.ZENDESK_URL.name(), "https://help.example")
                .putPayload(SdkKeys.ZENDESK_APP_ID.name(), "app")
                .putPayload(SdkKeys.ZENDESK_OAUTH_CLIENT.name(), "client").build());
        List<Category> content = Support.INSTANCE.provider().helpCenterProvider().categories;
        // Cleared first so that entries from an earlier seeding do not pile up.
        content.clear();
        content.add(new Category(11L, "Payments", "{\"name\":\"Payments\",\"categoryId\":5,\"partnerKeyMap\":{\"0\":\"x\"}}"));
        content.add(new Category(12L, "Other", "{\"name\":\"Other\",\"partnerKeyMap\":{\"9\":\"x\"}}"));
        content.add(new Category(13L, "Plain", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void helpScreenListsThePartnersCategories() {
        seedHelpCentre();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // first screen is in place.
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();

        // Of the three seeded categories only one passes the partner filter, so the list settles
        // at one row.
        SdkTestSupport.await(() -> {
            RecyclerView list = activity.findViewById(R.id.category_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        // the toolbar's back arrow is there to tap, and leaves the help centre
        View back = backArrowOf(topOf(activity).getView().findViewById(R.id.toolbar));
        SdkTestSupport.assertShownWithRoom(back);
        back.performClick();
        // The category screen's back arrow finishes the activity instead of leaving it open.
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the toolbar's first ImageButton child as the back arrow, and fails the test when the
     * toolbar has none.
     */
    private static View backArrowOf(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        throw new AssertionError("no back arrow");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sectionLinkWithNoMatchShowsNoContentAndItsBackArrowLeaves() {
        seedHelpCentre();
        // category_id=99 matches none of the seeded categories, where only 5 is set, so the screen
        // falls back to its no-content view.
        SupportSectionActivity activity = Robolectric.buildActivity(SupportSectionActivity.class, DeepLinkHandler.getIntent(
                RuntimeEnvironment.getApplication(), "torverio://torverio/common/help/category?category_id=99")).setup().get();
        // The wait ends once the activity's no-content view is shown.
        SdkTestSupport.await(() -> activity.noContentView.isShown());
        assertRoomy(activity.findViewById(R.id.imgNoContent));
        View back = backArrowOf(activity.toolbar);
        assertRoomy(back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sectionLinkWithoutCategoryIdShowsNoContent() {
        seedHelpCentre();
        // With no category_id there is nothing to match, and the screen takes the same no-content
        // path as for an unknown id.
        SupportSectionActivity activity = Robolectric.buildActivity(SupportSectionActivity.class, DeepLinkHandler.getIntent(
                RuntimeEnvironment.getApplication(), "torverio://torverio/common/help/category")).setup().get();
        SdkTestSupport.await(() -> activity.noContentView.isShown());
    }

    @Test
    public void categoryLinkOpensItsSections() {
        // The server's third-party config gets the same three Zendesk keys that seedHelpCentre
        // passes directly, so both ways of configuring Zendesk agree in this test.
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_URL.name(), "https://help.example");
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_APP_ID.name(), "app");
        server.thirdPartyConfig.put(SdkKeys.ZENDESK_OAUTH_CLIENT.name(), "client");
        seedHelpCentre();
        List<Section> sections = Support.INSTANCE.provider().helpCenterProvider().sections;
        sections.clear();
        // The second value ties each section to a Zendesk category. Link category_id=5 resolves to
        // category 11, which has two sections, and the section under 12 must not show.
        sections.add(new Section(21L, 11L, "Refunds"));
        sections.add(new Section(22L, 11L, "Failed payments"));
        sections.add(new Section(23L, 12L, "Elsewhere"));

        Intent intent = DeepLinkHandler.getIntent(RuntimeEnvironment.getApplication(),
                "torverio://torverio/common/help/category?category_id=5");
        SupportSectionActivity activity = Robolectric.buildActivity(SupportSectionActivity.class, intent).setup().get();

        // Two rows, Refunds and Failed payments; a count of three would mean the section under
        // category 12 slipped in.
        SdkTestSupport.await(() -> {
            RecyclerView list = activity.findViewById(R.id.category_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void categoriesAreFilteredByPartner() {
        seedHelpCentre();
        // The configure call in seedHelpCentre must leave Zendesk initialised before the presenter
        // reads categories.
        assertTrue(ZendeskHelperUtils.isZenDeskInitialised());

        List<List<ZendeskCategory>> results = new ArrayList<>();
        // The subscriber collects the emitted list, and the test waits for the first emission.
        new HelpCategoryPresenter().loadFromServer().subscribe(results::add);
        SdkTestSupport.await(() -> !results.isEmpty());

        // One of the three categories is left: id 11, with categoryId 5 parsed from its JSON
        // description.
        assertEquals(1, results.get(0).size());
        assertEquals(Long.valueOf(11L), results.get(0).get(0).id);
        assertEquals(Integer.valueOf(5), results.get(0).get(0).categoryId);
    }

    @Test
    public void ticketIsRaisedAndAMissingEmailIsAnError() {
        List<Object> outcomes = new ArrayList<>();
        // The presenter takes the help-support service from the SDK's component, so tickets go to
        // the stub server.
        SupportWriteToUsPresenter presenter = new SupportWriteToUsPresenter(
                NucleiApplication.getInstance().getComponent().getHelpSupportService());
        // A minimal view that appends either the success value or the error, so a position in
        // outcomes tells which call gave which result.
        presenter.attachView(new SupportWriteToUsContract.View() {
            @Override
            public void onRaiseComplaintResponse(Empty empty) {
                outcomes.add(empty);
            }

            @Override
            public void onRaiseTicketError(Throwable error) {
                outcomes.add(error);
            }
        });
        // A full request with email, description and subject is accepted.
        presenter.raiseCustomerSupportTicket(CustomerSupportRequest.newBuilder().setCategoryId(5)
                .setUserEmail("a@b.example").setDescription("refund missing").setSubject("Customer Complaint").build());
        // Waiting for the first outcome before sending the second keeps their order in the list
        // fixed.
        SdkTestSupport.await(() -> outcomes.size() == 1);
        // This request carries only a category id, so the email is missing.
        presenter.raiseCustomerSupportTicket(CustomerSupportRequest.newBuilder().setCategoryId(5).build());
        SdkTestSupport.await(() -> outcomes.size() == 2);

        assertTrue(outcomes.get(0) instanceof Empty);
        assertEquals("refund missing", server.tickets.get(0).getDescription());
        assertNotNull(outcomes.get(1));
        // The error reaches the view as the gRPC StatusRuntimeException itself, so its status code
        // can be read directly.
        assertEquals(Status.Code.INVALID_ARGUMENT, ((StatusRuntimeException) outcomes.get(1)).getStatus().getCode());
    }

    /**
     * Returns the controller on top of the router's back stack. An empty stack throws, because
     * index -1 is out of range.
     */
    private static Controller topOf(HelpSupportActivity activity) {
        List<RouterTransaction> stack = activity.router.getBackstack();
        return stack.get(stack.size() - 1).controller();
    }

    @Test
    public void articleShowsItsBodyAndWriteToUsOpensTheForm() {
        ZendeskArticle article = new ZendeskArticle(31L, "https://help.example/31", 21L,
                "Refund not received", "<p>Refunds take 5 days.</p>");
        ZendeskCategory category = new ZendeskCategory();
        category.name = "Payments";
        category.categoryId = 5;
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        // The article screen is pushed directly with the article and its category, skipping the
        // category, section and search screens.
        activity.router.pushController(RouterTransaction.with(HelpArticleDetailController.newInstance(article, category)));
        // Idling the main looper lets the push attach the controller and create its view before
        // that view is read.
        shadowOf(Looper.getMainLooper()).idle();

        View page = topOf(activity).getView();
        assertEquals("Refund not received", ((TextView) page.findViewById(R.id.article_title)).getText().toString());
        WebView body = page.findViewById(R.id.description_web_view);
        // The body HTML reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
        // data of the last such call.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Refunds take 5 days."));

        // the link asks for the transaction; the user has none, so the form opens without one
        page.findViewById(R.id.writeToUs).performClick();
        // The wait also checks for a view, because the form's fields are read from the created
        // screen.
        SdkTestSupport.await(() -> topOf(activity) instanceof SupportWriteToUsController && topOf(activity).getView() != null);
        // The server has no transactions for the user, so the form holds a null transaction.
        assertNull(((SupportWriteToUsController) topOf(activity)).transaction);
    }

    @Test
    public void writeToUsSendsTheEmailWithoutTheSpaceAfterIt() {
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        activity.router.pushController(RouterTransaction.with(SupportWriteToUsController.newInstance(
                new ZendeskArticle(31L, "", 21L, "Refund not received", ""), 5)));
        SdkTestSupport.await(() -> topOf(activity) instanceof SupportWriteToUsController && topOf(activity).getView() != null);
        View form = topOf(activity).getView();
        ((TextView) form.findViewById(R.id.email_address)).setText("asha@example.com ");
        ((TextView) form.findViewById(R.id.description_edit_text)).setText("refund missing");
        form.findViewById(R.id.submit_btn).performClick();
        SdkTestSupport.await(() -> server.tickets.size() == 1);
        // The address was typed with a trailing space, and the ticket the server received has it
        // trimmed.
        assertEquals("asha@example.com", server.tickets.get(0).getUserEmail());
    }

    @Test
    public void theOpenFormStaysAfterRotation() {
        // The ActivityController is kept so that the same screen can be recreated, as on a
        // configuration change.
        org.robolectric.android.controller.ActivityController<HelpSupportActivity> screen =
                Robolectric.buildActivity(HelpSupportActivity.class).setup();
        screen.get().router.pushController(RouterTransaction.with(SupportWriteToUsController.newInstance(
                new ZendeskArticle(31L, "", 21L, "Refund not received", ""), 5)));
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() replaces the activity with a new instance built from the saved state, and
        // screen.get() then returns that new instance.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The new instance's router restored its back stack, so the form is still on top.
        assertTrue(topOf(screen.get()) instanceof SupportWriteToUsController);
    }

    @Test
    public void pickedTransactionGoesToWriteToUs() {
        // Two transactions in server order: order-1 first, order-2 second.
        server.transactions.add(Transaction.newBuilder().setOrderId("order-1").setState("CONFIRMED").build());
        server.transactions.add(Transaction.newBuilder().setOrderId("order-2").setState("CANCELLED").build());
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        // The transaction list is pushed directly with category 5 and the article.
        activity.router.pushController(RouterTransaction.with(HelpTransactionController.newInstance(5,
                new ZendeskArticle(31L, "", 21L, "Refund not received", ""))));

        SdkTestSupport.await(() -> {
            RecyclerView list = topOf(activity).getView().findViewById(R.id.recyclerHistoryData);
            // Both rows are loaded and the second one is laid out, so it can be tapped.
            return list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
        });
        RecyclerView list = topOf(activity).getView().findViewById(R.id.recyclerHistoryData);
        // the first page holds all of them: no further page is asked for, so no row stands twice
        long settle = System.currentTimeMillis() + 1_000;
        SdkTestSupport.await(() -> System.currentTimeMillis() > settle);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is tapped, and the assertion below shows it holds order-2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling lets the push of the form finish before the top of the stack is read.
        shadowOf(Looper.getMainLooper()).idle();

        SupportWriteToUsController writeToUs = (SupportWriteToUsController) topOf(activity);
        // The tapped transaction is handed to the form.
        assertEquals("order-2", writeToUs.transaction.getOrderId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sectionArticlesAreSearchedAndTheOpenedOneComesBackAsRecent() {
        seedHelpCentre();
        List<Article> articles = Support.INSTANCE.provider().helpCenterProvider().articles;
        articles.clear();
        // Both articles belong to section 21, the section the search screen is opened for.
        articles.add(new Article(31L, "", 21L, "Refund not received", "<p>5 days</p>"));
        articles.add(new Article(32L, "", 21L, "Change mobile number", "<p>Profile</p>"));
        ZendeskCategory category = new ZendeskCategory();
        category.name = "Payments";
        // This category has no categoryId set, and none is needed for searching.
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        // The search screen is pushed for section 21 with the category.
        activity.router.pushController(RouterTransaction.with(HelpSearchController.newInstance(21L, category)));
        HelpSearchController search = (HelpSearchController) topOf(activity);
        // These views are read once and used for the whole test, including after the article
        // screen is popped.
        RecyclerView list = search.getView().findViewById(R.id.category_rv);
        EditText box = search.getView().findViewById(R.id.edit_search);
        TextView header = search.getView().findViewById(R.id.search_header);
        // the section's articles, shown while the box is empty and no article was read yet (once the
        // empty recents have come back too, which hides the header)
        SdkTestSupport.await(() -> search.articles != null && list.getAdapter().getItemCount() == 2
                && header.getVisibility() == View.GONE);

        // Only one of the two titles contains Refund, so the list drops to one row.
        box.setText("Refund");
        SdkTestSupport.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View cross = search.getView().findViewById(R.id.img_cross);
        assertRoomy(cross);
        // Opening the article stores it as a recent search for section 21. The wait reads that
        // back through the database adapter on the io scheduler, blocking until it answers.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SdkTestSupport.await(() -> topOf(activity) instanceof HelpArticleDetailController
                && new CategoryRecentSearchAdapter().getRecentSearch(21).subscribeOn(Schedulers.io()).blockingGet().size() == 1);

        // back on the search screen an emptied box offers the article just read
        activity.router.popCurrentController();
        // The cross clears the search box.
        cross.performClick();
        assertEquals("", box.getText().toString());
        // With the box empty and one article read, the header switches to Recent searches and the
        // list shows that one entry.
        SdkTestSupport.await(() -> "Recent searches".contentEquals(header.getText()) && list.getAdapter().getItemCount() == 1);
    }

    /** Shown, not empty and inside the 360x640 window, once the screen has settled. */
    private static void assertRoomy(View view) {
        // Idling the main looper for a second lets layout and delayed posts finish before size and
        // position are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SdkTestSupport.assertShownWithRoom(view);
    }

    /** The first row of the top screen's list once that screen is the given one. */
    private static View firstRow(HelpSupportActivity activity, Class<?> screen) {
        // The view is checked before the list is read, and every screen passed here must have a
        // category_rv list.
        SdkTestSupport.await(() -> screen.isInstance(topOf(activity)) && topOf(activity).getView() != null
                && ((RecyclerView) topOf(activity).getView().findViewById(R.id.category_rv)).findViewHolderForAdapterPosition(0) != null);
        View row = ((RecyclerView) topOf(activity).getView().findViewById(R.id.category_rv)).findViewHolderForAdapterPosition(0).itemView;
        // The returned row has already been checked to be shown with room, so the caller can tap
        // it.
        assertRoomy(row);
        return row;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void categorySectionAndArticleAreOpenedByTaps() {
        seedHelpCentre();
        // One section under category 11 and one article under section 21 leave a single path from
        // category through section to article.
        Support.INSTANCE.provider().helpCenterProvider().sections.clear();
        Support.INSTANCE.provider().helpCenterProvider().sections.add(new Section(21L, 11L, "Refunds"));
        Support.INSTANCE.provider().helpCenterProvider().articles.clear();
        Support.INSTANCE.provider().helpCenterProvider().articles.add(new Article(31L, "", 21L, "Refund not received", "<p>5 days</p>"));
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();

        View category = firstRow(activity, HelpCategoryController.class);
        assertRoomy(category.findViewById(R.id.category_title));
        assertRoomy(category.findViewById(R.id.right_arrow_iv));
        // The controller's no-content view stays hidden while there are categories.
        assertFalse(((HelpCategoryController) topOf(activity)).binding.noContentView.getRoot().isShown());
        category.performClick();
        // Each tap pushes the next screen, and firstRow waits for that screen before the next tap.
        firstRow(activity, HelpSectionController.class).performClick();
        firstRow(activity, HelpSearchController.class).performClick();
        SdkTestSupport.await(() -> topOf(activity) instanceof HelpArticleDetailController);
        assertRoomy(topOf(activity).getView().findViewById(R.id.writeToUs));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void writeToUsTakesATicketAfterABadEmailAndItsPopupCloses() throws Exception {
        // One transaction on the server, so the transaction screen has exactly one row to pick.
        server.transactions.add(Transaction.newBuilder().setOrderId("order-1").setState("CONFIRMED").build());
        ZendeskCategory category = new ZendeskCategory();
        category.name = "Payments";
        category.categoryId = 5;
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class).setup().get();
        // The article screen is tagged with the search screen's article-detail tag, as when it is
        // opened from search, and the flow returns to it after the ticket.
        activity.router.pushController(RouterTransaction.with(HelpArticleDetailController.newInstance(new ZendeskArticle(
                31L, "", 21L, "Refund not received", "<p>5 days</p>"), category)).tag(HelpSearchController.ARTICLE_DETAIL_CONTROLLER));
        View link = topOf(activity).getView().findViewById(R.id.writeToUs);
        assertRoomy(link);
        // Unlike the article test with no transactions, here the link leads to the transaction
        // screen first.
        link.performClick();

        // the user's transaction, under its screen's toolbar, is picked; its row takes a tap across the list,
        // and the toolbar's back arrow goes back to the article
        SdkTestSupport.await(() -> topOf(activity) instanceof HelpTransactionController && ((RecyclerView) topOf(activity).getView()
                .findViewById(R.id.recyclerHistoryData)).findViewHolderForAdapterPosition(0) != null);
        assertRoomy(topOf(activity).getView().findViewById(R.id.toolbar));
        RecyclerView transactions = topOf(activity).getView().findViewById(R.id.recyclerHistoryData);
        View row = transactions.findViewHolderForAdapterPosition(0).itemView;
        assertRoomy(row);
        // The row is as wide as the list, so a tap anywhere across it lands on the row.
        assertEquals(transactions.getWidth(), row.getWidth());
        View back = backArrowOf(topOf(activity).getView().findViewById(R.id.toolbar));
        assertRoomy(back);
        // The back arrow leaves the transaction screen and returns to the article.
        back.performClick();
        SdkTestSupport.await(() -> topOf(activity) instanceof HelpArticleDetailController);
        Thread.sleep(600); // the link takes one tap in 500 ms
        topOf(activity).getView().findViewById(R.id.writeToUs).performClick();
        SdkTestSupport.await(() -> topOf(activity) instanceof HelpTransactionController && ((RecyclerView) topOf(activity).getView()
                .findViewById(R.id.recyclerHistoryData)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) topOf(activity).getView().findViewById(R.id.recyclerHistoryData)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the row opens the form.
        SdkTestSupport.await(() -> topOf(activity) instanceof SupportWriteToUsController);

        View form = topOf(activity).getView();
        TextView email = form.findViewById(R.id.email_address);
        TextView error = form.findViewById(R.id.txt_email_error);
        View submit = form.findViewById(R.id.submit_btn);
        assertRoomy(email);
        assertRoomy(form.findViewById(R.id.description_edit_text));
        assertRoomy(form.findViewById(R.id.transaction_detail));
        // Before any submit, neither the email error nor the transaction id view is shown.
        assertFalse(error.isShown() || form.findViewById(R.id.transaction_id_view).isShown());
        // asha@ has no domain, so submitting shows the email error instead of sending a ticket.
        email.setText("asha@");
        ((TextView) form.findViewById(R.id.description_edit_text)).setText("refund missing");
        assertRoomy(submit);
        submit.performClick();
        assertRoomy(error);
        // The error view carries a message, so being shown is not all that is checked.
        assertTrue(error.getText().length() > 0);

        Thread.sleep(1100); // Submit takes one tap a second
        email.setText("asha@example.com");
        // The corrected address sends the ticket, and a dialog confirms it.
        submit.performClick();
        SdkTestSupport.await(() -> server.tickets.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The wait above made sure the latest dialog is showing, so this is the confirmation
        // popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertRoomy(popup.findViewById(R.id.okay_button));
        popup.findViewById(R.id.okay_button).performClick();
        // Okay closes the popup, and the flow returns to the article screen that was pushed with
        // the article-detail tag.
        SdkTestSupport.await(() -> !popup.isShowing() && topOf(activity) instanceof HelpArticleDetailController);
    }
}
