/*
 * Shows a list of refund statuses in a dialog. newInstance wraps the list with Parceler into the
 * arguments. When the view is created, init unwraps it, the list view and close button are looked
 * up, and the list is handed to a RefundAdapter.
 */
package com.ralnotec.sdk.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.RefundStatusResponse;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.List;

import org.parceler.Parcels;

public class RefundDialog extends DialogFragment {

    private List<RefundStatusResponse> responseList;
    private RecyclerView refundListView;
    private ImageView dismissBtn;
    private static final String KEY_DATA = "key_data";
    private final String TAG = "RefundDialog";

    /**
     * Asks to dismiss when the arguments or the key are missing, or when the unwrapped list is
     * null or empty. Execution then returns to onViewCreated, which still builds the adapter.
     */
    private void init(Bundle args) {
        if(args == null || !args.containsKey(KEY_DATA)) {
            Logger.log(TAG, "insufficient Data");
            dismiss();
        } else {
            Object data = Parcels.unwrap(args.getParcelable(KEY_DATA));
            // Unchecked cast; it relies on newInstance having wrapped a List of
            // RefundStatusResponse.
            responseList = (List<RefundStatusResponse>) data;
            if (BasicUtils.isNullOrEmpty(responseList)) {
                Logger.log(TAG, "insufficient Data");
                dismiss();
            }
        }
    }

    public static RefundDialog newInstance(List<RefundStatusResponse> responseList) {
        //Create a new fragment instance and pass the variables in bundle
        RefundDialog frag = new RefundDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, Parcels.wrap(responseList));
        frag.setArguments(args);
        return frag;
    }

    public RefundDialog() {
        // Empty constructor required for DialogFragment
    }

    private void setRefundData(List<RefundStatusResponse> responseList) {
        RefundAdapter adapter = new RefundAdapter(responseList);
        // setHasFixedSize tells RecyclerView that content changes will not alter its own size,
        // which lets it skip re-measuring.
        refundListView.setHasFixedSize(true);
        refundListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refundListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nu_layout_refund_dialog, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the views are looked up, so a dismiss here still lets setRefundData run. A
        // null responseList is then handled by RefundAdapter, which substitutes an empty list.
        init(getArguments());
        refundListView = (RecyclerView)view.findViewById(R.id.llv_refund);
        dismissBtn = (ImageView)view.findViewById(R.id.dismiss_btn);
        dismissBtn.setOnClickListener(v -> getDialog().dismiss());
        setRefundData(responseList);
    }

}
