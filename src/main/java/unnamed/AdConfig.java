/*
 * Three public lists with no defaults, so each stays null until the parser fills it.
 */
package unnamed;

import java.util.List;

/**
 * Lists of a remote config (AdConfigParser.parseConfig): the primary, secondary and extra entries.
 */
public class AdConfig {
    public List<String> primaryList;
    public List<String> secondaryList;
    public List<String> extraList;
}
