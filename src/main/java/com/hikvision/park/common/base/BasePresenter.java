/*
 * Base presenter that binds a view weakly, runs RxJava Single requests and turns their results
 * into view feedback. attachView must come first: it creates the disposable container and fills
 * the shared API client and user manager that requests and context lookups rely on. The request,
 * requestSimple and subscribe methods and the requestWith methods all end in execute, differing
 * only in whether loading, default error messages or a success toast are used. execute routes
 * failures either to a caller's handler or to login-expiry handling and handleError. All
 * subscriptions live in one CompositeDisposable that clearDisposables empties and destroy shuts
 * for good.
 */
package com.hikvision.park.common.base;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.CloudApiClient;
import com.cloud.api.UserSession;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkUnavailableException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.user.UserManager;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.home.HomeFragment;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * MVP模式中的基类Presenter
 */
public abstract class BasePresenter<T> {

    protected CloudApiClient apiClient;
    protected UserManager accountManager;
    /**
     * When true, getContext takes the context from the API client instead of from the attached
     * view, so no view is needed for a context.
     */
    protected boolean offline = false;
    /**
     * Weak so the presenter does not keep a destroyed screen alive; null before attachView and
     * after detachView.
     */
    private WeakReference<T> viewRef;
    /**
     * Created anew in attachView and null until then, so addDisposable, isDisposed,
     * clearDisposables and destroy all need attachView first.
     */
    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Shows loading and applies the default error handling; request and subscribe below are
     * identical aliases of this.
     */
    protected <K extends BaseBean> void requestSimple(Single<K> observable,
            Consumer<K> successCallback) {
        requestWithErrorHandler(observable, successCallback, null);
    }

    protected <K extends BaseBean> void request(Single<K> observable, Consumer<K> successCallback) {
        requestSimple(observable, successCallback);
    }

    protected <K extends BaseBean> void subscribe(Single<K> observable, Consumer<K> successCallback) {
        requestSimple(observable, successCallback);
    }

    /**
     * Plain subscription with no loading dialog, login-expiry check or default messages; the
     * result type need not be a BaseBean.
     */
    protected <K> void addDisposable(Single<K> observable, Consumer<K> successCallback,
            Consumer<Throwable> errorCallback) {
        addDisposable(observable.subscribe(successCallback, errorCallback));
    }

    protected <K extends BaseBean> void requestWithErrorHandler(Single<K> observable,
            Consumer<K> successCallback, Consumer<Throwable> errorHandler) {
        requestWithLoadingAndError(observable, true, successCallback, errorHandler);
    }

    protected <K extends BaseBean> void requestWithLoading(Single<K> observable,
            boolean showLoading, Consumer<K> successCallback) {
        requestWithLoadingAndError(observable, showLoading, successCallback, null);
    }

    protected <K extends BaseBean> void requestWithLoadingAndError(Single<K> observable,
            boolean showLoading, Consumer<K> successCallback, Consumer<Throwable> errorHandler) {
        execute(observable, showLoading, true, false, successCallback, errorHandler);
    }

