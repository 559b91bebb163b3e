/*
 * Single callback that receives the synced config.
 */
package unnamed;

/**
 * 用户信息同步结果回调（{@link UserSettingsManager#requestUserInfo}）
 */
public interface SyncCallback {
    void onResult(BaseConfig config);
}
