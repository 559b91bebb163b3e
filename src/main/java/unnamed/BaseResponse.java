package unnamed;

/**
 * 上报数据对象的基类：子类用 @JSONField 标出要上报的字段（见 {@link JsonFieldFilter}）。
 */
public class BaseResponse {
}
