/*
 * Base activity that ties a data-binding layout to a ViewModel and shows that ViewModel's state on
 * screen. inflateBinding inflates and binds the layout, then builds the ViewModel from the
 * subclass's second generic type argument; bindViewModel can do the same from an explicit class.
 * observeViewModel hands the ViewModel to the binding's setVm and subscribes to its loading,
 * error, success, empty and toast event streams. Each event is passed on only if
 * getContentIfNotHandled returns it, and is then shown through a loading dialog, the status view
 * or a toast. dataBinding must be set before any ViewModel is observed, so inflateBinding (or an
 * override that assigns dataBinding first) must come before bindViewModel.
 */
package com.valdarex.jk.education.modules.base.mvvm.view

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valdarex.baselibrary2.util.ToastUtils
import com.valdarex.baselibrary2.extensions.inflate
import com.valdarex.baselibrary2.ui.activity.BaseActivity
import com.valdarex.baselibrary2.ui.widget.StatusView
import com.valdarex.jk.education.helper.MethodInvoker
import com.valdarex.jk.education.helper.livedata.event.Event
import com.valdarex.jk.education.modules.base.mvvm.state.EmptyState
import com.valdarex.jk.education.modules.base.mvvm.state.ErrorState
import com.valdarex.jk.education.modules.base.mvvm.state.LoadingState
import com.valdarex.jk.education.modules.base.mvvm.state.SuccessState
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.BaseViewModel
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog
import java.lang.reflect.ParameterizedType

/**
 * Description：绑定databinding
 */
abstract class BindActivity<T: ViewDataBinding,VM : BaseViewModel> : BaseActivity() ,ViewStateListener {
    /**
     * Assigned in inflateBinding; reading it earlier throws, because it is lateinit.
     */
    protected lateinit var dataBinding:T

    /**
     * Stays null until initViewModel or bindViewModel runs, so a status-view retry before then
     * does nothing.
     */
    private var viewModel: VM? = null

    // 子类声明的第二个泛型参数即ViewModel的Class
    private val viewModelClass: Class<VM>
        get() {
            // Reads the runtime subclass's direct superclass, so the subclass must extend
            // BindActivity directly with concrete type arguments; otherwise the ParameterizedType
            // cast fails.
            val type = javaClass.genericSuperclass
            // For XActivity : BindActivity<XBinding, XViewModel>() the type arguments are
            // [XBinding, XViewModel], and index 1 gives XViewModel.
            val clazz = (type as ParameterizedType).actualTypeArguments[1] as Class<VM>
            return clazz
        }

    private fun initViewModel() {
        // ViewModelProvider scoped to this activity returns the instance it already holds for this
        // class, so a ViewModel survives configuration changes.
        viewModel =
            ViewModelProvider(this).get(viewModelClass)
        // Subscribes before start() is called, so this activity is already listening to the
        // ViewModel when start runs.
        observeViewModel(viewModel as VM)
        viewModel?.start()
    }

    private fun showToastEvent(event: Event<String>) {
        event.getContentIfNotHandled()?.apply { ToastUtils.show(this@BindActivity, this) }
    }


    // handler: 1 弹窗, 2 状态视图
    override fun dismissLoading(loading: LoadingState) {
        // Posted to the UI thread so the ViewModel may signal from any thread; handler values
        // other than 1 and 2 do nothing.
        runOnUiThread {
            when (loading.handler) {
                1 -> LoadingDialog.dismiss(loadingDialog)
                2 -> statusView?.hideLoading()
            }
        }
    }

    override fun onEmptyRetry() {

    }


    override fun showLoading(loading: LoadingState) {
        runOnUiThread {
            when (loading.handler) {
                1 ->
                    loadingDialog = LoadingDialog.show(context, loadingDialog)
                2 -> statusView?.showLoading()
            }
        }
    }

    override fun dismissLoading(){
        // The handler inside the state from LoadingState.create() chooses between dialog and
        // status view.
        dismissLoading(LoadingState.create())
    }

