/*
 * Static checks over decoded string constants: a list of four strings, a timezone test and a
 * channel test. isAllowedSource compares ConfigConstants.timezoneValue with each entry of a filter
 * list. isWhitelistedChannel lets a config switch decide when it has a value and otherwise matches
 * the app channel against four constants.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackageCheckUtils {



    /**
     * Builds a new mutable list on every call, so a caller may change it without affecting other
     * callers.
     */
    public static List<String> getPackageList() {

        List<String> list = new ArrayList<>();
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return list;

    }


    public static boolean isAllowedSource() {


        String timeZoneValue = ConfigConstants.timezoneValue;

        // Returns false on the first filter equal to the timezone value, and true when none match,
        // including when the list has no entries.
        List<String> filters = Arrays.asList(new String[]{}
        );
        for (String filter : filters) {
            if (timeZoneValue.equals(filter)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + timeZoneValue
                        + StringDecoder.decode(new byte[]{}, new byte[]{});

                return false;
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + timeZoneValue
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }




    public static boolean isWhitelistedChannel() {
        // A non-null switch value decides outright, true or false, and the channel is never read.
        Boolean abNewKeeplive = ComponentManager.Companion.getInstance().getConfigProvider().getNewKeepAliveSwitch();
        if (abNewKeeplive != null) {
            return abNewKeeplive;
        }
        String channel = ChannelHelper.getChannel(AppContextHolder2.getContext());

        // The decoded constant is the receiver of equals, so a null channel gives false instead of
        // throwing.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        // Reached only when the switch is null and no constant matches the channel.
        return false;
    }
}
