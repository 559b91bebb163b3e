/*
 * Base for tasks tied to an update record and a file. setSource stores both, and isFileValid
 * delegates to the subclass's loadFile only when the file exists.
 */
package unnamed;

import java.io.File;

public abstract class FileBackedTask {
    public UpdateInfo updateEntity;
    public File file;

    public final void setSource(UpdateInfo source, File file) {
        updateEntity = source;
        this.file = file;
    }

    public abstract void execute() throws Exception;

    public abstract boolean loadFile() throws Exception;

    /**
     * Returns false when no file is set, when it does not exist, or when loadFile throws; the
     * exception is printed and swallowed.
     */
    public final boolean isFileValid() {
        if (file != null && file.exists()) {
            try {
                return loadFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
