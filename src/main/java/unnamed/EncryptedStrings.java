/*
 * Holds named String values, each produced while its interface is being initialized by passing two
 * fresh byte arrays to StringDecoder.decode. The outer interface and every nested interface are
 * separate types. The JVM initializes each one only when one of its own fields is first read, and
 * then runs that type's decode calls in declaration order. Callers reach a value by its qualified
 * field name, such as GroupD.GroupDInner.text3, and no field changes after its interface is
 * initialized.
 */
package unnamed;

/**
 * Fields in an interface are implicitly public, static and final, so each value is fixed once its
 * interface is initialized and no code can reassign it.
 */
public interface EncryptedStrings
{
    /**
     * These initializers call a method, so they are not compile-time constants. Code that uses
     * them reads the field at run time rather than having a literal copied in, and changing the
     * byte arrays here takes effect without recompiling callers.
     */
    String
            text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
            text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
            text3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Reading GroupA.text1 initializes only GroupA, and GroupAInner's decode calls wait until one
     * of its own fields is touched. Reading a nested field likewise does not initialize the
     * enclosing interface.
     */
    interface GroupA
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface GroupAInner
        {
            String
                    text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * GroupB through GroupG follow the same shape: one text1 on the group and the rest on its
     * Inner interface, numbered from text1 upward without gaps.
     */
    interface GroupB
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface GroupBInner
        {
            String
                    text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface GroupC
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface GroupCInner
        {
            String
                    text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface GroupD
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * The eight decode calls run one after another in this order during GroupDInner's
         * initialization. If any of them throws, the JVM wraps the error in
         * ExceptionInInitializerError, and later accesses to this interface fail with
         * NoClassDefFoundError, so one failing pair of arrays makes all eight fields unreadable.
         */
        interface GroupDInner
        {
            String
                    text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text3 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text4 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text5 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text6 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text7 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface GroupE
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * GroupEInner's text1 is a distinct field from GroupE.text1 despite the shared simple
         * name; each is reached only through its own qualified name and decoded in its own
         * interface's initialization.
         */
        interface GroupEInner
        {
            String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface GroupF
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface GroupFInner
        {
            /**
             * With 54 fields, this is the costliest type here to initialize: the first read of any
             * GroupFInner field runs all 54 decode calls, even if only one value is wanted.
             */
            String
                    text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text3 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text4 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text5 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text6 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text7 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text8 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text9 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text10 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text11 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text12 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text13 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text14 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text15 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text16 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text17 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text18 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text19 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text20 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text21 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text22 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text23 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text24 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text25 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text26 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text27 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text28 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text29 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text30 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text31 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text32 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text33 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text34 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text35 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text36 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text37 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text38 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text39 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text40 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text41 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text42 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text43 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text44 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text45 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text46 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text47 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text48 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text49 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text50 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text51 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text52 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text53 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text54 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface GroupG
    {
        String text1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * As with the other inner interfaces, all four values are decoded together on the first
         * access to any one of them.
         */
        interface GroupGInner
        {
            String
                    text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text3 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                    text4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Unlike the other groups, GroupH has no Inner interface and keeps all three of its values
     * directly on itself, so a single access decodes all three.
     */
    interface GroupH
    {
        String
                text1 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                text2 = StringDecoder.decode(new byte[]{}, new byte[]{}),
                text3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
