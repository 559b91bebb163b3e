package unnamed;

public class StringUtils {
    
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
