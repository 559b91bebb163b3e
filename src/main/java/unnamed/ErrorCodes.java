/*
 * Three integer error codes, visible to any code that references or implements this interface.
 */
package unnamed;

/**
 * 错误码定义
 */
public interface ErrorCodes {
    int ERROR_CODE_PRIMARY = 10102;

    int ERROR_CODE_SECONDARY = 10129;

    int ERROR_CODE_TERTIARY = 10103;

}
