/*
 * Adapter for a list of transactions followed by an optional footer. The rows come first, and the
 * footer is the last position only while loadingFooter is true. Transaction rows are plain
 * TextViews showing the order id and state, and a tap emits the transaction on
 * transactionPublishSubject. The footer is a "View more" button that calls
 * callBack.onClickViewMoreButton. Every change calls notifyDataSetChanged, which redraws the whole
 * list.
 */
package com.ralnotec.sdk.base.mytransaction.grpc;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.Transaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of transactions (order id and state); a tap emits the transaction. While more pages
 * exist a footer row offers "view more".
 */
public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and handed to onCreateViewHolder.
     */
    public static final int TYPE_TRANSACTION = 0;
    public static final int TYPE_FOOTER = 1;

    public final TransactionHistoryCallBack callBack;
    public final CompositeDisposable disposables;
    public final List<Transaction> transactions = new ArrayList<>();
    public final PublishSubject<Transaction> transactionPublishSubject = PublishSubject.create();
    /**
     * When true, getItemCount adds one row, and that extra position gets TYPE_FOOTER.
     */
    public boolean loadingFooter;

    public TransactionHistoryAdapter(TransactionHistoryCallBack callBack, CompositeDisposable disposables) {
        this.callBack = callBack;
        this.disposables = disposables;
    }

    public void add(Transaction transaction) {
        transactions.add(transaction);
        notifyDataSetChanged();
    }

    public void addAll(List<Transaction> transactionList) {
        transactions.addAll(transactionList);
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        loadingFooter = true;
        notifyDataSetChanged();
    }

    public void removeLoadingFooter() {
        loadingFooter = false;
        notifyDataSetChanged();
    }

    public PublishSubject<Transaction> getTransactionPublishSubject() {
        return transactionPublishSubject;
    }

    /**
     * @return the number of rows: the transactions plus the footer while it is shown
     */
    @Override
    public int getItemCount() {
        // For example, with 10 transactions and the footer shown there are 11 rows, and position
        // 10 is the footer.
        return transactions.size() + (loadingFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the transactions is treated as the footer.
        return position < transactions.size() ? TYPE_TRANSACTION : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_FOOTER) {
            Button viewMore = new Button(context);
            viewMore.setText("View more");
            // The footer's listener is set once at creation because its action never depends on
            // position.
            viewMore.setOnClickListener(v -> callBack.onClickViewMoreButton());
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(viewMore) {
            };
        }
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16 dp to pixels: at density 2.0 that gives 32 px left and right and 16 px top
        // and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding.
        if (getItemViewType(position) == TYPE_TRANSACTION) {
            Transaction transaction = transactions.get(position);
            ((TextView) holder.itemView).setText(transaction.getOrderId() + "  " + transaction.getState());
            // The listener is set again on every bind so a recycled row emits the transaction it
            // now shows.
            holder.itemView.setOnClickListener(v -> transactionPublishSubject.onNext(transaction));
        }
    }

    /**
     * Told when the user asks for the next page.
     */
    public interface TransactionHistoryCallBack {
        /**
         * Called from the footer button when the user asks for the next page.
         */
        void onClickViewMoreButton();
    }
}
