package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface LoaderProvider {
    /**
     * @return a [Loader] instance
     */
    Loader<?> createLoader();
}
