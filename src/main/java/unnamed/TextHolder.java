package unnamed;

import android.widget.TextView;

public interface TextHolder extends AdListener4 {
    void setTextResource(int resId);

    TextView getTextView();
}
