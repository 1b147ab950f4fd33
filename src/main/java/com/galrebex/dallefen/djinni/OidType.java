/*
 * Wraps a single string value, and also collects dotted identifier strings under message-like
 * names. The constants are plain String fields, not OidType instances, so code that needs an
 * OidType builds one, for example new OidType(OidType.CAR_LOCATION_REQUEST), and reads the text
 * back with getValue. Every constant starts with 1.3.6.1.4.1.37916.3. followed by 6 or 8 and more
 * dotted numbers, and no two constants share a string.
 */
package com.galrebex.dallefen.djinni;

/**
 * equals and hashCode are inherited from Object, so two instances holding the same string are not
 * equal; compare getValue() results instead.
 */
public final class OidType {
    /*package*/ final String value;

    /**
     * Stores the string as given, null included, in a final package-private field that code in
     * this package can read directly.
     */
    public OidType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Puts the raw value in braces: new OidType("1.3").toString() gives OidType{value=1.3}, and a
     * null value prints as value=null.
     */
    @Override
    public String toString() {
        return "OidType{" +
                "value=" + value +
                '}';
    }
    /**
     * In most constants that have a three-digit group in the name, the last three numbers spell
     * the same digits: BCC_IFC_CAS_010_REQUEST ends .0.1.0 and CA_AUM_021_RESPONSE ends .0.2.1.
     * CA_USM is an exception, ending .0.1.0 for 001, so copy the strings rather than building them
     * from names.
     */
    public static final String BCC_IFC_CAS_001_STATUS_UPDATE = "1.3.6.1.4.1.37916.3.6.12.0.0.1";

    public static final String BCC_IFC_CAS_010_REQUEST = "1.3.6.1.4.1.37916.3.6.12.0.1.0";

    public static final String BCC_IFC_CAS_011_RESPONSE = "1.3.6.1.4.1.37916.3.6.12.0.1.1";

    public static final String BCC_IFC_CHRG_001_STATUS_UPDATE = "1.3.6.1.4.1.37916.3.6.3.0.0.1";

    public static final String BCC_IFC_CHRG_010_REQUEST = "1.3.6.1.4.1.37916.3.6.3.0.1.0";

    public static final String BCC_IFC_CHRG_011_RESPONSE = "1.3.6.1.4.1.37916.3.6.3.0.1.1";

    /**
     * Shares group 14 with the parking constants further down, but has 0 after the 14 where they
     * have 1 or 2.
     */
    public static final String BCC_IFC_CLIM_001_RESPONSE = "1.3.6.1.4.1.37916.3.6.14.0.0.1";

    public static final String BCC_IFC_CLOS_001_REQUEST = "1.3.6.1.4.1.37916.3.6.13.0.0.1";

    public static final String BCC_IFC_CLOS_010_REQUEST = "1.3.6.1.4.1.37916.3.6.13.0.1.0";

    public static final String BCC_IFC_CLOS_011_RESPONSE = "1.3.6.1.4.1.37916.3.6.13.0.1.1";

    /**
     * In each BCC_RC_ pair the request and response match in every number except the last, which
     * is 1 for the 001 request and 2 for the 002 response. The group number before it tells the
     * pairs apart: CL 6, CU 7, HF 9, PC 8, PU 11, TU 10.
     */
    public static final String BCC_RC_CL_001_REQUEST = "1.3.6.1.4.1.37916.3.6.6.0.0.1";

    public static final String BCC_RC_CL_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.6.0.0.2";

    public static final String BCC_RC_CU_001_REQUEST = "1.3.6.1.4.1.37916.3.6.7.0.0.1";

    public static final String BCC_RC_CU_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.7.0.0.2";

    public static final String BCC_RC_HF_001_REQUEST = "1.3.6.1.4.1.37916.3.6.9.0.0.1";

    public static final String BCC_RC_HF_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.9.0.0.2";

    public static final String BCC_RC_PC_001_REQUEST = "1.3.6.1.4.1.37916.3.6.8.0.0.1";

