/*
 * Turns master-data proto Country messages into CountryBo objects and a CountryListBo, and builds
 * new copies, including one ordered by name. getBoFromProto goes through toCountryBoList, which
 * calls toCountryBo for each element. getSortedByName copies through getCountryListBoCopy and
 * getCountryBoCopy before sorting, so the caller's list is never reordered.
 */
package com.ralnotec.sdk.mapper;

import com.torbetra.masterdata.proto.Country;
import com.torbetra.masterdata.proto.CountryListResponse;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryDataMapper {

    /**
     * A null list gives an empty list, never null, and null elements are dropped because
     * toCountryBo maps them to null.
     */
    public static List<CountryBo> toCountryBoList(List<Country> countryProtoList) {
        List<CountryBo> countryBoList = new ArrayList<>();
        if (countryProtoList != null) {
            for (Country country : countryProtoList) {
                CountryBo countryBo = toCountryBo(country);
                if (null != countryBo) {
                    countryBoList.add(countryBo);
                }
            }
        }

        return countryBoList;
    }

    /**
     * response must not be null; countries always ends up as a non-null list, empty when the
     * response holds no countries.
     */
    public static CountryListBo getBoFromProto(CountryListResponse response) {
        CountryListBo countryListBo = new CountryListBo();
        List<CountryBo> countryBoList = toCountryBoList(response.getCountryListList());
        countryListBo.countries = countryBoList;

        return countryListBo;
    }

    /**
     * Copies the eleven fields by assignment, so the copy shares whatever objects they refer to; a
     * field added to CountryBo must be added here and in toCountryBo, or it keeps its default.
     */
    public static CountryBo getCountryBoCopy(CountryBo source) {
        CountryBo countryBo = new CountryBo();
        countryBo.id = source.id;
        countryBo.name = source.name;
        countryBo.shortName = source.shortName;
        countryBo.countryCode = source.countryCode;

        countryBo.currencyName = source.currencyName;
        countryBo.currencyCode = source.currencyCode;
        countryBo.currencySymbol = source.currencySymbol;

        countryBo.mediaUrl = source.mediaUrl;
        countryBo.mediaType = source.mediaType;
        countryBo.resolutionType = source.resolutionType;

        countryBo.validationRegex = source.validationRegex;

        return countryBo;
    }

    public static CountryListBo getCountryListBoCopy(CountryListBo countryListBo) {
        CountryListBo listBoCopy = new CountryListBo();

        // A new list, so sorting the copy leaves countryListBo.countries as it was; that source
        // list must be non-null or the loop throws.
        listBoCopy.countries = new ArrayList<>();

        for (CountryBo countryBo : countryListBo.countries) {
            listBoCopy.countries.add(getCountryBoCopy(countryBo));
        }

        return listBoCopy;
    }

    public static CountryListBo getSortedByName(CountryListBo countryListBo) {
        CountryListBo sortedCountryListBo = getCountryListBoCopy(countryListBo);

        // Case is ignored, so "india" sorts before "Japan" because 'i' comes before 'j'. A null
        // name throws, and names equal apart from case keep their input order because
        // Collections.sort is stable.
        Collections.sort(sortedCountryListBo.countries, (lhs, rhs) -> lhs.name.compareToIgnoreCase(rhs.name));

        return sortedCountryListBo;
    }

    public static CountryBo toCountryBo(Country country) {
        if (null == country) {
            return null;
        }

        CountryBo countryBo = new CountryBo();
        countryBo.id = country.getId();
        countryBo.name = country.getName();

        countryBo.shortName = country.getShortName();
        countryBo.countryCode = country.getCountryCode();
        countryBo.currencyName = country.getCurrencyName();

        countryBo.currencyCode = country.getCurrencyCode();
        countryBo.currencySymbol = country.getCurrencySymbol();
        countryBo.mediaType = country.getMediaType();

        countryBo.mediaUrl = country.getMediaUrl();
        countryBo.resolutionType = country.getResolutionType();
        countryBo.validationRegex = country.getValidationRegex();

        return countryBo;
    }
}
