/*
 * Supplies string constants that are computed rather than written as literals. Every field in the
 * outer interface and in ten of its nested interfaces is set by a call to StringDecoder.decode
 * with two byte arrays, and one further nested interface holds plain int constants. The JVM runs
 * those calls when the declaring interface is first initialized, once per class loader and in the
 * order the fields appear, and each nested interface initializes on its own. Because a method call
 * sets each string, callers read the fields at run time instead of getting copies folded in at
 * compile time. No field is written after initialization, and the types share no other state.
 */
package unnamed;

/**
 * 编码字符串存储类
 */
public interface EncodedStrings {
    /**
     * Interface fields are implicitly public, static and final, so each value here is fixed once
     * the interface's static initializer finishes and cannot be reassigned. The first read of any
     * of the twenty-three string fields at this level makes the JVM initialize EncodedStrings,
     * which calls decode for all of them, this one first, before the reading code continues. The
     * JVM's initialization lock makes concurrent first readers wait rather than see a half-filled
     * set.
     */
    String encodedString01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Each initializer stands alone, because none reads another field of this interface, so
     * reordering the fields changes no result. If one did read a later field through a qualified
     * name, it would see null at that point, because a field set by a method call has no value
     * until its own initializer runs.
     */
    String encodedString15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The numeric suffixes only tell the names apart: nothing in this file passes them to decode
     * or uses them to look a field up. Adding a field means picking an unused name and writing its
     * own decode call.
     */
    String encodedString22 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * encodedValue belongs to the outer interface rather than a group, so it is decoded in the
     * same initialization as encodedString01 through encodedString22 and comes after them in that
     * sequence. Reading it first costs all twenty-three calls.
     */
    String encodedValue = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * A nested interface is a separate type with its own static initializer. Reading group1Value1
     * initializes only EncodedStringsGroup1 and runs its four decode calls; it initializes neither
     * the enclosing EncodedStrings nor any sibling group, and reading an outer field does not
     * decode this group either. Naming the nested type in an import or a declaration, without
     * reading a field, triggers no decoding.
     */
    interface EncodedStringsGroup1 {

        /**
         * group1Value1 through group1Value4 make up the whole group, so all four are decoded
         * together on the first read of any of them.
         */
        String group1Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group1Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group1Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group1Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup2 holds eight decoded fields, group2Value1 through group2Value8. Like the
     * other groups it is initialized independently, and its cost is eight decode calls, paid by
     * whichever thread first reads one of them.
     */
    interface EncodedStringsGroup2 {

        /**
         * A read of a field of this group from another class compiles to a getstatic on
         * EncodedStringsGroup2. The first time that instruction runs, it triggers the group's
         * initialization.
         */
        String group2Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value5 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value6 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value7 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group2Value8 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup3 is the smallest group, with three fields. The grouping decides how many
     * decode calls a first read pays for, since the unit of initialization is the type, not the
     * field.
     */
    interface EncodedStringsGroup3 {

        String group3Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group3Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group3Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup4 has five fields. If decode throws while this group initializes, the
     * first reader gets an ExceptionInInitializerError and every later read of any of the five
     * fields fails with NoClassDefFoundError. One failing entry therefore makes its entire group
     * unusable for the rest of the class loader's life, while the outer interface and the other
     * groups are unaffected.
     */
    interface EncodedStringsGroup4 {

        String group4Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group4Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group4Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group4Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group4Value5 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup5 holds four fields and follows the same pattern. Its fields are reached
     * as EncodedStrings.EncodedStringsGroup5.group5Value1 and so on, or by simple name from code
     * that implements the nested interface and so inherits its fields.
     */
    interface EncodedStringsGroup5 {

        /**
         * After initialization, later reads only load the stored reference and decode is not
         * called again, so decoding is paid for once per group per class loader.
         */
        String group5Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group5Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group5Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group5Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup6 also holds four fields. These references, like those of every other
     * initialized group, stay reachable for as long as the class loader that loaded the interface
     * is alive.
     */
    interface EncodedStringsGroup6 {

