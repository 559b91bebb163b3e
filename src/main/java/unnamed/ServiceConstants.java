/*
 * Combines BaseModule and UserApi and adds a decoded serviceKey constant.
 */
package unnamed;

public interface ServiceConstants extends BaseModule, UserApi {
    String serviceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
