/*
 * Abstract binding for the default_gen_br layout, holding no view references beyond the root and a
 * single bindable Integer position. The inflate overloads build R.layout.default_gen_br, either
 * into a given parent or detached. The bind overloads wrap a view that was already inflated. Each
 * variant without a component argument forwards the default binding component to its
 * component-taking twin.
 */
package com.valdarex.jk.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.R;

public abstract class DefaultGenBrBinding extends ViewDataBinding {
  /**
   * Null until setPosition is called. getPosition returns it boxed, so callers must handle null.
   */
  @Bindable
  protected Integer mPosition;

  protected DefaultGenBrBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which decides whether setting the position triggers a rebind.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static DefaultGenBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultGenBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the inflated root is added to root is decided by attachToRoot; when it is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<DefaultGenBrBinding>inflateInternal(inflater, R.layout.default_gen_br, root, attachToRoot, component);
  }

  @NonNull
  public static DefaultGenBrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultGenBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DefaultGenBrBinding>inflateInternal(inflater, R.layout.default_gen_br, null, false, component);
  }

  public static DefaultGenBrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DefaultGenBrBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from default_gen_br.
    return (DefaultGenBrBinding)bind(component, view, R.layout.default_gen_br);
  }
}