    // handler: 1 弹窗, 2 状态视图, 3 仅提示
    override fun showError(error: ErrorState) {
        runOnUiThread {
            when (error.handler) {
                // A non-empty message wins; if it is null or empty, messageRes is used, and a
                // messageRes of 0 shows nothing.
                1 ->
                    error.message.let {
                        if (it.isNullOrEmpty()) {
                            if (error.messageRes != 0)
                                showMessageDialog(getString(error.messageRes))
                        } else showMessageDialog(
                            it
                        )
                    }

                2 ->
                    statusView?.showError()

                // Same choice between message and messageRes as handler 1, but shown as a toast.
                3 ->
                    error.message.let {
                        if (it.isNullOrEmpty()) {
                            if (error.messageRes != 0)
                                ToastUtils.show(this@BindActivity, error.messageRes)
                        } else {
                            ToastUtils.show(this@BindActivity, it)
                        }
                    }
            }
        }
    }

    override fun showEmpty() {
        showEmptyState(EmptyState.create())
    }


    override fun showEmptyState(empty: EmptyState) {
        runOnUiThread {
            // The fields of empty are not read; the status view's empty state is always shown.
            statusView?.showEmpty()
        }
    }

    override fun showLoading(){
        showLoading(LoadingState.create())
    }




    override fun showSuccess(success: SuccessState) {

    }

    override fun onStatusViewClick(v: View?, which: StatusView.StatusType?) {
        super.onStatusViewClick(v, which)
        // Runs after the base class has handled the click, and asks the ViewModel to reload.
        viewModel?.retry()
    }

    /**
     * @param layoutId 界面布局
     * return xml对应的binding
     */
    protected open fun inflateBinding(layoutId:Int):T{
        val view = inflate(layoutId)
        setContentView(view)
        // bind turns the already inflated view into T; the !! throws if no binding is returned.
        dataBinding = DataBindingUtil.bind<T>(view)!!
        // The lifecycle owner lets LiveData used in layout expressions refresh the views.
        dataBinding.setLifecycleOwner(this)
        // Comes last because observeViewModel passes the ViewModel to dataBinding.
        initViewModel()
        return dataBinding
    }


    /**
     * @param cls ViewModel的Class
     * @param block 拿到ViewModel后执行的函数,默认为空
     * return 对应的ViewModel实例
     */
    protected open fun bindViewModel(cls: Class<VM>, block: (VM.() -> Unit)? = null):VM {
        // setVm in observeViewModel is still looked up with the reflected viewModelClass, not with
        // cls.
        viewModel =
            ViewModelProvider(this).get(cls)
        observeViewModel(viewModel as VM)
        viewModel?.start()
        // block runs after start(), with the ViewModel as receiver.
        block?.invoke(viewModel as VM)
        return viewModel as VM
    }



    protected fun handleSuccessEvent(success: Event<SuccessState>) {
        success.getContentIfNotHandled()?.apply {
            showSuccess(this)
        }
    }

    protected fun handleErrorEvent(error: Event<ErrorState>) {
        error.getContentIfNotHandled()?.apply {
            showError(this)
        }
    }

    protected fun handleEmptyEvent(empty: Event<EmptyState>){
        empty.getContentIfNotHandled()?.apply {
            showEmptyState(this)
        }
    }

    // action: 1 显示加载, 其余为隐藏
    protected fun handleLoadingEvent(loading: Event<LoadingState>) {
        loading.getContentIfNotHandled()?.apply {
            // For example, action 1 shows loading and action 0 hides it.
            if (this.action == 1)
                showLoading(this)
            else
                dismissLoading(this)
        }
    }

    protected open fun observeViewModel(vm: VM) {
        // Looks up setVm on the binding by name, with the reflected ViewModel class as the
        // parameter type.
        MethodInvoker.invokeMethod(dataBinding, "setVm", arrayOf<Any>(vm), arrayOf<Class<*>>(viewModelClass))
        // Each observer is tied to this activity's lifecycle, so events are delivered only while
        // it is active.
        vm.loadingEvent.observe(this,
            Observer { event ->
                 handleLoadingEvent(event)
        })
        vm.errorEvent.observe(this,
            Observer { event -> handleErrorEvent(event); })
        vm.successEvent.observe(this,
            Observer { event -> handleSuccessEvent(event)})
        vm.emptyEvent.observe(this,
            Observer { event -> handleEmptyEvent(event) })
        vm.toastEvent.observe(this, Observer { event -> showToastEvent(event)  }
        )
    }


}
