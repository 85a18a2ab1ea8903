/*
 * Base fragment that inflates a data-binding layout from getLayoutId in onCreateView and keeps the
 * binding for subclasses. bindViewModel gets a ViewModel and subscribes to its loading, error,
 * success, empty and toast streams. It then calls load, so each emitted event passes through a
 * handle method into the matching listener callback. The status view and loading dialog fields
 * stay null unless a subclass assigns them, and the callbacks touch them on the UI thread. The
 * binding receives its lifecycle owner in onActivityCreated, which needs inflation to have
 * happened first.
 */
package com.valdarex.jk.education.modules.base.mvvm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valdarex.baselibrary2.extensions.fragment.showMessageDialog
import com.valdarex.baselibrary2.extensions.fragment.showMessageResDialog
import com.valdarex.baselibrary2.extensions.fragment.showToast
import com.valdarex.baselibrary2.ui.fragment.BaseFragment
import com.valdarex.baselibrary2.ui.widget.StatusView
import com.valdarex.jk.education.helper.lifecycle.event.Event
import com.valdarex.jk.education.modules.base.mvvm.state.EmptyState
import com.valdarex.jk.education.modules.base.mvvm.state.ErrorState
import com.valdarex.jk.education.modules.base.mvvm.state.LoadingState
import com.valdarex.jk.education.modules.base.mvvm.state.SuccessState
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.BaseViewModel
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog

/**
 * 数据绑定的Fragment基类
 */
abstract class BindFragment<T : ViewDataBinding> : BaseFragment(), ViewStateListener {

    /**
     * Assigned in inflateBindingView; because it is lateinit, reading it before onCreateView
     * throws.
     */
    protected lateinit var dataBinding: T
    /**
     * When null, the safe calls below do nothing for type 2 errors, loading states or empty
     * states.
     */
    protected var mStatusView: StatusView? = null
    /**
     * Passed back into LoadingDialog.show and replaced by its result, so repeated loading events
     * keep a single dialog reference.
     */
    protected var mLoadingDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    /**
     * Only non-null event content is shown as a toast.
     */
    private fun showToast(event: Event<String>) {
        event.content()?.also { showToast(it) }
    }

    protected open fun inflateBindingView(container: ViewGroup?, layoutId: Int): View {
        // The cast to T is unchecked, and attachToRoot false leaves attaching the view to the
        // fragment framework.
        dataBinding =
            DataBindingUtil.inflate(layoutInflater, layoutId, container, false) as T
        return dataBinding.root
    }

    protected fun handleSuccess(success: Event<SuccessState>) {
        success.content()?.also { onSuccess(it) }
    }

    protected fun handleError(error: Event<ErrorState>) {
        error.content()?.also { onError(it) }
    }

    protected fun handleLoading(loading: Event<LoadingState>) {
        loading.content()?.also {
            // 模式为1时交由dispatchLoading处理
            if (it.mode() == 1) {
                dispatchLoading(it)
            } else {
                onLoading(it)
            }
        }
    }

    protected fun handleEmpty(empty: Event<EmptyState>) {
        empty.content()?.also { onEmpty(it) }
    }

    /**
     * 使用此方法来绑定ViewModel
     */
    protected open fun <VM : BaseViewModel> bindViewModel(
        cls: Class<VM>,
        block: ((VM) -> Unit)? = null
    ): VM {
        // Scoped to this fragment, so later calls with the same class return the same instance.
        val vm = ViewModelProvider(this).get(cls)
        //监听状态
        vm.loadingState().observe(this, Observer { handleLoading(it) })
        vm.errorState().observe(this, Observer { handleError(it) })
        vm.successState().observe(this, Observer { handleSuccess(it) })
        vm.emptyState().observe(this, Observer { handleEmpty(it) })
        //吐司提示监听
        vm.toastMessage().observe(this, Observer { showToast(it) })
        // Runs only after every observer is registered, so states that load sets reach the
        // handlers.
        vm.load()
        //执行自定义操作
        block?.invoke(vm)
        //返回ViewModel
        return vm
    }

    //region ViewStateListener
    override fun onSuccess(success: SuccessState) {
    }

    override fun onError(error: ErrorState) {
        activity?.runOnUiThread {
            // Type 1 shows a dialog with the message text, falling back to the string resource
            // when the text is null or empty. Type 2 switches the status view to its error page,
            // and any other type is ignored.
            when (error.type()) {
                1 -> {
                    val message = error.message()
                    if (message.isNullOrEmpty()) {
                        showMessageResDialog(error.messageRes())
                    } else {
                        showMessageDialog(message)
                    }
                }
                2 -> {
                    mStatusView?.showError()
                }
            }
        }
    }

    override fun onLoading(loading: LoadingState) {
        activity?.runOnUiThread {
            // Type 1 shows or reuses the loading dialog, type 2 shows the status view's loading
            // page, and other types do nothing.
            when (loading.type()) {
                1 -> {
                    mLoadingDialog = LoadingDialog.show(requireContext(), mLoadingDialog)
                }
                2 -> {
                    mStatusView?.showLoading()
                }
            }
        }
    }

    /**
     * 重试
     */
    override fun onRetry() {
    }

    /**
     * 空视图
     */
    override fun onEmpty(empty: EmptyState) {
        activity?.runOnUiThread {
            mStatusView?.showEmpty()
        }
    }

    /**
     * 显示默认加载视图
     */
    override fun showDefaultLoading() {
        // The factory's default type decides whether the dialog or the status view is used.
        onLoading(LoadingState.LoadingStateFactory.create())
    }

    /**
     * 显示默认空视图
     */
    override fun showDefaultEmpty() {
        onEmpty(EmptyState.EmptyStateFactory.create())
    }
    //endregion

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //设置LifecycleOwner
        dataBinding.lifecycleOwner = viewLifecycleOwner
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subclasses supply the layout through getLayoutId, and the binding root becomes the
        // fragment's view.
        return inflateBindingView(container, getLayoutId())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
