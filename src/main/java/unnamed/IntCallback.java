package unnamed;

/**
 * 整型回调接口
 */
public interface IntCallback {
    
    /**
     * 返回结果
     * 
     * @param result 整数结果
     */
    void onResult(int result);
}
