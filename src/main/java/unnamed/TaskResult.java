/*
 * Holds a task's error, a recoverable flag and a mutable value for ValueHolder2 callers. The error
 * and the flag are fixed at construction. The value starts null and changes only through setValue.
 */
package unnamed;

public class TaskResult implements ValueHolder2 {

    public final Throwable error;
    public final boolean recoverable;
    private Object  value;

    public TaskResult(Throwable  error)
    {
        this.error = error;
        // The one-argument form always marks the result as not recoverable.
        this.recoverable = false;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    @Override
    public void setValue(Object value)
    {
        this.value = value;
    }
    public TaskResult(Throwable error, boolean recoverable) {
        this.error = error;
        this.recoverable = recoverable;
    }


}
