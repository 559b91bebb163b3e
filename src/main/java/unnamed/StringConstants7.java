/*
 * Holds string keys, grouped as plain constants and in nested Extra and Events interfaces; each
 * value is produced by StringDecoder.decode when its interface is initialized.
 */
package unnamed;

public interface StringConstants7 {
    /**
     * Fields of a nested interface are initialized on first access to that interface,
     * independently of the outer one.
     */
    interface Extra {
        String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    
    /**
     * Each value comes from a method call, so these fields are not compile-time constants. Callers
     * read them at run time instead of inlining them, and they cannot serve as switch case labels.
     */
    String KEY_A = StringDecoder.decode(new byte[]{},new byte[]{});

    
    String KEY_B = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Holds twenty-seven keys, KEY_1 through KEY_27, all decoded the same way. Their numbers carry
     * no meaning visible here, so find their uses by name rather than by position.
     */
    interface Events {
        
        /**
         * All 27 fields are decoded together the first time any one of them is read.
         */
        String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        String KEY_3 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_4 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_5 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_6 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_7 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_8 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_9 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        String KEY_11 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_12 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_13 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_14 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_15 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_16 = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        String KEY_17 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_18 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        String KEY_20 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_21 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_22 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_23 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_24 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_25 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_26 = StringDecoder.decode(new byte[]{},new byte[]{});
        
        String KEY_27 = StringDecoder.decode(new byte[]{},new byte[]{});
    }
}
