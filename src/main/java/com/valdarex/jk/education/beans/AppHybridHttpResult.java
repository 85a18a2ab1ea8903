/*
 * Response envelope whose Object payload is excluded from fastjson in both directions, so only
 * code, message and curtime are mapped.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class AppHybridHttpResult extends AppHttpResult<Object>{

    @JSONField(serialize = false, deserialize = false)
    @Override
    public Object getData() {
        return super.getData();
    }

    @JSONField(serialize = false, deserialize = false)
    @Override
    public void setData(Object data) {
        super.setData(data);
    }
}
