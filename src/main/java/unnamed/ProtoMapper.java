/*
 * Converts a protobuf strategy-file response into a Catalog and renders a Catalog as a text
 * summary. parseResponse turns each flash-list config into an Entry whose Sections come from
 * parseBidGroups, and each Section's Metrics come from parseEcpmRules. Each address-list item
 * becomes an extras Entry via toStrategyEntry. describe reads those two lists back and writes
 * their counts and entry names, joined by runtime-decoded text pieces.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class ProtoMapper {

    /**
     * A null entries or extras list counts as zero; the total is written first, then each list's
     * count, followed by its names only when that count is above zero. Example: two entries and
     * one extra write 3, then 2 and both entry names, then 1 and the extra's name.
     */
    public static String describe(Catalog catalog) {
        ArrayList<Catalog.Entry> entries = catalog.getEntries();
        List<Catalog.Entry> extras = catalog.getExtras();

        StringBuilder builder = new StringBuilder();
        int enCount = entries != null ? entries.size() : 0;
        int exCount = extras != null ? extras.size() : 0;
        builder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        builder.append(enCount + exCount);
        builder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        builder.append(enCount);
        builder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        if (enCount > 0) {
            builder.append(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            for (Catalog.Entry entry : entries) {
                builder.append(entry.getName());
                builder.append(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
            builder.append(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }
        builder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        builder.append(exCount);
        builder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        if (exCount > 0) {
            builder.append(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            for (Catalog.Entry entry : extras) {
                builder.append(entry.getName());
                builder.append(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
            builder.append(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }
        return builder.toString();
    }

    /**
     * Address entries carry no sections; the strategy id goes to name, the position type to count
     * and the URL to title.
     */
    private static Catalog.Entry toStrategyEntry(AdAutoStrategyFileProto.AutoStrategyAddress address) {
        Catalog.Entry entry = new Catalog.Entry();
        entry.setName(address.getAutoStrategyId());
        entry.setCount(address.getAdPositionType());
        entry.setSections(null);
        entry.setTitle(address.getUrl());
        return entry;
    }

    /**
     * Each Catalog list is set only when the matching response list is non-null. An empty response
     * list still sets an empty ArrayList, unlike the nested parsers, which return null for empty
     * input.
     */
    public static Catalog parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        Catalog configFile = new Catalog();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> configList = response.getFlashList();
        if (configList != null) {
            ArrayList<Catalog.Entry> entries = new ArrayList<>();
            configFile.setEntries(entries);
            Catalog.Entry strategy;
            for (AdAutoStrategyFileProto.AdAutoStrategyConfig item : configList) {
                strategy = new Catalog.Entry();
                strategy.setName(item.getAutoStrategyId());
                strategy.setCount(item.getAdPositionType());
                strategy.setSections(parseBidGroups(item.getAdAutoStrategyTablesList()));
                entries.add(strategy);
            }
        }
        List<AdAutoStrategyFileProto.AutoStrategyAddress> addressList = response.getAddrList();
        if (addressList != null) {
            ArrayList<Catalog.Entry> extras = new ArrayList<>();
            configFile.setExtras(extras);
            Catalog.Entry address;
            for (AdAutoStrategyFileProto.AutoStrategyAddress item : addressList) {
                address = toStrategyEntry(item);
                extras.add(address);
            }
        }
        return configFile;
    }


    /**
     * Returns null, not an empty list, for null or empty input. The high and low ECPM gaps are
     * narrowed with (int) casts into width and depth, so fractions or values outside int range do
     * not survive unchanged; ordinate maps to height and probability to ratio.
     */
    private static ArrayList<Catalog.Metric> parseEcpmRules(List<AdAutoStrategyFileProto.AdAutoStrategyItem> rulesList) {
        ArrayList<Catalog.Metric> list = null;
        if (rulesList != null && rulesList.size() > 0) {
            list = new ArrayList<>();
            Catalog.Metric rule;
            for (AdAutoStrategyFileProto.AdAutoStrategyItem item : rulesList) {
                rule = new Catalog.Metric();
                rule.setWidth((int) item.getEcpmGapHigh());
                rule.setDepth((int) item.getEcpmGapLow());
                rule.setHeight(item.getOrdinate());
                rule.setRatio(item.getProbability());
                list.add(rule);
            }
        }
        return list;
    }


    /**
     * Returns null for null or empty input. Abscissa maps to index, and the high and low bid
     * prices are cast to int as revision and total. Each group's detail list becomes its metrics,
     * and its platform list is stored as labels as the getter returns it.
     */
    private static ArrayList<Catalog.Section> parseBidGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groupsList) {
        ArrayList<Catalog.Section> list = null;
        if (groupsList != null && groupsList.size() > 0) {
            list = new ArrayList<>();
            Catalog.Section table;
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup item : groupsList) {
                table = new Catalog.Section();
                table.setIndex(item.getAbscissa());
                table.setRevision((int) item.getBidPriceHigh());
                table.setTotal((int) item.getBidPriceLow());
                table.setMetrics(parseEcpmRules(item.getAutoStrategyDetailsList()));
                table.setLabels(item.getAdPlatformsList());
                list.add(table);
            }
        }
        return list;
    }

}
