/*
 * Serializes a DiqinUserInfoBean.DiQinPeopleBean by hand. writeObject writes its fourteen fields
 * in a fixed order, and readObject reads them back in that order to build a new bean through the
 * public constructor. getDiqin returns the rebuilt bean after deserialization and the
 * constructor's bean otherwise, since the final transient field is null in a deserialized copy.
 */
package com.rennomex.service.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableDiqinPeople implements Serializable {

    private transient DiqinUserInfoBean.DiQinPeopleBean clientDiqinPeopler;

    private final transient DiqinUserInfoBean.DiQinPeopleBean diQinPeople;

    public SerializableDiqinPeople(DiqinUserInfoBean.DiQinPeopleBean diQinPeople){
        this.diQinPeople = diQinPeople;
    }

    public DiqinUserInfoBean.DiQinPeopleBean getDiqin(){
        if(null == clientDiqinPeopler)return diQinPeople;
        return clientDiqinPeopler;
    }

    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        // Unlike SerializableDiqinManager, this writes id and the province, city, country and town
        // ids as ints, so the two stream layouts are not interchangeable.
        stream.writeInt(diQinPeople.getId());
        stream.writeObject(diQinPeople.getAccount());
        stream.writeObject(diQinPeople.getName());
        stream.writeInt(diQinPeople.getUserType());
        stream.writeInt(diQinPeople.getRegionId());
        stream.writeObject(diQinPeople.getRegionName());
        stream.writeInt(diQinPeople.getProvinceId());
        stream.writeInt(diQinPeople.getCityId());
        stream.writeInt(diQinPeople.getCountryId());
        stream.writeInt(diQinPeople.getTownId());
        stream.writeInt(diQinPeople.getStatus());
        stream.writeObject(diQinPeople.getCreater());
        stream.writeLong(diQinPeople.getCreated());
        stream.writeInt(diQinPeople.getIsDelete());
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {

        // Each read must mirror the write sequence. Swapping two int reads such as cityId and
        // countryId would raise no error but would silently swap the values.
        int id = stream.readInt();
        String account = (String)stream.readObject();
        String name = (String)stream.readObject();
        int userType = stream.readInt();
        int regionId = stream.readInt();
        String regionName = (String)stream.readObject();
        int provinceId = stream.readInt();
        int cityId = stream.readInt();
        int countryId = stream.readInt();
        int townId = stream.readInt();
        int status = stream.readInt();
        String creater = (String)stream.readObject();
        long created = stream.readLong();
        int isDelete = stream.readInt();

        clientDiqinPeopler = new DiqinUserInfoBean.DiQinPeopleBean(id,account,name,userType,regionId,regionName,provinceId,cityId,countryId,townId,status,creater,created,isDelete);
    }

}
