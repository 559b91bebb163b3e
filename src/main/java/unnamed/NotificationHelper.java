/*
 * Builds and posts system notifications, either in the standard layout or in a custom RemoteViews
 * layout with an optional left or right image. Callers use the single instance from getInstance.
 * Each post goes createBuilder, then setupChannel on Android O and above, then build and notify,
 * and PushAutoTrackHelper.onNotify is told about each notification posted here. For the custom
 * layout, the platform's default title color is read from an inflated template to choose the text
 * colors. createChannel deletes an existing channel and creates it again so that new sound and
 * vibration settings take effect.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

/**
 * 通知类
 */

public class NotificationHelper {

    /**
     * Taken from the context of the first getInstance call and used by the cancel, createChannel
     * and notifyWithTag paths.
     */
    private final NotificationManager notificationManager;

    private static volatile NotificationHelper instance;
    private final String iphoneSoundKey;
    private final String goldSoundKey;
    /**
     * The style codes 1, 2 and 3 are compared with the style argument; any other value behaves
     * like text only in the custom layout.
     */
    private final int styleRightIcon;
    private final int styleLeftIcon;
    private final int styleTextOnly;
    /**
     * Placeholders searched for in custom titles and texts; they are not the ChannelConfig fields
     * of the same names, which give channel ids and names.
     */
    private final String nameTemplate;
    private final String tagPlaceholder;

