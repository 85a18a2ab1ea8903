/*
 * Base class for report responses. It extends the HTTP result type, whose payload has type T, and
 * adds an E value that each subclass builds from that payload in formatData, along with report
 * type, dimension and request-time fields. The fastjson annotations leave these extra fields and
 * methods out of both JSON writing and JSON reading.
 */
package com.valdarex.jk.education.beans.report;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.AppHttpResult;

import java.util.List;

/**
 * 报告模板基类
 */
public abstract class TemplateBase<T, E> extends AppHttpResult<T> {
    /**
     * 报告类型
     */
    @JSONField(serialize = false, deserialize = false)
    private int reportTypeKey;
    /**
     * 报告维度
     */
    @JSONField(serialize = false, deserialize = false)
    private String reportDimension;
    /**
     * 请求发起时间
     */
    @JSONField(serialize = false, deserialize = false)
    private long requestTime;
    /**
     * 客户端存储数据结构(各个报告根据自己实体类转换并保存，传输类为：AppHttpResult<T>)
     */
    @JSONField(serialize = false, deserialize = false)
    protected E formatData;

    public E getFormatData() {
        return formatData;
    }

    public String getReportDimension() {
        return reportDimension;
    }

    public int getReportTypeKey() {
        return reportTypeKey;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /**
     * 判断服务接口返回的data值是否为空（子类如果有其他情况判断，注意覆盖此方法）
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isDataEmpty() {
        // Default rule: a null payload is empty, a List is empty when it has no elements, and any
        // other payload type also counts as empty. Subclasses with object payloads must therefore
        // override this for formatData to do any work.
        T data = getData();
        if (data == null) {
            return true;
        } else if(data instanceof  List){
            return ((List)data).isEmpty();
        }
        return true;
    }

    /**
     * 数据是否处于中间状态，即不为空
     * @return true：处于 中间状态 ， false：不处于 中间状态
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isInterimStatus(){
        // Always the opposite of isDataEmpty, so a subclass override of that method changes this
        // result as well.
        return !isDataEmpty();
    }

    public void setFormatData(E formatData) {
        this.formatData = formatData;
    }

    public void setReportDimension(String reportDimension) {
        this.reportDimension = reportDimension;
    }

    public void setReportTypeKey(int reportTypeKey) {
        this.reportTypeKey = reportTypeKey;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * 格式化数据，规则由各个实现类决定
     * 规则: 源数据->formatData的数据
     */
    @JSONField(serialize = false, deserialize = false)
    public abstract void formatData();

}
