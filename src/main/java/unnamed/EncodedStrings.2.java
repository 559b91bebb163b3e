package unnamed;

/**
 * 编码字符串存储类
 */
public interface EncodedStrings {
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
    String encodedString15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedString22 = StringDecoder.decode(new byte[]{}, new byte[]{});

}