    /**
     * Runs only once, from getInstance; the decoded keys and placeholders stay fixed for the
     * process.
     */
    private NotificationHelper(Context context) {
        styleRightIcon = 1;
        styleLeftIcon = 2;
        styleTextOnly = 3;

        iphoneSoundKey = StringDecoder.decode(new byte[]{},
                new byte[]{});

        goldSoundKey = StringDecoder.decode(new byte[]{},
                new byte[]{});

        nameTemplate = StringDecoder.decode(new byte[]{},
                new byte[]{});

        tagPlaceholder = StringDecoder.decode(new byte[]{},
                new byte[]{});

        // The service looked up by a decoded name is cast to NotificationManager.
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Breadth-first walk over the view tree: nested groups go on the tail of the queue and their
     * TextViews are checked when each group reaches the head.
     */
    private int findTextColor(ViewGroup viewGroup) {
        int notificationTextColor = 0;

        LinkedList<ViewGroup> groups = new LinkedList<>();
        groups.add(viewGroup);

        while (groups.size() > 0) {
            ViewGroup firstGroup = groups.getFirst();
            for (int i = 0; i < firstGroup.getChildCount(); i++) {
                if (firstGroup.getChildAt(i) instanceof ViewGroup) {
                    groups.add((ViewGroup) firstGroup.getChildAt(i));
                } else if (firstGroup.getChildAt(i) instanceof TextView) {
                    // -1 is 0xFFFFFFFF, opaque white, which is skipped; any other color overwrites
                    // the earlier one, so the last TextView met in walk order wins. If none is
                    // found the result stays 0.
                    if (((TextView) firstGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        notificationTextColor = ((TextView) firstGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Removes the head, the group just scanned, so each group is visited once.
            groups.remove(firstGroup);
        }
        return notificationTextColor;
    }

    /**
     * Double-checked locking on a volatile field, so the constructor runs once. Later calls ignore
     * their context.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        int smallIcon = BuildInfoUtil.isRestrictedDevice() ?
                R.drawable.business_app_icon_small :
                R.drawable.business_app_icon_small_white;

        // PRIORITY_MAX and auto-cancel apply on every path; on O and above the channel importance
        // set later governs instead of the priority.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Private visibility hides the content on a secure lock screen.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        return builder;
    }

    /**
     * Builds an empty notification only to learn which layout the platform uses by default,
     * inflates it, and reads the color of its title view.
     */
    private int getNotificationTextColor(Context context) {
        int notificationTextColor = 0;
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        int layoutId;
        // On N and above the default layout comes from createContentView; below that it comes from
        // the built notification's contentView field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RemoteViews contentViews = builder.createContentView();
            layoutId = contentViews.getLayoutId();
        } else {
            RemoteViews contentViews = notification.contentView;
            layoutId = contentViews.getLayoutId();
        }

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        if (viewGroup.findViewById(android.R.id.title) != null) {
            notificationTextColor = ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            // A layout without android.R.id.title falls back to the tree walk in findTextColor.
            notificationTextColor = findTextColor(viewGroup);
        }

        return notificationTextColor;
    }

    /**
     * On O and above a notification needs a channel. This creates one with high importance and the
     * optional sound, then binds the builder to its id. Below O the builder's own sound and
     * priority apply.
     */
    private void setupChannel(ChannelConfig channelConfig, Uri soundUri, Notification.Builder builder, NotificationManager systemService) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id comes from channelConfig.nameTemplate and the visible name from
            // channelConfig.tagPlaceholder.
            NotificationChannel notificationChannel = new NotificationChannel(channelConfig.nameTemplate, channelConfig.tagPlaceholder, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(soundUri, notificationChannel);
            systemService.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelConfig.nameTemplate);
        }
    }

    /**
     * 应用频道设置
     */
    private void applyChannelSettings(boolean forceSilence, NotificationChannel notificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Silent mode clears the sound and turns off lights and vibration. Otherwise the
            // system default notification sound is used and lights and vibration are on. Both
            // cases set an empty vibration pattern.
            if (forceSilence) {
                notificationChannel.setSound(null, null);
                notificationChannel.setVibrationPattern(new long[]{});
            } else {
                notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationChannel.setVibrationPattern(new long[]{});
            }

            notificationChannel.enableLights(!forceSilence);
            notificationChannel.enableVibration(!forceSilence);
        }
    }

    /**
     * 给通道设置声音
     */
    private void setChannelSound(Uri soundUri, NotificationChannel notificationChannel) {
        // A null URI leaves the channel's default sound unchanged.
        if (soundUri == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
        }
    }

    /**
     * True when the default notification text color is at least 180 away from black by
     * isColorSimilar. For example, a color of 0 from findTextColor is made opaque black, so the
     * result is false.
     */
    private boolean isLightTheme(Context context) {
        if (isColorSimilar(Color.BLACK, getNotificationTextColor(context))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 取两色之间的欧基里德距离 — 即三维空间里两点之间的距离
     */
    private boolean isColorSimilar(int color1, int color2) {
        // 确保透明度相同
        int alphaMask = 0xFF000000;
        // OR-ing in the full alpha byte makes both colors opaque, so only red, green and blue are
        // compared.
        int newColor1 = color1 | alphaMask;
        int newColor2 = color2 | alphaMask;

        // 取r,g,b..
        int r1 = Color.red(newColor1);
        int g1 = Color.green(newColor1);
        int b1 = Color.blue(newColor1);
        int r2 = Color.red(newColor2);
        int g2 = Color.green(newColor2);
        int b2 = Color.blue(newColor2);

        // 三维空间距离公式
        double distance = Math.sqrt((r1 - r2) * (r1 - r2)
                + (g1 - g2) * (g1 - g2)
                + (b1 - b2) * (b1 - b2));

        // Example: black against 0xFF646464 (100,100,100) gives sqrt(3 × 100²) ≈ 173.2, which
        // counts as similar; against 0xFF808080 (128,128,128) it gives ≈ 221.7, which does not.
        if (distance < 180.0d) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a resource URI from decoded prefix and separator parts, the package name and the raw
     * sound's resource id. Only the two known keys produce a URI.
     */
    private Uri getSoundUri(Context context, String soundKey) {
        Uri soundUri = null;

        if (soundKey.equals(iphoneSoundKey)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundKey.equals(goldSoundKey)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }

        // For any other key the result is null, so the builder gets no custom sound and
        // setChannelSound changes nothing.
        return soundUri;
    }

    /**
     * 显示自定义通知
     */
    private void showCustomNotification(
            Context context,
            ChannelConfig channelConfig,
            int id,
            PendingIntent pendingIntent,
            String title,
            String content,
            int style,
            String imageUrl,
            Uri soundUri) {
        // 初始化RemoteViews
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        // 设置title
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        // Title and content are parsed as HTML, so markup in the pushed text is rendered.
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(content));

        //判断显示样式
        int iconId = 0;
        // The chosen style decides which image view, if any, is shown and later filled; iconId
        // stays 0 when both are hidden.
        if (style == styleLeftIcon) {
            iconId = R.id.iv_left;
            // 设显示隐藏
            remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
        } else if (style == styleRightIcon) {
            iconId = R.id.iv_right;
            // 设显示隐藏
            remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
        } else {
            // 隐藏图标
            remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
        }

        // 浅色通知背景下使用自定义文字颜色
        try {
            // Custom colors are applied only when isLightTheme is true; otherwise the layout's own
            // colors stay.
            if (isLightTheme(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            // Inflating the platform template can fail; any exception here just leaves the default
            // colors in place.
            e.printStackTrace();
        }

        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri)
                .setContent(remoteViews);

        NotificationManager systemService = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Must run before build so that the channel id is part of the built notification.
        setupChannel(channelConfig, soundUri, builder, systemService);

        Notification notification = builder.build();

        // Replaces the flags the builder set, making the notification ongoing as well as
        // auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        // With an image view and a URL, notify is not called here: the notification, its views and
        // the icon view id go to a CustomNotificationTask posted on the main thread. Otherwise it
        // is posted at once without an image.
        if (iconId != 0 && !TextUtils.isEmpty(imageUrl)) {
            MainThreadPoster.post(new CustomNotificationTask(this, context, imageUrl, systemService,
                    id, notification, remoteViews, iconId));
        } else {
            if (systemService != null) {
                systemService.notify(id, notification);
                PushAutoTrackHelper.onNotify(systemService, id, notification);
            }
        }
    }

    /**
     * Passes false for needOpenSound and true for forceSilence, so the channel has no sound,
     * lights or vibration.
     */
    public void createSilentChannel(ChannelConfig channelConfig) {
        createChannel(channelConfig, false, true);
    }

    /**
     * Custom texts win over title and content only when both are non-empty. Left and right icon
     * styles then take the custom layout and return early; every other style uses the custom texts
     * in the standard layout.
     */
    public void showNotification(
            Context context,
            ChannelConfig channelConfig,
            int id,
            PendingIntent pendingIntent,
            String title,
            String content,
            String title4Custom,
            String content4Custom,
            int style,
            String imageUrl,
            String soundKey) {

        Uri soundUri = getSoundUri(context, soundKey);

        // 显示自定义通知文案
        if (!TextUtils.isEmpty(title4Custom) && !TextUtils.isEmpty(content4Custom)) {
            String token = StringDecoder.decode(new byte[]{}, new byte[]{});
            String cachedToken = SettingsStore.getInstance().getCachedToken();
            // A non-empty cached token takes the place of the decoded default token.
            token = TextUtils.isEmpty(cachedToken) ? token : cachedToken;

            String key = StringDecoder.decode(new byte[]{}, new byte[]{});

            String formatTitle4Custom = title4Custom;
            String formatContent4Custom = content4Custom;

            // The name placeholder is replaced first, and the tag placeholder is then replaced in
            // that result. A token that itself contains the tag placeholder would therefore also
            // be rewritten.
            if (title4Custom.contains(nameTemplate)) {
                formatTitle4Custom = title4Custom.replace(nameTemplate, token);
            }

            if (formatTitle4Custom.contains(tagPlaceholder)) {
                formatTitle4Custom = formatTitle4Custom.replace(tagPlaceholder, key);
            }

            if (content4Custom.contains(nameTemplate)) {
                formatContent4Custom = content4Custom.replace(nameTemplate, token);
            }

            if (formatContent4Custom.contains(tagPlaceholder)) {
                formatContent4Custom = formatContent4Custom.replace(tagPlaceholder, key);
            }

            // Only the two icon styles reach showCustomNotification; styleTextOnly and unknown
            // codes continue below.
            if (style == styleLeftIcon || style == styleRightIcon) {
                showCustomNotification(context, channelConfig, id, pendingIntent, formatTitle4Custom, formatContent4Custom, style, imageUrl, soundUri);
                return;
            }

            // The custom texts now replace the plain title and content for the standard layout.
            title = formatTitle4Custom;
            content = formatContent4Custom;
        }

        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(content));
        // Every style except styleTextOnly gets the app icon as the large icon.
        if (style != styleTextOnly)
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        NotificationManager systemService = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        //8版本以上设置 channel
        setupChannel(channelConfig, soundUri, builder, systemService);
        Notification notification = builder.build();

        // A network type of 5 makes the notification ongoing as well as auto-cancel; any other
        // type gives auto-cancel only.
        if (BuildInfoUtil.getNetworkType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        systemService.notify(id, notification);
        PushAutoTrackHelper.onNotify(systemService, id, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * tag may be null; the notification is matched by the tag and id pair it was posted with.
     */
    public void cancelNotification(String tag, int id) {
        if (notificationManager != null) {
            notificationManager.cancel(tag, id);
        }
    }

    /**
     * Does nothing below O or without a manager. The id and visible name are read from
     * channelConfig.
     */
    public void createChannel(ChannelConfig channelConfig, boolean needOpenSound, boolean forceSilence) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || notificationManager == null) {
            return;
        }

        String channelId = channelConfig.nameTemplate;
        String channelName = channelConfig.tagPlaceholder;

        // A new channel is created directly with the requested silence settings.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);

            applyChannelSettings(forceSilence, notificationChannel);

            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            // 先删除channel, 然后再创建
            notificationManager.deleteNotificationChannel(channelId);
            // The channel is deleted first because creating a channel again with an existing id
            // does not change its sound or vibration; the new settings apply only after the
            // delete.
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);

            applyChannelSettings(forceSilence, notificationChannel);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 在 Android O 及以上，先创建 NotificationChannel
     * 将通知和渠道绑定后再发出通知
     *
     * @param tag               通知标签，可为 null
     * @param id                通知id
     * @param channelConfig     自定义NotificationChannel config
     * @param builder           自定义Notification Builder
     * @param needOpenSound     传给 createChannel 的声音参数
     * @param forceRemoteSilent 渠道是否静音
     */
    public void notifyWithTag(String tag, int id, ChannelConfig channelConfig, Notification.Builder builder, boolean needOpenSound, boolean forceRemoteSilent) {
        // On O and above the channel is rebuilt on every call before the builder is bound to its
        // id, so the latest silence setting always applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelConfig, needOpenSound, forceRemoteSilent);
            builder.setChannelId(channelConfig.nameTemplate);
        }

        // Uses the manager from the singleton's first context, not one from the caller.
        NotificationManager nm = notificationManager;
        Notification notification = builder.build();
        nm.notify(tag, id, notification);
        PushAutoTrackHelper.onNotify(nm, tag, id, notification);
    }

    /**
     * Posts with a null tag, so cancelling it later needs cancelNotification(null, id).
     */
    public void notifyById(int id, ChannelConfig channelConfig, Notification.Builder builder, boolean needOpenSound, boolean forceRemoteSilent) {
        notifyWithTag(null, id, channelConfig, builder, needOpenSound, forceRemoteSilent);
    }
}
