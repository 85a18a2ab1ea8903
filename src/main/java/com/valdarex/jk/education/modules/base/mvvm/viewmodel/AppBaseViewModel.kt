/*
 * View model base that adds feature-log events and synchronous request helpers. Logs are wrapped
 * as FeatureLogContainer and published through a LiveData, either at once when the model is active
 * or later through runWhenActive. The request helpers run the given block on the calling thread
 * between showLoading and dismissLoading. request unwraps the data or gives null; the other
 * helpers return the whole response and leave the isSuccess check to the caller.
 */
package com.valdarex.jk.education.modules.base.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdarex.jk.education.beans.http.AppHttpResponse
import com.valdarex.jk.education.beans.http.AppListResponse
import com.valdarex.jk.education.beans.log.FeatureLogContainer
import com.valdarex.jk.education.helper.livedata.event.Event

/**
 *  定义特有的基础 ViewModel，提供一些公共方法，能力
 */
abstract class AppBaseViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each log is wrapped in an Event so an observer can consume it once.
     */
    private val featureLogData : MutableLiveData<Event<FeatureLogContainer>> = MutableLiveData()

    /**
     * 记录功能埋点
     *
     * @param log 埋点信息
     */
    fun logFeature(log: Map<String, String>){
        // logType 0 is used when no statistic type is given.
        logFeatureType(log, logType = 0)
    }

    /**
     * 记录功能埋点，并且增加统计类型
     *
     * @param log 埋点信息
     * @param logType 统计类型
     */
    fun logFeatureType(log: Map<String, String>, logType: Int){
        val featureLog = FeatureLogContainer().apply {
            mergeParams = log
            this.logType = logType
        }
        // When the model is not active, the assignment is handed to runWhenActive instead of being
        // set now.
        if(isActive()){
            // 如果已经激活，直接发送
            featureLogData.value = Event(featureLog)
        } else {
            runWhenActive {
                featureLogData.value = Event(featureLog)
            }
        }
    }

    fun getFeatureLogData(): LiveData<Event<FeatureLogContainer>>{
        return featureLogData
    }

    /**
     * 执行请求，成功时返回数据，失败时返回 null
     */
    fun <T> request(
        loading:Boolean = true,
        autoDismiss:Boolean = true,
        toastError:Boolean = true,
        block: () -> AppHttpResponse<T>
    ): T?{
        if(loading) showLoading()
        val response = block()
        // With autoDismiss false the loading stays visible, and the caller has to call
        // dismissLoading itself.
        if(autoDismiss) dismissLoading()
        // Null is also returned when a successful response has null data, so callers cannot tell
        // that case from a failure.
        return if (response.isSuccess){
            response.data
        } else {
            // Failures are shown with showToast here, while the other helpers use showError.
            if(toastError) showToast(response.message)
            null
        }
    }

    fun <T> requestListResponse(
        loading:Boolean = true,
        autoDismiss:Boolean = true,
        toastError:Boolean = true,
        block: () -> AppListResponse<T>
    ): AppListResponse<T>{
        if(loading) showLoading()
        val response = block()
        if(autoDismiss) dismissLoading()
        if(toastError && !response.isSuccess) showError(response.message)
        // The response is returned whether it succeeded or not.
        return response
    }

    fun <T> requestResponse(
        loading:Boolean = true,
        autoDismiss:Boolean = true,
        toastError:Boolean = true,
        block: () -> AppHttpResponse<T>
    ): AppHttpResponse<T>{
        if(loading) showLoading()
        val response = block()
        if(autoDismiss) dismissLoading()
        if(toastError && !response.isSuccess) showError(response.message)
        return response
    }

    /**
     * 总是显示加载框后执行请求
     */
    fun <T> withLoading(
        toastError:Boolean = true,
        autoDismiss:Boolean = true,
        block: () -> AppHttpResponse<T>
    ): AppHttpResponse<T>{
        // Loading is shown unconditionally. The parameter order is toastError then autoDismiss,
        // the reverse of the other helpers, so positional arguments do not line up.
        showLoading()
        val response = block()
        if(autoDismiss) dismissLoading()
        if(toastError && !response.isSuccess) showError(response.message)
        return response
    }
}
