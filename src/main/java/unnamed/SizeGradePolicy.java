/*
 * Grades a resource into levels 1 to 5 by its size alone, ignoring the view type, resource and
 * etag. Upper bounds are exclusive, so exactly 1 MB gives level 2, and 100 MB or more gives level
 * 5.
 */
package unnamed;

public class SizeGradePolicy implements FileFactoryRegistry.SizeLevelRule {
    private static final long ONE_MB = 1024L * 1024L;
    private static final long FIVE_MB = ONE_MB * 5L;
    private static final long FIFTY_MB = ONE_MB * 50L;
    private static final long HUNDRED_MB = ONE_MB * 100L;

    @Override
    public int level(int viewType, String resource, String etag, long size) {
        if (size < ONE_MB) {
            return 1;
        } else if (size < FIVE_MB) {
            return 2;
        } else if (size < FIFTY_MB) {
            return 3;
        } else if (size < HUNDRED_MB) {
            return 4;
        } else {
            return 5;
        }
    }
}
