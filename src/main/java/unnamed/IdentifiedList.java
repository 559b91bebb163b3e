/*
 * Fixes ValueHolder's value type to KeyValueHolder and forwards an int type and optional value to
 * the matching superclass constructors.
 */
package unnamed;

public class IdentifiedList extends ValueHolder<KeyValueHolder> {

    public IdentifiedList(){

    }

    public IdentifiedList(int _type){
        super(_type);
    }

    public IdentifiedList(int _type, KeyValueHolder _val){
        super(_type, _val);
    }

    public static final int DEFAULT_TYPE = 0;
}
