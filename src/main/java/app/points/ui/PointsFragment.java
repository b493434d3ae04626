/*
 * Points and withdrawal page. On creation it registers for game status changes and requests the
 * withdrawal tier list, whose entries and lucky value arrive through the JSON-bound setters. When
 * loading ends, the first tier becomes the active one and onStatusChanged runs. That method
 * recomputes the withdrawable amount from the point balance and the first tier's percent, then
 * refreshes the balance, estimate and share text. The withdraw button, and a "withdraw" deeplink
 * action, both go through requestWithdraw. That method throttles taps and either calls
 * exchangeWithdraw or shows an insufficient-balance alert.
 */
package app.points.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import app.activity.DateUtils;
import app.ui.BaseFragment;
import app.core.DataListener;
import app.core.NumberFormats;
import app.account.GameApiClient;
import app.account.GameStatus;
import app.account.UserSettings;
import app.main.core.router.PageRouter;

import common.ui.view.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import net.caltano.conf.RewardTask;
import net.caltano.json.JsonProperty;

import app.text.TextBuilder;

public class PointsFragment extends BaseFragment implements View.OnClickListener, UserSettings.GameStatusListener, DataListener {

    public TextView balanceView;
    public TextView shareView;
    public TextView estimateView;
    public LuckyAdapter adapter;
    /**
     * Replaced on each load; the adapter only receives it when it is non-empty.
     */
    public List<LuckyItem> items = new ArrayList<>();
    public UserSettings manager;
    /**
     * Last value computed by onStatusChanged; stays 0 until a status arrives, so an early withdraw
     * tap shows the alert.
     */
    public float estimatedAmount;
    /**
     * Set from the "lucky" key and shown in the share text; it is 0 until the response supplies
     * it.
     */
    public float luckyPoints;

    /**
     * Time of the last accepted withdraw attempt; 0 lets the next tap through at once.
     */
    public long lastClickTime;


    public PointsFragment() {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.b8;
    }

    @Override
    public boolean onBackPressed() {
        return close();
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        manager = UserSettings.getInstance(context);
        balanceView = view.findViewById(R.id.dq);
        estimateView = view.findViewById(R.id.d2);
        shareView = view.findViewById(R.id.cw);
        View withdrawView = view.findViewById(R.id.h5);
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.c8).setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        view.findViewById(R.id.c7).setOnClickListener(this);
        view.findViewById(R.id.cv).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.cp);
        adapter = new LuckyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Status changes can arrive before the tier list loads, so onStatusChanged must cope with
        // adapter.items still being null.
        manager.addStatusListener(this);
        loadItems();
        ViewHelper.animateButton(withdrawView);
    }

    public void loadItems() {
        items = new ArrayList<>();
        new GameApiClient(getContext(), this).fetchWithdrawList();
    }

    /**
     * Bound to the "list" key and appends to the list created by loadItems.
     */
    @JsonProperty("list")
    public void addLuckyPointsInfo(LuckyItem item) {
        items.add(item);
    }

    @JsonProperty("lucky")
    public void setLuckyPoints(float points) {
        this.luckyPoints = points;
    }

    @Override
    public void onStatusChanged(GameStatus status) {
        // Before any tiers load, the 1% fallback applies; afterwards the first tier, the one
        // marked selected, supplies the rate.
        float percent = adapter.items == null ? 0.01f : adapter.items.get(0).getPercent();
        balanceView.setText(NumberFormats.formatMoney(status.getPoints()));
        // rounded to a hundredth of a cent against float error, then truncated to two decimal places
        estimatedAmount = Math.round(status.getPoints() * percent * 10000) / 100 * 0.01f;
        // With 1234.5 points at 0.01, the product times 10000 is 123450; integer division by 100
        // gives 1234, so 12.34 is stored here and checked by requestWithdraw.
        estimateView.setText(NumberFormats.formatMoney(estimatedAmount));
        ViewHelper.setHtml(shareView,
                TextBuilder.of("我的幸运值<font color='red'>")
                        .append(NumberFormats.formatShort(luckyPoints)).append("分</font>，红包的<font color='red'>")
                        .append(NumberFormats.formatPercentShort(percent)).append("</font>可以全部提现")
                        .toString());
        // A fresh status clears the throttle so the user can withdraw straight after the amount
        // updates.
        lastClickTime = 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al:
                close();
                break;
            case R.id.c8:
                // Opens the withdrawal history page.
                openAlphaFragment(new HistoryFragment());
                ViewHelper.afterClick(v);
                break;
            case R.id.h5:
                requestWithdraw();
                break;
            case R.id.c7:
            case R.id.cv:
                // Two different views lead to the same CloseFragment page.
                openAlphaFragment(new CloseFragment());
                ViewHelper.afterClick(v);
                break;
        }
        ViewHelper.afterClick(v);
    }

    public final void requestWithdraw() {
        // ignore repeated taps within 3 seconds
        if (DateUtils.isExpired(lastClickTime, 3000L)) {
            lastClickTime = System.currentTimeMillis();
            // withdrawal needs at least 0.3
            if (estimatedAmount > 0.2999f) {
                // No listener is passed, so nothing on this page reacts to the exchange result.
                new GameApiClient(getContext(), null).exchangeWithdraw();
            } else {
                // The alert is built as an alert-type RewardTask and shown through
                // ViewHelper.showTask.
                RewardTask task = new RewardTask(null);
                task.setType("alert");
                task.setTitle("余额不足");
                task.setDesc("您的可提现金额不足<font color='red'>0.3</font>元，无法提现哦，继续抓紧时间完成订单挣钱吧！");
                task.setButton("去完成订单");
                ViewHelper.showTask(task);
            }
        }
    }

    @Override
    public void onDeeplink(Uri uri, String from) {
        String action = uri.getQueryParameter("action");
        if ("withdraw".equals(action)) {
            // A deeplink goes through the same throttle and minimum checks as a button tap.
            requestWithdraw();
        }
    }

    @Override
    public void onDataLoaded(int code) {
        // With no tiers (a failed request or an empty list) the page keeps the 1% rate.
        if (!items.isEmpty()) {
            items.get(0).setSelected(true);
            adapter.items = items;
        }
        adapter.notifyDataSetChanged();
        // Recomputes the estimate now that the real rate is known, using the manager's current
        // status.
        onStatusChanged(manager.getGameStatus());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onViewCreated ran, when no listener was
        // registered.
        if (manager != null) {
            manager.removeStatusListener(this);
        }
    }

}
