/*
 * Checks that the card presenter, called from Java through Kotlin suspend functions, turns each
 * request into calls on a card data source and reports each outcome to a session callback. Both
 * fakes append to one shared list, so a test asserts the exact interleaving of source calls and
 * callback events in one piece. Each call runs to its end on the test thread inside runBlocking.
 * The fake source answers at once without suspending, so the order in the list is the order in
 * which the presenter made its calls.
 */
package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pelvinex.mobileEnablement.displayCard.enrollment.CardPresenter;
import com.pelvinex.mobileEnablement.displayCard.events.Token;
import com.pelvinex.mobileEnablement.displayCard.service.CardDataSource;
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository;
import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure;
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card-session repository that the host module gets (CardPresenter as CardRepository):
 * each request goes to the data source and its outcome to the session callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPresenterTest {

    /**
     * Shared log for both fakes. JUnit builds a new test object for each test method, so entries
     * never carry over from one test to the next.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each method returns Unit.INSTANCE directly, which a suspend function may return in place of
     * suspending, so the presenter resumes without any dispatcher.
     */
    private final CardDataSource source = new CardDataSource() {
        @Override
        public Object submitCard(String cardId, String customJson, String registrationFlow, String tokenSuffix,
                String cardArt, Continuation<? super Unit> continuation) {
            calls.add("submit " + cardId);
            return Unit.INSTANCE;
        }

        @Override
        public Object setActive(boolean enabled, Continuation<? super Unit> continuation) {
            calls.add("active " + enabled);
            return Unit.INSTANCE;
        }

        @Override
        public Object verifyCode(String last4Digits, String code, Continuation<? super Unit> continuation) {
            // An empty code is the only input that makes this source fail. It throws before
            // logging, so a failed verify leaves no "verify" entry.
            if (code.isEmpty()) {
                throw new IllegalStateException("no code");
            }
            calls.add("verify " + last4Digits + " " + code);
            return Unit.INSTANCE;
        }

        // The listener is dropped, so nothing pushes events back into the presenter during these
        // tests.
        @Override
        public void setListener(Token listener) { }

        @Override
        public Object clearCards(Continuation<? super Unit> continuation) {
            calls.add("clear");
            return Unit.INSTANCE;
        }
    };

    /**
     * Logs only the event name, not the repository or failure, so tests tell outcomes apart by
     * name and position alone.
     */
    private final SessionCallback callback = new SessionCallback() {
        @Override
        public void onStart(CardRepository repository) { calls.add("onStart"); }

        @Override
        public void onComplete(CardRepository repository) { calls.add("onComplete"); }

        @Override
        public void onCancel(CardRepository repository) { calls.add("onCancel"); }

        @Override
        public void onError(CardRepository repository, NetworkFailure failure) { calls.add("onError"); }

        @Override
        public void onFailure(CardRepository repository, NetworkFailure failure) { calls.add("onFailure"); }

        @Override
        public void onAuthFailure(CardRepository repository, NetworkFailure failure) { calls.add("onAuthFailure"); }
    };

    /**
     * Hands a Java lambda the Continuation that Kotlin passes to a suspend function, so a
     * presenter method can be called inside runBlocking's block.
     */
    private interface Call {
        Object run(CardPresenter presenter, Continuation<? super Object> continuation);
    }

    /**
     * Blocks until the suspend call finishes and returns its value. An exception thrown inside
     * comes back out of this method, which is what lets assertThrows observe it.
     */
    private Object run(CardPresenter presenter, Call call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.run(presenter, continuation));
    }

    @Test
    public void requestsReachTheSourceAndOutcomesTheCallback() throws Exception {
        CardPresenter presenter = new CardPresenter(source, callback);

        // "1234" and "999" reach verifyCode as the last four digits and the code, which the source
        // logs as "verify 1234 999".
        run(presenter, (p, c) -> p.fetchCard("1234", "999", c));
        run(presenter, (p, c) -> p.enrollCard("4111", "12/30", "123", "Ann", "Lee", true, c));
        Object available = run(presenter, (p, c) -> p.isAvailable(c));
        run(presenter, (p, c) -> p.refresh(c));

        assertEquals(Boolean.TRUE, available);
        // The whole list is compared at once, so a missing, extra or reordered event fails the
        // test even though it does not pin which presenter call caused each entry. Note that
        // onStart appears twice.
        assertEquals(List.of("verify 1234 999", "onComplete", "submit 4111", "active true", "onStart",
                "active false", "onStart", "clear", "onCancel"), calls);
    }

    @Test
    public void aFailingSourceStopsAtTheHiddenFailureTexts() {
        // NetworkFailure decodes a hidden text when its class loads (README), so reporting the
        // failure to the callback stops there.
        CardPresenter presenter = new CardPresenter(source, callback);
        // The empty code makes verifyCode throw, so the presenter's failure path is what gets
        // exercised here.
        assertThrows(LinkageError.class, () -> run(presenter, (p, c) -> p.fetchCard("1234", "", c)));
        // An empty log shows that the source threw before logging and that no callback method ran.
        assertEquals(List.of(), calls);
    }
}
