/*
 * Writes debug log lines through AppLogger's info and error channels about ad positions, ad
 * requests, type codes, loaders, status codes, network permission and the SDK's display setup.
 * Every public method first checks SdkMain.isDebugMode() and returns at once when it is false, so
 * outside debug mode none of them logs, looks anything up or schedules work. Each message joins
 * fixed text from StringCipher.decode with the caller's values, and some parts are added only when
 * their object is non-null. The only shared state is mAdNamesHasReport, which logAdOnce creates
 * lazily and uses to log each source name at most once while the set is kept. logDisplay also
 * posts two delayed checks to the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 广告统计日志工具类
 * 用于记录广告相关统计信息的日志（Debug模式）
 */
public class AdStatLogger
{

    /**
     * 用于记录已上报统计的广告名称，防止重复上报相同广告的统计信息
     */
    public static HashSet<String> mAdNamesHasReport;

    /**
     * 记录广告位事件日志
     *
     * @param positionId 广告位ID
     * @param message    事件描述信息
     */
    public static void logPositionEvent(String positionId, String message)
    {
        // The guard comes before any work, so outside debug mode no cache lookup and no string
        // decoding takes place.
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // The position id sits between two fixed segments, and the later parts are appended to
        // this string in order.
        String logContent = StringCipher.decode(new byte[]{}, new byte[]{}) + positionId
                + StringCipher.decode(new byte[]{}, new byte[]{});

        // getPositionConfigOrFallback may return null; the stg id part is then left out, and the
        // message text follows the position id directly.
        PositionConfigBean positionConfigBean = AdCacheManager.getPositionConfigOrFallback(positionId);
        if (positionConfigBean != null)
        {
            logContent += StringCipher.decode(new byte[]{}, new byte[]{}) + positionConfigBean.getStgId();
        }

        logContent += StringCipher.decode(new byte[]{}, new byte[]{}) + message;

        // At most one suffix is added, chosen from the content of message: this first test wins if
        // it matches. Otherwise, if none of the next three markers is present, the inner pair of
        // tests may add a suffix. If any of those three markers is present, the final else adds
        // its own suffix. message must be non-null, because contains is called on it.
        if (message.contains(StringCipher.decode(new byte[]{}, new byte[]{})))
        {
            logContent += StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (!message.contains(StringCipher.decode(new byte[]{}, new byte[]{}))
                && !message.contains(StringCipher.decode(new byte[]{}, new byte[]{}))
                && !message.contains(StringCipher.decode(new byte[]{}, new byte[]{})))
        {
            // Reached only when none of the three markers is present; if neither this pair nor the
            // following test matches, no suffix is added at all.
            if (message.contains(StringCipher.decode(new byte[]{}, new byte[]{}))
                    || message.contains(StringCipher.decode(new byte[]{}, new byte[]{})))
            {
                logContent += StringCipher.decode(new byte[]{}, new byte[]{});
            } else if (message.contains(StringCipher.decode(new byte[]{}, new byte[]{})))
            {
                logContent += StringCipher.decode(new byte[]{}, new byte[]{});
            }
        } else
        {
            // Reached when message contains at least one of the three markers tested in the
            // else-if condition above, and the first test did not match.
            logContent += StringCipher.decode(new byte[]{}, new byte[]{});
        }

        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}), logContent);
    }

    /**
     * 记录广告请求日志（每个广告名称只记录一次）
     *
     * @param adRequest 广告请求对象
     */
    public static void logAdOnce(AdRequest2 adRequest)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // The set is created on first use, before the null check on adRequest, so it exists after
        // any debug-mode call, even one that passes null.
        if (mAdNamesHasReport == null)
        {
            mAdNamesHasReport = new HashSet<>();
        }

        // A null request is ignored, and a source name already in the set returns early. For
        // example, two calls with the same source name produce one log line. A null source name is
        // also remembered, since HashSet accepts null.
        if (adRequest == null || mAdNamesHasReport.contains(adRequest.getSourceName()))
        {
            return;
        }
        // The name is recorded before the registry lookup, so if loadVersionInfo throws, the name
        // still counts as reported and is not logged again.
        mAdNamesHasReport.add(adRequest.getSourceName());

        // When no version info is registered for the source, the source name itself is printed a
        // second time in place of the version name.
        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(adRequest.getSourceName());
        AppLogger.info(
                StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}) + adRequest.getSourceName()
                        + StringCipher.decode(new byte[]{}, new byte[]{})
                        + (versionInfo != null ? versionInfo.getName() : adRequest.getSourceName())
        );
    }

    /**
     * 记录广告类型日志
     *
     * @param statType    广告类型码
     * @param providerName 广告提供方名称
     * @param isError     是否为错误日志
     * @param isFallback  是否为降级日志
     */
    public static void logAdType(int statType, String providerName, boolean isError, boolean isFallback)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // Type codes not matched below leave the name empty, so only the numeric code is printed.
        // For example, statType 8 logs "8" directly followed by the provider segment.
        String adTypeName = "";
        // 按类型码追加类型说明
        if (5 == statType)
        {
            adTypeName = StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (6 == statType)
        {
            adTypeName = StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (7 == statType)
        {
            adTypeName = StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (10 == statType)
        {
            adTypeName = StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (10029 == statType)
        {
            adTypeName = StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (10030 == statType)
        {
            adTypeName = StringCipher.decode(new byte[]{}, new byte[]{});
        }

        // isError takes priority over isFallback: with both true, the error branch runs. Only
        // isFallback alone uses the info channel, and both false are written as an error.
        if (isError)
        {
            AppLogger.error(
                    StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + statType + adTypeName
                            + StringCipher.decode(new byte[]{}, new byte[]{}) + providerName
                            + StringCipher.decode(new byte[]{}, new byte[]{})
            );
        } else if (isFallback)
        {
            AppLogger.info(
                    StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + statType + adTypeName
                            + StringCipher.decode(new byte[]{}, new byte[]{}) + providerName
                            + StringCipher.decode(new byte[]{}, new byte[]{})
            );
        } else
        {
            AppLogger.error(
                    StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + statType + adTypeName
                            + StringCipher.decode(new byte[]{}, new byte[]{}) + providerName
                            + StringCipher.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    /**
     * 记录广告详细信息日志
     *
     * @param adInfo   广告信息对象
     * @param positionKey 广告位标识
     */
    public static void logAdInfo(AdInfo3 adInfo, String positionKey)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // The position key line does not depend on adInfo, so a call with a key and a null adInfo
        // still writes this one line.
        if (!TextUtils.isEmpty(positionKey))
        {
            AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + positionKey);
        }
        if (adInfo == null)
        {
            return;
        }

        // Fields are read directly and joined by string concatenation, so a null name or channel
        // prints as the text "null" and does not throw.
        AppLogger.info(
                StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}) + adInfo.id
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + adInfo.name
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + adInfo.type
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + adInfo.channel
        );
    }

    /**
     * 记录SDK启动日志
     */
    public static void logStart()
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // Takes no input; the whole line is fixed text.
        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 记录状态日志
     *
     * @param status 状态信息
     * @param isError 为 true 时按普通日志输出，否则按错误日志输出
     */
    public static void logStatus(String status, boolean isError)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        if (isError)
        {
            AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + status
                            + StringCipher.decode(new byte[]{}, new byte[]{}));
        } else
        {
            AppLogger.error(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + status
                            + StringCipher.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 记录设备就绪状态日志
     *
     * @param isReady 设备是否就绪
     */
    public static void logDeviceState(boolean isReady)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // SdkMain.getParamStore() is read only in the ready case, and its getValue() result is
        // appended to the message.
        if (isReady)
        {
            AppLogger.info(
                    StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + SdkMain.getParamStore().getValue()
            );
        } else
        {
            AppLogger.error(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 记录错误日志
     *
     * @param message     错误描述
     * @param channelInfo 渠道信息对象
     */
    public static void logError(String message, NamedId channelInfo)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // message is wrapped between two fixed segments before the optional channel part is added.
        String logContent = StringCipher.decode(new byte[]{}, new byte[]{}) + message
                + StringCipher.decode(new byte[]{}, new byte[]{});
        // The channel id and name are added only for a non-null channelInfo; otherwise the line
        // ends after the second fixed segment.
        if (channelInfo != null)
        {
            logContent += StringCipher.decode(new byte[]{}, new byte[]{});
            logContent += channelInfo.getId() + StringCipher.decode(new byte[]{}, new byte[]{});
            logContent += channelInfo.getName();
        }
        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}), logContent);
    }

    /**
     * 记录广告加载器日志
     *
     * @param key    加载器标识
     * @param loader 广告加载器对象
     */
    public static void logLoader(String key, AdLoader loader)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        String logContent = StringCipher.decode(new byte[]{}, new byte[]{}) + key
                + StringCipher.decode(new byte[]{}, new byte[]{});
        // Both the loader and its ad source are checked, so a null loader, or a loader without a
        // source, logs only the key.
        if (loader != null && loader.getAdSource() != null)
        {
            logContent += StringCipher.decode(new byte[]{}, new byte[]{});
            logContent += loader.getAdSource().getSourceName();
        }

        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}), logContent);
    }

    /**
     * 记录网络权限状态日志
     *
     * @param isAllowed 网络是否允许使用
     */
    public static void logNetwork(boolean isAllowed)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        // The call to isRevoked() is made only when isAllowed is false, because || short-circuits.
        // A revoked agreement still sends the line to info, and only "not allowed and not revoked"
        // reaches error.
        if (isAllowed || PrivacyAgreementManager.getInstance().isRevoked())
        {
            AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}));
        } else
        {
            AppLogger.error(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 记录状态码日志
     *
     * @param code    状态码
     * @param message 状态描述
     */
    public static void logCode(int code, String message)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        String suffix = "";
        // 部分状态码附加额外说明
        if (code == 183002)
        {
            // For 183002, the middle part of the suffix depends on whether
            // SdkMain.getSdkConfig().getType() equals 1. getSdkConfig() is called only for this
            // code.
            suffix = StringCipher.decode(new byte[]{}, new byte[]{})
                    + (SdkMain.getSdkConfig().getType() == 1
                    ? StringCipher.decode(new byte[]{}, new byte[]{})
                    : StringCipher.decode(new byte[]{}, new byte[]{}))
                    + StringCipher.decode(new byte[]{}, new byte[]{});
        } else if (code == 183004)
        {
            // Any other code leaves suffix empty, so the line holds just the code and the message.
            suffix = StringCipher.decode(new byte[]{}, new byte[]{});
        }

        // 拼接日志内容
        String logContent = StringCipher.decode(new byte[]{}, new byte[]{}) + code
                + StringCipher.decode(new byte[]{}, new byte[]{}) + message
                + suffix;

        // 输出日志
        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}), logContent);
    }

    /**
     * 记录消息日志
     *
     * @param msg 消息内容
     */
    public static void logMessage(String msg)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}) + msg
                        + StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 记录广告展示配置日志
     *
     * @param adConfig 广告配置对象
     */
    public static void logDisplay(AdConfig3 adConfig)
    {
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        if (adConfig == null)
        {
            return;
        }

        // A fixed header line is written first, so the lines that follow are grouped under it in
        // the log.
        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}));

        // 拼接广告类型相关信息
        String adConfigInfo = StringCipher.decode(new byte[]{}, new byte[]{});
        // adConfigInfo grows in two steps: first one of two type texts, chosen by getType() == 1,
        // then one of two texts chosen by isEnabled().
        if (adConfig.getType() == 1)
        {
            adConfigInfo += StringCipher.decode(new byte[]{}, new byte[]{});
        } else
        {
            adConfigInfo += StringCipher.decode(new byte[]{}, new byte[]{});
        }
        adConfigInfo += adConfig.isEnabled()
                ? StringCipher.decode(new byte[]{}, new byte[]{})
                : StringCipher.decode(new byte[]{}, new byte[]{});

        // 输出广告类型及启用状态日志
        if (adConfig.getType() == 1 && !adConfig.isEnabled())
        {
            // Info is used only for type 1 with enabled false. Every other combination, for
            // example type 1 enabled or type 2 disabled, goes to error with one more segment
            // appended.
            AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}), adConfigInfo);
        } else
        {
            AppLogger.error(StringCipher.decode(new byte[]{}, new byte[]{}),
                    adConfigInfo + StringCipher.decode(new byte[]{}, new byte[]{}));
        }

        // 输出渠道信息日志
        String currentChannel = SdkMain.getChannelName();
        // The last segment is appended only when currentChannel differs from the decoded reference
        // text. equals is called on the decoded string, so a null currentChannel gets the segment
        // and does not throw.
        AppLogger.info(
                StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}) + adConfig.getChannel()
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + currentChannel
                        + (StringCipher.decode(new byte[]{}, new byte[]{}).equals(currentChannel)
                        ? "" : StringCipher.decode(new byte[]{}, new byte[]{}))
        );

        // 输出配置就绪状态日志
        AppLogger.info(
                StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{})
                        + (adConfig.isReady()
                        ? StringCipher.decode(new byte[]{}, new byte[]{})
                        : StringCipher.decode(new byte[]{}, new byte[]{}))
        );

        // 验证设备ID一致性
        String deviceId = SdkMain.getDeviceOrAdId(SdkMain.getAppContext());
        // deviceId must be non-null, since equals is called on it. When it differs from the
        // Android id, both values are logged together as an error.
        String androidId = DeviceInfo.getAndroidId(SdkMain.getAppContext());
        if (!deviceId.equals(androidId))
        {
            AppLogger.error(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + deviceId
                            + StringCipher.decode(new byte[]{}, new byte[]{}) + androidId
                            + StringCipher.decode(new byte[]{}, new byte[]{}));
        } else
        {
            AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}) + deviceId);
        }

        // 延迟5秒后检查
        HandlerUtils.postDelayedOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the main thread 5000 ms after logDisplay. Logger3.isItemAllowed(0) is
                // read at that later moment, not at call time, and a line is written only when it
                // returns false.
                if (!Logger3.isItemAllowed(0))
                {
                    AppLogger.error(
                            StringCipher.decode(new byte[]{}, new byte[]{}),
                            StringCipher.decode(new byte[]{}, new byte[]{})
                    );
                }
            }
        }, 5000L);

        // 延迟60秒后检查预加载状态
        HandlerUtils.postDelayedOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked 60000 ms later on the main thread; an error is written only if
                // PreLoadManager is not fetching at that moment. Each logDisplay call posts its
                // own pair of delayed checks, so repeated calls give repeated checks.
                if (!PreLoadManager.getInstance().isFetching())
                {
                    AppLogger.error(
                            StringCipher.decode(new byte[]{}, new byte[]{}),
                            StringCipher.decode(new byte[]{}, new byte[]{})
                    );
                }
            }
        }, 60000L);
    }

    /**
     * 记录调试文本日志
     *
     * @param text 日志文本内容
     */
    public static void logText(String text)
    {
        // Same shape as logMessage: the text goes between two fixed segments on the info channel.
        if (!SdkMain.isDebugMode())
        {
            return;
        }

        AppLogger.info(StringCipher.decode(new byte[]{}, new byte[]{}),
                StringCipher.decode(new byte[]{}, new byte[]{}) + text
                        + StringCipher.decode(new byte[]{}, new byte[]{}));
    }
}
