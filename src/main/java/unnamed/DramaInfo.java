/*
 * Holds one drama entry as public fields that fastjson binds to the JSON keys named in each
 * @JSONField, so a field name can differ from its key, as dramaId does with "id". copyInfo builds
 * a fresh instance from an existing one, and toString joins the field values with label pieces
 * produced by StringDecoder.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class DramaInfo {

    /**
     * Values for status; a new instance starts at STATUS_IDLE until JSON or code sets it.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;

    @JSONField(name = "total")
    public int total;
    /**
     * Typed as Object, so fastjson fills it with whatever structure the JSON holds; copyInfo
     * shares this same reference with the copy.
     */
    @JSONField(name = "csjDPDrama")
    public Object csjDpDrama;

    @JSONField(name = "id")
    public long dramaId;

    @JSONField(name = "type")
    public String type;


    @JSONField(name = "title")
    public String title;

    @JSONField(name = "scriptName")
    public String scriptName;


    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;


    @JSONField(name = "desc")
    public String desc;


    @JSONField(name = "coverImage")
    public String coverImage;


    @JSONField(name = "status")
    public int status = STATUS_IDLE;


    /**
     * Starts at 1, the same value copyInfo forces on every copy.
     */
    @JSONField(name = "current")
    public int current = 1;


    /**
     * Assigns each field in turn, so strings and csjDpDrama are shared with the source, but
     * current is reset to 1 instead of copied; a null argument throws NullPointerException at the
     * first field read.
     */
    public static DramaInfo copyInfo(DramaInfo dramaInfo) {
        DramaInfo dramaInfoCopy = new DramaInfo();

        dramaInfoCopy.dramaId = dramaInfo.dramaId;
        dramaInfoCopy.title = dramaInfo.title;
        dramaInfoCopy.coverImage = dramaInfo.coverImage;
        dramaInfoCopy.status = dramaInfo.status;
        dramaInfoCopy.total = dramaInfo.total;
        dramaInfoCopy.current = 1;
        dramaInfoCopy.type = dramaInfo.type;
        dramaInfoCopy.desc = dramaInfo.desc;
        dramaInfoCopy.scriptName = dramaInfo.scriptName;
        dramaInfoCopy.scriptAuthor = dramaInfo.scriptAuthor;
        dramaInfoCopy.csjDpDrama = dramaInfo.csjDpDrama;

        return dramaInfoCopy;
    }

    @Override
    public String toString() {
        // Each field value follows a label piece from StringDecoder.decode, each text field is
        // followed by a single quote, and the result ends with '}'.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + dramaId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + coverImage + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + status +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + total +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + current +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + type + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + desc + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + scriptName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptAuthor + '\'' +
                '}';
    }
}
