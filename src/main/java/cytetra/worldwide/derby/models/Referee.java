/*
 * Stores a referee's id, name pair, photo, match and goal counts and a derbyGrade. It implements
 * java.io.Serializable, so an instance can go through Java serialization, for example as an Intent
 * extra, and every field is a primitive or a String.
 */
package cytetra.worldwide.derby.models;

public class Referee implements java.io.Serializable {

    int refereeId;
    int matchs;
    String nameAr;
    String nameEn;
    double derbyGrade;
    String photo;
    
    /**
     * Like refereeId and matchs, goals is a primitive int, so a value missing from the JSON reads
     * as 0.
     */
    int goals;

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getRefereeId() {
        return refereeId;
    }

    public void setRefereeId(int refereeId) {
        this.refereeId = refereeId;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public int getMatchs() {
        return matchs;
    }

    public void setMatchs(int matchs) {
        this.matchs = matchs;
    }

    public double getDerbyGrade() {
        return derbyGrade;
    }

    public void setDerbyGrade(double derbyGrade) {
        this.derbyGrade = derbyGrade;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
