/*
 * Builds a progress dialog that can't be cancelled by the user. The caller shows and dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.talratra.guang.pack.view.ProgressDialog;

public class ProgressDialogFactory {

    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog pd = new ProgressDialog(context);
        pd.setCancelable(false);
        return pd;
    }
}
