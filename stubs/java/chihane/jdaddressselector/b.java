// Stand-in for JDAddressSelector's AddressProvider (shrunk name b): the app's source of the province, city,
// county and town lists, each handed back through a callback.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.AddressItem;

import java.util.List;

public interface b {

    /** AddressReceiver: takes one level's list (null when it could not be loaded). */
    interface a_2<T> {
        void a(List<T> data);
    }

    /** provideProvinces */
    void a(a_2<AddressItem> callback);

    /** provideCitiesWith(provinceId) */
    void a(int provinceId, a_2<AddressItem> callback);

    /** provideCountiesWith(cityId) */
    void b(int cityId, a_2<AddressItem> callback);

    /** provideStreetsWith(countyId) */
    void c(int countyId, a_2<AddressItem> callback);
}
