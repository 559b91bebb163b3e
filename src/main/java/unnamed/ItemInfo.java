/*
 * Mutable holder pairing a list position with a title, offering both an empty and a full
 * constructor.
 */
package unnamed;

public class ItemInfo {
    private int position;
    private String title;

    public ItemInfo() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Joins decoded text fragments with the position and title, closing with a quote and a
        // brace. A null title appears as the text null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + position + StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' +
                '}';
    }

    public ItemInfo(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
