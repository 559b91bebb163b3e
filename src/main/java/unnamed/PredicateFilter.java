package unnamed;

/**
 * PredicateFilter - 基于谓词的任务过滤器
 * <p>
 * 使用自定义谓词（Predicate）来决定哪些任务应该被包含在结果中。
 * </p>
 */
public class PredicateFilter extends FilterBase {
    
    /**
     * 谓词接口
     */
    public interface Predicate {
        /**
         * 测试任务是否满足条件
         * @param task 要测试的任务
         * @return 如果任务满足条件返回 true
         */
        boolean test(NamedTask task);
    }
    
    @Override
    public boolean matches(NamedTask task) {
        return predicate != null && predicate.test(task);
    }

    private final Predicate predicate;
    
    /**
     * 构造函数
     * @param predicate 用于过滤的谓词
     */
    public PredicateFilter(Predicate predicate) {
        this.predicate = predicate;
    }
    

}
