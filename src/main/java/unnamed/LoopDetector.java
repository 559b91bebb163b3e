/*
 * Finds a cycle in a chain of AdLoader nodes linked by getNext, using a slow and a fast pointer,
 * and returns two adjacent nodes on that cycle.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class LoopDetector {

    /**
     * 检测链表是否有环
     * @param loader 链表头节点
     * @return 有环时返回环上相邻的两个节点（前驱与后继），无环时返回 null
     */
    public static AdLoader[] findLoop(AdLoader loader) {
        AdLoader[] result = null;
        if (loader != null && loader.getNext() != null) {
            AdLoader slow = loader.getNext();
            // The slow pointer starts one step past the head and the fast pointer two steps past
            // it.
            AdLoader fast = loader.getNext().getNext();
            AdLoader previous;
            while (true) {
                // previous always holds the node just before the current slow node, so it is that
                // node's predecessor when the loop breaks.
                previous = loader;
                loader = slow;
                // 无环
                if (fast == null || fast.getNext() == null) {
                    return result;
                }
                // Stops when fast meets slow or sits right behind it. For A->B->A: slow=B and
                // fast=A, and A.getNext()==B breaks the loop, returning {A, B}.
                if (fast.getNext() == loader || fast == loader) {
                    break;
                }
                slow = loader.getNext();
                fast = fast.getNext().getNext();
            }
            // If fast is slow's predecessor, those two are returned. Otherwise they coincide and
            // previous supplies the predecessor.
            if (fast.getNext() == loader) {
                return new AdLoader[]{fast, loader};
            }
            result = new AdLoader[]{previous, loader};
            return result;
        }
        return result;
    }
}
