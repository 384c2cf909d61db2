/*
 * Lists the seller's goods categories and lets the seller add, rename, delete and reorder them.
 * When opened through start, the seller can also pick one, and its name and id go back to the
 * caller. Every server call asks presenter with the stored user id and subscribes with a
 * LoadingSubscriber whose retry reissues the same call. The response is then unpacked, and only
 * ret "200" with data.code "0" counts as success. Add, rename and delete reload the whole list on
 * success, while a reorder is applied locally first and only reported to the server. Two flags
 * steer the screen: isSelectMode, fixed at creation, and isEditing, flipped by the edit button.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.seller.SellerClassifyAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SellerClassifyActivity extends BaseActivity {

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    /**
     * Rows are maps holding at least "id" and "name". The list is handed to the adapter and
     * changed in place here, so every change is followed by an adapter notify call.
     */
    private List<Map<String, Object>> classifyList;

    private SellerClassifyAdapter classifyAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Toggled by tvEdit. While true, taps no longer change the selection and btn_add opens the add
     * dialog even in select mode.
     */
    private boolean isEditing = false;

    private boolean isSelectMode;
    /**
     * Id of the category to preselect, from the "classifyId" extra. A null or empty value means no
     * row is preselected.
     */
    private String selectedId = "";

    /**
     * Always opens in select mode. The picked category comes back to the caller's onActivityResult
     * under the "name" and "id" extras set in confirmSelection.
     */
    public static void start(Activity context, int requestCode, String classifyId) {
        Intent starter = new Intent(context, SellerClassifyActivity.class);
        starter.putExtra("classifyId", classifyId);
        starter.putExtra("isSelect", true);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_classify);
        ButterKnife.bind(this);
        initView();
        // Read after initView but before the first load, because loadClassifyList uses it to mark
        // the matching row.
        selectedId = getIntent().getStringExtra("classifyId");
        loadClassifyList();
    }

    private void initView() {

        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        // Without the "isSelect" extra the screen only manages categories, and btn_add is used
        // only for adding.
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        if (isSelectMode) {
            btnAdd.setText("确认");
            btnAdd.setVisibility(View.VISIBLE);
        }

        recycler.setLayoutManager(new LinearLayoutManager(this));
        classifyList = new ArrayList<>();
        classifyAdapter = new SellerClassifyAdapter();
        classifyAdapter.setData(classifyList);
        classifyAdapter.setSelectable(isSelectMode);
        classifyAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(final int position, Object item) {
                // Selection changes only in select mode outside edit mode. The full refresh
                // redraws both the previously selected row and the new one.
                if (isSelectMode && !isEditing) {
                    classifyAdapter.setSelectedPosition(position);
                    classifyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
        classifyAdapter.setOnItemListener(new SellerClassifyAdapter.ClassifyActionListener() {
            @Override
            public void onDelete(int position) {
                // The id is read by position at tap time. The "" + prefix turns a numeric id into
                // its string form for the request.
                final String classifyId = "" + classifyList.get(position).get("id");
                deleteClassify(classifyId);
            }

            @Override
            public void onEdit(int position) {
                Map<String, Object> classify = classifyList.get(position);
                // The name passed here is never null, since "" + always yields a string, so
                // showEditDialog treats the confirm as a rename of this position.
                showEditDialog("" + classify.get("name"), "编辑分类", position);
            }

            @Override
            public void onDrag(RecyclerView.ViewHolder holder) {
                // This adapter callback is the only way a drag starts, because long-press dragging
                // is switched off in ItemDragCallback.
                itemTouchHelper.startDrag(holder);
            }
        });
        recycler.setAdapter(classifyAdapter);

        // When the adapter holds no rows, llEmpty is shown in place of the list.
        recycler.setEmptyView(llEmpty);

        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
        itemTouchHelper.attachToRecyclerView(recycler);
    }

    private void loadClassifyList() {
        // The stored user id is turned into a string with the "" + prefix before it is sent.
        presenter.sellerGetShopCategory("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retry clears the error state and issues the same request again.
                        showContent();
                        loadClassifyList();
                    }

                    private void handleResponse(Map<String, Object> response) {
                        // A numeric ret read as a double prints as "200.0"; stripping ".0" gives
                        // "200", which matches the case label. A code of 0.0 likewise becomes "0".
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> result = (List<Map<String, Object>>) data.get("result");
                                    int oldPosition = classifyAdapter.getSelectedPosition();
                                    String keepId = oldPosition >= 0 && oldPosition < classifyList.size()
                                            ? "" + classifyList.get(oldPosition).get("id") : selectedId;
                                    // The list is cleared before it is refilled, so a null or
                                    // empty result leaves an empty list and the empty view
                                    // appears.
                                    classifyList.clear();
                                    classifyAdapter.setSelectedPosition(-1);
                                    if (result != null && result.size() > 0) {
                                        classifyList.addAll(result);
                                        // Restores the current choice, or else the caller's earlier
                                        // choice, by comparing ids as strings. The first matching
                                        // row wins.
                                        if (!TextUtils.isEmpty(keepId)) {
                                            for (int i = 0; i < classifyList.size(); i++) {
                                                if (keepId.equals("" + classifyList.get(i).get("id"))) {
                                                    classifyAdapter.setSelectedPosition(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The adapter is notified in both the filled and the empty
                                    // case, so rows that were removed disappear.
                                    classifyAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    private void deleteClassify(final String classifyId) {
        presenter.delShopCategory("" + SpUtils.get("user_id", ""), classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        deleteClassify(classifyId);
                    }

                    private void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // A successful delete reloads the full list instead of
                                    // dropping the row locally, so positions and ids stay in step
                                    // with the server.
                                    loadClassifyList();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_edit, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_edit:
                toggleEditMode();
                break;
            case R.id.btn_add:
                // btn_add has three roles. In select mode it confirms the choice, unless edit mode
                // is on, when it opens the add dialog. Outside select mode it always opens the add
                // dialog.
                if (isSelectMode) {
                    if (isEditing) {
                        showEditDialog(null, "添加分类", null);
                    } else {
                        confirmSelection();
                    }
                } else {
                    showEditDialog(null, "添加分类", null);
                }
                break;
        }
    }

    private void confirmSelection() {
        // A negative position means no row is selected, which only a tap or a restored classifyId
        // can change.
        int selectedPosition = classifyAdapter.getSelectedPosition();
        if (selectedPosition < 0) {
            ToastUtils.showShort(getApplicationContext(), "请先选择一种分类");
        } else {
            String classifyName = "" + classifyList.get(selectedPosition).get("name");
            String classifyId = "" + classifyList.get(selectedPosition).get("id");
            Intent intent = new Intent();
            intent.putExtra("name", classifyName);
            intent.putExtra("id", classifyId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void toggleEditMode() {
        // Both branches read the old value of isEditing, which is flipped only at the end. Leaving
        // edit mode gives btn_add back its confirm role in select mode, or hides it otherwise.
        if (isEditing) {
            if (isSelectMode) {
                btnAdd.setText("确认");
            } else {
                btnAdd.setVisibility(View.GONE);
            }
            tvTip.setVisibility(View.GONE);
            tvEdit.setText("编辑");
            classifyAdapter.setEditMode(false);
            classifyAdapter.notifyDataSetChanged();
        } else {
            // Entering edit mode shows the add button and the tip, and switches the adapter into
            // edit mode.
            btnAdd.setText("添加分类");
            btnAdd.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvEdit.setText("完成");
            classifyAdapter.setEditMode(true);
            classifyAdapter.notifyDataSetChanged();
        }
        isEditing = !isEditing;
    }

    /**
     * A null name means add. Otherwise the dialog renames the row at position, which must then be
     * non-null because updateClassify takes an int.
     */
    private void showEditDialog(final String name, String title, final Integer position) {
        // 创建编辑分类名称的弹框
        com.dallafen.shopping.widget.DialogManager dialogManager = new com.dallafen.shopping.widget.DialogManager(this);
        dialogManager.setOnEditClickListener(new com.dallafen.shopping.widget.DialogManager.ClassifyListener() {

            @Override
            public void onClassifyConfirm(String classify) {
                // 确定按钮
                if (name == null) {
                    // Names made only of whitespace are rejected, but the untrimmed text is what
                    // gets sent.
                    if (TextUtils.isEmpty(classify.trim())) {
                        ToastUtils.showShort(getApplicationContext(), "请填写分类名称");
                    } else {
                        addClassify(classify);
                    }
                } else {
                    if (TextUtils.isEmpty(classify.trim())) {
                        ToastUtils.showShort(getApplicationContext(), "请填写分类名称");
                    } else {
                        updateClassify(classify, position);
                    }
                }
            }

            @Override
            public void onClassifyCancel(String title) {
                // 取消按钮
            }
        });
        // 显示
        dialogManager.showEditDialog(name, title);
    }

    private void addClassify(final String name) {
        // On success the list is reloaded, so the new category appears in the order the server
        // gives.
        presenter.addShopCategory("" + SpUtils.get("user_id", ""), name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        addClassify(name);
                    }

                    private void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    loadClassifyList();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    private void updateClassify(final String name, final int position) {
        // The id is looked up when the request is built. A retry passes the same position and
        // looks the id up again at that time.
        String classifyId = "" + classifyList.get(position).get("id");
        presenter.editShopCategory("" + SpUtils.get("user_id", ""), name, classifyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        updateClassify(name, position);
                    }

                    private void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    loadClassifyList();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    private void sortClassify(final String sortParams) {
        // sortParams is the "id|value" list built in clearView, sent as one string.
        presenter.editShopCategorySortnum("" + SpUtils.get("user_id", ""), sortParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        sortClassify(sortParams);
                    }

                    private void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                // Success triggers no reload, because classifyList already holds
                                // the dragged order. A failure only shows a toast and leaves the
                                // local order as dragged.
                                if (!code.equals("0")) {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Drives drag reordering. onMove reorders classifyList live during the drag, onSelectedChanged
     * and clearView tint the dragged row, and clearView sends the final order to the server once
     * the drag ends.
     */
    private class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A grid layout could move rows in all four directions, but this screen installs a
            // LinearLayoutManager, so rows move only up and down. Swipe flags of 0 turn off
            // swipe-to-dismiss, so onSwiped is never reached.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Adjacent swaps shift every row in between. Moving from 1 to 3 does swap(1,2) and
            // then swap(2,3), which puts the dragged row at 3 and moves the old rows 2 and 3 up to
            // 1 and 2.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            int selected = classifyAdapter.getSelectedPosition();
            if (selected == fromPosition) {
                classifyAdapter.setSelectedPosition(toPosition);
            } else if (fromPosition < toPosition && selected > fromPosition && selected <= toPosition) {
                classifyAdapter.setSelectedPosition(selected - 1);
            } else if (fromPosition > toPosition && selected >= toPosition && selected < fromPosition) {
                classifyAdapter.setSelectedPosition(selected + 1);
            }
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(classifyList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(classifyList, i, i - 1);
                }
            }
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // row at its new position.
            classifyAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The row is tinted only while it is active. The return to idle is handled in
            // clearView, which resets the color.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // clearView runs whenever a drag ends, even if the row did not move, so a sort request
            // follows every drag.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

            // 按当前顺序拼接 "id|排序值"，排序值从 999 递减
            StringBuilder builder = new StringBuilder();
            // For ids 5, 7 and 9 in that order the loop builds ",5|999,7|998,9|997", and dropping
            // the leading comma gives "5|999,7|998,9|997". Earlier rows get higher values.
            int sort = 999;
            for (int i = 0; i < classifyList.size(); i++) {
                builder
                        .append(",")
                        .append(classifyList.get(i).get("id"))
                        .append("|").append(sort);
                sort--;
            }
            // With an empty list the builder stays empty, so deleteCharAt is skipped and an empty
            // string is sent.
            if (builder.length() > 0) {
                builder.deleteCharAt(0);
            }
            sortClassify(builder.toString());
        }
    }
}
