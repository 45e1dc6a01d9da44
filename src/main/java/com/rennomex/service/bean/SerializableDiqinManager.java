/*
 * Lets a DiQinManager pass through Java serialization by writing its fields one by one in
 * writeObject and building a new DiQinManager from them in readObject. Both manager fields are
 * transient, so default serialization stores nothing and the stream holds only the values these
 * two hooks write. writeObject reads from the instance given to the constructor. In a deserialized
 * copy that final field is null and clientDiqinManager is set instead, and getDiqin returns
 * whichever one is present.
 */
package com.rennomex.service.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableDiqinManager implements Serializable {

    private transient DiQinManager clientDiqinManager;

    private final transient DiQinManager diQinManager;

    public SerializableDiqinManager(DiQinManager diQinManager){
        this.diQinManager = diQinManager;
    }

    public DiQinManager getDiqin(){
        // Prefers the rebuilt instance: after readObject, diQinManager is null because this
        // class's constructor does not run during deserialization.
        if(null == clientDiqinManager)return diQinManager;
        return clientDiqinManager;
    }

    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        // The order and type of each write make up the format. readObject must read the same
        // sequence: for example, the third value is erpName as an object and the seventh is
        // erpRole as an int. Adding a field means changing both methods.
        stream.writeLong(diQinManager.getId());
        stream.writeObject(diQinManager.getErp());
        stream.writeObject(diQinManager.getErpName());
        stream.writeObject(diQinManager.getErpMobile());
        stream.writeObject(diQinManager.getErpEmail());
        stream.writeObject(diQinManager.getErpImage());
        stream.writeInt(diQinManager.getErpRole());
        stream.writeInt(diQinManager.getBizDistrict());
        stream.writeInt(diQinManager.getClockEnable());
        stream.writeInt(diQinManager.getStatus());
        stream.writeInt(diQinManager.getLocationInterval());
        stream.writeObject(diQinManager.getCreatePin());
        stream.writeLong(diQinManager.getCreateTime());
        stream.writeLong(diQinManager.getModifyTime());
        stream.writeInt(diQinManager.getIsDelete());
        stream.writeObject(diQinManager.getDepartNo());
        stream.writeObject(diQinManager.getProvinceName());
        stream.writeObject(diQinManager.getProvinceId());
        stream.writeObject(diQinManager.getCityName());
        stream.writeObject(diQinManager.getCityId());
        stream.writeObject(diQinManager.getCountryName());
        stream.writeObject(diQinManager.getCountryId());
        stream.writeObject(diQinManager.getTownName());
        stream.writeObject(diQinManager.getTownId());
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        // Reads back in write order. A String cast throws ClassCastException if the stream holds
        // another type, and a truncated stream throws an IOException.
        long id = stream.readLong();
        String erp = (String) stream.readObject();
        String erpName = (String) stream.readObject();
        String erpMobile = (String) stream.readObject();
        String erpEmail = (String) stream.readObject();
        String erpImage = (String) stream.readObject();
        int erpRole = stream.readInt();
        int bizDistrict = stream.readInt();
        int clockEnable = stream.readInt();
        int status = stream.readInt();
        int locationInterval = stream.readInt();
        String createPin = (String) stream.readObject();
        long createTime = stream.readLong();
        long modifyTime = stream.readLong();
        int isDelete = stream.readInt();
        String departNo = (String) stream.readObject();
        String provinceName = (String) stream.readObject();
        String provinceId = (String) stream.readObject();
        String cityName = (String) stream.readObject();
        String cityId = (String) stream.readObject();
        String countryName = (String) stream.readObject();
        String countryId = (String) stream.readObject();
        String townName = (String) stream.readObject();
        String townId = (String) stream.readObject();
        // Arguments are positional and follow the stream order, so they must match the
        // DiQinManager constructor's parameter order exactly.
        clientDiqinManager = new DiQinManager(id,erp,erpName,erpMobile,erpEmail,erpImage,erpRole,bizDistrict,clockEnable,status,locationInterval,createPin,createTime
                ,modifyTime,isDelete,departNo,provinceName,provinceId,cityName,cityId,countryName,countryId,townName,townId);
    }
}
