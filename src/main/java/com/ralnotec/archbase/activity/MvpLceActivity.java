package com.ralnotec.archbase.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnotec.archbase.R;
import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.archbase.base.MvpLceView;

/**
 * An activity for loading content: its presenter is created with it and attached while it
 * lives; loading, content and error are shown through the views with the ids loadingView,
 * contentView and errorView of its layout.
 */
public abstract class MvpLceActivity<V extends MvpLceView<T>, P extends MvpLcePresenter<V, T>, T>
        extends AppCompatActivity implements MvpLceView<T> {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.destroy();
    }

    /**
     * @return the root view of the layout set as content
     */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    public final void showOnly(int shownId) {
        int[] ids = {R.id.loadingView, R.id.contentView, R.id.errorView};
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(id == shownId ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onLoadStart() {
        showOnly(R.id.loadingView);
    }

    @Override
    public void setContent(T data) {
        showOnly(R.id.contentView);
    }

    @Override
    public void onNoContent() {
        showOnly(R.id.contentView);
    }

    @Override
    public void onError(Throwable e) {
        showOnly(R.id.errorView);
    }

    @Override
    public void onNetworkError(Throwable e) {
        showOnly(R.id.errorView);
    }
}
