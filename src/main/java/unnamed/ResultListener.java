package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onResult(@NonNull AdRequest adResponse);
}