    public static final String BCC_RC_PC_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.8.0.0.2";

    /**
     * The calendar constants use group 18 for the update and the get pair and group 17 for the set
     * pair; only the update ends in 0.
     */
    public static final String BCC_RC_PC_CALENDAR_UPDATE = "1.3.6.1.4.1.37916.3.6.18.0.0.0";

    public static final String BCC_RC_PC_GET_CALENDAR_001_REQUEST = "1.3.6.1.4.1.37916.3.6.18.0.0.1";

    public static final String BCC_RC_PC_GET_CALENDAR_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.18.0.0.2";

    public static final String BCC_RC_PC_SET_CALENDAR_001_REQUEST = "1.3.6.1.4.1.37916.3.6.17.0.0.1";

    public static final String BCC_RC_PC_SET_CALENDAR_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.17.0.0.2";

    public static final String BCC_RC_PU_001_REQUEST = "1.3.6.1.4.1.37916.3.6.11.0.0.1";

    public static final String BCC_RC_PU_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.11.0.0.2";

    public static final String BCC_RC_TU_001_REQUEST = "1.3.6.1.4.1.37916.3.6.10.0.0.1";

    public static final String BCC_RC_TU_002_RESPONSE = "1.3.6.1.4.1.37916.3.6.10.0.0.2";

    /**
     * All battery charge constants fall under group 21, with timer entries under .21.0. and
     * amperage-limit entries under .21.1. Within each, the update ends .1.1, the get request and
     * response end .1.2 and .1.3, and the set pair ends .2.2 and .2.3.
     */
    public static final String BATTERY_CHARGE_TIMER_UPDATE = "1.3.6.1.4.1.37916.3.6.21.0.1.1";

    public static final String BATTERY_CHARGE_AMPERAGE_LIMIT_UPDATE = "1.3.6.1.4.1.37916.3.6.21.1.1.1";

    public static final String CAR_LEFT_UNLOCKED_UPDATE = "1.3.6.1.4.1.37916.3.6.22.0.0.1";

    /**
     * Car location uses group 19, with update, request and response ending in 1, 2 and 3. Engine
     * remote start (20), pre-cleaning (15) and parking (14) end their updates, requests and
     * responses the same way.
     */
    public static final String CAR_LOCATION_UPDATE = "1.3.6.1.4.1.37916.3.6.19.0.0.1";

    public static final String CAR_LOCATION_REQUEST = "1.3.6.1.4.1.37916.3.6.19.0.0.2";

    public static final String CAR_LOCATION_RESPONSE = "1.3.6.1.4.1.37916.3.6.19.0.0.3";

    /**
     * The CA_ constants sit under ...3.8. rather than ...3.6., each family in its own group: AUM
     * 10, CAT 4, PASSV 13, USM 11.
     */
    public static final String CA_AUM_001_REQUEST = "1.3.6.1.4.1.37916.3.8.10.0.0.1";

    public static final String CA_AUM_002_RESPONSE = "1.3.6.1.4.1.37916.3.8.10.0.0.2";

    public static final String CA_AUM_010_REQUEST = "1.3.6.1.4.1.37916.3.8.10.0.1.0";

    public static final String CA_AUM_011_RESPONSE = "1.3.6.1.4.1.37916.3.8.10.0.1.1";

    public static final String CA_AUM_020_REQUEST = "1.3.6.1.4.1.37916.3.8.10.0.2.0";

    public static final String CA_AUM_021_RESPONSE = "1.3.6.1.4.1.37916.3.8.10.0.2.1";

    public static final String CA_CAT_010_REQUEST = "1.3.6.1.4.1.37916.3.8.4.0.1.0";

    public static final String CA_CAT_030_REQUEST = "1.3.6.1.4.1.37916.3.8.4.0.3.0";

    public static final String CA_CAT_031_RESPONSE = "1.3.6.1.4.1.37916.3.8.4.0.3.1";

    /**
     * The CA_PASSV names have no request or response suffix, only the digit group.
     */
    public static final String CA_PASSV_001 = "1.3.6.1.4.1.37916.3.8.13.0.0.1";

