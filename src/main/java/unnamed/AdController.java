package unnamed;

/**
 * 网页所属的控制方，由 {@link WebViewHolder} 以弱引用持有
 */
public interface AdController {
}
