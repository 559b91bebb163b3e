/*
 * Plain holder of eleven public string slots with no checks, so any slot may be null and its
 * meaning depends on the login platform that fills it.
 */
package unnamed;

/**
 * 第三方登录返回的账号信息（按平台返回的字段依次存放）。
 */
public class AccountInfo {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String seventhValue;
    public String eighthValue;
    public String ninthValue;
    public String tenthValue;
    public String eleventhValue;
}
