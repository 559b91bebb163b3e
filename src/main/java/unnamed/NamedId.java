/*
 * Mutable holder pairing an int id with a name, filled by either constructor or the setters.
 */
package unnamed;

public class NamedId {

    private int id;
    private String name;

    public NamedId(){

    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Interleaves two decoded literals with id and name and ends with a quote and brace; a
        // null name prints as null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.id + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + "'}";
    }

    public NamedId(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