        String group6Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group6Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group6Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group6Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * IntConstants differs from every other nested type here because its fields are set by
     * literals, so each is a compile-time constant. The compiler copies these values into any
     * class that uses them, reading them never initializes IntConstants, and a changed value
     * reaches a caller only after that caller is recompiled. Declaration order does not matter:
     * the fields are listed as 0, 5, 2, 3, 1, 4, and each name matches its value.
     */
    interface IntConstants {

        /**
         * Constant expressions built from these fields, such as value2 + value3, are also folded
         * at compile time, in that case to 5, so they can serve as switch case labels, which the
         * decoded strings cannot.
         */
        int value0 = 0;
        int value5 = 5;
        int value2 = 2;
        int value3 = 3;
        int value1 = 1;
        int value4 = 4;
    }

    /**
     * EncodedStringsGroup7 has sixteen fields, group7Value1 through group7Value16. None of them is
     * a compile-time constant, so none can serve as an annotation element value or a switch case
     * label, both of which need constant expressions.
     */
    interface EncodedStringsGroup7 {

        String group7Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value5 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value6 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value7 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value8 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value9 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value11 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value13 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value14 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value15 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group7Value16 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup8 is the largest group, with 139 fields, so the first read of any one of
     * them runs 139 decode calls in a row on the reading thread before the value is returned. The
     * compiler puts all of a type's field initializers into one static initializer method, which
     * the class file format caps at 64 KB of bytecode, and that limit bounds how many such fields
     * one group can hold.
     */
    interface EncodedStringsGroup8 {

        /**
         * Initialization runs downward from group8Value1 in declaration order, so if decode fails
         * partway, the later fields of this group are never computed and the group stays in the
         * failed state.
         */
        String group8Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value5 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value6 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value7 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value8 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value9 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value11 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value13 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value14 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value15 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value16 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value17 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value18 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value19 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value20 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value21 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value22 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value23 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value24 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value25 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value26 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value27 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value28 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value29 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value30 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value31 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value32 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value33 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value34 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value35 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value36 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value37 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value38 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value39 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value40 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value41 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value42 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value43 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value44 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value45 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value46 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value47 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value48 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value49 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value50 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value51 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value52 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value53 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value54 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value55 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value56 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value57 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value58 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value59 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value60 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value61 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value62 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value63 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value64 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value65 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value66 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value67 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value68 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value69 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value70 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value71 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value72 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value73 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value74 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value75 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value76 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value77 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value78 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value79 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value80 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value81 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value82 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value83 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value84 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value85 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value86 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value87 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value88 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value89 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value90 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value91 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value92 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value93 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value94 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value95 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value96 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value97 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value98 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value99 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value100 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value101 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value102 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value103 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value104 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value105 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value106 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value107 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value108 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value109 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value110 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value111 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value112 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value113 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value114 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value115 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value116 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value117 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value118 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value119 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value120 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value121 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value122 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value123 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value124 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value125 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value126 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value127 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value128 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value129 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value130 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value131 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value132 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value133 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value134 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value135 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value136 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value137 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group8Value138 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        /**
         * group8Value139 is the last initializer of the group, so its decode call finishes the
         * static initializer. Only after it returns is the group marked initialized and waiting
         * threads allowed to read.
         */
        String group8Value139 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup9 holds twenty-seven fields, group9Value1 through group9Value27, decoded
     * in one pass on first access like the others.
     */
    interface EncodedStringsGroup9 {

        String group9Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value5 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value6 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value7 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value8 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value9 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value11 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value13 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value14 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value15 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value16 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value17 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value18 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value19 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value20 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value21 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value22 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value23 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value24 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value25 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value26 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group9Value27 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * EncodedStringsGroup10 is the final group, with twenty-five fields. Together with the other
     * nine groups and the outer level, it brings the decoded fields to 258: 23 outer, then 4, 8,
     * 3, 5, 4, 4, 16, 139, 27 and 25 in the groups.
     */
    interface EncodedStringsGroup10 {

        String group10Value1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value5 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value6 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value7 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value8 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value9 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value10 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value11 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value12 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value13 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value14 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value15 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value16 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value17 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value18 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value19 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value20 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value21 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value22 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value23 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String group10Value24 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        /**
         * group10Value25 is the last decoded field. As elsewhere, each evaluation of a new byte
         * array expression creates a fresh array, so no argument array is shared between
         * initializers.
         */
        String group10Value25 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
