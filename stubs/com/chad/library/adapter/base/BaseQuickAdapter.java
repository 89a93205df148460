package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's adapter (no support-library build is served): one
 * item layout, rows bound by the subclass's convert, item clicks, and load-more. While load-more is
 * on, binding the last row asks the listener for more, posted on the RecyclerView so that it runs
 * after the layout; setNewData ends that request and loadMoreEnd turns load-more off, while after
 * loadMoreFail the last row asks again when it is bound again. After
 * disableLoadMoreIfNotFullPage, a request that finds the rows not filling the list (nothing to
 * scroll) turns load-more off instead of asking.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean onlyIfFullPage;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnabled = loadMoreListener != null;
        onlyIfFullPage = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = true;
    }

    public void loadMoreEnd() {
        loading = false;
        // No end footer is shown here, unlike BRVAH, which shows a "no more data" row by default.
        loadMoreEnabled = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    /**
     * The argument is ignored and nothing is checked now: the check waits for the next load-more
     * request. BRVAH instead turns load-more off at once and checks the given list soon after,
     * turning it back on if the rows fill the page.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        onlyIfFullPage = true;
    }

    @Override
    public int getItemCount() {
        // There is no load-more footer row, so the count is just the data size; BRVAH counts one
        // extra row while load-more is on.
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // This always builds a plain BaseViewHolder, where BRVAH builds the declared K subclass by
        // reflection, so a K other than BaseViewHolder fails here with a ClassCastException.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreEnabled && !loading) {
            loading = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (onlyIfFullPage && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
                        loadMoreEnabled = false;
                        loading = false;
                    } else {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
