// Stand-in for the GDT ad SDK (com.qq.e): the button the user chose in the open/install app dialog.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int code);
}
