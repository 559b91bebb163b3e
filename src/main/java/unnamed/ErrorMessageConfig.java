/*
 * Holds the settings for mapping a throwable to a string resource id. These are a mapper from
 * exception types to ids and a fallback id, plus an optional exception type, message, code,
 * reporter and an enabled flag. mapException returns this so that mappings can be chained, while
 * the setters return nothing.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class ErrorMessageConfig {

    public final ErrorMessageMapper mappings;
    public final Resources resources;
    public final int defaultMessageId;
    public final int fallbackMessageId;
    public Class<?> exceptionType;
    public String message;
    public EventBus reporter;
    /**
     * Starts enabled, and disable() is the only method here that clears the flag.
     */
    public boolean enabled = true;
    public int errorCode;

    public ErrorMessageConfig(Resources resources, int defaultMessageId, int fallbackMessageId){
        this.resources = resources;
        this.defaultMessageId = defaultMessageId;
        this.fallbackMessageId = fallbackMessageId;
        this.mappings = new ErrorMessageMapper();
    }

    public ErrorMessageConfig mapException(Class<? extends Throwable> exceptionTypeStr, int messageId) {
        this.mappings.put(exceptionTypeStr, messageId);
        return this;
    }

    public void setExceptionType(Class<?> exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReporter(EventBus reporter) {
        this.reporter = reporter;
    }

    public EventBus getReporter() {
        // If no reporter was set, the default EventBus instance is returned instead of null.
        return reporter == null ? EventBus.getDefault() : reporter;
    }

    public int getMessageId(Throwable throwable) {
        // The mapper searches the throwable and its causes for a mapped exception type.
        Integer messageId = this.mappings.findMessageIdInCauses(throwable);
        if (messageId != null) {
            return messageId.intValue();
        }
        Log.d(EventBus.TAG, "No specific message ressource ID found for " + throwable);
        // If no type matches, the fallback id is returned and the miss is logged.
        return this.fallbackMessageId;
    }

    public void disable() {
        this.enabled = false;
    }

    public void setCode(int code) {
        this.errorCode = code;
    }
}
