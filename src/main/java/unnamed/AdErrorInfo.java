/*
 * Response model whose fastjson-mapped fields carry an ad error type, result information and ad
 * position id.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdErrorInfo extends BaseResponse {
    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;

    @JSONField(name = "adpos_id")
    public String adposId;
}
