/*
 * Holds one record's state: an AdPositionController, an AdContainer, an optional AdEventListener,
 * an Android Context, several strings, ints and flags, and a nested Progress with a counter,
 * level, timestamp and AdConfig2 source. Setters store whatever they are given with no checks, and
 * getters hand back the stored references. copy builds a shallow duplicate. equals, hashCode and
 * toString each cover all sixteen record fields, and they reach into Progress through its own
 * versions of these methods.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

public class DownloadRecord {
    private AdPositionController payload;
    private int sequence;
    private String path;
    private String token;
    /**
     * Only the callback is marked nullable, so callers of getCallback must expect null; equals and
     * hashCode treat a null here like a null anywhere else.
     */
    @Nullable
    private AdEventListener callback;
    private Context context;
    private AdContainer handler;
    private String title;
    private int revision;
    private String key;
    private boolean enabled;
    private String name;
    private boolean visible;
    private int offset;
    private int pages;
    /**
     * Stored by reference, so a record and any copy of it share one Progress, and increments made
     * through either are seen by both.
     */
    private Progress info;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * equals calls this on the other object, so both sides must accept each other; a subclass that
     * narrows this check stays unequal to plain records in both directions, which keeps equals
     * symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof DownloadRecord;
    }

    public AdContainer getHandler() {
        return this.handler;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPages() {
        return this.pages;
    }

    /**
     * Keeps the caller's instance rather than a copy, so the caller can still change the stored
     * Progress after this call.
     */
    public void setInfo(Progress info) {
        this.info = info;
    }

    public String getName() {
        return this.name;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return this.token;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPayload(AdPositionController payload) {
        this.payload = payload;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public Progress getInfo() {
        return this.info;
    }

    public void setHandler(AdContainer handler) {
        this.handler = handler;
    }

    public AdPositionController getPayload() {
        return this.payload;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getRevision() {
        return this.revision;
    }

    /**
     * Shallow copy: each field goes through its setter, which only assigns, so object fields such
     * as info, context, handler and callback are the same instances in both records; only the ints
     * and booleans are independent afterwards.
     */
    public DownloadRecord copy() {
        DownloadRecord copyItem = new DownloadRecord();

        copyItem.setPayload(payload);
        copyItem.setSequence(sequence);
        copyItem.setPath(path);
        copyItem.setToken(token);
        copyItem.setCallback(callback);
        copyItem.setContext(context);
        copyItem.setHandler(handler);
        copyItem.setTitle(title);
        copyItem.setRevision(revision);
        copyItem.setKey(key);
        copyItem.setEnabled(enabled);
        copyItem.setName(name);
        copyItem.setVisible(visible);
        copyItem.setOffset(offset);
        copyItem.setPages(pages);
        copyItem.setInfo(info);
        return copyItem;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCallback(@Nullable AdEventListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Context getContext() {
        return this.context;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public AdEventListener getCallback() {
        return this.callback;
    }

    public int getOffset() {
        return this.offset;
    }

    public String getPath() {
        return this.path;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut skips all sixteen field comparisons when a record is compared with
        // itself.
        if (other == this)
            return true;

        if (!(other instanceof DownloadRecord))
            return false;

        DownloadRecord other_adapter = (DownloadRecord) other;
        // Together with the instanceof check above, both objects must accept each other before any
        // field is looked at.
        if (!other_adapter.canEqual(this))
            return false;

        // Primitive fields are compared first because they are cheap, and the first mismatch
        // returns false at once.
        if (getSequence() != other_adapter.getSequence())
            return false;

        if (getRevision() != other_adapter.getRevision())
            return false;

        if (isEnabled() != other_adapter.isEnabled())
            return false;

        if (getPages() != other_adapter.getPages())
            return false;

        if (isVisible() != other_adapter.isVisible())
            return false;

        if (getOffset() != other_adapter.getOffset())
            return false;

        Object this$payload = getPayload(), other$payload = other_adapter.getPayload();
        // Each object field is compared null-safely: two nulls match, a null never matches a
        // non-null, and otherwise the field's own equals decides.
        if ((this$payload == null) ? (other$payload != null) : !this$payload.equals(other$payload))
            return false;

        Object this$path = getPath(), other$path = other_adapter.getPath();
        if ((this$path == null) ? (other$path != null) : !this$path.equals(other$path))
            return false;

        Object this$token = getToken(), other$token = other_adapter.getToken();
        if ((this$token == null) ? (other$token != null) : !this$token.equals(other$token))
            return false;

        Object this$callback = getCallback(), other$callback = other_adapter.getCallback();
        if ((this$callback == null) ? (other$callback != null) : !this$callback.equals(other$callback))
            return false;

        Object this$context = getContext(), other$context = other_adapter.getContext();
        if ((this$context == null) ? (other$context != null) : !this$context.equals(other$context))
            return false;

        Object this$handler = getHandler(), other$handler = other_adapter.getHandler();
        if ((this$handler == null) ? (other$handler != null) : !this$handler.equals(other$handler))
            return false;

        Object this$title = getTitle(), other$title = other_adapter.getTitle();
        if ((this$title == null) ? (other$title != null) : !this$title.equals(other$title))
            return false;

        Object this$key = getKey(), other$key = other_adapter.getKey();
        if ((this$key == null) ? (other$key != null) : !this$key.equals(other$key))
            return false;

        Object this$name = getName(), other$name = other_adapter.getName();
        if ((this$name == null) ? (other$name != null) : !this$name.equals(other$name))
            return false;

        Object this$info = getInfo(), other$info = other_adapter.getInfo();
        // info is compared through Progress.equals, which includes its count, so two records that
        // differ only in Progress count are unequal.
        return !((this$info == null) ? (other$info != null) : !this$info.equals(other$info));
    }

    /**
     * Builds the hash in the same field order as equals: start at 1, then for each field multiply
     * by 59 and add the field's value, letting int overflow wrap. With every field zero, false or
     * null, the first steps give 1*59+0 = 59, then 59*59+0 = 3481, then 3481*59+97 = 205476.
     */
    @Override
    public int hashCode() {
        byte index = 59;
        int result = 1;
        result = result * index + getSequence();
        result = result * index + getRevision();
        // A boolean adds 79 when true and 97 when false, so the flags change the hash and not only
        // the numeric fields.
        result = result * index + (isEnabled() ? 79 : 97);
        result = result * index + getPages();
        result = result * index + (isVisible() ? 79 : 97);
        result = result * index + getOffset();
        Object $payload = getPayload();
        // A null object adds 43, so null fields still change the hash by their position in the
        // order.
        result = result * index + (($payload == null) ? 43 : $payload.hashCode());
        Object $path = getPath();
        result = result * index + (($path == null) ? 43 : $path.hashCode());
        Object $token = getToken();
        result = result * index + (($token == null) ? 43 : $token.hashCode());
        Object $callback = getCallback();
        result = result * index + (($callback == null) ? 43 : $callback.hashCode());
        Object $context = getContext();
        result = result * index + (($context == null) ? 43 : $context.hashCode());
        Object $handler = getHandler();
        result = result * index + (($handler == null) ? 43 : $handler.hashCode());
        Object $title = getTitle();
        result = result * index + (($title == null) ? 43 : $title.hashCode());
        Object $key = getKey();
        result = result * index + (($key == null) ? 43 : $key.hashCode());
        Object $name = getName();
        result = result * index + (($name == null) ? 43 : $name.hashCode());
        Object $info = getInfo();
        // Because info's hash includes its count, a call to increment on the shared Progress
        // changes this record's hash; a record must not be changed this way while it is a key in a
        // hash-based collection.
        result = result * index + (($info == null) ? 43 : $info.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Joins all sixteen fields, each after a piece of text from StringDecoder.decode, with one
        // more piece at the end; null fields print as null through string concatenation.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + getPayload()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getSequence()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getPath()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getToken()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getCallback()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getContext()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getHandler()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getTitle()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getRevision()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getKey()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + isEnabled()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getName()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getPages()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + isVisible()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getOffset()
            + StringDecoder.decode(new byte[] {}, new byte[] {}) + getInfo()
            + StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Nested value reached through a record's info. Its count is volatile and is raised under the
     * object's lock, while level, timestamp and source are plain fields with no synchronization.
     */
    public static class Progress {
        private int level;
        private AdConfig2 source;
        private long timestamp;
        /**
         * volatile so getCount sees the latest written value from any thread without taking the
         * lock; each new Progress starts at zero.
         */
        private volatile int count = 0;

        private void setCount(int count) {
            this.count = count;
        }

        public boolean canEqual(Object other) {
            return other instanceof Progress;
        }

        /**
         * Synchronized because ++ is a read followed by a write; without the lock two threads
         * could both read 4 and both write 5, and one increment would be lost.
         */
        public synchronized void increment() {
            this.count++;
        }

        public void setSource(AdConfig2 source) {
            this.source = source;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public AdConfig2 getSource() {
            return this.source;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this)
                return true;

            if (!(other instanceof Progress))
                return false;

            Progress other_adapter = (Progress) other;
            if (!other_adapter.canEqual(this))
                return false;

            // count is read without the lock, so an increment on another thread can change the
            // result between two equals calls.
            if (getCount() != other_adapter.getCount())
                return false;

            if (getLevel() != other_adapter.getLevel())
                return false;

            if (getTimestamp() != other_adapter.getTimestamp())
                return false;

            Object this$source = getSource(), other$source = other_adapter.getSource();
            return !((this$source == null) ? (other$source != null) : !this$source.equals(other$source));
        }

        @Override
        public int hashCode() {
            byte index = 59;
            int result = 1;
            result = result * index + getCount();
            result = result * index + getLevel();
            long $timestamp = getTimestamp();
            // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half:
            // for 0x100000002 the high half 1 and the low half 2 give 3.
            result = result * index + (int)($timestamp >>> 32L ^ $timestamp);
            Object $source = getSource();
            return result * index + (($source == null) ? 43 : $source.hashCode());
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return this.level;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public int getCount() {
            return this.count;
        }

        @Override
        public String toString() {
            // Joins count, level, source and timestamp, each after a piece of text from
            // StringDecoder.decode, with one more piece at the end.
            return StringDecoder.decode(new byte[] {}, new byte[] {}) + getCount()
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + getLevel()
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + getSource()
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + getTimestamp()
                + StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }
}
