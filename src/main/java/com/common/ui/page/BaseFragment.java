/*
 * Lets subclasses supply only a binding and a lazyLoad step. The binding exists from onCreateView
 * until onDestroyView, so code using it after the view is gone sees null.
 */
package com.common.ui.page;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base for fragments built on a view binding. The binding's root is the fragment's view;
 * lazyLoad runs once that view exists. The host activity forwards its keys to onKeyDown/onKeyUp.
 */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment {
    public B binding;

    public abstract B createViewBinding();

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created before the root is returned, so binding is set whenever the view
        // exists.
        binding = createViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every onViewCreated, so a fragment whose view is rebuilt, for example after
        // returning from the back stack, loads again.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are gone: a late message must not reach them through the binding.
        binding = null;
    }

    /**
     * Returning false leaves the key unconsumed, so the host handles it unless a subclass
     * overrides this.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
