/*
 * One prono with an English description and lists of Cotes and Stat; both lists stay null unless
 * they are filled.
 */
package cytetra.worldwide.derby.models;

import java.util.List;

public class Prono {
    private Integer id;
    private String descriptionEn;
    private List<Cotes> cotes;
    private List<Stat> stats;

    public Integer getId() {
        return id;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public List<Cotes> getCotes() {
        return cotes;
    }

    public List<Stat> getStats() {
        return stats;
    }
}
