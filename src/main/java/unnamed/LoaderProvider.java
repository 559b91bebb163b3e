package unnamed;

import kotlin.Function;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface LoaderProvider {
    /**
     * @return a [Loader] instance
     */
    Function<?> createLoader();
}
