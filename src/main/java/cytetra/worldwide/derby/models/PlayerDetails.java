/*
 * Holds a player's statistics as three integer-keyed maps, for price, matches and points, and
 * prints itself as JSON through Gson.
 */
package cytetra.worldwide.derby.models;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.TreeMap;

public class PlayerDetails {

    /**
     * TreeMaps keep their keys sorted, so price and points stats iterate from the lowest key to
     * the highest; matchsStats is a HashMap and has no defined order.
     */
    TreeMap<Integer, Double> priceStats;
    HashMap<Integer, Integer> matchsStats;
    TreeMap<Integer, Double> pointsStats;


    public TreeMap<Integer, Double> getPriceStats() {
        return priceStats;
    }

    public void setPriceStats(TreeMap<Integer, Double> priceStats) {
        this.priceStats = priceStats;
    }

    public HashMap<Integer, Integer> getMatchsStats() {
        return matchsStats;
    }

    public void setMatchsStats(HashMap<Integer, Integer> matchsStats) {
        this.matchsStats = matchsStats;
    }

    public TreeMap<Integer, Double> getPointsStats() {
        return pointsStats;
    }

    public void setPointsStats(TreeMap<Integer, Double> pointsStats) {
        this.pointsStats = pointsStats;
    }

    @Override
    public String toString() {
        // Uses a new Gson with default settings, which leaves null fields out of the output.
        return new Gson().toJson(this);
    }
}
