// Stand-in for JDAddressSelector's OnAddressSelectedListener (shrunk name f): receives the picked address.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.AddressDetailModel;

public interface f {
    void a(AddressDetailModel address);
}
