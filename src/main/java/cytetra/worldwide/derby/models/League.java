/*
 * One league with its names in two languages, its logo and its journees, plus the selection state
 * kept by the client. The transient fields are skipped by Java serialization and by Gson's default
 * settings. On each deserialized copy they therefore start as false and null, and must be set
 * again through their setters.
 */
package cytetra.worldwide.derby.models;

import java.util.List;

public class League {
    private Integer id;
    private String name;
    private String nameAr;
    private String logo;
    private List<Journee> journees;

    // Client-side state of the league selection screen, never sent nor received
    private transient boolean selected;
    private transient Integer selectedTeamId;
    private transient String selectedTeamName;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getLogo() {
        return logo;
    }

    public List<Journee> getJournees() {
        return journees;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * An Integer, so null means no team is chosen; unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getSelectedTeamId() {
        return selectedTeamId;
    }

    public void setSelectedTeamId(Integer selectedTeamId) {
        this.selectedTeamId = selectedTeamId;
    }

    public String getSelectedTeamName() {
        return selectedTeamName;
    }

    public void setSelectedTeamName(String selectedTeamName) {
        this.selectedTeamName = selectedTeamName;
    }
}
