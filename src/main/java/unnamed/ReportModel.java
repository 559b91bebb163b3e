/*
 * fastjson maps the snake_case names given in JSONField to these camelCase fields, both when
 * reading and when writing JSON.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上报数据：事件名与渠道信息。
 */
public class ReportModel extends BaseResponse {

    @JSONField(name = "event_name")
    public String eventName;

    @JSONField(name = "channel_code")
    public String channelCode;

    @JSONField(name = "channel_name")
    public String channelName;
}
