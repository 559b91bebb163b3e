/*
 * Persistence contract for Stat rows: counting, single and bulk inserts, reading all rows,
 * deleting by id lists, and clearing.
 */
package unnamed;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * 统计事件表的 DAO，实现为 {@link StatDao_Impl}
 */
public interface StatDao {

    int count();

    void deleteByIdList(List<String> ids);

    List<Stat> getAll();

    void clearAll();

    void insert(Stat stat);

    void insertAll(List<Stat> stats);

    void deleteByIds(List<String> ids);

    void clearOld();
}
