/*
 * Room entity for one cached statistics event; each field maps to a column of table_stat_event,
 * and both upload flags are stored as 0/1 INTEGER NOT NULL columns.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 统计事件缓存（表 table_stat_event）
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    /**
     * autoGenerate lets Room assign the id on insert, treating 0 as unset.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /** 是否已取出上传 */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /** 是否已上传成功 */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
