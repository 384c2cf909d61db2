package com.dallafen.shopping.widget.refreshlayout;

/**
 * What a RefreshLayout tells as it refreshes and loads more; every step does nothing unless a
 * screen overrides it.
 */
public class SimpleRefreshListener {

    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    public void onRefreshStart() {
    }

    public void onRefreshBegin() {
    }

    public void onRefreshEnd() {
    }

    public void onRefreshComplete() {
    }

    public void onRefreshCanceled() {
    }

    public void onRefreshCancel() {
    }

    public void onLoadMoreStart() {
    }

    public void onLoadMoreBegin() {
    }

    public void onLoadMoreEnd() {
    }

    public void onLoadMoreComplete() {
    }

    public void onLoadMoreCanceled() {
    }

    public void onFinishRefresh() {
    }

    public void onFinishLoadMore() {
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    public void onHeaderStart() {
    }

    public void onHeaderStart(RefreshLayout refreshLayout) {
    }

    public void onHeaderMoving() {
    }

    public void onHeaderMoving(RefreshLayout refreshLayout, float percent) {
    }

    public void onHeaderPulling(RefreshLayout refreshLayout, float fraction) {
    }

    public void onHeaderReleasing(RefreshLayout refreshLayout, float fraction) {
    }

    public void onHeaderReleased() {
    }

    public void onHeaderReset() {
    }

    public void onHeaderEnd() {
    }

    public void onHeaderStop() {
    }

    public void onHeaderFinish() {
    }

    public void onFooterStart() {
    }

    public void onFooterMoving() {
    }

    public void onFooterMoving(RefreshLayout refreshLayout, float percent) {
    }

    public void onFooterPulling(RefreshLayout refreshLayout, float fraction) {
    }

    public void onFooterReleasing(RefreshLayout refreshLayout, float fraction) {
    }

    public void onFooterReleased() {
    }

    public void onFooterReset() {
    }

    public void onFooterEnd() {
    }

    public void onFooterStop() {
    }

    public void onFooterFinish() {
    }

    public void onPullStart() {
    }

    public void onPullMove() {
    }

    public void onPullEnd() {
    }

    public void onPullCancel() {
    }

    public void onPullDown(RefreshLayout refreshLayout, float percentage) {
    }

    public void onPullUp(RefreshLayout refreshLayout, float percentage) {
    }

    public void onPullingDown(RefreshLayout refreshLayout, float progress) {
    }

    public void onPullingUp(RefreshLayout refreshLayout, float progress) {
    }
}
