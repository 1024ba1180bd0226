/*
 * Price and points series in LinkedHashMaps, which keep keys in insertion order, so iterating
 * follows the order in which they were added.
 */
package cytetra.worldwide.derby.models.responses;

import java.util.LinkedHashMap;

public class PlayerStatsResponse {
    // Keyed by journee number ("1", "2", ...), in ascending order
    private LinkedHashMap<String, Double> priceStats;
    private LinkedHashMap<String, Double> pointsStats;

    public LinkedHashMap<String, Double> getPriceStats() {
        return priceStats;
    }

    public LinkedHashMap<String, Double> getPointsStats() {
        return pointsStats;
    }
}
