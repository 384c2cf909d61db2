/*
 * Base RxJava subscriber that ties one network request to an activity's LoadingLayout cover. On
 * start it checks connectivity, shows a loading indicator only for the first request in the
 * activity's shared request list, and then registers itself in that list. On completion it removes
 * itself and shows content once the list is empty and the activity is not marked cancelled, then
 * notifies the activity's load-finished listener. On error it cancels either every request or only
 * itself, depending on whether the cover is visible, and shows an error text chosen from the HTTP
 * status. The cover's retry button calls the subclass's onRetry.
 */
package com.dallafen.shopping.api;

import android.util.Log;
import android.view.View;

import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.NetworkUtil;
import com.dallafen.shopping.widget.LoadingLayout;

import rx.Subscriber;

import retrofit2.adapter.rxjava.HttpException;

public abstract class LoadingSubscriber<T> extends Subscriber<T> {

    /**
     * Owner of the shared request list, the cancelled flag and the loading indicator that
     * subscribers coordinate through.
     */
    private BaseActivity activity;

    private LoadingLayout loadingLayout;

    /**
     * When false, onStart neither shows a loading indicator nor adds this subscriber to the
     * activity's request list.
     */
    private boolean showLoading = true;

    protected LoadingSubscriber(BaseActivity activity) {
        this.activity = activity;
        // Falls back to ensureLoadingLayout when getLoadingLayout returns null; the retry listener
        // below is set on whichever layout results.
        loadingLayout = this.activity.getLoadingLayout();
        if (loadingLayout == null) {
            loadingLayout = this.activity.ensureLoadingLayout();
        }

        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onRetry();
            }
        });
    }

    protected LoadingSubscriber(BaseActivity activity, boolean showLoading) {
        this.activity = activity;
        this.loadingLayout = this.activity.getLoadingLayout();
        if (loadingLayout == null) {
            loadingLayout = this.activity.ensureLoadingLayout();
        }
        this.showLoading = showLoading;

        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onRetry();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // With no network the cover switches to an error and all of the activity's requests are
        // cancelled; this subscriber is then not added to the request list.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            loadingLayout.setErrorText("当前网络不可用,请检查网络状况～");
            loadingLayout.showError();
            activity.cancelAll();
            activity.hideLoading();

        } else if (showLoading) {
            // Only the first request of a batch, when the list is empty, clears the cancelled flag
            // and shows a loader. That is the activity's own indicator when no loading layout is
            // set, otherwise the cover's loading state. Later concurrent requests only join the
            // list.
            if (!activity.isLoadingLayoutSet()) {
                if (activity.getRequests().size() == 0) {
                    activity.setCancelled(false);
                    activity.showLoading();

                }
            } else {
                if (activity.getRequests().size() == 0) {
                    activity.setCancelled(false);
                    loadingLayout.showLoading();
                }

            }

            activity.getRequests().size();
            // Being in the list is what lets onCompleted wait until every concurrent request of
            // the activity has finished.
            activity.getRequests().add(this);
        }
    }

    @Override
    public void onCompleted() {
        activity.hideLoading();

        if (activity.getRequests().contains(this)) {
            activity.getRequests().remove(this);
        }
        if (!isCoverShown()) {
            // Its screen part (a tab of MainActivity) was hidden meanwhile: its content shows
            // there unless a request of it failed.
            if (!loadingLayout.isShowingError()) {
                loadingLayout.showContent();
            }
        } else if (activity.getRequests().size() == 0 && !activity.getCancelled()) {
            loadingLayout.showContent();
            if (activity.getOnLoadFinishedListener() != null) {
                activity.getOnLoadFinishedListener().onLoadFinished();
            }
        }
    }

    /** False once the cover it shows on is hidden: its failure then covers that part alone. */
    private boolean isCoverShown() {
        return loadingLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("subscriber", e.toString());
        // While the cover is showing, one failure cancels all of the activity's requests because
        // the whole screen turns to an error; otherwise only this subscriber leaves the list.
        if (isCoverShown()) {
            activity.cancelAll();
        } else {
            activity.getRequests().remove(this);
        }
        activity.hideLoading();

        // The HTTP status picks the text: 404, 408 and 504 share one message, 500, 502 and 503
        // each show their code, and any other status gets a generic text. Non-HTTP failures keep
        // whatever error text the layout already holds.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ApiException apiException = new ApiException(e, httpException.code());
            Log.e("subscriber", httpException.code() + "");
            switch (httpException.code()) {
                case 408:
                case 404:
                    loadingLayout.setErrorText("网络不给力，请稍后重试～");
                    loadingLayout.showError();
                    break;
                case 500:
                    loadingLayout.setErrorText("网络或服务器发生异常500，请稍后重试～");
                    loadingLayout.showError();
                    break;
                case 502:
                    loadingLayout.setErrorText("网络或服务器发生异常502，请稍后重试～");
                    loadingLayout.showError();
                    break;
                case 503:
                    loadingLayout.setErrorText("网络或服务器发生异常503，请稍后重试～");
                    loadingLayout.showError();
                    break;
                case 504:
                    loadingLayout.setErrorText("网络不给力，请稍后重试～");
                    loadingLayout.showError();
                    break;

                default:
                    loadingLayout.setErrorText("网络错误，请稍后重试～");
                    loadingLayout.showError();
                    break;
            }
        } else {
            loadingLayout.showError();
        }
    }

    public void showContent() {
        Log.e("subscriber", "showContent");
        loadingLayout.showContent();
    }

    /**
     * Runs when the cover's retry button is clicked.
     */
    public abstract void onRetry();
}
