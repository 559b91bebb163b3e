/*
 * Holds fifty-eight string fields, each produced by a StringDecoder.decode call on its own pair of
 * byte arrays.
 */
package unnamed;

public interface StringConstants5 {
    /**
     * Interface fields are implicitly public static final. These initializers call a method, so
     * they are not compile-time constants. The first read of any one of them initializes the
     * interface and runs all fifty-eight decode calls in declaration order. An unchecked exception
     * from any call surfaces as ExceptionInInitializerError.
     */
    String textConstant01 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant02 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant03 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant04 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant05 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant06 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant07 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant08 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant09 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant10 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant11 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant12 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant13 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant14 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant15 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant16 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant17 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant18 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant19 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant20 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant21 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant22 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant23 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant24 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant25 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant26 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant27 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant28 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    /**
     * Like every field here, its value is fixed once at interface initialization, and later reads
     * never call decode again.
     */
    String textConstant29 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant30 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant31 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant32 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant33 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant34 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant35 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant36 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant37 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant38 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant39 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant40 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant41 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant42 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant43 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant44 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant45 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant46 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant47 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant48 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant49 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant50 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant51 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant52 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant53 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant54 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant55 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant56 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    String textConstant57 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });

    /**
     * Last initializer to run, so it is decoded only after all fifty-seven earlier calls have
     * completed.
     */
    String textConstant58 = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });
}