    protected <K extends BaseBean> void execute(Single<K> observable, boolean showLoading,
            boolean withErrorMsg, boolean showSuccessToast,
            Consumer<K> successCallback, Consumer<Throwable> errorHandler) {
        // The view is read once, before subscribing, and must implement BaseView; both outcome
        // paths use this captured instance except the success toast, which looks the view up
        // again.
        BaseView view = (BaseView) getAttachedView();
        if (showLoading)
            view.showLoading();
        addDisposable(observable.subscribe(bean -> {
            // Runs even when showLoading was false, so implementations must tolerate dismissing a
            // dialog that was never shown.
            view.dismissLoading();
            // Once destroy has disposed the container, results are dropped without calling back.
            if (isDisposed()) {
                return;
            }
            // An exception thrown by the callback is only logged, so it never reaches the error
            // path below.
            try {
                successCallback.accept(bean);
            } catch (Exception e) {
                PLog.e(e);
            }
            if (showSuccessToast) {
                ((BaseView) getAttachedView()).showSuccessToast(bean.getSuccessMsg());
            }
        }, throwable -> {
            PLog.e(throwable);
            view.dismissLoading();
            // A caller's handler replaces all default handling, including the login-expiry logout.
            if (errorHandler != null) {
                try {
                    errorHandler.accept(throwable);
                } catch (Exception e) {
                    PLog.e(e);
                }
                return;
            }
            if (throwable instanceof ApiException) {
                ApiException cme = (ApiException) throwable;
                int msgCode = cme.getCode();
                // 登录失效，退出登录
                if (msgCode == 10008 || msgCode == 10009) {
                    // Logout happens for every view; only the follow-up differs. On the login
                    // screen the saved phone number is also removed, and the login screen and home
                    // fragment fall through to handleError, while any other view gets the expiry
                    // toast, is sent to login and skips handleError.
                    accountManager.logout();
                    boolean tag = view instanceof LoginActivity;
                    if (tag) {
                        SPUtils.remove(getContext(), "PHONE_NUM");
                    }
                    if (!tag && !(view instanceof HomeFragment)) {
                        view.showLoginExpired();
                        view.navigateToLogin();
                        return;
                    }
                }
            }
            // withErrorMsg is true on every path except direct execute calls that pass false.
            if (withErrorMsg) {
                handleError(throwable);
            }
        }));
    }

    /**
     * 绑定View，保留对View的弱引用。<br/>
     *
     * @param view 要绑定的View
     */
    protected void attachView(T view) {
        // viewRef is assigned first because getContext, used just below, reads it.
        this.viewRef = new WeakReference<>(view);
        this.disposables = new CompositeDisposable();
        // Client and manager are fetched once and kept across later re-attachments.
        if (apiClient == null) {
            apiClient = CloudApiClient.getInstance(getContext());
        }
        if (accountManager == null) {
            accountManager = UserManager.getInstance(getContext());
        }
    }

    protected void clearDisposables() {
        // Disposes the current subscriptions but leaves the container usable for new ones, unlike
        // destroy.
        this.disposables.clear();
    }

    /**
     * 解除View绑定，清空对View的弱引用。<br/>
     */
    protected void detachView() {
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
    }

    protected void destroy() {
        // After dispose, RxJava disposes anything added later, and execute drops results because
        // isDisposed turns true.
        this.disposables.dispose();
    }

    protected BaseView getAttachedBaseView() {
        BaseView mvpView = null;
        if (this.viewRef != null) {
            mvpView = (BaseView) this.viewRef.get();
        }
        return mvpView;
    }

    /**
     * Unless offline is set, a view must be attached: a fragment view yields its host activity,
     * and any other view must itself be a Context.
     */
    public Context getContext() {
        if (offline) {
            return apiClient.getContext();
        } else if (viewRef.get() instanceof BaseMvpFragment) {
            return ((BaseMvpFragment) viewRef.get()).getActivity();
        } else {
            return (Context) viewRef.get();
        }
    }

    protected T getView() {
        return getAttachedView();
    }

    protected BaseView getBaseView() {
        return getAttachedBaseView();
    }

    protected T getAttachedView() {
        return this.viewRef != null ? this.viewRef.get() : null;
    }

    protected boolean isDisposed() {
        return this.disposables.isDisposed();
    }

    protected boolean hasToken() {
        // True only when the session holds a non-empty token.
        return !TextUtils.isEmpty(UserSession.getInstance(this.getContext()).getToken());
    }

    protected void handleError(Throwable throwable) {
        BaseView view = (BaseView) getAttachedView();
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            int errCode = apiException.getCode();
            String errorMessage = apiException.getMsg();
            // Code 10100 shows the server message in a dialog; every other ApiException code shows
            // it as a toast.
            if (errCode == 10100) {
                view.showTipDialog(errorMessage);
            } else {
                view.showErrorToast(errorMessage);
            }
        } else if (throwable instanceof NetworkUnavailableException) {
            view.showNetworkError();
        } else {
            // Any failure that is neither an ApiException nor a network-unavailable error is
            // reported as a server error.
            view.showServerError();
        }
    }
}
