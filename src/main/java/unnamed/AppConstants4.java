/*
 * Holds shared static values for the package: flags, limits, a set of String fields left null, and
 * eighteen String fields filled through StringDecoder.decode. The decoded fields are computed in
 * declaration order the first time the class is initialized. Any cost or failure of
 * StringDecoder.decode therefore lands on whichever code first touches a non-constant field here.
 * decoder passes its arguments straight to StringDecoder.decode and returns the result.
 */
package unnamed;

public final class AppConstants4 {

    public static String decoder(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }

    /**
     * flagDisabled, silentMode, cacheTimeoutMillis and maxRetryCount are compile-time constants,
     * so Java copies their values into every class that reads them; changing one means recompiling
     * those callers too.
     */
    public static final boolean flagDisabled = false;
    /**
     * A null initializer is not a constant expression, so these String fields are read from this
     * class at run time; each one is null, so callers must check before dereferencing.
     */
    public static final String constantAlpha = null;
    public static final String constantBeta = null;
    public static final String constantGamma = null;
    public static final String constantDelta = null;
    public static final String constantEpsilon = null;
    public static final String constantZeta = null;
    public static final String constantEta = null;
    public static final String constantTheta = null;
    public static final String constantIota = null;
    public static final String constantKappa = null;
    /**
     * 10 * 60 * 1000 = 600000 milliseconds, ten minutes; the product is computed in int arithmetic
     * before widening to long, which holds at this size but overflows past roughly 24.8 days if
     * the factors grow.
     */
    public static final long cacheTimeoutMillis = 10 * 60 * 1000;
    public static final String constantLambda = null;
    public static final String constantMu = null;
    public static final String constantNu = null;
    public static final String constantXi = null;
    public static final String constantOmicron = null;
    public static final String constantPi = null;
    public static final String constantRho = null;
    public static final String constantSigma = null;
    public static final String constantTau = null;
    public static final String constantUpsilon = null;
    public static final String constantPhi = null;
    public static final String constantChi = null;
    public static final String constantPsi = null;
    public static final String constantOmega = null;
    public static final String constantAlphaTwo = null;
    public static final String constantBetaTwo = null;
    public static final String constantGammaTwo = null;
    public static final String constantDeltaTwo = null;
    public static final String constantEpsilonTwo = null;
    public static final String constantZetaTwo = null;
    public static final String constantEtaTwo = null;
    public static final String constantThetaTwo = null;
    public static final String constantIotaTwo = null;
    public static final String constantKappaTwo = null;
    public static final String constantLambdaTwo = null;
    public static final String constantMuTwo = null;
    public static final boolean silentMode = false;
    public static final String constantNuTwo = null;
    public static final String constantXiTwo = null;
    public static final int maxRetryCount = 100;

    /**
     * Each decodedValue field calls StringDecoder.decode once during static initialization; if a
     * call throws, the first access to the class fails with ExceptionInInitializerError and later
     * accesses with NoClassDefFoundError.
     */
    public static final String decodedValueOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueFour = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueFive = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueSix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueSeven = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueEight = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueNine = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueTen = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueEleven = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueTwelve = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueThirteen = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueFourteen = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueFifteen = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueSixteen = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueSeventeen = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String decodedValueEighteen = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * pageSizeLimit and errorCode are boxed Integer objects, so compare them with equals or after
     * unboxing rather than with ==.
     */
    public static final Integer pageSizeLimit = 2500000;
    public static final Integer errorCode = 409;
}
