/* Stand-in for the maker's base screen (com.viterbi.common), not served: binds the layout, then initView(), bindEvent(). */
package com.viterbi.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB, P> extends ComponentActivity {
    protected VB binding;
    protected ComponentActivity mContext = this;

    /** The binding, the first type argument, is built on the layout's root. */
    @SuppressWarnings("unchecked")
    protected void setDataBindingLayout(int layoutId) {
        View root = getLayoutInflater().inflate(layoutId, null);
        setContentView(root);
        try {
            binding = (VB) ((Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0]).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        initView();
        bindEvent();
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    protected void skipAct(Class<?> target) {
        skipAct(target, new Bundle());
    }

    protected void skipAct(Class<?> target, Bundle bundle) {
        startActivity(new Intent(this, target).putExtras(bundle));
    }

    /** This stand-in shows no loading dialog. */
    protected void hideLoadingDialog() {
    }
}
