/*
 * Holds the string keys, integer codes and payment brand sets that the rest of the app shares.
 * ApiClientUser reads ACCESS_TOKEN and COUNTRY_SELECTION from Hawk to choose its request headers.
 * Because Hawk stores values under these exact strings, renaming any key leaves data saved under
 * the old name unreachable.
 */
package com.jalsatra.goparking.helper.utils

import java.util.LinkedHashSet

object Constants {

    const val PASSCODE = "passcode"
    const val PASSCODE_METHOD = "passcode method"

    object Config {
        /**
         * Both sets are declared as nullable read-only Set but created as LinkedHashSet, which the
         * init block casts back to so it can add entries. Iteration follows insertion order, for
         * example VISA, MASTER, AMEX.
         */
        var PAYMENT_BRANDS_VISA: Set<String>? = LinkedHashSet()
        var PAYMENT_BRANDS_MADA: Set<String>? = LinkedHashSet()

        init {
            (PAYMENT_BRANDS_VISA as LinkedHashSet<String>).add("VISA")
            (PAYMENT_BRANDS_VISA as LinkedHashSet<String>).add("MASTER")
            (PAYMENT_BRANDS_VISA as LinkedHashSet<String>).add("AMEX")
            (PAYMENT_BRANDS_MADA as LinkedHashSet<String>).add("MADA")
        }
    }

    const val PAYMENT_TYPE_APPLE = "apple"
    const val PAYMENT_TYPE_PARKING_WALLET = "Wallet"

    /**
     * History type values contain spaces and mixed case, so anything matched against them has to
     * use exactly this spelling.
     */
    const val HISTORY_TYPE_REFUND_PARKING = "Refund Parking"
    const val HISTORY_TYPE_PARKING = "Parking"
    const val HISTORY_TYPE_PASS_PURCHASE = "Pass Purchase"
    const val HISTORY_TYPE_RELOAD_WALLET = "Reload Wallet"
    const val HISTORY_TYPE_PROMO = "Promo"

    /**
     * Sequential ids counting up from 0 for the profile, support and about entries.
     */
    const val PROFILE_ID_PROFILE = 0
    const val PROFILE_ID_HISTORY = 1
    const val PROFILE_ID_VEHICLE = 2
    const val PROFILE_ID_SUPPORT = 3
    const val PROFILE_ID_ABOUT = 4
    const val SUPPORT_CALL_ID = 5
    const val SUPPORT_EMAIL_ID = 6
    const val ABOUT_FACEBOOK_ID = 7
    const val ABOUT_TWITTER_ID = 8
    const val ABOUT_INSTAGRAM_ID = 9
    const val ABOUT_LINKEDIN_ID = 10
    const val ABOUT_PRIVACY_ID = 11
    const val ABOUT_TERMS_ID = 12
    const val SUPPORT_COMPLAINT = 13
    const val PROFILE_FAQ = 13
    const val PROFILE_LANGUAGE = 14
    const val PROFILE_PROMOTION = 15

    const val CHANGE_LANGUAGE = 6001
    const val UPDATE_PROFILE = 8001

    /**
     * ApiClientUser.addAuthHeaders reads these keys. A stored token adds a Bearer Authorization
     * header, and a country stored alongside it becomes the country header.
     */
    const val ACCESS_TOKEN = "Access token"
    const val REFRESH_TOKEN = "Refresh token"
    const val COUNTRY_SELECTION = "country selection"
    const val LOGO_PBT = "logo pbt"

    const val PARKING_VALET = "VALET"
    const val PARKING_OFFSTREET = "OFFSTREET"
    const val PARKING_OFFSTREET_ACTIVE = "ACTIVE"
    const val PARKING_ONSTREET = "ONSTREET"

    const val VALET_LIST_API_ZONE = "valetListApiZone"

    /**
     * The permission request code comes back unchanged in onRequestPermissionsResult, where it
     * tells the location result apart from other requests.
     */
    const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2001

    const val PROFILE_DETAILS = "profile details"
    const val COMPOUND_DATA = "compound data"
    const val HISTORY_DETAILS = "history details"
    const val HISTORY_DETAILS2 = "history details 2"
    const val VEHICLE_INFO = "vehicle info"
    const val VEHICLE_DATA = "Vehicle Data"

