/*
 * Maps a protobuf auto-strategy response into the Catalog model and summarises a Catalog as text.
 * convertResponse turns the response's two strategy lists into the catalog's entries and extras.
 * Each strategy passes through convertTables, which maps its tables to Sections and uses
 * convertDetails to map each table's details to Metrics field by field. encodeStrategies reads
 * those lists back and builds a string from a prefix, the total count and the entry names, with
 * separators from StringDecoder.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConverter {

    /**
     * The count is the sum of both list sizes, while names come from only one list; for example, 2
     * entries and 3 extras give a count of 5 with only the two entry names listed. The catalog
     * must not be null.
     */
    public static String encodeStrategies(Catalog catalog) {
        List<Catalog.Entry> strategies = catalog.getEntries();
        List<Catalog.Entry> v2Strategies = catalog.getExtras();
        int count = 0;
        StringBuilder builder = new StringBuilder();
        List<Catalog.Entry> mergedStrategies = new ArrayList<>();

        // V1 entries take precedence; V2 entries are listed only when there are no V1 entries
        String prefix = "";
        if (strategies != null) {
            count = strategies.size();
        }
        if (count > 0) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            mergedStrategies.addAll(strategies);
        }

        if (v2Strategies != null) {
            count += v2Strategies.size();
        }
        // This fallback is taken whenever the first branch left the prefix empty; it decodes the
        // other prefix and appends the extras.
        if (TextUtils.isEmpty(prefix)) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (v2Strategies != null) {
                mergedStrategies.addAll(v2Strategies);
            }
        }

        builder.append(prefix);

        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(count);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The bracketed name list is written only for a positive count, so a catalog whose lists
        // are both null or empty yields just the prefix and the count.
        if (count > 0) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (Catalog.Entry strategy : mergedStrategies) {
                builder.append(strategy.getName());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder.toString();
    }


    /**
     * Builds one entry with the strategy id as name, the position type as count and the tables as
     * sections; the strategy must not be null.
     */
    public static Catalog.Entry convertAutoStrategy(
            AdAutoStrategyProto.AdAutoStrategy strategy) {
        Catalog.Entry entry = new Catalog.Entry();
        entry.setName(strategy.getAutoStrategyId());
        entry.setCount(strategy.getAdPositionType());
        entry.setSections(convertTables(strategy.getAdAutoStrategyTablesList()));
        return entry;
    }

    public static Catalog convertResponse(
            AdAutoStrategyProto.AdAutoStrategyResponse response) {
        Catalog catalog = new Catalog();
        List<AdAutoStrategyProto.AdAutoStrategy> strategies = response.getAutoStrategiesList();
        // Generated protobuf list getters return an empty list rather than null, so both catalog
        // lists are normally set, possibly empty.
        if (strategies != null) {
            ArrayList<Catalog.Entry> entries = new ArrayList<>();
            catalog.setEntries(entries);
            for (AdAutoStrategyProto.AdAutoStrategy strategy : strategies) {
                Catalog.Entry entry = new Catalog.Entry();
                entry.setName(strategy.getAutoStrategyId());
                entry.setCount(strategy.getAdPositionType());
                entry.setSections(convertTables(strategy.getAdAutoStrategyTablesList()));
                entries.add(entry);
            }
        }
        List<AdAutoStrategyProto.AdAutoStrategy> v2Strategies = response.getAutoV2StrategiesList();
        if (v2Strategies != null) {
            ArrayList<Catalog.Entry> extras = new ArrayList<>();
            catalog.setExtras(extras);
            for (AdAutoStrategyProto.AdAutoStrategy strategy : v2Strategies) {
                Catalog.Entry entry = convertAutoStrategy(strategy);
                extras.add(entry);
            }
        }
        return catalog;
    }

    /**
     * Returns null, not an empty list, for null or empty input, so a Section's metrics may be
     * null. The high gap maps to width and the low gap to depth, both narrowed to int.
     */
    private static ArrayList<Catalog.Metric> convertDetails(
            List<AdAutoStrategyProto.AdAutoStrategyDetail> details) {
        ArrayList<Catalog.Metric> result = null;
        if (details != null && details.size() > 0) {
            result = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail item : details) {
                Catalog.Metric metric = new Catalog.Metric();
                metric.setWidth((int) item.getEcpmGapHigh());
                metric.setDepth((int) item.getEcpmGapLow());
                metric.setHeight(item.getOrdinate());
                metric.setRatio(item.getProbability());
                result.add(metric);
            }
        }
        return result;
    }

    /**
     * Also returns null for null or empty input, so an entry's sections may be null. The high bid
     * price maps to revision and the low one to total, both narrowed to int.
     */
    private static ArrayList<Catalog.Section> convertTables(
            List<AdAutoStrategyProto.AdAutoStrategyTable> tables) {
        ArrayList<Catalog.Section> result = null;
        if (tables != null && tables.size() > 0) {
            result = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable strategyTable : tables) {
                Catalog.Section section = new Catalog.Section();
                section.setIndex(strategyTable.getAbscissa());
                section.setRevision((int) strategyTable.getBidPriceHigh());
                section.setTotal((int) strategyTable.getBidPriceLow());
                section.setMetrics(convertDetails(strategyTable.getAutoStrategyDetailsList()));
                // The platforms list is stored as labels exactly as the getter returns it.
                section.setLabels(strategyTable.getAdPlatformsList());
                result.add(section);
            }
        }
        return result;
    }
}
