// Stand-in for JDAddressSelector's picked address: the province, city, county and (when there is one) town.
package chihane.jdaddressselector.model;

public class AddressDetailModel {
    private final AddressItem province, city, country, town;

    public AddressDetailModel(AddressItem province, AddressItem city, AddressItem country, AddressItem town) {
        this.province = province;
        this.city = city;
        this.country = country;
        this.town = town;
    }

    public String getProvinceName() {
        return name(province);
    }

    public String getCityName() {
        return name(city);
    }

    public String getCountryName() {
        return name(country);
    }

    public String getTownName() {
        return name(town);
    }

    private static String name(AddressItem item) {
        return item == null ? null : item.getName();
    }

    @Override
    public String toString() {
        return getProvinceName() + " " + getCityName() + " " + getCountryName() + " " + getTownName();
    }
}
