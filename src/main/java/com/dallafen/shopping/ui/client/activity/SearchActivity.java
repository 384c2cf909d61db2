/*
 * Runs a search screen. On creation it binds views, prepares a delete-confirmation popup and wires
 * three sources of keywords: saved history, a fixed suggestion list and a flow layout of hot tags
 * fetched from the server. It then fills the history from SpUtils and requests the tags. Every
 * search path (the IME search action, the search button, a suggestion or a tag) ends in doSearch,
 * which records the keyword and opens GoodListActivity with a shared-element transition on
 * llSearchBg. History is persisted as a count key plus indexed keys, so loadHistory, doSearch and
 * clearHistory must keep those keys consistent.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.HotSearchAdapter;
import com.dallafen.shopping.adapter.SearchAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.ClearEditText;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.recycler_search_result)
    RecyclerView recyclerSearchResult;
    @BindView(R.id.ll_history)
    AutoLinearLayout llHistory;
    @BindView(R.id.ll_top)
    AutoLinearLayout llTop;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.ll_search_bg)
    AutoLinearLayout llSearchBg;
    private List<String> historyList;
    private SearchAdapter historyAdapter;
    private List<String> suggestList;
    private SearchAdapter suggestAdapter;
    private List<String> tagList;
    private HotSearchAdapter tagAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this,llTop);
        initDialogViews();
        initRecyclerViews();
        loadHistory();
        loadTags();
    }

    /**
     * Fetches hot-search tags for the stored user id and replaces tagList with them; any failure
     * shows the server's msg as a short toast.
     */
    private void loadTags() {
        // Appending "" turns whatever SpUtils returns for user_id, or its empty default, into a
        // String.
        presenter.getHotSearch(SpUtils.get("user_id","") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onRetry() {
                        showContent();
                        loadTags();
                    }

                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> hashMap = (Map<String, Object>) o;
                        handleResult(hashMap);
                    }

                    public void handleResult(Map<String, Object> map) {
                        // Numeric fields can arrive as doubles, so ".0" is stripped: a ret of
                        // 200.0 becomes "200" and a code of 0.0 becomes "0", which makes the
                        // string comparisons below match.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        Object msg = data.get("msg");

                        // Tags are updated only when ret is "200" and code is "0"; every other
                        // combination toasts msg, and because it is joined to "", a missing msg
                        // shows as the text "null".
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<String> list = (List<String>) data.get("list");
                                    // tagList is cleared first, so a null or empty list empties
                                    // the flow layout instead of keeping the old tags. The adapter
                                    // holds this same list instance, so notifyDataChanged redraws
                                    // from it.
                                    tagList.clear();
                                    if (list != null && list.size() > 0) {
                                        tagList.addAll(list);
                                    }
                                    tagAdapter.notifyDataChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), "" + msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), "" + msg);
                                break;
                        }
                    }
                });

    }

    private PopupWindow deletePopup;
    private View rootView;
    private View deleteView;
    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * Inflates the confirmation content once and wires its buttons. The PopupWindow itself is only
     * created in showDeletePopup, and these buttons become visible only after that, so deletePopup
     * is set by the time they are tapped.
     */
    private void initDialogViews() {
        rootView = rooter;
        deleteView = getLayoutInflater().inflate(R.layout.pop_delete_alert,null,false);
        tvCancel = deleteView.findViewById(R.id.tv_cancel);
        tvConfirm = deleteView.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm clears both the persisted and the in-memory history before it closes the
                // popup.
                clearHistory();
                deletePopup.dismiss();
            }
        });
    }

    private void initRecyclerViews() {
        // Each adapter below receives the live list object, so any later edit to a list needs the
        // matching notify call.
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        historyList = new ArrayList<>();
        historyAdapter = new SearchAdapter();
        historyAdapter.setData(historyList);
        recyclerHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object model) {
                // Tapping an entry moves it to the front: in [a, b, c], tapping c gives [c, a, b].
                // Only memory is reordered; the SpUtils keys are not rewritten, so the next
                // loadHistory restores the saved order.
                historyList.remove(position);
                historyList.add(0, model.toString());
                historyAdapter.notifyDataSetChanged();
                // Opens the goods list directly rather than through doSearch, because the keyword
                // is already in history.
                ActivityCompat.startActivity(SearchActivity.this,
                new Intent(SearchActivity.this,GoodListActivity.class).putExtra("keyword",model.toString()),
                ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this,llSearchBg,"search").toBundle());
            }

            @Override
            public void onItemLongClick(int position, Object model) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when a search was started, so only then is the editor action
                // consumed. Other action ids, and blank input such as "   ", fall through; blank
                // input is also cleared and a prompt toast is shown.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = etSearch.getText().toString();
                    if (TextUtils.isEmpty(name.trim())) {
                        ToastUtils.showShort(getApplicationContext(), "请先输入您所要搜索的内容");
                        etSearch.setText("");
                    } else {
                        doSearch(name);
                        flag = true;
                    }
                }

                return flag;
            }
        });

        // The suggestion list holds fixed entries, and nothing in this class ever changes it.
        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        suggestList = new ArrayList<>();
        suggestList.add("西湖藕粉");
        suggestList.add("麻辣凉皮");
        suggestList.add("百草堂决明子");
        suggestList.add("大米");
        suggestList.add("乌冬面");
        suggestList.add("麻辣小龙虾");
        suggestList.add("仙仙酸奶");

        suggestAdapter = new SearchAdapter();
        suggestAdapter.setData(suggestList);
        recyclerSearchResult.setAdapter(suggestAdapter);
        suggestAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object model) {
                // After a suggestion starts a search, the suggestion list is hidden.
                doSearch(model + "");
                recyclerSearchResult.setVisibility(View.GONE);
            }

            @Override
            public void onItemLongClick(int position, Object model) {

            }
        });
        tagList = new ArrayList<>();
        tagAdapter = new HotSearchAdapter(tagList);
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String keyword = tagList.get(position);
                // doSearch already opens the goods list
                doSearch(keyword);
                // Returning false leaves the tag click unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * Rebuilds history from SpUtils. It reads search_history_size, then the keys search_history_0
     * up to size-1 (a size of 2 reads _0 and _1), and shows the history section only if something
     * was loaded.
     */
    private void loadHistory() {
        historyList.clear();
        // The stored count is cast to int, and a default of 0 means no history is read.
        int size = (int) SpUtils.get("search_history_size", 0);
        for (int i = 0; i < size; i++) {
            historyList.add(SpUtils.get("search_history_" + i, "") + "");
        }
        if (historyList.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * All three ids share this handler, and the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.ll_back, R.id.ll_delete, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_search:
                String name = etSearch.getText().toString();
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.showShort(getApplicationContext(), "请先输入您所要搜索的内容");
                    etSearch.setText("");
                } else {
                    doSearch(name);
                }
                break;
            case R.id.ll_delete:
                // The keyboard is hidden before the full-screen popup appears over the screen.
                KeyboardUtils.hideKeyboard(this);
                showDeletePopup();
                break;
        }
    }

    private void showDeletePopup() {

        // A new match-parent PopupWindow is built on each press and made focusable so that it
        // takes input, and it is shown centred via rootView.
        deletePopup = new PopupWindow(deleteView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.setFocusable(true);
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        deletePopup.showAtLocation(rootView, Gravity.CENTER,0,0);
    }

    /**
     * Records the key in history, then always opens the goods list. A key that is already present
     * keeps its position, and nothing is re-persisted for it.
     */
    private void doSearch(String key) {
        if (!historyList.contains(key)) {
            historyList.add(0, key);
            // This caps history at three entries: with [a, b, c] and a new d, the list becomes [d,
            // a, b, c], and removing index 3 leaves [d, a, b].
            if (historyList.size() > 3) {//最大存三条记录
                historyList.remove(3);
            }
            // The count and every indexed key are rewritten so the saved order matches the list.
            // Keys beyond the count are left in place, but loadHistory never reads them because it
            // stops at the stored size.
            SpUtils.put("search_history_size", historyList.size());
            for (int i = 0; i < historyList.size(); i++) {
                SpUtils.put("search_history_" + i, historyList.get(i));
            }
            historyAdapter.notifyDataSetChanged();
            llHistory.setVisibility(View.VISIBLE);
        }
        ActivityCompat.startActivity(this,
                new Intent(this,GoodListActivity.class).putExtra("keyword",key),
                ActivityOptionsCompat.makeSceneTransitionAnimation(this,llSearchBg,"search").toBundle());
    }

    /**
     * Setting the size to 0 is enough on its own to make loadHistory read nothing; the indexed
     * keys of the current entries are also blanked.
     */
    private void clearHistory() {
        SpUtils.put("search_history_size", 0);
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                SpUtils.put("search_history_" + i, "");
            }
        }
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        llHistory.setVisibility(View.GONE);
    }
}
