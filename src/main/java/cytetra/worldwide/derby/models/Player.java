/*
 * Read-only record of a player: names in two languages, position, club, price, shirt number, photo
 * URL, body data, birthdate and country. Boxed fields such as price, height and weight are null
 * when absent, so unboxing them unchecked throws NullPointerException.
 */
package cytetra.worldwide.derby.models;

import cytetra.worldwide.derby.enums.PlayerPosition;

public class Player {
    /**
     * A String id, unlike DerbyPlayer's Long id; AddTransactionRequest carries its playerId as a
     * String of the same kind.
     */
    private String id;
    private String name;
    private String nameAr;
    private PlayerPosition position;
    private Team team;
    private Double price;
    /**
     * A String here, while DerbyPlayer keeps its number as an int.
     */
    private String number;
    private String photo;
    private Integer height;
    private Integer weight;
    private String birthdate;
    private String country;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public PlayerPosition getPosition() {
        return position;
    }

    public Team getTeam() {
        return team;
    }

    public Double getPrice() {
        return price;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCountry() {
        return country;
    }
}
