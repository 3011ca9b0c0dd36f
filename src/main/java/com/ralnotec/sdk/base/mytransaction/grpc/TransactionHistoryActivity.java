/*
 * Shows the transaction list of one category inside a Conductor router. start puts the category id
 * and name into the intent. onCreate builds a full-screen container in code and attaches the
 * router to it. It sets HelpTransactionController as the root only when the router has none,
 * because after recreation the router restores its own stack. Back presses go to the router first.
 */
package com.ralnotec.sdk.base.mytransaction.grpc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.helpsupport.transaction.HelpTransactionController;

/**
 * The user's transactions of one category (the torverio://torverio/user/transactions link):
 * the transaction list of the help centre, where a transaction leads to a support request.
 */
public class TransactionHistoryActivity extends BaseActivity {

    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    public static final String EXTRA_NEW_TASK = "new_task";

    public Router router;

    public static void start(Context context, int categoryId, String categoryName, boolean newTask) {
        Intent intent = new Intent(context, TransactionHistoryActivity.class)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)
                .putExtra(EXTRA_CATEGORY_NAME, categoryName);
        if (newTask) {
            // An activity started from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeHandlerFrameLayout container = new ChangeHandlerFrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // Passing savedInstanceState lets Conductor restore its backstack after recreation.
        router = Conductor.attachRouter(this, container, savedInstanceState);
        // After a restore the root already exists, and setting it again would replace the restored
        // screen.
        if (!router.hasRootController()) {
            // A missing id extra reads as 0.
            int categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
            String categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
            router.setRoot(RouterTransaction.with(HelpTransactionController.newInstance(categoryId, categoryName, null)));
        }
    }

    @Override
    public void onBackPressed() {
        // When the router does not handle the back press, the activity's default back behaviour
        // runs.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }
}
