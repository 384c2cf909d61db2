/*
 * Shows a two-pane category browser. The left list holds top-level categories. The right list
 * holds every second-level category flattened into one list, each tagged with the "index" of its
 * parent. Tapping a left item scrolls the right list to that parent's first child. Scrolling the
 * right list by hand highlights the parent of its first visible item. leftClickPending,
 * scrollPending and targetPosition carry a tap's intent from scrollToCategory into
 * CategoryScrollListener. Categories load after the view is created. MessageEvent posts and saved
 * preferences drive the unread-message badge.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.ClassifyLeftAdapter;
import com.dallafen.shopping.adapter.ClassifyRightAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.GoodListActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.SearchActivity;
import com.dallafen.shopping.ui.client.activity.SignInActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 分类
 */
public class ClassifyFragment extends Fragment {

    @BindView(R.id.ll_search)
    AutoLinearLayout llSearch;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.recycler_left)
    RecyclerView recyclerLeft;
    @BindView(R.id.recycler_right)
    RecyclerView recyclerRight;
    @BindView(R.id.ll_search_bg)
    AutoLinearLayout llSearchBg;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    /**
     * Holds the top-level category maps exactly as the server returns them.
     */
    private List<Map<String, Object>> leftItems;
    /**
     * Holds the second-level maps from every top-level "down" list in parent order, each with an
     * added "index" key pointing at its parent's position in leftItems.
     */
    private List<Map<String, Object>> rightItems;
    private ShopApi apiService;
    private ClassifyLeftAdapter leftAdapter;
    private ClassifyRightAdapter rightAdapter;
    private boolean leftClickPending;   //左边布局点击是否等待
    private boolean scrollPending;      //滚动是否等待
    private int targetPosition;         //要前往的位置
    LinearLayoutManager rightLayoutManager;
    LinearLayoutManager leftLayoutManager;
    Unbinder unbinder;
    private MainActivity mainActivity;

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the fragment is started; loadUnreadState restores the
        // badge from preferences when the view is created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        LogUtils.log("jc", "onMessageEvent");
        ivNewMsg.setVisibility(messageEvent.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_classify, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadUnreadState();
    }

    private void initViews() {
        apiService = RetrofitFactory.createApi();
        mainActivity = (MainActivity) getActivity();
        // The placeholder status bar is kept only from KitKat (API 19) onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
        //左侧列表
        leftLayoutManager = new LinearLayoutManager(getActivity());
        recyclerLeft.setLayoutManager(leftLayoutManager);
        leftItems = new ArrayList<>();
        leftAdapter = new ClassifyLeftAdapter();
        leftAdapter.setData(leftItems);
        recyclerLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object data) {
                LogUtils.log("jc", position + "");
                leftAdapter.setSelectedIndex(position);
                // Marks the scroll that follows as caused by this tap, so the scroll listener does
                // not overwrite the selection just made.
                leftClickPending = true;
                boolean contains = false;
                // rightItems is in parent order, so the first match is the parent's first child.
                // For example, with left [A{2 children}, B{none}, C{1 child}], rightItems is
                // [A1(0), A2(0), C1(2)], and tapping C scrolls to position 2.
                for (int i = 0; i < rightItems.size(); i++) {
                    if (position == (int) rightItems.get(i).get("index")) {
                        scrollToCategory(i);
                        contains = true;
                        break;
                    }
                }
                // A parent with no children has no match. In the example above, tapping B scrolls
                // to the last right item and shows a toast.
                if (!contains) {
                    scrollToCategory(rightItems.size() - 1);
                    ToastUtils.showShort(MyApplication.getInstance(), "暂无此分类商品");
                }
            }

            @Override
            public void onItemLongClick(int position, Object data) {
            }
        });
        //右侧列表
        rightLayoutManager = new LinearLayoutManager(getActivity());
        recyclerRight.setLayoutManager(rightLayoutManager);
        rightItems = new ArrayList<>();
        rightAdapter = new ClassifyRightAdapter();
        rightAdapter.setData(rightItems);
        recyclerRight.setAdapter(rightAdapter);
        recyclerRight.addOnScrollListener(new CategoryScrollListener());
        rightAdapter.setOnItemListener(new ClassifyRightAdapter.OnClassifyClickListener() {
            @Override
            public void onAllClick(int firstPos) {
                // firstPos is a position in rightItems; the id is sent as a string.
                Map<String, Object> item = rightItems.get(firstPos);
                Intent intent = new Intent(getActivity(), GoodListActivity.class);
                intent.putExtra("id", item.get("id") + "");
                startActivity(intent);
            }

            @Override
            public void onSubItemClick(int firstPos, int secondPos) {
                Map<String, Object> firstItem = rightItems.get(firstPos);
                // The "down" list of a second-level item holds its own children, and secondPos
                // indexes into that list.
                List<Map<String, Object>> secondList = (List<Map<String, Object>>) firstItem.get("down");
                Map<String, Object> secondItem = secondList.get(secondPos);
                Intent intent = new Intent(getActivity(), GoodListActivity.class);
                intent.putExtra("id", secondItem.get("id") + "");
                startActivity(intent);
            }
        });
    }

    private void loadUnreadState() {
        // The badge shows if either the stored unread count is above zero or the stored unread
        // flag is set.
        int shopUnreadNum = (int) SpUtils.get("unread_size", 0);
        boolean unreadFlag = (boolean) SpUtils.get("unread_hx", false);
        ivNewMsg.setVisibility(shopUnreadNum > 0 || unreadFlag ? View.VISIBLE : View.GONE);
        loadCategories();
    }

    private void loadCategories() {
        mainActivity.showTabLoading();
        // The user id is sent as a string, which is empty when no id is stored.
        apiService.getCategoryList(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> categories = (Map<String, Object>) o;
                        handleCategories(categories);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and repeats the whole request.
                        showContent();
                        loadCategories();
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void handleCategories(Map<String, Object> response) {
        // Numeric fields may arrive rendered as decimals, so ".0" is stripped; "200.0" becomes
        // "200" and "0.0" becomes "0".
        String ret = response.get("ret").toString().replace(".0", "");
        Map<String, Object> param = (Map<String, Object>) response.get("data");
        String code = param.get("code").toString().replace(".0", "");
        String msg = param.get("msg") + "";
        // Only ret "200" with code "0" changes the lists; any other combination shows the server
        // message as a toast.
        switch (ret) {
            case "200":
                switch (code) {
                    default:
                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                        break;

                    case "0":   //请求成功
                        List<Map<String, Object>> info = (List<Map<String, Object>>) param.get("info");
                        leftItems.clear();
                        leftItems.addAll(info);
                        // A fresh load always selects the first top-level category.
                        leftAdapter.setSelectedIndex(0);

                        rightItems.clear();
                        // Tags each child map in place with its parent's position and appends it.
                        // For example, [A{down:[a1, a2]}, B{down:null}] gives rightItems [a1(index
                        // 0), a2(index 0)], and B adds nothing.
                        for (int i = 0; i < leftItems.size(); i++) {
                            List<Map<String, Object>> down = (List<Map<String, Object>>) leftItems.get(i).get("down");                                     //二级列表，可能为null
                            if (down != null && down.size() > 0) {
                                for (int j = 0; j < down.size(); j++) {
                                    down.get(j).put("index", i);
                                    rightItems.add(down.get(j));
                                }
                            }
                        }
                        rightAdapter.notifyDataSetChanged();
                        break;
                }
                break;

            default:
                ToastUtils.showShort(MyApplication.getInstance(), msg);
                break;
        }
    }

    /**
     * Brings position index to the top of the right list. A target at or above the first visible
     * row, or below the last, is first brought on screen with scrollToPosition; the pending flags
     * then let the scroll listener align it to the top. A target already on screen is aligned at
     * once. For example, with rows 3 to 7 visible, target 5 scrolls by the top of child 2, while
     * target 10 is left pending.
     */
    private void scrollToCategory(int index) {
        int firstVisible = rightLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = rightLayoutManager.findLastVisibleItemPosition();
        if (index <= firstVisible) {
            recyclerRight.scrollToPosition(index);
            scrollPending = true;
            targetPosition = index;
        } else if (index <= lastVisible) {
            // Child views are indexed relative to the first visible position.
            int top = recyclerRight.getChildAt(index - firstVisible).getTop();
            recyclerRight.scrollBy(0, top);
        } else {
            recyclerRight.scrollToPosition(index);
            scrollPending = true;
            targetPosition = index;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After unbinding, the bound view fields are null.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_search, R.id.rl_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The search bar is the shared element of the transition, under the name "search".
                ActivityCompat.startActivity(getActivity(), intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "search").toBundle());
                break;
            case R.id.rl_msg:
                String userId = "" + SpUtils.get("user_id", "");
                // A missing user id can appear as either an empty string or "null"; either case
                // opens sign-in as a customer.
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(getActivity(), SignInActivity.class).putExtra("isCustomer",true));
                } else {
                    startActivity(new Intent(getActivity(), AllMsgActivity.class));
                }
                break;
        }
    }

    /**
     * Keeps the two lists in step. The first scroll after a left tap is consumed without touching
     * the left selection. If that tap used scrollToPosition, the target row is then aligned to the
     * top. For example, with target 10 and first visible row 6, n is 4, so the list scrolls by the
     * top of child 4. Every other scroll highlights the parent of the first visible row.
     */
    class CategoryScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisible = rightLayoutManager.findFirstVisibleItemPosition();
            if (leftClickPending) {
                leftClickPending = false;
                if (scrollPending) {
                    scrollPending = false;
                    int n = targetPosition - firstVisible;
                    // The target may not be laid out as a child yet; in that case the alignment is
                    // skipped.
                    if (n >= 0 && n < recyclerRight.getChildCount()) {
                        int top = recyclerRight.getChildAt(n).getTop();
                        recyclerRight.scrollBy(0, top);
                    }
                }
            } else {
                // The "index" tag added while loading maps the first visible row back to its
                // left-hand category.
                Object index = rightItems.get(firstVisible).get("index");
                if (index != null) {
                    int selectIndex = (int) index;
                    leftAdapter.setSelectedIndex(selectIndex);
                }
            }
        }
    }
}
