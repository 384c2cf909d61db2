/*
 * The app's main screen: a bar of five tabs (home, classify, shop cart, order, mine) over one
 * content frame. Each tab's fragment is added once and then shown and hidden, not recreated. The
 * mine tab follows the role picked with chooseCharacter (SpUtils "charact_type": 0 customer,
 * 1 agent, 2 seller). The fragments call back into it for loading states, the cart's number,
 * spec and delete popups (answered through the cart's handler) and the role switch; the payment
 * screen that the order tab starts answers here.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.model.OrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.fragment.ClassifyFragment;
import com.dallafen.shopping.ui.client.fragment.HomeFragment;
import com.dallafen.shopping.ui.client.fragment.OrderFragment;
import com.dallafen.shopping.ui.client.fragment.Personal2Fragment;
import com.dallafen.shopping.ui.client.fragment.PersonalDailiFragment;
import com.dallafen.shopping.ui.client.fragment.ShopCartFragment;
import com.dallafen.shopping.ui.seller.fragment.PersonalShangjiaFragment;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.LoadingLayout;
import com.hyphenate.chat.EMClient;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_classify)
    ImageView ivClassify;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.iv_shop_cart)
    ImageView ivShopCart;
    @BindView(R.id.tv_shop_cart)
    TextView tvShopCart;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;

    /** Tab positions, in the bar's order. */
    public static final int TAB_HOME = 0, TAB_CLASSIFY = 1, TAB_SHOP_CART = 2, TAB_ORDER = 3, TAB_MINE = 4;

    private final Fragment[] tabs = new Fragment[5];
    private final LoadingLayout[] covers = new LoadingLayout[5];
    private int current = -1;
    private List<String> roleTypes = new ArrayList<>();
    private Handler loadFinishHandler;
    private Handler callbackHandler;
    private DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The main screen is the bottom of the stack: a swipe must not close it.
        releaseSlidr();
        dialogManager = new DialogManager(this);
        showTab(getIntent().getBooleanExtra("gotoShopcart", false) ? TAB_SHOP_CART : TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("gotoShopcart", false)) showTab(TAB_SHOP_CART);
        // Back from signing in: the mine tab is built anew for the signed-in user.
        else rebuildMineTab();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showTab(TAB_HOME);
                break;
            case R.id.ll_classify:
                showTab(TAB_CLASSIFY);
                break;
            case R.id.ll_shop_cart:
                showTab(TAB_SHOP_CART);
                break;
            case R.id.ll_order:
                showTab(TAB_ORDER);
                break;
            case R.id.ll_mine:
                showTab(TAB_MINE);
                break;
        }
    }

    /**
     * Shows the tab's fragment (adding it the first time) and hides the one shown before. Each tab
     * sits in its own frame of the content frame under its own loading and error cover (the tab
     * bar stays usable when a tab's request fails), and a newly shown tab starts its own requests.
     */
    public void showTab(int index) {
        if (index != current) {
            getRequests().clear();
            setCancelled(false);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && current != index && tabs[current] != null) transaction.hide(tabs[current]);
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(tabFrame(index), tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
        ImageView[] icons = {ivHome, ivClassify, ivShopCart, ivOrder, ivMine};
        TextView[] labels = {tvHome, tvClassify, tvShopCart, tvOrder, tvMine};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == index);
            labels[i].setSelected(i == index);
            if (covers[i] != null) covers[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /** The id of the tab's frame in the content frame, made with its cover the first time. */
    private int tabFrame(int index) {
        if (covers[index] == null) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            ((ViewGroup) findViewById(R.id.fl_content)).addView(frame);
            setLoadingLayout(frame);
            covers[index] = super.getLoadingLayout();
        }
        return covers[index].getChildAt(0).getId();
    }

    /** The shown tab's cover, which the tab's requests and loading states use. */
    @Override
    public LoadingLayout getLoadingLayout() {
        return current < 0 ? super.getLoadingLayout() : covers[current];
    }

    @Override
    public LoadingLayout ensureLoadingLayout() {
        super.ensureLoadingLayout();
        return getLoadingLayout();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_CLASSIFY:
                return new ClassifyFragment();
            case TAB_SHOP_CART:
                return new ShopCartFragment();
            case TAB_ORDER:
                return new OrderFragment();
            default:
                int character = (int) SpUtils.get("charact_type", 0);
                return character == 1 ? new PersonalDailiFragment()
                        : character == 2 ? new PersonalShangjiaFragment() : new Personal2Fragment();
        }
    }

    public void showClassifyTab() {
        showTab(TAB_CLASSIFY);
    }

    /** The roles the user holds besides customer ("seller", "agent"), from the profile. */
    public void setRoleTypes(List<String> roleTypes) {
        this.roleTypes = roleTypes;
    }

    /**
     * Lets the user pick the role the mine tab shows; a role the user does not hold is refused.
     * The mine tab is then built anew for the chosen role.
     */
    public void chooseCharacter() {
        dialogManager.setCharacterListener(new DialogManager.CharacterChooseListener() {
            @Override
            public void onAgentChosen() {
                switchCharacter("agent", 1, "您还不是代理");
            }

            @Override
            public void onSellerChosen() {
                switchCharacter("seller", 2, "您还不是商家");
            }

            @Override
            public void onCustomerChosen() {
                switchCharacter(null, 0, null);
            }
        });
        dialogManager.showCharacterDialog();
    }

    private void switchCharacter(String role, int character, String refusal) {
        if (role != null && !roleTypes.contains(role)) {
            com.dallafen.shopping.utils.ToastUtils.showShort(this, refusal);
            return;
        }
        SpUtils.put("charact_type", character);
        rebuildMineTab();
        if (current != TAB_MINE) showTab(TAB_MINE);
    }

    /** Drops the mine tab's fragment, so that it is made anew; shown, the new one is shown. */
    private void rebuildMineTab() {
        if (tabs[TAB_MINE] != null) {
            getSupportFragmentManager().beginTransaction().remove(tabs[TAB_MINE]).commitNowAllowingStateLoss();
            tabs[TAB_MINE] = null;
        }
        if (current == TAB_MINE) {
            current = -1;
            showTab(TAB_MINE);
        }
    }

    /** HomeFragment's handler: message 1 ends its pull-to-refresh once the home data is in. */
    public void setLoadFinishHandler(Handler handler) {
        this.loadFinishHandler = handler;
        setOnLoadFinishedListener(new OnLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                if (loadFinishHandler != null) loadFinishHandler.sendEmptyMessage(1);
            }
        });
    }

    /** Adds the chat's unread messages to the count and tells the screens through MessageEvent. */
    public void loadUnreadCount(boolean refresh) {
        boolean unreadHx = EMClient.getInstance().chatManager().getUnreadMessageCount() > 0;
        SpUtils.put("unread_hx", unreadHx);
        EventBus.getDefault().post(new MessageEvent(unreadHx || (int) SpUtils.get("unread_size", 0) > 0));
    }

    public void showTabLoading() {
        ensureLoadingLayout().showLoading();
    }

    public void showTabContent() {
        ensureLoadingLayout().showContent();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showWaitDialog() {
        showLoading();
    }

    public void dismissWaitDialog() {
        hideLoading();
    }

    /** A new order request starts: requests cancelled before no longer hold back the content. */
    public void prepareRequest() {
        setCancelled(false);
    }

    /** ShopCartFragment's handler, which receives the popups' answers. */
    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    private void answer(int what, Bundle data) {
        if (callbackHandler == null) return;
        Message message = callbackHandler.obtainMessage(what);
        message.setData(data);
        callbackHandler.sendMessage(message);
    }

    /** Asks for a new count of the sku; answers with message 2 {pos, subPos, editNum}. */
    public void showNumPopup(final int pos, final int subPos, Map<String, Object> sku) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(("" + sku.get("num")).replace(".0", ""));
        new AlertDialog.Builder(this).setTitle("修改购买数量").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (text.isEmpty() || Integer.parseInt(text) < 1) return;
                        Bundle data = new Bundle();
                        data.putInt("pos", pos);
                        data.putInt("subPos", subPos);
                        data.putInt("editNum", Integer.parseInt(text));
                        answer(2, data);
                    }
                }).show();
    }

    /**
     * Lists the goods' skus (getGoodsSku's data.list[{id, spec}]) to swap the cart row to; answers
     * with message 1 {pos, subPos, goodNum, newSkuId}.
     */
    public void showSpecPopup(final int pos, final int subPos, final Map<String, Object> sku, Map<String, Object> data) {
        final List<Map<String, Object>> skus = (List<Map<String, Object>>) data.get("list");
        if (skus == null || skus.isEmpty()) return;
        String[] names = new String[skus.size()];
        for (int i = 0; i < names.length; i++) names[i] = "" + skus.get(i).get("spec");
        new AlertDialog.Builder(this).setTitle("选择规格")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle answer = new Bundle();
                        answer.putInt("pos", pos);
                        answer.putInt("subPos", subPos);
                        answer.putInt("goodNum", Integer.parseInt(("" + sku.get("num")).replace(".0", "")));
                        answer.putString("newSkuId", ("" + skus.get(which).get("id")).replace(".0", ""));
                        answer(1, answer);
                    }
                }).show();
    }

    /** Confirms deleting the selected cart rows; answers with message 3. */
    public void showDeletePopup() {
        dialogManager.setReasonListener(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int which) {
                answer(3, new Bundle());
            }
        });
        dialogManager.showDeleteDialog("确定要删除所选商品吗？");
    }

    /** The payment screen started by the order tab (request 1) has closed: the order list reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) EventBus.getDefault().post(new OrderEvent());
    }
}
