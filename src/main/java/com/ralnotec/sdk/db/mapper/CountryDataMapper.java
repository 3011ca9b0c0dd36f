package com.ralnotec.sdk.db.mapper;

import com.google.gson.Gson;
import com.ralnotec.sdk.db.tables.CountryListDataEntity;
import com.ralnotec.sdk.model.CountryListBo;

/**
 * Maps the stored country list row to CountryListBo and back; the row holds the list as JSON.
 */
public final class CountryDataMapper {

    private static final Gson GSON = new Gson();

    private CountryDataMapper() {
    }

    public static CountryListBo fromEntityToBo(CountryListDataEntity entity) {
        return GSON.fromJson(entity.countryListData, CountryListBo.class);
    }

    public static CountryListDataEntity fromBoToEntity(CountryListBo countryListBo) {
        CountryListDataEntity entity = new CountryListDataEntity();
        entity.countryListData = GSON.toJson(countryListBo);
        return entity;
    }
}