    const val SCAN_BARCODE = "scan barcode"
    const val SCAN_PLATE = "Scan plate"
    const val PARKING_DATA = "Parking Data"
    const val PARKING_DATA_ZONE_ID = "Parking Data zone id"
    const val PARKING_DATA_ZONE_NAME = "Parking Data zone name"
    const val PARKING_DATA_PLATE_NO = "Parking Data plate no"
    const val PARKING_DETAIL = "parking details"

    const val FULL_NAME = "full name"
    const val PHONE_NUMBER = "phone number"
    const val PRICE_PER_HOUR = "price per hour"
    const val WALLET_BALANCE = "wallet balance"
    const val COUNTRY_ID = "country id"
    const val CURRENCY_CODE = "currency code"
    const val VEHICLE_FROM_HOME = "Vehicle From home"
    const val WALLET_ID = "wallet id"
    const val PROMO_CODE = "promo code"
    const val XS_TOKEN = "xs_token"

    /**
     * These match Android's DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL
     * (-1, -2, -3), so they can be compared directly with the which argument of a dialog click
     * listener.
     */
    const val POSITIVE_BUTTON = -1
    const val NEGATIVE_BUTTON = -2
    const val NEUTRAL_BUTTON = -3

    const val GRANT_TYPE_OTP = "otp_grant"

    const val ZONE_TYPE = "zone type"

    /**
     * PARKING_TYPE values are split across two groups: 0 and 2 here, and 1, 3, 4 and 5 further
     * down, forming one range from 0 to 5.
     */
    const val PARKING_TYPE_PARK = 0
    const val PARKING_TYPE_PAID = 2

    /**
     * startActivityForResult from a FragmentActivity accepts only request codes that fit in 16
     * bits, and every code in this group does.
     */
    const val RESULT_PROFILE_UPDATED = 1001
    const val RESULT_ADD_VEHICLE = 1002
    const val OPEN_LOCATION_SETTING = 7001
    const val SCAN_BARCODE_RESULT = 1234
    const val SELECT_MANUAL_ZONE_RESULT = 3001
    const val RESULT_QR_NOTIFICATION = 5001

    const val BOTTOMSHEET_NAVIGATION_WAZE = 0
    const val BOTTOMSHEET_NAVIGATION_GOOGLE_MAPS = 1

    const val PARKING_TYPE_SCAN = 1
    const val PARKING_TYPE_REQUEST = 3
    const val PARKING_TYPE_ARRIVE = 4
    const val PARKING_TYPE_TAKEN = 5
    /**
     * These view type ids come in two numbered series, 1001 to 1005 and 2001 to 2004.
     */
    const val ADD_PARKING_TYPE_FIRST_ROW = 1001
    const val ADD_PARKING_TYPE_PAYMENT_METHOD = 1002
    const val ADD_PARKING_TYPE_PROMOTION = 1003
    const val ADD_PARKING_TYPE_AMOUNT = 1004
    const val ADD_PARKING_TYPE_BUTTON = 1005
    const val ADD_PARKING_TYPE_LOCATION = 2001
    const val ADD_PARKING_TYPE_PLATE = 2002
    const val ADD_PARKING_TYPE_DURATION = 2003
    const val ADD_PARKING_TYPE_PARKING_LOT = 2004

    const val EX = "ex"
    const val EMPTY_TEXT = ""

    const val QR_CODE = "qr code"

    const val SCAN_PROMO = "scan promo"
    const val SELECTED_PROMO = "selected promo"
    const val RESULT_SCAN_PROMO = 9002
    const val RESULT_SELECT_PROMO = 9001

    /**
     * Passcode methods are numbered 1 to 3; the change and pay results use the separate 4001 and
     * 4002 codes.
     */
    const val PASSCODE_METHOD_NEWPASSCODE = 1
    const val PASSCODE_METHOD_CHANGEPASSCODE = 2
    const val PASSCODE_METHOD_PAYMENT = 3
    const val RESULT_CHANGE_PASSCODE = 4001
    const val RESULT_PAY_PASSCODE = 4002
    const val ZONE_SELECT = "zone select"
    const val PAGE_TITLE = "page title"
    const val ABOUT_URL = "about url"

    const val WORKING_HOURS = "working hours"
    const val ZONE_ID = "zone id"

}
