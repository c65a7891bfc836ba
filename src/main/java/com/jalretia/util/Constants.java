/*
 * Holds string constants used across the app: a flag key, user role names, build flavour names,
 * notification titles and server locations. AppUtils.getLogoViaBuild compares the flavour names
 * with BuildConfig.FLAVOR, ignoring case, to pick a logo. Flavours with no branch there get the
 * fallback drawable. The gallery path is built from the domain constant when the class loads.
 */
package com.jalretia.util;

public class Constants {

    public static final String IS_STUDENT = "is_student";

    /**
     * Role names are capitalized, so any comparison must use the same case or compare ignoring
     * case.
     */
    public static final String ROLE_PRINCIPAL = "Principal";
    public static final String ROLE_STUDENT = "Student";
    public static final String ROLE_TEACHER = "Teacher";

    // Flavors
    public static final String FLAVOUR_SMP_MAR_SCHOOL = "smp_mar";
    /**
     * Each value must equal a flavour name as BuildConfig.FLAVOR reports it, for example "smp_mar"
     * for the current build. Otherwise flavour checks never match.
     */
    public static final String FLAVOUR_MASTER_MIND = "mastermindglobal";
    public static final String FLAVOUR_SNBP_INTERNATIONAL = "snbp_international";
    /**
     * Several flavours, such as this one, have no logo branch in AppUtils and resolve to the
     * fallback drawable.
     */
    public static final String FLAVOUR_VPNCPS_SCHOOL = "vpncps";
    public static final String FLAVOUR_SANSKAR = "sanskar";
    public static final String FLAVOUR_GURUVARYAA = "guruvaryaa_school";
    public static final String FLAVOUR_MYCHILDMATE = "mychildmate";
    /**
     * The order of constants here has no effect on lookup. This one is checked near the end of the
     * logo chain.
     */
    public static final String FLAVOUR_DNYANGANGA = "dnyanganga_alandi";
    public static final String FLAVOUR_CMS_SCHOOL = "cms_school";
    public static final String FLAVOUR_BISHOPS = "bishopsschool";
    public static final String FLAVOUR_MAHAGANPATI = "mahaganpati";
    /**
     * No logo branch matches this value, so it also falls back to the default drawable.
     */
    public static final String FLAVOUR_JAIHINDGIRLS_HOSTEL = "jai_hind_girls_hostel";
    public static final String FLAVOUR_SNBPSCHOOL = "snbp_school";
    public static final String FLAVOUR_RAINBOW = "rainbow";
    public static final String FLAVOUR_SIDDHANT_INTERNATIONAL_SCHOOL = "siddhant_international_school";
    public static final String FLAVOUR_SANCHETI = "sancheti";
    public static final String FLAVOUR_ABHINAV_VIDYALAY_SCHOOL = "abhinav_vidyalay";
    public static final String FLAVOUR_ABHISHEK = "abhishek_international";
    public static final String FLAVOUR_ARIHANT_SCHOOL = "arihant_school";
    public static final String FLAVOUR_ICIS = "icis";
    public static final String FLAVOUR_SUNRAYZ = "sunrayz";
    public static final String FLAVOUR_PREETI = "preeti";
    public static final String FLAVOUR_ANAND = "anand_school";
    public static final String FLAVOUR_VIDYAVALLEY = "vidyavalley";
    public static final String FLAVOUR_VIDYANIKETAN = "vidyaniketan";
    public static final String FLAVOUR_PRIYADARSHANI = "priyadarshani";
    public static final String FLAVOUR_PK_SCHOOL = "pk_school";
    public static final String FLAVOUR_AR_INTERNATIONAL = "ar_international";
    public static final String FLAVOUR_DNYANGANGA_SHIRUR_SCHOOL = "dnyanganga_shirur";
    public static final String FLAVOUR_CENTRAL = "central_government";
    public static final String FLAVOUR_EMMANUEL = "emmanuel";
    public static final String FLAVOUR_LOTUS_PUBLIC_SCHOOL = "lotus_public_school";
    public static final String FLAVOUR_TAKSHILA_SCHOOL = "takshila_school";
    public static final String FLAVOUR_MMGS_BHOSARI = "mmgs_bhosari";
    public static final String FLAVOUR_ST_MARY_SCHOOL = "st_mary_school";
    public static final String FLAVOUR_JAI_HIND_ENGLISH_SCHOOL = "jai_hind_english_school";
    public static final String FLAVOUR_LITTLE_BLOSSOM_SCHOOL = "little_blossom_school";
    public static final String FLAVOUR_SUPRIYA_SCHOOL = "supriyasule_school";
    public static final String FLAVOUR_FLYINGBIRD_SCHOOL = "flyingbird_school";
    /**
     * Shares the Jai Hind logo with FLAVOUR_JAI_HIND_ENGLISH_SCHOOL in getLogoViaBuild.
     */
    public static final String FLAVOUR_JAI_HIND_ENGLISH_SCHOOL_TEACHER = "jai_hind_english_school_teacher";
    public static final String FLAVOUR_KMS_SCHOOL = "kms";
    public static final String FLAVOUR_NAVNATH_SCHOOL = "navanath_school";
    public static final String FLAVOUR_SMP_SCHOOL = "smp";
    public static final String FLAVOUR_SARASWATI = "saraswati";


    /**
     * Titles for four notification kinds.
     */
    public static final String NOTIFICATION_TITLE_ATTENDANCE = "Attendance";
    public static final String NOTIFICATION_TITLE_CIRCULAR = "Circular";
    public static final String NOTIFICATION_TITLE_NOTICE = "Notice";
    public static final String NOTIFICATION_TITLE_HOMEWORK = "Homework";
    /**
     * A key rather than a title; note that the text contains a space.
     */
    public static final String NOTIFICATION_PAY_LOAD = "notification load";

    /**
     * The same host text as BuildConfig.BASE_URL, but fixed here, so it does not change with the
     * build type.
     */
    public static final String DOMAIN_URL = "http://school-portal.example";
    /**
     * Built once at class load. The trailing slash lets a file name be appended directly: "a.jpg"
     * gives DOMAIN_URL + "/UploadGallery/a.jpg".
     */
    public static final String GALLERY_IMAGE_PATH = DOMAIN_URL + "/" + "UploadGallery/";

}
