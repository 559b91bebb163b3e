/*
 * Holds one A/B test record for fastjson, with each public field bound to a JSON key; toString
 * joins decoded labels with the field values.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public  class AbTestInfo {
        @JSONField(name = "testName")
        public String testName;
        @JSONField(name = "owner")
        public String owner;

        /**
         * Stored under the JSON key isMatch as an int, not a boolean.
         */
        @JSONField(name = "isMatch")
        public int matched;

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + matched + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner + "'" + StringDecoder.decode(new byte[]{}, new byte[]{}) + testName + "'}";
        }
    }
