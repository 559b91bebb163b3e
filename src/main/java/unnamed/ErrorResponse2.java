/*
 * Error details that fastjson reads from result_info, error_type and error_src, on top of
 * BaseResponse.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorResponse2 extends BaseResponse {

    @JSONField(name = "result_info")
    public String resultInfo;
    @JSONField(name = "error_type")
    public String errorType;
    @JSONField(name = "error_src")
    public String errorSrc;

}