    public static final String CA_PASSV_002 = "1.3.6.1.4.1.37916.3.8.13.0.0.2";

    public static final String CA_PASSV_010 = "1.3.6.1.4.1.37916.3.8.13.0.1.0";

    public static final String CA_USM_001_REQUEST = "1.3.6.1.4.1.37916.3.8.11.0.1.0";

    public static final String CA_USM_002_RESPONSE = "1.3.6.1.4.1.37916.3.8.11.0.1.1";

    public static final String ENGINE_REMOTE_START_REQUEST = "1.3.6.1.4.1.37916.3.6.20.0.0.2";

    public static final String ENGINE_REMOTE_START_RESPONSE = "1.3.6.1.4.1.37916.3.6.20.0.0.3";

    public static final String ENGINE_REMOTE_START_STATUS_UPDATE = "1.3.6.1.4.1.37916.3.6.20.0.1.1";

    public static final String ENGINE_REMOTE_START_STATUS_REQUEST = "1.3.6.1.4.1.37916.3.6.20.0.1.2";

    public static final String ENGINE_REMOTE_START_STATUS_RESPONSE = "1.3.6.1.4.1.37916.3.6.20.0.1.3";

    public static final String PRE_CLEANING_REQUEST = "1.3.6.1.4.1.37916.3.6.15.0.0.2";

    public static final String PRE_CLEANING_RESPONSE = "1.3.6.1.4.1.37916.3.6.15.0.0.3";

    public static final String PRE_CLEANING_STATUS_UPDATE = "1.3.6.1.4.1.37916.3.6.15.0.0.1";

    public static final String PRE_CLEANING_LOCK_UPDATE = "1.3.6.1.4.1.37916.3.6.15.1.0.1";

    public static final String PRE_CLEANING_STATUS_REQUEST = "1.3.6.1.4.1.37916.3.6.15.2.0.2";

    public static final String PRE_CLEANING_STATUS_RESPONSE = "1.3.6.1.4.1.37916.3.6.15.2.0.3";

    public static final String SET_BATTERY_CHARGE_TIMER_REQUEST = "1.3.6.1.4.1.37916.3.6.21.0.2.2";

    public static final String SET_BATTERY_CHARGE_TIMER_RESPONSE = "1.3.6.1.4.1.37916.3.6.21.0.2.3";

    public static final String GET_BATTERY_CHARGE_TIMER_REQUEST = "1.3.6.1.4.1.37916.3.6.21.0.1.2";

    public static final String GET_BATTERY_CHARGE_TIMER_RESPONSE = "1.3.6.1.4.1.37916.3.6.21.0.1.3";

    public static final String SET_BATTERY_CHARGE_AMPERAGE_LIMIT_REQUEST = "1.3.6.1.4.1.37916.3.6.21.1.2.2";

    public static final String SET_BATTERY_CHARGE_AMPERAGE_LIMIT_RESPONSE = "1.3.6.1.4.1.37916.3.6.21.1.2.3";

    public static final String GET_BATTERY_CHARGE_AMPERAGE_LIMIT_REQUEST = "1.3.6.1.4.1.37916.3.6.21.1.1.2";

    public static final String GET_BATTERY_CHARGE_AMPERAGE_LIMIT_RESPONSE = "1.3.6.1.4.1.37916.3.6.21.1.1.3";

    public static final String GET_PARKING_SOLVEZA_INFO_REQUEST = "1.3.6.1.4.1.37916.3.6.14.1.1.2";

    public static final String GET_PARKING_SOLVEZA_INFO_RESPONSE = "1.3.6.1.4.1.37916.3.6.14.1.1.3";

    public static final String PARKING_SOLVEZA_INFO_UPDATE = "1.3.6.1.4.1.37916.3.6.14.1.0.1";

    public static final String PARKING_SOLVEZA_NOTIF_UPDATE = "1.3.6.1.4.1.37916.3.6.14.2.0.1";
}
