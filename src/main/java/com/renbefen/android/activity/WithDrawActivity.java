/*
 * Redeems a withdrawal option for one of several withdrawal kinds, chosen by the intent's type
 * extra. onCreate binds the views and builds the grid, the dialog and its countdown.
 * loadIntentData then reads the type, balance and header texts and shows either the rlayoutWechat
 * row (types 1 and 16) or the phone input (all other types). loadWithdrawTypes fetches that type's
 * options, and the server reply replaces the balance and headers. price, rowId and rowStatus hold
 * the chosen option. onViewClicked checks the balance and the status and then picks one of three
 * submit methods by type; each one broadcasts EventWithDraw on success and closes the screen.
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
import android.widget.EditText;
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
import com.umeng.analytics.MobclickAgent;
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

public class WithDrawActivity extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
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
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rlayout_phone)
    RelativeLayout rlayoutPhone;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    /**
     * Id of the chosen option. All three submit methods send it along with price.
     */
    private int rowId;
    private WithdrawTypeAdapter adapter;
    private CommonDialog dialog;
    private TextView adTitle, adDesc, adClose;
    private CountDownTimer countDownTimer;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView adView;
    private FrameLayout adContainer;
    private List<WithDrawType.RowBean> rowList = new ArrayList<>();
    private String price = "";
    /**
     * Starts from the account_money extra and is replaced by data.getPrice() once the fetch
     * succeeds. The withdraw tap compares against whichever value is current.
     */
    private String accountMoney = "";
    private String title = "", detailTitle = "";
    /**
     * withdrawType comes from the type extra, default 0, and picks the layout, the fetch parameter
     * and the submit call. rowStatus is the chosen option's status; the value 2 blocks the
     * withdrawal.
     */
    private int withdrawType, rowStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Binding must come first, because initViews and loadIntentData both use bound views.
        ButterKnife.bind(this);
        ActivityInitializer.init(this);
        AppManager.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        // initViews runs before loadIntentData because the fetch success calls the adapter, and
        // before loadAd because onADLoaded writes into adContainer.
        initViews();
        loadIntentData();
        loadAd();
    }

    private void initViews() {
        adapter = new WithdrawTypeAdapter(this, rowList);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.horizontal_space), true));
        recyclerview.setAdapter(adapter);
        adapter.setListener(new WithdrawTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps while no rows have been loaded.
                if (rowList == null || rowList.size() <= 0) {
                    return;
                }
                price = rowList.get(position).getPrice();
                rowId = rowList.get(position).getId();
                rowStatus = rowList.get(position).getStatus();
            }
        });
        // Dialog content is inflated separately, and its adContainer receives the ad.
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

        dialog = new CommonDialog(WithDrawActivity.this, view);
        // Back presses and outside touches are blocked, so only the close label can dismiss the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Counts down three seconds in one-second ticks, showing for example 2 at 2500 ms left.
        // onFinish sets the label that the close listener checks.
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
    }

    private void loadIntentData() {
        if (getIntent() != null) {
            // A missing type extra gives 0, which takes the phone-input branch below and is also
            // the type sent to the server.
            withdrawType = getIntent().getIntExtra("type", 0);
            accountMoney = getIntent().getStringExtra("account_money");
            title = getIntent().getStringExtra("title");
            detailTitle = getIntent().getStringExtra("detail_title");
            // Types 1 and 16 show the nickname row and hide the phone input; any other type does
            // the reverse.
            if (withdrawType == 1 || withdrawType == 16) {
                rlayoutWechat.setVisibility(View.VISIBLE);
                rlayoutPhone.setVisibility(View.GONE);
            } else {
                rlayoutWechat.setVisibility(View.GONE);
                rlayoutPhone.setVisibility(View.VISIBLE);
            }
            // These intent texts show only until the fetch succeeds and overwrites both headers.
            tvAccountMoney.setText(detailTitle);
            tvAccountTitle.setText(title);
            tvNickname.setText(UserManager.getNickname(this));
        }
        // Runs even when there is no intent, in which case it fetches with withdrawType 0.
        loadWithdrawTypes();
    }

    private void loadWithdrawTypes() {
        // The type is passed to the server, so each withdrawal kind gets its own option list.
        ApiService.getShopInfoV2(UserManager.getToken(this), withdrawType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<WithDrawType>(this) {
                    @Override
                    public void onSuccess(WithDrawType data) {
                        // Each desc line is joined with a trailing newline.
                        StringBuffer sb = new StringBuffer();
                        for (String desc : data.getDesc()) {
                            sb.append(desc + "\n");
                        }
                        tvDesc.setText(sb.toString());
                        // Server values override the intent values: the input hint, the balance
                        // held in accountMoney, and both header texts.
                        etPhone.setHint(data.getContent());
                        accountMoney = data.getPrice();
                        tvAccountTitle.setText(data.getCard_title());
                        tvAccountMoney.setText(data.getInfo());
                        rowList.clear();
                        // Defaults the choice to the first row, so the user can withdraw without
                        // tapping the grid. With no rows, price keeps its earlier value.
                        if (data.getRow() != null && data.getRow().size() > 0) {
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

    private void withdrawWechat() {
        // Used for type 1. It sends the token, the type, rowId and price, but no account text.
        ApiService.submitWxWithdrawTask(UserManager.getToken(this), withdrawType, rowId, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(WithDrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventWithDraw());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void withdrawWechatV2() {
        // Used for type 16, with the same arguments as withdrawWechat but sent to a different
        // endpoint.
        ApiService.submitWxWithdrawV2(UserManager.getToken(this), withdrawType, rowId, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(WithDrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventWithDraw());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void withdrawPhone() {
        // Used for every other type. It also sends the account text typed into etPhone, which
        // onViewClicked has already checked is not empty.
        ApiService.exchangeShopTask(UserManager.getToken(this), withdrawType, rowId, price, etPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(WithDrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventWithDraw());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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
                // An empty balance or price ends the tap silently, without the dialog; this covers
                // a missing extra before the fetch returns.
                if (TextUtils.isEmpty(accountMoney) || TextUtils.isEmpty(price) ) {
                    return;
                }
                try {
                    // A balance of 3.5 against a price of 5 shows the dialog. Text that cannot be
                    // parsed throws, and the catch below swallows it.
                    if (Float.parseFloat(accountMoney) < Float.parseFloat(price)) {
                        adTitle.setText("账户余额不足");
                        adDesc.setText("参与其他赚钱任务吧");
                        dialog.show();
                        countDownTimer.start();
                        return;
                    }
                    // This check runs after the balance check, so when both fail the user sees the
                    // balance message.
                    if (rowStatus == 2) {
                        adTitle.setText("刮卡次数不够");
                        adDesc.setText("刮够次数马上提现");
                        dialog.show();
                        countDownTimer.start();
                        return;
                    }
                    // Type 1 and type 16 each have their own submit call, and every other type
                    // goes through withdrawPhone.
                    if (withdrawType == 1) {
                        withdrawWechat();
                    } else if (withdrawType == 16) {
                        withdrawWechatV2();
                    } else {
                        // The account input is required only on the phone path, since the other
                        // two calls do not send it.
                        if (TextUtils.isEmpty(etPhone.getText())) {
                            Toast.makeText(this, "请输入提现到账账户", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        withdrawPhone();
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        // Stops the countdown and frees the ad view, so neither outlives the activity.
        countDownTimer.cancel();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics agent sees when this screen is
        // shown and hidden.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Dismisses directly on pause, without waiting for the close label the dialog's own button
        // needs.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void loadAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, createAdSize(), AdConfig.APP_ID, AdConfig.NATIVE_EXPRESS_POS_ID,
                    this);
            // Requests one ad, which comes back through onADLoaded with this activity as the
            // listener.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }

    private ADSize createAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Destroys any earlier ad view before the new one takes its place in the container.
        if (adView != null) {
            adView.destroy();
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        // Only the first ad in the list is shown, matching the count of 1 requested in loadAd.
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
