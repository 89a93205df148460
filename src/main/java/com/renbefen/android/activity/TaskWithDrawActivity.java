/*
 * Shows the user's balance and a two-column grid of withdrawal options, tracks which option is
 * picked, and submits a withdrawal for the picked price. onCreate binds the views and builds the
 * pop-up dialog and its countdown in initViews. It then reads the balance from the intent in
 * loadAccountInfo, fetches the options from the server, and requests an ad for the dialog. price,
 * rowId and rowStatus hold the current choice: they start from the first fetched row and change on
 * each grid tap. withdraw compares the balance with price and either shows the dialog or posts the
 * request; on success it broadcasts EventWithDraw and closes the screen.
 */
package com.renbefen.android.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbefen.android.R;
import com.renbefen.android.adapter.WithdrawTypeAdapter;
import com.renbefen.android.bean.EventWithDraw;
import com.renbefen.android.bean.WithDrawType;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.widget.CommonDialog;
import com.renbefen.android.widget.GridSpacingItemDecoration;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppManager;
import unnamed.AdConfig;
import unnamed.ApiService;
import unnamed.ActivityInitializer;
import unnamed.UserManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskWithDrawActivity extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_account_title)
    TextView tvAccountTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rlayout_wechat)
    RelativeLayout rlayoutWechat;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    private int rowId;
    private int rowStatus;
    private WithdrawTypeAdapter adapter;
    private CommonDialog dialog;
    private TextView adTitle, adDesc, adClose;
    private CountDownTimer countDownTimer;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView adView;
    private FrameLayout adContainer;
    private List<WithDrawType.RowBean> rowList = new ArrayList<>();
    /**
     * Price of the chosen option, as text. It stays empty until the server returns at least one
     * row, and withdraw treats empty as an insufficient balance.
     */
    private String price = "";
    /**
     * Balance text from the account_money extra. It is never refreshed from the server here, so
     * withdraw compares against the value the caller passed in.
     */
    private String accountMoney;
    private int withdrawType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_withdraw);
        // Binding has to happen before initViews and loadAccountInfo, because both use the bound
        // views, such as recyclerview and tvAccountMoney.
        ButterKnife.bind(this);
        ActivityInitializer.init(this);
        AppManager.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // initViews must run before the network and ad calls: the fetch success calls
        // adapter.notifyDataSetChanged, and onADLoaded writes into adContainer.
        initViews();
        loadAccountInfo();
        loadAd();
    }

    private void initViews() {
        // The dialog content is inflated on its own, outside the activity layout. adContainer
        // inside it is where onADLoaded later places the ad.
        View view = View.inflate(this, R.layout.dialog_task, null);
        adContainer = view.findViewById(R.id.ad_container);
        adTitle = view.findViewById(R.id.tv_ad_title);
        adDesc = view.findViewById(R.id.tv_ad_desc);
        adClose = view.findViewById(R.id.tv_ad_close);
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closable once the countdown has finished
                if ("关闭".equals(adClose.getText())) {
                    dialog.dismiss();
                }
            }
        });

        dialog = new CommonDialog(this, view);
        // Neither the back key nor an outside touch closes the dialog, so the close label checked
        // above is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Runs for three seconds with one-second ticks. onTick shows whole seconds left, so 2500
        // ms shows 2. onFinish sets the label that the click listener compares against.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                adClose.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                adClose.setText("关闭");
            }
        };

        adapter = new WithdrawTypeAdapter(this, rowList);
        // The grid has two columns, and the decoration is given the same column count 2 and the
        // horizontal_space dimension.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.horizontal_space), true));
        recyclerview.setAdapter(adapter);
        adapter.setListener(new WithdrawTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps that arrive while the list is empty, either before the fetch
                // returns or after a reply with no rows.
                if (rowList == null || rowList.size() <= 0) {
                    return;
                }
                price = rowList.get(position).getPrice();
                rowId = rowList.get(position).getId();
                rowStatus = rowList.get(position).getStatus();
            }
        });
    }

    private void loadAccountInfo() {
        if (getIntent() != null) {
            accountMoney = getIntent().getStringExtra("account_money");
            // Shows the extra as it is, after a currency sign. It is not parsed here, so a
            // non-numeric value only fails later in withdraw.
            tvAccountMoney.setText("¥" + accountMoney);
        }
        tvNickname.setText(UserManager.getNickname(this));
        loadWithdrawTypes();
    }

    private void loadWithdrawTypes() {
        ApiService.getGameTaskPage(UserManager.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<WithDrawType>(this) {
                    @Override
                    public void onSuccess(WithDrawType data) {
                        // Each desc line gets a trailing newline, so the lines "a" and "b" become
                        // "a\nb\n".
                        StringBuffer sb = new StringBuffer();
                        for (String desc : data.getDesc()) {
                            sb.append(desc + "\n");
                        }
                        tvDesc.setText(sb.toString());
                        // Clearing first keeps the grid in step with the latest reply. If the
                        // reply has no rows, the grid empties and price keeps its earlier value,
                        // which starts empty.
                        rowList.clear();
                        if (data.getRow() != null && data.getRow().size() > 0) {
                            // Selects the first row by default, so a withdraw tap works even if
                            // the user never taps the grid.
                            price = data.getRow().get(0).getPrice();
                            rowId = data.getRow().get(0).getId();
                            rowStatus = data.getRow().get(0).getStatus();
                            rowList.addAll(data.getRow());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Float.parseFloat throws NumberFormatException on non-numeric text, and onViewClicked catches
     * it so the tap does nothing. For example, balance 0.5 and price 1 shows the dialog, while
     * balance 1 and price 1 goes through because the test is strictly less than.
     */
    private void withdraw() {
        // Missing amounts are treated like an insufficient balance
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(accountMoney)
                || Float.parseFloat(accountMoney) < Float.parseFloat(price)) {
            adTitle.setText("账户余额不足");
            adDesc.setText("参与其他赚钱任务吧");
            dialog.show();
            // Each insufficient tap restarts the countdown, so the close label returns only three
            // seconds after the latest show.
            countDownTimer.start();
            return;
        }
        // Only the token and the price text are sent. rowId and rowStatus play no part in this
        // request.
        ApiService.taskWithdraw(UserManager.getToken(this), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(TaskWithDrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                        // Posted before finish, so any subscriber registered on the default bus
                        // hears about the withdrawal while this screen is still open.
                        EventBus.getDefault().post(new EventWithDraw());
                        finish();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // A NumberFormatException from parsing the balance or price is swallowed, and the
                // tap ends with no message.
                try { withdraw(); } catch (NumberFormatException e) { }
                break;
        }
    }

    private void loadAd() {
        try {
            // This activity is the listener, so the result comes back through onADLoaded or
            // onNoAD. loadAD(1) asks for a single ad.
            nativeExpressAD = new NativeExpressAD(this, createAdSize(), AdConfig.APP_ID, AdConfig.NATIVE_EXPRESS_POS_ID,
                    this);
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }

    private ADSize createAdSize() {
        // Full width and automatic height let the ad fill the container's width and size its own
        // height.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Destroys the previous ad view before replacing it, so an older ad does not stay alive
        // alongside the new one.
        if (adView != null) {
            adView.destroy();
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        // Only the first ad is used, which matches the count of 1 passed to loadAD.
        adView = adList.get(0);
        adContainer.addView(adView);
        adView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate added to AppManager, so the registry does not keep a
        // destroyed activity.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
