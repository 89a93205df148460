/*
 * Shows one tab of the user's order records as a paged list. The first request runs only once the
 * view exists and the fragment is visible, whichever happens last, and later pages are fetched
 * when the adapter asks for more. requestOrders sends uid, tab index and nextPage. It then
 * replaces or appends rows depending on pageType, and takes nextPage from the response's page
 * info.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbefen.android.R;
import com.renbefen.android.adapter.OrdersAdapter;
import com.renbefen.android.bean.OrderRecordBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrdersFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    private View rootView;
    private RecyclerView recyclerView;
    private int tabIndex;
    private OrdersAdapter ordersAdapter;
    /**
     * Set to false as soon as the first request is sent, so becoming visible again does not fetch
     * again.
     */
    private Boolean firstLoad = true;
    private List<OrderRecordBean.OrdersBean> orders = new ArrayList<>();
    /**
     * Page number for the next request, changed only from the server's page info.
     */
    private int nextPage = 1;
    private AVLoadingIndicatorView loadingView;
    /**
     * Stays 0 until the first load-more request and then stays 1, so only a response that arrives
     * before any load-more replaces the list.
     */
    private int pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the index key is absent.
            tabIndex = bundle.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            // reuse the cached view after detaching it from its old parent
            ViewParent parent = rootView.getParent();
            // A view can have only one parent, so returning it while it is still attached to its
            // old container would throw when it is added again.
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }

            viewCreated = true;
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_orders, container, false);
        loadingView = rootView.findViewById(com.example.ad.R.id.loading);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ordersAdapter = new OrdersAdapter();
        ordersAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(ordersAdapter);
        viewCreated = true;
        // Covers the case where the visibility hint arrived before the view was created.
        loadData();
        return rootView;
    }

    @Override
    protected void loadData() {
        if (!viewCreated || !visible) {
            return;
        }

        if (firstLoad) {
            requestOrders();
            firstLoad = false;
        }
    }

    private void requestOrders() {
        ApiService.getUserOrders(UserManager.getUid(getContext()), tabIndex + "", nextPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<OrderRecordBean>() {
                    @Override
                    public void onSuccess(OrderRecordBean data) {
                        loadingView.hide();
                        // A null or empty page marks the end of the list, and the rows already
                        // shown stay.
                        if (data.getOrders() != null && data.getOrders().size() > 0) {
                            if (pageType == 0) {
                                orders.clear();
                            }
                            orders.addAll(data.getOrders());
                            ordersAdapter.setNewData(orders);
                            // Turns load-more off when the rows do not fill the screen, so a short
                            // first page does not trigger another request.
                            ordersAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                        } else {
                            ordersAdapter.loadMoreEnd();
                        }
                        if (data.getPage_info() != null) {
                            // If page_info is null, nextPage keeps its value and the next
                            // load-more requests the same page again.
                            nextPage = data.getPage_info().getNext_page();
                        }
                        firstLoad = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingView.hide();
                        // Puts the adapter into its failed load-more state; nextPage is unchanged,
                        // so a retry requests the same page.
                        ordersAdapter.loadMoreFail();
                        firstLoad = false;
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        pageType = 1;
        requestOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same analytics page name is recorded for every tab.
        MobclickAgent.onPageStart("OrderAllFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderAllFragment");
    }
}
