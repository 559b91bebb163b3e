/*
 * Plain model of a series that fastjson fills from JSON and writes back to it, with each public
 * field bound to the key named in its JSONField annotation. copy makes a field-by-field duplicate,
 * and toString joins labels from StringDecoder with the field values.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 剧（TUBE）的信息模型
 */
public class TubeInfo {
    @JSONField(name = "authorId")
    public String authorId;
    @JSONField(name = "authorName")
    public String authorName;
    @JSONField(name = "tubeId")
    public long tubeId;
    @JSONField(name = "tubeName")
    public String tubeName;
    @JSONField(name = "totalEpisodeCount")
    public int totalEpisodeCount;
    @JSONField(name = "playCount")
    public long playCount;
    @JSONField(name = "coverUrl")
    public String coverUrl;
    /**
     * The JSON key isFinished is bound to the field finished, so the field can be renamed without
     * changing the wire format.
     */
    @JSONField(name = "isFinished")
    public boolean finished;
    @JSONField(name = "freeEpisodeCount")
    public int freeEpisodeCount;
    @JSONField(name = "unlockEpisodeCount")
    public int unlockEpisodeCount;
    /**
     * Kept as an untyped Object, so its contents are passed through as fastjson produced them.
     */
    @JSONField(name = "kSTubeDetailParam")
    public Object tubeDetailParam;

    /**
     * Gives copy, and fastjson, a no-argument way to create an instance.
     */
    public TubeInfo() {

    }

    /**
     * Copies ten fields; tubeDetailParam is not copied and stays null in the result. The strings
     * are shared references, and a null argument throws NullPointerException.
     */
    public static TubeInfo copy(TubeInfo data) {
        TubeInfo newInfo = new TubeInfo();
        newInfo.authorId = data.authorId;
        newInfo.authorName = data.authorName;
        newInfo.tubeId = data.tubeId;
        newInfo.tubeName = data.tubeName;
        newInfo.totalEpisodeCount = data.totalEpisodeCount;
        newInfo.playCount = data.playCount;
        newInfo.coverUrl = data.coverUrl;
        newInfo.finished = data.finished;
        newInfo.freeEpisodeCount = data.freeEpisodeCount;
        newInfo.unlockEpisodeCount = data.unlockEpisodeCount;
        return newInfo;
    }

    @Override
    public String toString() {
        // A quote character follows only the string-valued fields, and a closing brace ends the
        // text.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + authorId + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + authorName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + tubeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tubeName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalEpisodeCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + playCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + coverUrl + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + finished + StringDecoder.decode(new byte[]{}, new byte[]{}) + freeEpisodeCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + unlockEpisodeCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + tubeDetailParam + '}';
    }

}
