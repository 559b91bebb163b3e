/*
 * A FileBackedTask whose loadFile always returns false and whose execute throws
 * FileNotFoundException when AppUtils2 rejects the inherited file as an APK.
 */
package unnamed;

import java.io.FileNotFoundException;

/**
 * APK 文件校验任务
 */
public class ApkFileCheckTask extends FileBackedTask {

    @Override
    public boolean loadFile() throws Exception {
        return false;
    }

    @Override
    public void execute() throws Exception {
        // 校验 APK 文件，不通过时抛出异常
        if (!AppUtils2.isValidApkFile(AppContextHolder2.getContext(), file.getAbsolutePath())) {
            throw new FileNotFoundException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
