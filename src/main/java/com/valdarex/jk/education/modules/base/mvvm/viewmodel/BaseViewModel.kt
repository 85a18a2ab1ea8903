package com.valdarex.jk.education.modules.base.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdarex.jk.education.helper.livedata.event.Event
import com.valdarex.jk.education.modules.base.mvvm.state.EmptyState
import com.valdarex.jk.education.modules.base.mvvm.state.ErrorState
import com.valdarex.jk.education.modules.base.mvvm.state.LoadingState
import com.valdarex.jk.education.modules.base.mvvm.state.SuccessState

/**
 * Base view model of the bound screens: it sends loading, error, empty, success and toast events
 * to the screen (from any thread; they are set on the main thread in order) and starts loading
 * once the screen observes it ([start]).
 */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Bound to the main looper, so actions posted from worker threads run where LiveData values
     * may be set.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Actions queued before start; they run in arrival order once start is called.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    /**
     * Written only under the pendingActions lock; once true it stays true.
     */
    private var active = false

    private val _loadingEvent = MutableLiveData<Event<LoadingState>>()
    private val _errorEvent = MutableLiveData<Event<ErrorState>>()
    private val _successEvent = MutableLiveData<Event<SuccessState>>()
    private val _emptyEvent = MutableLiveData<Event<EmptyState>>()
    private val _toastEvent = MutableLiveData<Event<String>>()

    val loadingEvent: LiveData<Event<LoadingState>> get() = _loadingEvent
    val errorEvent: LiveData<Event<ErrorState>> get() = _errorEvent
    val successEvent: LiveData<Event<SuccessState>> get() = _successEvent
    val emptyEvent: LiveData<Event<EmptyState>> get() = _emptyEvent
    val toastEvent: LiveData<Event<String>> get() = _toastEvent

    val context: Context
        get() = getApplication()

    /**
     * True once the screen has started this view model and the caller is on the main thread, where
     * values can be set at once; otherwise [runWhenActive] sets them there.
     */
    fun isActive(): Boolean = active && Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs the action on the main thread now if the view model is started, else when it starts.
     */
    fun runWhenActive(action: () -> Unit) {
        synchronized(pendingActions) {
            // Checked under the lock, so an action cannot be queued after start has copied and
            // cleared the list, and be lost.
            if (!active) {
                pendingActions.add(action)
                return
            }
        }
        // Run outside the lock, so a long action does not block other threads queuing theirs.
        runOnMain(action)
    }

    /**
     * Called by the screen once it observes this view model; the first call loads the data.
     */
    fun start() {
        val actions: List<() -> Unit>
        synchronized(pendingActions) {
            // A second start returns here, so initData runs once per view model; retry is the way
            // to load again.
            if (active) {
                return
            }
            active = true
            // Copied and cleared under the lock. A runWhenActive racing with this sees active true
            // and runs at once.
            actions = pendingActions.toList()
            pendingActions.clear()
        }
        actions.forEach { runOnMain(it) }
        // Called from a worker thread, queued actions are only posted, so they run after initData
        // has started.
        initData()
    }

    /**
     * The screen asks to load again (status view tapped).
     */
    fun retry() {
        refreshData()
    }

    protected open fun initData() {
    }

    protected open fun refreshData() {
    }

    fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            // Off the main thread the action is posted and runs after this call returns.
            mainHandler.post(action)
        }
    }

    fun showLoading() {
        runOnMain { _loadingEvent.value = Event(LoadingState(action = 1)) }
    }

    fun dismissLoading() {
        runOnMain { _loadingEvent.value = Event(LoadingState(action = 0)) }
    }

    fun showToast(message: String?) {
        // A null or empty message sends no toast.
        if (!message.isNullOrEmpty()) {
            runOnMain { _toastEvent.value = Event(message) }
        }
    }

    fun showToast(@StringRes message: Int) {
        showToast(context.getString(message))
    }

    fun showError(message: String?) {
        runOnMain { _errorEvent.value = Event(ErrorState(message = message)) }
    }

    fun showEmpty() {
        runOnMain { _emptyEvent.value = Event(EmptyState.create()) }
    }

    fun showSuccess() {
        runOnMain { _successEvent.value = Event(SuccessState()) }
    }
}
