/*
 * Gives presenter-driven screens a converter that disposes streams at the activity's ON_DESTROY.
 */
package com.common.ui.page;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * A screen with a presenter: the presenter's streams end when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Each call builds a new converter bound to this activity's ON_DESTROY event.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
