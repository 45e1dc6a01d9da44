// Stand-in for JDAddressSelector's address item: one province, city, county or town, as the server sends it
// ({"id": 1, "name": "..."}).
package chihane.jdaddressselector.model;

public class AddressItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
