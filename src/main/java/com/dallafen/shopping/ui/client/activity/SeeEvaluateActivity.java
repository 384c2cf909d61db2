/*
 * Shows the reviews of one good, fetched page by page through the presenter, with four tabs that
 * filter by rating and show the number of reviews for each rating. onCreate reads the good id
 * passed to launch, binds the views, builds the list and runs the first load with a full loading
 * layout. Pull-to-refresh and tab clicks reload through loadEvaluates, which restarts at page 1
 * and replaces the list, while pull-up goes through loadMore, which appends the next page. Both
 * requests read the shared fields pageNum, goodId and evaluateType, and hasLoaded blocks tab
 * clicks until the last request has answered or failed.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.EvaluateAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SeeEvaluateActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.evaluate_whole_text)
    TextView evaluateWholeText;
    @BindView(R.id.evaluate_whole_value)
    TextView evaluateWholeValue;
    @BindView(R.id.evaluate_praise_text)
    TextView evaluatePraiseText;
    @BindView(R.id.evaluate_praise_value)
    TextView evaluatePraiseValue;
    @BindView(R.id.evaluate_praise_layout)
    AutoLinearLayout evaluatePraiseLayout;
    @BindView(R.id.evaluate_in_text)
    TextView evaluateInText;
    @BindView(R.id.evaluate_in_value)
    TextView evaluateInValue;
    @BindView(R.id.evaluate_bad_text)
    TextView evaluateBadText;
    @BindView(R.id.evaluate_bad_value)
    TextView evaluateBadValue;
    @BindView(R.id.evaluate_list)
    EmptyRecyclerView evaluateList;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    /**
     * Backing list handed to the adapter in initView; both loads clear or add to this same
     * instance instead of replacing it, then notify that adapter.
     */
    private List<Map<String, Object>> evaluateData;
    private LinearLayoutManager layoutManager;
    private EvaluateAdapter evaluateAdapter;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;

    /**
     * Page most recently loaded with data: loadEvaluates resets it to 1, and loadMore raises it by
     * one only when a non-empty page arrives.
     */
    private int pageNum = 1;
    private String goodId = "";
    /**
     * Holds 0 to 3 for the all, good, medium and bad tabs; onViewClicked compares against it so
     * that tapping the tab already active does nothing.
     */
    private int filterIndex = 0;//筛选项index
    /**
     * Set only by selectTab and passed unchanged to every request, so the next refresh and every
     * later load-more use the chosen filter.
     */
    private String evaluateType = null;//评论类型:1为好评、2为中评、3为差评,空为全部
    /**
     * Starts false and is cleared again when a refresh or load-more begins; each result or error
     * sets it back to true, and tab clicks are ignored while it is false.
     */
    private boolean hasLoaded;

    /**
     * The id travels under the key "goodId", which onCreate reads back.
     */
    public static void launch(Context context, String goodId) {
        Intent intent = new Intent(context, SeeEvaluateActivity.class);
        intent.putExtra("goodId", goodId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_evaluate);
        // Binding has to come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);

        // Replaces the empty default; getStringExtra gives null when the intent has no such extra.
        goodId = getIntent().getStringExtra("goodId");

        initView();
        // true selects the full loading layout over rooter rather than the pull indicator.
        loadEvaluates(true);
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("评论");

        refreshlayout.setOnRefreshListener(new RefreshCallback());
        refreshlayout.setAutoLoadMore(false);

        evaluateData = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        evaluateList.setLayoutManager(layoutManager);
        //给空布局设置一个view
        evaluateList.setEmptyView(llEmpty);
        // The adapter is built on evaluateData itself, so later changes to that list only need a
        // notify call.
        evaluateAdapter = new EvaluateAdapter(this, evaluateData);
        evaluateList.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnImgClickListener(new EvaluateAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int childPos, int childImgPos, View anim) {
                LogUtils.debug("jc", "onClickListener");
                // childPos is used directly as an index into evaluateData, and the item's "images"
                // entry is cast to ArrayList and passed with the tapped image index and the tapped
                // view.
                Map<String, Object> item = evaluateData.get(childPos);
                ImagePagerActivity.start(SeeEvaluateActivity.this,
                        (ArrayList) item.get("images"),
                        childImgPos,
                        anim);
            }
        });
    }

    /**
     * toShowLoading is true only for the first load, which covers rooter with the loading layout;
     * false is the pull-to-refresh path, whose indicator onCompleted or onError close.
     */
    private void loadEvaluates(final boolean toShowLoading) {
        if (toShowLoading) {
            setLoadingLayout(rooter);
        } else {
            ensureLoadingLayout();
        }
        // Restarting at page 1 means a refresh drops every page that was appended by load-more.
        pageNum = 1;
        // The user id from preferences is turned into a string with an empty default; the request
        // runs on the IO scheduler and results arrive on the main thread, so the handlers can
        // update views.
        presenter.getGoodsComment("" + SpUtils.get("user_id", ""),
                goodId,
                pageNum,
                evaluateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, toShowLoading) {

                    @Override
                    public void onNext(Object e) {
                        //返回数据处理
                        Map<String, Object> resultBean = (Map<String, Object>) e;
                        handleResult(resultBean);
                    }

                    @Override
                    public void onRetry() {
                        // A retry repeats the same kind of load, keeping the loading mode it first
                        // started with.
                        showContent();
                        loadEvaluates(toShowLoading);
                    }

                    public void handleResult(Map<String, Object> resultBean) {
                        hasLoaded = true;
                        // Numbers in the parsed map may come as doubles, so 200.0 becomes "200"
                        // before the switch, and a code of 0.0 becomes "0"; a missing ret, data or
                        // code throws a NullPointerException here.
                        String ret = resultBean.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) resultBean.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // Concatenation turns a missing msg into the text "null" instead of
                        // throwing.
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    // The list is cleared even when the page is empty, so a filter
                                    // with no reviews leaves an empty list and the empty view set
                                    // in initView.
                                    evaluateData.clear();
                                    if (list != null && list.size() > 0) {
                                        evaluateData.addAll(list);
                                    }
                                    evaluateAdapter.notifyDataSetChanged();

                                    //各项评论的数目
                                    Map<String, Object> countBean = (Map<String, Object>) data.get("count");
                                    // evaluate_0 to evaluate_3 fill the all, good, medium and bad
                                    // counts, the same order as evaluateType 1 to 3; a response
                                    // without "count" throws here.
                                    evaluateWholeValue.setText(countBean.get("evaluate_0") + "");
                                    evaluatePraiseValue.setText(countBean.get("evaluate_1") + "");
                                    evaluateInValue.setText(countBean.get("evaluate_2") + "");
                                    evaluateBadValue.setText(countBean.get("evaluate_3") + "");
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only the pull-to-refresh path has an indicator to close.
                        if (!toShowLoading) {
                            refreshlayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Without this an error after a refresh would keep hasLoaded false and
                        // lock every tab.
                        hasLoaded = true;
                        if (!toShowLoading) {
                            refreshlayout.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * selectTab takes 1 to 4 while filterIndex holds 0 to 3, so the good tab calls selectTab(2)
     * and ends with filterIndex 1 and evaluateType "1"; the reload is started through the refresh
     * layout instead of a direct loadEvaluates call.
     */
    @OnClick({R.id.bar_return_but, R.id.evaluate_whole_layout, R.id.evaluate_praise_layout, R.id.evaluate_in_layout, R.id.evaluate_bad_layout, R.id.evaluate_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.evaluate_whole_layout:
                if (hasLoaded && filterIndex != 0) {
                    selectTab(1);
                    refreshlayout.startRefresh();
                }
                break;
            case R.id.evaluate_praise_layout:
                if (hasLoaded && filterIndex != 1) {
                    selectTab(2);
                    refreshlayout.startRefresh();
                }
                break;
            case R.id.evaluate_in_layout:
                if (hasLoaded && filterIndex != 2) {
                    selectTab(3);
                    refreshlayout.startRefresh();
                }
                break;
            case R.id.evaluate_bad_layout:
                if (hasLoaded && filterIndex != 3) {
                    selectTab(4);
                    refreshlayout.startRefresh();
                }
                break;
            case R.id.evaluate_choice:
                break;
        }
    }

    /**
     * All eight labels go back to black first, then the chosen pair turns blue and the filter is
     * set; any value outside 1 to 4 leaves every label black and the filter as it was.
     */
    private void selectTab(int i) {
        evaluateWholeText.setTextColor(getResources().getColor(R.color.text_black));
        evaluateWholeValue.setTextColor(getResources().getColor(R.color.text_black));
        evaluatePraiseText.setTextColor(getResources().getColor(R.color.text_black));
        evaluatePraiseValue.setTextColor(getResources().getColor(R.color.text_black));
        evaluateInText.setTextColor(getResources().getColor(R.color.text_black));
        evaluateInValue.setTextColor(getResources().getColor(R.color.text_black));
        evaluateBadText.setTextColor(getResources().getColor(R.color.text_black));
        evaluateBadValue.setTextColor(getResources().getColor(R.color.text_black));
        switch (i) {
            case 1:
                evaluateWholeText.setTextColor(getResources().getColor(R.color.blue_text));
                evaluateWholeValue.setTextColor(getResources().getColor(R.color.blue_text));
                filterIndex = 0;
                evaluateType = null;
                break;
            case 2:
                evaluatePraiseText.setTextColor(getResources().getColor(R.color.blue_text));
                evaluatePraiseValue.setTextColor(getResources().getColor(R.color.blue_text));
                filterIndex = 1;
                evaluateType = "1";
                break;
            case 3:
                evaluateInText.setTextColor(getResources().getColor(R.color.blue_text));
                evaluateInValue.setTextColor(getResources().getColor(R.color.blue_text));
                filterIndex = 2;
                evaluateType = "2";
                break;
            case 4:
                evaluateBadText.setTextColor(getResources().getColor(R.color.blue_text));
                evaluateBadValue.setTextColor(getResources().getColor(R.color.blue_text));
                filterIndex = 3;
                evaluateType = "3";
                break;
        }
    }

    //加载更多评论
    private void loadMore() {
        // pageNum is read as an int argument when the request is built, so callers raise it just
        // before the call and restore it just after; the subscriber never shows a loading layout.
        presenter.getGoodsComment("" + SpUtils.get("user_id", ""),
                goodId,
                pageNum,
                evaluateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object e) {
                        //返回数据处理
                        Map<String, Object> resultBean = (Map<String, Object>) e;
                        handleResult(resultBean);
                    }

                    @Override
                    public void onRetry() {
                        // Same raise-and-restore as onLoadMore, so the retry asks for the same
                        // next page.
                        showContent();
                        pageNum++;
                        loadMore();
                        pageNum--;
                    }

                    public void handleResult(Map<String, Object> resultBean) {
                        hasLoaded = true;
                        String ret = resultBean.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) resultBean.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    //评论列表
                                    List<Map<String, Object>> listTemp = (List<Map<String, Object>>) data.get("list");
                                    int listSize = evaluateData.size();
                                    if (listTemp != null && listTemp.size() > 0) {
                                        evaluateData.addAll(listTemp);

                                        // Raised only for a non-empty page, so an empty page
                                        // leaves pageNum unchanged and the next pull-up asks for
                                        // that page again.
                                        pageNum++;
                                        // The insert starts at listSize: with 10 rows and 5 added,
                                        // the new rows occupy 10..14.
                                        evaluateAdapter.notifyItemRangeInserted(listSize, listTemp.size());
                                    }
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both completion and error close the pull-up indicator.
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hasLoaded = true;
                        refreshlayout.finishLoadMore();
                    }
                });
    }

    /**
     * Only onRefresh and onLoadMore add behaviour; the other overrides just call through to
     * SimpleRefreshListener.
     */
    private class RefreshCallback extends SimpleRefreshListener {
        @Override
        public void onFinishRefresh() {
            super.onFinishRefresh();
        }

        @Override
        public void onFinishLoadMore() {
            super.onFinishLoadMore();
        }

        @Override
        public void onPullingDown(RefreshLayout view, float progress) {
            super.onPullingDown(view, progress);
        }

        @Override
        public void onRefreshCanceled() {
            super.onRefreshCanceled();
        }

        @Override
        public void onPullingUp(RefreshLayout view, float progress) {
            super.onPullingUp(view, progress);
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            super.onRefresh(layout);
            // Tab clicks stay blocked until this reload answers.
            hasLoaded = false;
            // false keeps the pull indicator instead of covering the screen with the loading
            // layout.
            loadEvaluates(false);
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            super.onLoadMore(layout);
            hasLoaded = false;
            // the request reads the next page number; it is only kept once data arrives
            pageNum++;
            loadMore();
            pageNum--;
        }
    }
}
