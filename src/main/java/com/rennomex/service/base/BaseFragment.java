/*
 * Base for the app's fragments. Each lifecycle callback is pushed into a BehaviorSubject, so
 * RxLifecycle transformers can end streams at matching fragment events. Each subclass layout is
 * placed inside a shared frame that holds a content area and a no-data view, and
 * showContent/showNoData switch between the two. loadData is held back until the view exists and a
 * true visibility hint has arrived. ProgressSubscribers that register through AttachListener are
 * kept in a list and cancelled in onDestroy. Progress display is handed to the hosting
 * BaseActivity.
 */
package com.rennomex.service.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.boredream.bdcodehelper.base.CodeHelperFragment;
import com.boredream.bdcodehelper.utils.LogUtils;
import com.rennomex.service.R;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseFragment extends CodeHelperFragment implements ProgressSubscriber.AttachListener, LifecycleProvider<FragmentEvent> {
    protected String className;
    /**
     * Set from the attaching context in onAttach and again from getActivity in onCreate; a host
     * that does not extend BaseActivity throws ClassCastException at attach.
     */
    protected BaseActivity host;
    protected View rootView;
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound
     * mid-lifecycle still sees the fragment's current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * synchronizedList makes each single add, remove and contains atomic, but iterating it
     * requires holding the list's own lock, which onDestroy does.
     */
    private List<ProgressSubscriber> disposables = Collections.synchronizedList(new ArrayList<ProgressSubscriber>());
    private boolean detached;
    private FrameLayout contentView;
    private View noDataView;
    private boolean viewCreated;
    /**
     * Starts false and is cleared again after each load, so the next load needs another
     * setUserVisibleHint(true).
     */
    private boolean visibleToUser;


    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() returns a plain Observable, so callers cannot cast it back to the subject and
        // emit fake events.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends the stream at the event opposite the latest one: subscribing after
        // START completes at STOP, and after CREATE_VIEW completes at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        host = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        className = this.getClass().getSimpleName();
        host = (BaseActivity) getActivity();
        LogUtils.log("BaseFragment", "onCreate..." + this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing container still lets the XML layout params resolve.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        contentView = rootView.findViewById(R.id.content_view);
        // The child is inflated with a null parent, so the layout_ attributes on its root are
        // dropped and the FrameLayout gives it default params.
        contentView.addView(inflater.inflate(getLayoutId(), null));
        noDataView = rootView.findViewById(R.id.no_data);
        return rootView;
    }


    /**
     * 当onViewCreated与setUserVisibleHint都有效时再加载数据
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted before initView, so streams bound there with bindToLifecycle end
        // at DESTROY_VIEW. viewCreated is set only after initView and initData, so loadData never
        // runs before they do.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initView();
        initData();
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the true hint arrives before onViewCreated, lazyLoad skips and the call in
        // onViewCreated does the load; if it arrives later, this call does it.
        if (isVisibleToUser) {
            visibleToUser = true;
            lazyLoad();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * A fragment that never receives setUserVisibleHint(true) never reaches loadData, because
     * visibleToUser starts false.
     */
    private void lazyLoad() {
        if (viewCreated && visibleToUser) {
            loadData();
            LogUtils.log("BaseFragment", "lazyLoad..." + this);
            visibleToUser = false;
        }
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 子类数据加载的逻辑
     */
    public abstract void loadData();

    /**
     * Layout resource inflated into the content frame by onCreateView.
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        // DESTROY is emitted before the subscribers are cancelled. Clearing the list afterwards
        // means no subscriber is cancelled a second time.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        synchronized (disposables) {
            for (ProgressSubscriber disposable : disposables) {
                disposable.onCancel(null);
            }
            disposables.clear();
        }
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        LogUtils.log("BaseFragment", "onResume..." + this);
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, and setup events after super, so bound streams
        // stop before the fragment itself tears down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onAttached(ProgressSubscriber subscriber) {
        if (detached) {
            return;
        }

        // The contains check keeps each subscriber in the list at most once, so onDestroy calls
        // onCancel on it at most once.
        if(!disposables.contains(subscriber)) {
            disposables.add(subscriber);
        }
    }

    @Override
    public void onDetached(ProgressSubscriber subscriber) {
        if (detached) {
            return;
        }

        // Removing a subscriber that is not in the list changes nothing.
        disposables.remove(subscriber);
    }

    /**
     * Before onCreateView both views are null, so this and showNoData do nothing.
     */
    public void showContent() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * host is null until onAttach, so this and hideProgress throw NullPointerException if called
     * before the fragment is attached.
     */
    public void showProgress() {
        host.showProgress();
    }

    public void hideProgress() {
        host.hideProgress();
    }
}
