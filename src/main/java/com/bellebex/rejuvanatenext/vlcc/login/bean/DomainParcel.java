/*
 * Holds 74 String fields and one Long. Gson fills them from a JSON object, each through the key in
 * its @SerializedName annotation, and the object can be flattened into an Android Parcel or
 * written with Java serialization. Gson builds an instance with the no-argument constructor and
 * then sets fields by key, so any key missing from the JSON leaves its field null. For a Parcel
 * round trip, writeToParcel flattens the fields in declaration order, and CREATOR.createFromParcel
 * rebuilds them through the protected Parcel constructor, which reads them back in that same
 * order. Getters and setters only copy references; no method checks or changes a value.
 */
package com.bellebex.rejuvanatenext.vlcc.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * this is the bean class of the vlcc center details
 */
public class DomainParcel implements Parcelable,Serializable{

    @SerializedName("clinic_aiq_images")
    private String clinicAiqImages;
    /**
     * Like every String here, a JSON null or an absent key leaves this null, and a JSON string is
     * stored unchanged.
     */
    @SerializedName("clinic_logos")
    private String clinicLogos;
    /**
     * Gson assigns exactly the text under the domain key; nothing in this class trims, validates
     * or combines it with the other values.
     */
    @SerializedName("domain")
    private String domain;
    /**
     * Start of an eight-field family for the gallery_clinic_path_botox keys: a base value, after
     * and before values for front, left and right, and a thumbnail. The Juvederm XC, Voluma and
     * body contouring families repeat this eight-key shape under both the gallery_clinic_path and
     * gallery_path prefixes.
     */
    @SerializedName("gallery_clinic_path_botox")
    private String galleryClinicPathBotox;
    @SerializedName("gallery_clinic_path_botox_after_front")
    private String galleryClinicPathBotoxAfterFront;
    @SerializedName("gallery_clinic_path_botox_after_left")
    private String galleryClinicPathBotoxAfterLeft;
    @SerializedName("gallery_clinic_path_botox_after_right")
    private String galleryClinicPathBotoxAfterRight;
    @SerializedName("gallery_clinic_path_botox_before_front")
    private String galleryClinicPathBotoxBeforeFront;
    @SerializedName("gallery_clinic_path_botox_before_left")
    private String galleryClinicPathBotoxBeforeLeft;
    @SerializedName("gallery_clinic_path_botox_before_right")
    private String galleryClinicPathBotoxBeforeRight;
    @SerializedName("gallery_clinic_path_botox_thumbnail")
    private String galleryClinicPathBotoxThumbnail;
    /**
     * Second gallery_clinic_path family. Its eight fields are written to and read from the Parcel
     * in the order they are declared here.
     */
    @SerializedName("gallery_clinic_path_juvederm_xc")
    private String galleryClinicPathJuvedermXc;
    @SerializedName("gallery_clinic_path_juvederm_xc_after_front")
    private String galleryClinicPathJuvedermXcAfterFront;
    @SerializedName("gallery_clinic_path_juvederm_xc_after_left")
    private String galleryClinicPathJuvedermXcAfterLeft;
    @SerializedName("gallery_clinic_path_juvederm_xc_after_right")
    private String galleryClinicPathJuvedermXcAfterRight;
    @SerializedName("gallery_clinic_path_juvederm_xc_before_front")
    private String galleryClinicPathJuvedermXcBeforeFront;
    @SerializedName("gallery_clinic_path_juvederm_xc_before_left")
    private String galleryClinicPathJuvedermXcBeforeLeft;
    @SerializedName("gallery_clinic_path_juvederm_xc_before_right")
    private String galleryClinicPathJuvedermXcBeforeRight;
    @SerializedName("gallery_clinic_path_juvederm_xc_thumbnail")
    private String galleryClinicPathJuvedermXcThumbnail;
    /**
     * Third gallery_clinic_path family. It ends at galleryClinicPathVolumaThumbnail, the 27th
     * String in the Parcel layout.
     */
    @SerializedName("gallery_clinic_path_voluma")
    private String galleryClinicPathVoluma;
    @SerializedName("gallery_clinic_path_voluma_after_front")
    private String galleryClinicPathVolumaAfterFront;
    @SerializedName("gallery_clinic_path_voluma_after_left")
    private String galleryClinicPathVolumaAfterLeft;
    @SerializedName("gallery_clinic_path_voluma_after_right")
    private String galleryClinicPathVolumaAfterRight;
    @SerializedName("gallery_clinic_path_voluma_before_front")
    private String galleryClinicPathVolumaBeforeFront;
    @SerializedName("gallery_clinic_path_voluma_before_left")
    private String galleryClinicPathVolumaBeforeLeft;
    @SerializedName("gallery_clinic_path_voluma_before_right")
    private String galleryClinicPathVolumaBeforeRight;
    @SerializedName("gallery_clinic_path_voluma_thumbnail")
    private String galleryClinicPathVolumaThumbnail;
    /**
     * The only key in this block without a family suffix. It is parceled between
     * galleryClinicPathVolumaThumbnail and galleryPathBotox.
     */
    @SerializedName("gallery_path")
    private String galleryPath;
    /**
     * First of the gallery_path families, mirroring the clinic Botox family field for field under
     * a different key prefix.
     */
    @SerializedName("gallery_path_botox")
    private String galleryPathBotox;
    @SerializedName("gallery_path_botox_after_front")
    private String galleryPathBotoxAfterFront;
    @SerializedName("gallery_path_botox_after_left")
    private String galleryPathBotoxAfterLeft;
    @SerializedName("gallery_path_botox_after_right")
    private String galleryPathBotoxAfterRight;
    @SerializedName("gallery_path_botox_before_front")
    private String galleryPathBotoxBeforeFront;
    @SerializedName("gallery_path_botox_before_left")
    private String galleryPathBotoxBeforeLeft;
    @SerializedName("gallery_path_botox_before_right")
    private String galleryPathBotoxBeforeRight;
    @SerializedName("gallery_path_botox_thumbnail")
    private String galleryPathBotoxThumbnail;
    /**
     * The gallery_path Juvederm XC family, parceled right after galleryPathBotoxThumbnail.
     */
    @SerializedName("gallery_path_juvederm_xc")
    private String galleryPathJuvedermXc;
    @SerializedName("gallery_path_juvederm_xc_after_front")
    private String galleryPathJuvedermXcAfterFront;
    @SerializedName("gallery_path_juvederm_xc_after_left")
    private String galleryPathJuvedermXcAfterLeft;
    @SerializedName("gallery_path_juvederm_xc_after_right")
    private String galleryPathJuvedermXcAfterRight;
    @SerializedName("gallery_path_juvederm_xc_before_front")
    private String galleryPathJuvedermXcBeforeFront;
    @SerializedName("gallery_path_juvederm_xc_before_left")
    private String galleryPathJuvedermXcBeforeLeft;
    @SerializedName("gallery_path_juvederm_xc_before_right")
    private String galleryPathJuvedermXcBeforeRight;
    @SerializedName("gallery_path_juvederm_xc_thumbnail")
    private String galleryPathJuvedermXcThumbnail;
    /**
     * The gallery_path Voluma family. Its thumbnail is the 52nd String in the Parcel layout.
     */
    @SerializedName("gallery_path_voluma")
    private String galleryPathVoluma;
    @SerializedName("gallery_path_voluma_after_front")
    private String galleryPathVolumaAfterFront;
    @SerializedName("gallery_path_voluma_after_left")
    private String galleryPathVolumaAfterLeft;
    @SerializedName("gallery_path_voluma_after_right")
    private String galleryPathVolumaAfterRight;
    @SerializedName("gallery_path_voluma_before_front")
    private String galleryPathVolumaBeforeFront;
    @SerializedName("gallery_path_voluma_before_left")
    private String galleryPathVolumaBeforeLeft;
    @SerializedName("gallery_path_voluma_before_right")
    private String galleryPathVolumaBeforeRight;
    @SerializedName("gallery_path_voluma_thumbnail")
    private String galleryPathVolumaThumbnail;
    /**
     * The last String written before the resonseCode flag byte, so it marks the boundary between
     * the leading strings and the Long in the Parcel.
     */
    @SerializedName("patient_aiq_images")
    private String patientAiqImages;
    /**
     * A boxed Long, so the field stays null when the JSON has no resonse_code key; the key is
     * matched exactly as spelled in the annotation. Gson reads it with JsonReader.nextLong, so a
     * fractional value such as 1.5 or a number outside the long range makes the whole parse fail
     * rather than storing a value here.
     */
    @SerializedName("resonse_code")
    private Long resonseCode;
    /**
     * The first String read after the flag byte in the Parcel constructor, so its position depends
     * on the flag branch consuming exactly the right bytes.
     */
    @SerializedName("user_images")
    private String userImages;
    /**
     * Parceled second after the flag byte, directly before the body contouring families.
     */
    @SerializedName("web_services_path")
    private String webServicesPath;

    /**
     * These eight fields are matched to JSON keys spelled body_conturing, while the Java names say
     * BodyContouring, so searching for a field name will not find its key text. They are parceled
     * right after webServicesPath.
     */
    @SerializedName("gallery_path_body_conturing")
    private String galleryPathBodyContouring;
    @SerializedName("gallery_path_body_conturing_after_front")
    private String galleryPathBodyContouringAfterFront;
    @SerializedName("gallery_path_body_conturing_after_left")
    private String galleryPathBodyContouringAfterLeft;
    @SerializedName("gallery_path_body_conturing_after_right")
    private String galleryPathBodyContouringAfterRight;
    @SerializedName("gallery_path_body_conturing_before_front")
    private String galleryPathBodyContouringBeforeFront;
    @SerializedName("gallery_path_body_conturing_before_left")
    private String galleryPathBodyContouringBeforeLeft;
    @SerializedName("gallery_path_body_conturing_before_right")
    private String galleryPathBodyContouringBeforeRight;
    @SerializedName("gallery_path_body_conturing_thumbnail")
    private String galleryPathBodyContouringThumbnail;
    /**
     * The clinic-side body contouring family, parceled after galleryPathBodyContouringThumbnail
     * and before vlcc_center_images, with the same key spelling as the family above.
     */
    @SerializedName("gallery_clinic_path_body_conturing")
    private String galleryClinicPathBodyContouring;
    @SerializedName("gallery_clinic_path_body_conturing_after_front")
    private String galleryClinicPathBodyContouringAfterFront;
    @SerializedName("gallery_clinic_path_body_conturing_after_left")
    private String galleryClinicPathBodyContouringAfterLeft;
    @SerializedName("gallery_clinic_path_body_conturing_after_right")
    private String galleryClinicPathBodyContouringAfterRight;
    @SerializedName("gallery_clinic_path_body_conturing_before_front")
    private String galleryClinicPathBodyContouringBeforeFront;
    @SerializedName("gallery_clinic_path_body_conturing_before_left")
    private String galleryClinicPathBodyContouringBeforeLeft;
    @SerializedName("gallery_clinic_path_body_conturing_before_right")
    private String galleryClinicPathBodyContouringBeforeRight;
    @SerializedName("gallery_clinic_path_body_conturing_thumbnail")
    private String galleryClinicPathBodyContouringThumbnail;

    // VLCC
    @SerializedName("vlcc_center_images")
    private String vlcc_center_images;

    /**
     * Here the Java field name equals its JSON key exactly, so the accessors for this field carry
     * underscores.
     */
    @SerializedName("vlcc_center_images_thumbnails")
    private String vlcc_center_images_thumbnails;
    /**
     * Has a getter but no setter, so it only receives a value from Gson, the Parcel constructor or
     * Java deserialization. It is the last value in the Parcel layout.
     */
    @SerializedName("media_documents_path")
    private String media_documents_path;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit one is what makes new DomainParcel() compile. Gson also uses it to create instances
     * before assigning fields. Every field starts null.
     */
    public DomainParcel() {
    }

    /**
     * Builds a one-line debug string of the form DomainParcel{name='value', ...}. String fields
     * are wrapped in single quotes, so a null String prints as 'null' and looks the same as the
     * literal text null. resonseCode is printed without quotes, for example resonseCode=7 or
     * resonseCode=null.
     */
    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, so no null check is
        // needed and none of these appends can throw.
        return "DomainParcel{" +
                "clinicAiqImages='" + clinicAiqImages + '\'' +
                ", clinicLogos='" + clinicLogos + '\'' +
                ", domain='" + domain + '\'' +
                ", galleryClinicPathBotox='" + galleryClinicPathBotox + '\'' +
                ", galleryClinicPathBotoxAfterFront='" + galleryClinicPathBotoxAfterFront + '\'' +
                ", galleryClinicPathBotoxAfterLeft='" + galleryClinicPathBotoxAfterLeft + '\'' +
                ", galleryClinicPathBotoxAfterRight='" + galleryClinicPathBotoxAfterRight + '\'' +
                ", galleryClinicPathBotoxBeforeFront='" + galleryClinicPathBotoxBeforeFront + '\'' +
                ", galleryClinicPathBotoxBeforeLeft='" + galleryClinicPathBotoxBeforeLeft + '\'' +
                ", galleryClinicPathBotoxBeforeRight='" + galleryClinicPathBotoxBeforeRight + '\'' +
                ", galleryClinicPathBotoxThumbnail='" + galleryClinicPathBotoxThumbnail + '\'' +
                ", galleryClinicPathJuvedermXc='" + galleryClinicPathJuvedermXc + '\'' +
                ", galleryClinicPathJuvedermXcAfterFront='" + galleryClinicPathJuvedermXcAfterFront + '\'' +
                ", galleryClinicPathJuvedermXcAfterLeft='" + galleryClinicPathJuvedermXcAfterLeft + '\'' +
                ", galleryClinicPathJuvedermXcAfterRight='" + galleryClinicPathJuvedermXcAfterRight + '\'' +
                ", galleryClinicPathJuvedermXcBeforeFront='" + galleryClinicPathJuvedermXcBeforeFront + '\'' +
                ", galleryClinicPathJuvedermXcBeforeLeft='" + galleryClinicPathJuvedermXcBeforeLeft + '\'' +
                ", galleryClinicPathJuvedermXcBeforeRight='" + galleryClinicPathJuvedermXcBeforeRight + '\'' +
                ", galleryClinicPathJuvedermXcThumbnail='" + galleryClinicPathJuvedermXcThumbnail + '\'' +
                ", galleryClinicPathVoluma='" + galleryClinicPathVoluma + '\'' +
                ", galleryClinicPathVolumaAfterFront='" + galleryClinicPathVolumaAfterFront + '\'' +
                ", galleryClinicPathVolumaAfterLeft='" + galleryClinicPathVolumaAfterLeft + '\'' +
                ", galleryClinicPathVolumaAfterRight='" + galleryClinicPathVolumaAfterRight + '\'' +
                ", galleryClinicPathVolumaBeforeFront='" + galleryClinicPathVolumaBeforeFront + '\'' +
                ", galleryClinicPathVolumaBeforeLeft='" + galleryClinicPathVolumaBeforeLeft + '\'' +
                ", galleryClinicPathVolumaBeforeRight='" + galleryClinicPathVolumaBeforeRight + '\'' +
                ", galleryClinicPathVolumaThumbnail='" + galleryClinicPathVolumaThumbnail + '\'' +
                ", galleryPath='" + galleryPath + '\'' +
                ", galleryPathBotox='" + galleryPathBotox + '\'' +
                ", galleryPathBotoxAfterFront='" + galleryPathBotoxAfterFront + '\'' +
                ", galleryPathBotoxAfterLeft='" + galleryPathBotoxAfterLeft + '\'' +
                ", galleryPathBotoxAfterRight='" + galleryPathBotoxAfterRight + '\'' +
                ", galleryPathBotoxBeforeFront='" + galleryPathBotoxBeforeFront + '\'' +
                ", galleryPathBotoxBeforeLeft='" + galleryPathBotoxBeforeLeft + '\'' +
                ", galleryPathBotoxBeforeRight='" + galleryPathBotoxBeforeRight + '\'' +
                ", galleryPathBotoxThumbnail='" + galleryPathBotoxThumbnail + '\'' +
                ", galleryPathJuvedermXc='" + galleryPathJuvedermXc + '\'' +
                ", galleryPathJuvedermXcAfterFront='" + galleryPathJuvedermXcAfterFront + '\'' +
                ", galleryPathJuvedermXcAfterLeft='" + galleryPathJuvedermXcAfterLeft + '\'' +
                ", galleryPathJuvedermXcAfterRight='" + galleryPathJuvedermXcAfterRight + '\'' +
                ", galleryPathJuvedermXcBeforeFront='" + galleryPathJuvedermXcBeforeFront + '\'' +
                ", galleryPathJuvedermXcBeforeLeft='" + galleryPathJuvedermXcBeforeLeft + '\'' +
                ", galleryPathJuvedermXcBeforeRight='" + galleryPathJuvedermXcBeforeRight + '\'' +
                ", galleryPathJuvedermXcThumbnail='" + galleryPathJuvedermXcThumbnail + '\'' +
                ", galleryPathVoluma='" + galleryPathVoluma + '\'' +
                ", galleryPathVolumaAfterFront='" + galleryPathVolumaAfterFront + '\'' +
                ", galleryPathVolumaAfterLeft='" + galleryPathVolumaAfterLeft + '\'' +
                ", galleryPathVolumaAfterRight='" + galleryPathVolumaAfterRight + '\'' +
                ", galleryPathVolumaBeforeFront='" + galleryPathVolumaBeforeFront + '\'' +
                ", galleryPathVolumaBeforeLeft='" + galleryPathVolumaBeforeLeft + '\'' +
                ", galleryPathVolumaBeforeRight='" + galleryPathVolumaBeforeRight + '\'' +
                ", galleryPathVolumaThumbnail='" + galleryPathVolumaThumbnail + '\'' +
                ", patientAiqImages='" + patientAiqImages + '\'' +
                ", resonseCode=" + resonseCode +
                ", userImages='" + userImages + '\'' +
                ", webServicesPath='" + webServicesPath + '\'' +
                ", galleryPathBodyContouring='" + galleryPathBodyContouring + '\'' +
                ", galleryPathBodyContouringAfterFront='" + galleryPathBodyContouringAfterFront + '\'' +
                ", galleryPathBodyContouringAfterLeft='" + galleryPathBodyContouringAfterLeft + '\'' +
                ", galleryPathBodyContouringAfterRight='" + galleryPathBodyContouringAfterRight + '\'' +
                ", galleryPathBodyContouringBeforeFront='" + galleryPathBodyContouringBeforeFront + '\'' +
                ", galleryPathBodyContouringBeforeLeft='" + galleryPathBodyContouringBeforeLeft + '\'' +
                ", galleryPathBodyContouringBeforeRight='" + galleryPathBodyContouringBeforeRight + '\'' +
                ", galleryPathBodyContouringThumbnail='" + galleryPathBodyContouringThumbnail + '\'' +
                ", galleryClinicPathBodyContouring='" + galleryClinicPathBodyContouring + '\'' +
                ", galleryClinicPathBodyContouringAfterFront='" + galleryClinicPathBodyContouringAfterFront + '\'' +
                ", galleryClinicPathBodyContouringAfterLeft='" + galleryClinicPathBodyContouringAfterLeft + '\'' +
                ", galleryClinicPathBodyContouringAfterRight='" + galleryClinicPathBodyContouringAfterRight + '\'' +
                ", galleryClinicPathBodyContouringBeforeFront='" + galleryClinicPathBodyContouringBeforeFront + '\'' +
                ", galleryClinicPathBodyContouringBeforeLeft='" + galleryClinicPathBodyContouringBeforeLeft + '\'' +
                ", galleryClinicPathBodyContouringBeforeRight='" + galleryClinicPathBodyContouringBeforeRight + '\'' +
                ", galleryClinicPathBodyContouringThumbnail='" + galleryClinicPathBodyContouringThumbnail + '\'' +
                ", vlcc_center_images='" + vlcc_center_images + '\'' +
                ", vlcc_center_images_thumbnails='" + vlcc_center_images_thumbnails + '\'' +
                '}';
    }

    /**
     * Accessors for the VLCC keys keep the snake_case field names, unlike the camelCase accessors
     * further down.
     */
    public String getVlcc_center_images() {
        return vlcc_center_images;
    }

    public void setVlcc_center_images(String vlcc_center_images) {
        this.vlcc_center_images = vlcc_center_images;
    }

    /**
     * The only accessor for media_documents_path. Code that builds an instance by hand with the
     * no-argument constructor cannot fill this value.
     */
    public String getMedia_documents_path() {
        return media_documents_path;
    }

    /**
     * Returns the stored reference unchanged; null when the JSON had no
     * vlcc_center_images_thumbnails key.
     */
    public String getVlcc_center_images_thumbnails() {
        return vlcc_center_images_thumbnails;
    }

    public void setVlcc_center_images_thumbnails(String vlcc_center_images_thumbnails) {
        this.vlcc_center_images_thumbnails = vlcc_center_images_thumbnails;
    }

    /**
     * Every getter from here returns the stored reference as is, including null when the key was
     * absent from the JSON, so callers must null-check before using a value.
     */
    public String getClinicAiqImages() {
        return clinicAiqImages;
    }

    /**
     * Setters store the argument without validation. Passing null clears the field, and that null
     * then survives writeToParcel and the Parcel constructor as null.
     */
    public void setClinicAiqImages(String clinicAiqImages) {
        this.clinicAiqImages = clinicAiqImages;
    }

    public String getClinicLogos() {
        return clinicLogos;
    }

    public void setClinicLogos(String clinicLogos) {
        this.clinicLogos = clinicLogos;
    }

    /**
     * Returns the raw domain text as Gson stored it. Any joining with the path fields happens
     * outside this class.
     */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getGalleryClinicPathBotox() {
        return galleryClinicPathBotox;
    }

    public void setGalleryClinicPathBotox(String galleryClinicPathBotox) {
        this.galleryClinicPathBotox = galleryClinicPathBotox;
    }

    public String getGalleryClinicPathBotoxAfterFront() {
        return galleryClinicPathBotoxAfterFront;
    }

    public void setGalleryClinicPathBotoxAfterFront(String galleryClinicPathBotoxAfterFront) {
        this.galleryClinicPathBotoxAfterFront = galleryClinicPathBotoxAfterFront;
    }

    public String getGalleryClinicPathBotoxAfterLeft() {
        return galleryClinicPathBotoxAfterLeft;
    }

    public void setGalleryClinicPathBotoxAfterLeft(String galleryClinicPathBotoxAfterLeft) {
        this.galleryClinicPathBotoxAfterLeft = galleryClinicPathBotoxAfterLeft;
    }

    public String getGalleryClinicPathBotoxAfterRight() {
        return galleryClinicPathBotoxAfterRight;
    }

    public void setGalleryClinicPathBotoxAfterRight(String galleryClinicPathBotoxAfterRight) {
        this.galleryClinicPathBotoxAfterRight = galleryClinicPathBotoxAfterRight;
    }

    public String getGalleryClinicPathBotoxBeforeFront() {
        return galleryClinicPathBotoxBeforeFront;
    }

    public void setGalleryClinicPathBotoxBeforeFront(String galleryClinicPathBotoxBeforeFront) {
        this.galleryClinicPathBotoxBeforeFront = galleryClinicPathBotoxBeforeFront;
    }

    public String getGalleryClinicPathBotoxBeforeLeft() {
        return galleryClinicPathBotoxBeforeLeft;
    }

    public void setGalleryClinicPathBotoxBeforeLeft(String galleryClinicPathBotoxBeforeLeft) {
        this.galleryClinicPathBotoxBeforeLeft = galleryClinicPathBotoxBeforeLeft;
    }

    public String getGalleryClinicPathBotoxBeforeRight() {
        return galleryClinicPathBotoxBeforeRight;
    }

    public void setGalleryClinicPathBotoxBeforeRight(String galleryClinicPathBotoxBeforeRight) {
        this.galleryClinicPathBotoxBeforeRight = galleryClinicPathBotoxBeforeRight;
    }

    public String getGalleryClinicPathBotoxThumbnail() {
        return galleryClinicPathBotoxThumbnail;
    }

    public void setGalleryClinicPathBotoxThumbnail(String galleryClinicPathBotoxThumbnail) {
        this.galleryClinicPathBotoxThumbnail = galleryClinicPathBotoxThumbnail;
    }

    public String getGalleryClinicPathJuvedermXc() {
        return galleryClinicPathJuvedermXc;
    }

    public void setGalleryClinicPathJuvedermXc(String galleryClinicPathJuvedermXc) {
        this.galleryClinicPathJuvedermXc = galleryClinicPathJuvedermXc;
    }

    public String getGalleryClinicPathJuvedermXcAfterFront() {
        return galleryClinicPathJuvedermXcAfterFront;
    }

    public void setGalleryClinicPathJuvedermXcAfterFront(String galleryClinicPathJuvedermXcAfterFront) {
        this.galleryClinicPathJuvedermXcAfterFront = galleryClinicPathJuvedermXcAfterFront;
    }

    public String getGalleryClinicPathJuvedermXcAfterLeft() {
        return galleryClinicPathJuvedermXcAfterLeft;
    }

    public void setGalleryClinicPathJuvedermXcAfterLeft(String galleryClinicPathJuvedermXcAfterLeft) {
        this.galleryClinicPathJuvedermXcAfterLeft = galleryClinicPathJuvedermXcAfterLeft;
    }

    public String getGalleryClinicPathJuvedermXcAfterRight() {
        return galleryClinicPathJuvedermXcAfterRight;
    }

    public void setGalleryClinicPathJuvedermXcAfterRight(String galleryClinicPathJuvedermXcAfterRight) {
        this.galleryClinicPathJuvedermXcAfterRight = galleryClinicPathJuvedermXcAfterRight;
    }

    public String getGalleryClinicPathJuvedermXcBeforeFront() {
        return galleryClinicPathJuvedermXcBeforeFront;
    }

    public void setGalleryClinicPathJuvedermXcBeforeFront(String galleryClinicPathJuvedermXcBeforeFront) {
        this.galleryClinicPathJuvedermXcBeforeFront = galleryClinicPathJuvedermXcBeforeFront;
    }

    public String getGalleryClinicPathJuvedermXcBeforeLeft() {
        return galleryClinicPathJuvedermXcBeforeLeft;
    }

    public void setGalleryClinicPathJuvedermXcBeforeLeft(String galleryClinicPathJuvedermXcBeforeLeft) {
        this.galleryClinicPathJuvedermXcBeforeLeft = galleryClinicPathJuvedermXcBeforeLeft;
    }

    public String getGalleryClinicPathJuvedermXcBeforeRight() {
        return galleryClinicPathJuvedermXcBeforeRight;
    }

    public void setGalleryClinicPathJuvedermXcBeforeRight(String galleryClinicPathJuvedermXcBeforeRight) {
        this.galleryClinicPathJuvedermXcBeforeRight = galleryClinicPathJuvedermXcBeforeRight;
    }

    public String getGalleryClinicPathJuvedermXcThumbnail() {
        return galleryClinicPathJuvedermXcThumbnail;
    }

    public void setGalleryClinicPathJuvedermXcThumbnail(String galleryClinicPathJuvedermXcThumbnail) {
        this.galleryClinicPathJuvedermXcThumbnail = galleryClinicPathJuvedermXcThumbnail;
    }

    public String getGalleryClinicPathVoluma() {
        return galleryClinicPathVoluma;
    }

    public void setGalleryClinicPathVoluma(String galleryClinicPathVoluma) {
        this.galleryClinicPathVoluma = galleryClinicPathVoluma;
    }

    public String getGalleryClinicPathVolumaAfterFront() {
        return galleryClinicPathVolumaAfterFront;
    }

    public void setGalleryClinicPathVolumaAfterFront(String galleryClinicPathVolumaAfterFront) {
        this.galleryClinicPathVolumaAfterFront = galleryClinicPathVolumaAfterFront;
    }

    public String getGalleryClinicPathVolumaAfterLeft() {
        return galleryClinicPathVolumaAfterLeft;
    }

    public void setGalleryClinicPathVolumaAfterLeft(String galleryClinicPathVolumaAfterLeft) {
        this.galleryClinicPathVolumaAfterLeft = galleryClinicPathVolumaAfterLeft;
    }

    public String getGalleryClinicPathVolumaAfterRight() {
        return galleryClinicPathVolumaAfterRight;
    }

    public void setGalleryClinicPathVolumaAfterRight(String galleryClinicPathVolumaAfterRight) {
        this.galleryClinicPathVolumaAfterRight = galleryClinicPathVolumaAfterRight;
    }

    public String getGalleryClinicPathVolumaBeforeFront() {
        return galleryClinicPathVolumaBeforeFront;
    }

    public void setGalleryClinicPathVolumaBeforeFront(String galleryClinicPathVolumaBeforeFront) {
        this.galleryClinicPathVolumaBeforeFront = galleryClinicPathVolumaBeforeFront;
    }

    public String getGalleryClinicPathVolumaBeforeLeft() {
        return galleryClinicPathVolumaBeforeLeft;
    }

    public void setGalleryClinicPathVolumaBeforeLeft(String galleryClinicPathVolumaBeforeLeft) {
        this.galleryClinicPathVolumaBeforeLeft = galleryClinicPathVolumaBeforeLeft;
    }

    public String getGalleryClinicPathVolumaBeforeRight() {
        return galleryClinicPathVolumaBeforeRight;
    }

    public void setGalleryClinicPathVolumaBeforeRight(String galleryClinicPathVolumaBeforeRight) {
        this.galleryClinicPathVolumaBeforeRight = galleryClinicPathVolumaBeforeRight;
    }

    public String getGalleryClinicPathVolumaThumbnail() {
        return galleryClinicPathVolumaThumbnail;
    }

    public void setGalleryClinicPathVolumaThumbnail(String galleryClinicPathVolumaThumbnail) {
        this.galleryClinicPathVolumaThumbnail = galleryClinicPathVolumaThumbnail;
    }

    /**
     * Returns the value of the suffix-free gallery_path key, not a combination of the family
     * fields.
     */
    public String getGalleryPath() {
        return galleryPath;
    }

    public void setGalleryPath(String galleryPath) {
        this.galleryPath = galleryPath;
    }

    public String getGalleryPathBotox() {
        return galleryPathBotox;
    }

    public void setGalleryPathBotox(String galleryPathBotox) {
        this.galleryPathBotox = galleryPathBotox;
    }

    public String getGalleryPathBotoxAfterFront() {
        return galleryPathBotoxAfterFront;
    }

    public void setGalleryPathBotoxAfterFront(String galleryPathBotoxAfterFront) {
        this.galleryPathBotoxAfterFront = galleryPathBotoxAfterFront;
    }

    public String getGalleryPathBotoxAfterLeft() {
        return galleryPathBotoxAfterLeft;
    }

    public void setGalleryPathBotoxAfterLeft(String galleryPathBotoxAfterLeft) {
        this.galleryPathBotoxAfterLeft = galleryPathBotoxAfterLeft;
    }

    public String getGalleryPathBotoxAfterRight() {
        return galleryPathBotoxAfterRight;
    }

    public void setGalleryPathBotoxAfterRight(String galleryPathBotoxAfterRight) {
        this.galleryPathBotoxAfterRight = galleryPathBotoxAfterRight;
    }

    public String getGalleryPathBotoxBeforeFront() {
        return galleryPathBotoxBeforeFront;
    }

    public void setGalleryPathBotoxBeforeFront(String galleryPathBotoxBeforeFront) {
        this.galleryPathBotoxBeforeFront = galleryPathBotoxBeforeFront;
    }

    public String getGalleryPathBotoxBeforeLeft() {
        return galleryPathBotoxBeforeLeft;
    }

    public void setGalleryPathBotoxBeforeLeft(String galleryPathBotoxBeforeLeft) {
        this.galleryPathBotoxBeforeLeft = galleryPathBotoxBeforeLeft;
    }

    public String getGalleryPathBotoxBeforeRight() {
        return galleryPathBotoxBeforeRight;
    }

    public void setGalleryPathBotoxBeforeRight(String galleryPathBotoxBeforeRight) {
        this.galleryPathBotoxBeforeRight = galleryPathBotoxBeforeRight;
    }

    public String getGalleryPathBotoxThumbnail() {
        return galleryPathBotoxThumbnail;
    }

    public void setGalleryPathBotoxThumbnail(String galleryPathBotoxThumbnail) {
        this.galleryPathBotoxThumbnail = galleryPathBotoxThumbnail;
    }

    public String getGalleryPathJuvedermXc() {
        return galleryPathJuvedermXc;
    }

    public void setGalleryPathJuvedermXc(String galleryPathJuvedermXc) {
        this.galleryPathJuvedermXc = galleryPathJuvedermXc;
    }

    public String getGalleryPathJuvedermXcAfterFront() {
        return galleryPathJuvedermXcAfterFront;
    }

    public void setGalleryPathJuvedermXcAfterFront(String galleryPathJuvedermXcAfterFront) {
        this.galleryPathJuvedermXcAfterFront = galleryPathJuvedermXcAfterFront;
    }

    public String getGalleryPathJuvedermXcAfterLeft() {
        return galleryPathJuvedermXcAfterLeft;
    }

    public void setGalleryPathJuvedermXcAfterLeft(String galleryPathJuvedermXcAfterLeft) {
        this.galleryPathJuvedermXcAfterLeft = galleryPathJuvedermXcAfterLeft;
    }

    public String getGalleryPathJuvedermXcAfterRight() {
        return galleryPathJuvedermXcAfterRight;
    }

    public void setGalleryPathJuvedermXcAfterRight(String galleryPathJuvedermXcAfterRight) {
        this.galleryPathJuvedermXcAfterRight = galleryPathJuvedermXcAfterRight;
    }

    public String getGalleryPathJuvedermXcBeforeFront() {
        return galleryPathJuvedermXcBeforeFront;
    }

    public void setGalleryPathJuvedermXcBeforeFront(String galleryPathJuvedermXcBeforeFront) {
        this.galleryPathJuvedermXcBeforeFront = galleryPathJuvedermXcBeforeFront;
    }

    public String getGalleryPathJuvedermXcBeforeLeft() {
        return galleryPathJuvedermXcBeforeLeft;
    }

    public void setGalleryPathJuvedermXcBeforeLeft(String galleryPathJuvedermXcBeforeLeft) {
        this.galleryPathJuvedermXcBeforeLeft = galleryPathJuvedermXcBeforeLeft;
    }

    public String getGalleryPathJuvedermXcBeforeRight() {
        return galleryPathJuvedermXcBeforeRight;
    }

    public void setGalleryPathJuvedermXcBeforeRight(String galleryPathJuvedermXcBeforeRight) {
        this.galleryPathJuvedermXcBeforeRight = galleryPathJuvedermXcBeforeRight;
    }

    public String getGalleryPathJuvedermXcThumbnail() {
        return galleryPathJuvedermXcThumbnail;
    }

    public void setGalleryPathJuvedermXcThumbnail(String galleryPathJuvedermXcThumbnail) {
        this.galleryPathJuvedermXcThumbnail = galleryPathJuvedermXcThumbnail;
    }

    public String getGalleryPathVoluma() {
        return galleryPathVoluma;
    }

    public void setGalleryPathVoluma(String galleryPathVoluma) {
        this.galleryPathVoluma = galleryPathVoluma;
    }

    public String getGalleryPathVolumaAfterFront() {
        return galleryPathVolumaAfterFront;
    }

    public void setGalleryPathVolumaAfterFront(String galleryPathVolumaAfterFront) {
        this.galleryPathVolumaAfterFront = galleryPathVolumaAfterFront;
    }

    public String getGalleryPathVolumaAfterLeft() {
        return galleryPathVolumaAfterLeft;
    }

    public void setGalleryPathVolumaAfterLeft(String galleryPathVolumaAfterLeft) {
        this.galleryPathVolumaAfterLeft = galleryPathVolumaAfterLeft;
    }

    public String getGalleryPathVolumaAfterRight() {
        return galleryPathVolumaAfterRight;
    }

    public void setGalleryPathVolumaAfterRight(String galleryPathVolumaAfterRight) {
        this.galleryPathVolumaAfterRight = galleryPathVolumaAfterRight;
    }

    public String getGalleryPathVolumaBeforeFront() {
        return galleryPathVolumaBeforeFront;
    }

    public void setGalleryPathVolumaBeforeFront(String galleryPathVolumaBeforeFront) {
        this.galleryPathVolumaBeforeFront = galleryPathVolumaBeforeFront;
    }

    public String getGalleryPathVolumaBeforeLeft() {
        return galleryPathVolumaBeforeLeft;
    }

    public void setGalleryPathVolumaBeforeLeft(String galleryPathVolumaBeforeLeft) {
        this.galleryPathVolumaBeforeLeft = galleryPathVolumaBeforeLeft;
    }

    public String getGalleryPathVolumaBeforeRight() {
        return galleryPathVolumaBeforeRight;
    }

    public void setGalleryPathVolumaBeforeRight(String galleryPathVolumaBeforeRight) {
        this.galleryPathVolumaBeforeRight = galleryPathVolumaBeforeRight;
    }

    public String getGalleryPathVolumaThumbnail() {
        return galleryPathVolumaThumbnail;
    }

    public void setGalleryPathVolumaThumbnail(String galleryPathVolumaThumbnail) {
        this.galleryPathVolumaThumbnail = galleryPathVolumaThumbnail;
    }

    public String getPatientAiqImages() {
        return patientAiqImages;
    }

    public void setPatientAiqImages(String patientAiqImages) {
        this.patientAiqImages = patientAiqImages;
    }

    /**
     * Returns the boxed value. Unboxing the result into a long when the JSON had no resonse_code
     * throws NullPointerException.
     */
    public Long getResonseCode() {
        return resonseCode;
    }

    /**
     * Accepts null, which writeToParcel then encodes as a 0 flag byte with no long after it.
     */
    public void setResonseCode(Long resonseCode) {
        this.resonseCode = resonseCode;
    }

    public String getUserImages() {
        return userImages;
    }

    public void setUserImages(String userImages) {
        this.userImages = userImages;
    }

    /**
     * Returns the web_services_path text unchanged; this class never builds addresses from it.
     */
    public String getWebServicesPath() {
        return webServicesPath;
    }

    public void setWebServicesPath(String webServicesPath) {
        this.webServicesPath = webServicesPath;
    }

    /**
     * Reads the field filled from the gallery_path_body_conturing key.
     */
    public String getGalleryPathBodyContouring() {
        return galleryPathBodyContouring;
    }

    public void setGalleryPathBodyContouring(String galleryPathBodyContouring) {
        this.galleryPathBodyContouring = galleryPathBodyContouring;
    }

    public String getGalleryPathBodyContouringAfterFront() {
        return galleryPathBodyContouringAfterFront;
    }

    public void setGalleryPathBodyContouringAfterFront(String galleryPathBodyContouringAfterFront) {
        this.galleryPathBodyContouringAfterFront = galleryPathBodyContouringAfterFront;
    }

    public String getGalleryPathBodyContouringAfterLeft() {
        return galleryPathBodyContouringAfterLeft;
    }

    public void setGalleryPathBodyContouringAfterLeft(String galleryPathBodyContouringAfterLeft) {
        this.galleryPathBodyContouringAfterLeft = galleryPathBodyContouringAfterLeft;
    }

    public String getGalleryPathBodyContouringAfterRight() {
        return galleryPathBodyContouringAfterRight;
    }

    public void setGalleryPathBodyContouringAfterRight(String galleryPathBodyContouringAfterRight) {
        this.galleryPathBodyContouringAfterRight = galleryPathBodyContouringAfterRight;
    }

    public String getGalleryPathBodyContouringBeforeFront() {
        return galleryPathBodyContouringBeforeFront;
    }

    public void setGalleryPathBodyContouringBeforeFront(String galleryPathBodyContouringBeforeFront) {
        this.galleryPathBodyContouringBeforeFront = galleryPathBodyContouringBeforeFront;
    }

    public String getGalleryPathBodyContouringBeforeLeft() {
        return galleryPathBodyContouringBeforeLeft;
    }

    public void setGalleryPathBodyContouringBeforeLeft(String galleryPathBodyContouringBeforeLeft) {
        this.galleryPathBodyContouringBeforeLeft = galleryPathBodyContouringBeforeLeft;
    }

    public String getGalleryPathBodyContouringBeforeRight() {
        return galleryPathBodyContouringBeforeRight;
    }

    public void setGalleryPathBodyContouringBeforeRight(String galleryPathBodyContouringBeforeRight) {
        this.galleryPathBodyContouringBeforeRight = galleryPathBodyContouringBeforeRight;
    }

    public String getGalleryPathBodyContouringThumbnail() {
        return galleryPathBodyContouringThumbnail;
    }

    public void setGalleryPathBodyContouringThumbnail(String galleryPathBodyContouringThumbnail) {
        this.galleryPathBodyContouringThumbnail = galleryPathBodyContouringThumbnail;
    }

    /**
     * Reads the field filled from the gallery_clinic_path_body_conturing key.
     */
    public String getGalleryClinicPathBodyContouring() {
        return galleryClinicPathBodyContouring;
    }

    public void setGalleryClinicPathBodyContouring(String galleryClinicPathBodyContouring) {
        this.galleryClinicPathBodyContouring = galleryClinicPathBodyContouring;
    }

    public String getGalleryClinicPathBodyContouringAfterFront() {
        return galleryClinicPathBodyContouringAfterFront;
    }

    public void setGalleryClinicPathBodyContouringAfterFront(String galleryClinicPathBodyContouringAfterFront) {
        this.galleryClinicPathBodyContouringAfterFront = galleryClinicPathBodyContouringAfterFront;
    }

    public String getGalleryClinicPathBodyContouringAfterLeft() {
        return galleryClinicPathBodyContouringAfterLeft;
    }

    public void setGalleryClinicPathBodyContouringAfterLeft(String galleryClinicPathBodyContouringAfterLeft) {
        this.galleryClinicPathBodyContouringAfterLeft = galleryClinicPathBodyContouringAfterLeft;
    }

    public String getGalleryClinicPathBodyContouringAfterRight() {
        return galleryClinicPathBodyContouringAfterRight;
    }

    public void setGalleryClinicPathBodyContouringAfterRight(String galleryClinicPathBodyContouringAfterRight) {
        this.galleryClinicPathBodyContouringAfterRight = galleryClinicPathBodyContouringAfterRight;
    }

    public String getGalleryClinicPathBodyContouringBeforeFront() {
        return galleryClinicPathBodyContouringBeforeFront;
    }

    public void setGalleryClinicPathBodyContouringBeforeFront(String galleryClinicPathBodyContouringBeforeFront) {
        this.galleryClinicPathBodyContouringBeforeFront = galleryClinicPathBodyContouringBeforeFront;
    }

    public String getGalleryClinicPathBodyContouringBeforeLeft() {
        return galleryClinicPathBodyContouringBeforeLeft;
    }

    public void setGalleryClinicPathBodyContouringBeforeLeft(String galleryClinicPathBodyContouringBeforeLeft) {
        this.galleryClinicPathBodyContouringBeforeLeft = galleryClinicPathBodyContouringBeforeLeft;
    }

    public String getGalleryClinicPathBodyContouringBeforeRight() {
        return galleryClinicPathBodyContouringBeforeRight;
    }

    public void setGalleryClinicPathBodyContouringBeforeRight(String galleryClinicPathBodyContouringBeforeRight) {
        this.galleryClinicPathBodyContouringBeforeRight = galleryClinicPathBodyContouringBeforeRight;
    }

    public String getGalleryClinicPathBodyContouringThumbnail() {
        return galleryClinicPathBodyContouringThumbnail;
    }

    public void setGalleryClinicPathBodyContouringThumbnail(String galleryClinicPathBodyContouringThumbnail) {
        this.galleryClinicPathBodyContouringThumbnail = galleryClinicPathBodyContouringThumbnail;
    }

    /**
     * Returns the same shared CREATOR object on each call rather than creating a new one.
     */
    public static Creator<DomainParcel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads values by position, in exactly the order writeToParcel writes them. That is 53 strings
     * from clinicAiqImages to patientAiqImages, then the resonseCode presence byte with an
     * optional long, then 21 strings from userImages to media_documents_path.
     * Adding, removing or reordering a read here without the same change in writeToParcel shifts
     * every later value into the wrong field.
     */
    protected DomainParcel(Parcel in) {
        // Each readString gives back null where writeToParcel wrote a null String, so null fields
        // survive the round trip without extra flags.
        clinicAiqImages = in.readString();
        clinicLogos = in.readString();
        domain = in.readString();
        galleryClinicPathBotox = in.readString();
        galleryClinicPathBotoxAfterFront = in.readString();
        galleryClinicPathBotoxAfterLeft = in.readString();
        galleryClinicPathBotoxAfterRight = in.readString();
        galleryClinicPathBotoxBeforeFront = in.readString();
        galleryClinicPathBotoxBeforeLeft = in.readString();
        galleryClinicPathBotoxBeforeRight = in.readString();
        galleryClinicPathBotoxThumbnail = in.readString();
        galleryClinicPathJuvedermXc = in.readString();
        galleryClinicPathJuvedermXcAfterFront = in.readString();
        galleryClinicPathJuvedermXcAfterLeft = in.readString();
        galleryClinicPathJuvedermXcAfterRight = in.readString();
        galleryClinicPathJuvedermXcBeforeFront = in.readString();
        galleryClinicPathJuvedermXcBeforeLeft = in.readString();
        galleryClinicPathJuvedermXcBeforeRight = in.readString();
        galleryClinicPathJuvedermXcThumbnail = in.readString();
        galleryClinicPathVoluma = in.readString();
        galleryClinicPathVolumaAfterFront = in.readString();
        galleryClinicPathVolumaAfterLeft = in.readString();
        galleryClinicPathVolumaAfterRight = in.readString();
        galleryClinicPathVolumaBeforeFront = in.readString();
        galleryClinicPathVolumaBeforeLeft = in.readString();
        galleryClinicPathVolumaBeforeRight = in.readString();
        galleryClinicPathVolumaThumbnail = in.readString();
        galleryPath = in.readString();
        galleryPathBotox = in.readString();
        galleryPathBotoxAfterFront = in.readString();
        galleryPathBotoxAfterLeft = in.readString();
        galleryPathBotoxAfterRight = in.readString();
        galleryPathBotoxBeforeFront = in.readString();
        galleryPathBotoxBeforeLeft = in.readString();
        galleryPathBotoxBeforeRight = in.readString();
        galleryPathBotoxThumbnail = in.readString();
        galleryPathJuvedermXc = in.readString();
        galleryPathJuvedermXcAfterFront = in.readString();
        galleryPathJuvedermXcAfterLeft = in.readString();
        galleryPathJuvedermXcAfterRight = in.readString();
        galleryPathJuvedermXcBeforeFront = in.readString();
        galleryPathJuvedermXcBeforeLeft = in.readString();
        galleryPathJuvedermXcBeforeRight = in.readString();
        galleryPathJuvedermXcThumbnail = in.readString();
        galleryPathVoluma = in.readString();
        galleryPathVolumaAfterFront = in.readString();
        galleryPathVolumaAfterLeft = in.readString();
        galleryPathVolumaAfterRight = in.readString();
        galleryPathVolumaBeforeFront = in.readString();
        galleryPathVolumaBeforeLeft = in.readString();
        galleryPathVolumaBeforeRight = in.readString();
        galleryPathVolumaThumbnail = in.readString();
        patientAiqImages = in.readString();
        // A 0 byte means writeToParcel saw a null resonseCode and wrote no long after it; any
        // other byte means a long follows. Example: resonseCode 7 is written as byte 1 then long
        // 7, so this reads 1, takes the else branch and reads 7.
        if (in.readByte() == 0) {
            // No long may be read on this branch. Otherwise the data of userImages would be
            // consumed as a number, and every later String would be misaligned.
            resonseCode = null;
        } else {
            // readLong returns a primitive that is autoboxed into the Long field.
            resonseCode = in.readLong();
        }
        // The first read after the flag. Both flag branches must leave the Parcel position exactly
        // at this String for the 21 trailing fields to line up.
        userImages = in.readString();
        webServicesPath = in.readString();
        galleryPathBodyContouring = in.readString();
        galleryPathBodyContouringAfterFront = in.readString();
        galleryPathBodyContouringAfterLeft = in.readString();
        galleryPathBodyContouringAfterRight = in.readString();
        galleryPathBodyContouringBeforeFront = in.readString();
        galleryPathBodyContouringBeforeLeft = in.readString();
        galleryPathBodyContouringBeforeRight = in.readString();
        galleryPathBodyContouringThumbnail = in.readString();
        galleryClinicPathBodyContouring = in.readString();
        galleryClinicPathBodyContouringAfterFront = in.readString();
        galleryClinicPathBodyContouringAfterLeft = in.readString();
        galleryClinicPathBodyContouringAfterRight = in.readString();
        galleryClinicPathBodyContouringBeforeFront = in.readString();
        galleryClinicPathBodyContouringBeforeLeft = in.readString();
        galleryClinicPathBodyContouringBeforeRight = in.readString();
        galleryClinicPathBodyContouringThumbnail = in.readString();
        // The two VLCC fields and media_documents_path are the last three values, matching the
        // last three writes in writeToParcel.
        vlcc_center_images = in.readString();
        vlcc_center_images_thumbnails = in.readString();
        // The final read. The Parcel's position after this is where any data written after this
        // object by an enclosing writer begins.
        media_documents_path = in.readString();
    }

    /**
     * Flattens all 75 fields into dest in the order they are declared. The flags argument is not
     * consulted, so the output is identical for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and records it so that readString returns null. No String needs
        // a null guard; only the Long below does.
        dest.writeString(clinicAiqImages);
        dest.writeString(clinicLogos);
        dest.writeString(domain);
        dest.writeString(galleryClinicPathBotox);
        dest.writeString(galleryClinicPathBotoxAfterFront);
        dest.writeString(galleryClinicPathBotoxAfterLeft);
        dest.writeString(galleryClinicPathBotoxAfterRight);
        dest.writeString(galleryClinicPathBotoxBeforeFront);
        dest.writeString(galleryClinicPathBotoxBeforeLeft);
        dest.writeString(galleryClinicPathBotoxBeforeRight);
        dest.writeString(galleryClinicPathBotoxThumbnail);
        dest.writeString(galleryClinicPathJuvedermXc);
        dest.writeString(galleryClinicPathJuvedermXcAfterFront);
        dest.writeString(galleryClinicPathJuvedermXcAfterLeft);
        dest.writeString(galleryClinicPathJuvedermXcAfterRight);
        dest.writeString(galleryClinicPathJuvedermXcBeforeFront);
        dest.writeString(galleryClinicPathJuvedermXcBeforeLeft);
        dest.writeString(galleryClinicPathJuvedermXcBeforeRight);
        dest.writeString(galleryClinicPathJuvedermXcThumbnail);
        dest.writeString(galleryClinicPathVoluma);
        dest.writeString(galleryClinicPathVolumaAfterFront);
        dest.writeString(galleryClinicPathVolumaAfterLeft);
        dest.writeString(galleryClinicPathVolumaAfterRight);
        dest.writeString(galleryClinicPathVolumaBeforeFront);
        dest.writeString(galleryClinicPathVolumaBeforeLeft);
        dest.writeString(galleryClinicPathVolumaBeforeRight);
        dest.writeString(galleryClinicPathVolumaThumbnail);
        dest.writeString(galleryPath);
        dest.writeString(galleryPathBotox);
        dest.writeString(galleryPathBotoxAfterFront);
        dest.writeString(galleryPathBotoxAfterLeft);
        dest.writeString(galleryPathBotoxAfterRight);
        dest.writeString(galleryPathBotoxBeforeFront);
        dest.writeString(galleryPathBotoxBeforeLeft);
        dest.writeString(galleryPathBotoxBeforeRight);
        dest.writeString(galleryPathBotoxThumbnail);
        dest.writeString(galleryPathJuvedermXc);
        dest.writeString(galleryPathJuvedermXcAfterFront);
        dest.writeString(galleryPathJuvedermXcAfterLeft);
        dest.writeString(galleryPathJuvedermXcAfterRight);
        dest.writeString(galleryPathJuvedermXcBeforeFront);
        dest.writeString(galleryPathJuvedermXcBeforeLeft);
        dest.writeString(galleryPathJuvedermXcBeforeRight);
        dest.writeString(galleryPathJuvedermXcThumbnail);
        dest.writeString(galleryPathVoluma);
        dest.writeString(galleryPathVolumaAfterFront);
        dest.writeString(galleryPathVolumaAfterLeft);
        dest.writeString(galleryPathVolumaAfterRight);
        dest.writeString(galleryPathVolumaBeforeFront);
        dest.writeString(galleryPathVolumaBeforeLeft);
        dest.writeString(galleryPathVolumaBeforeRight);
        dest.writeString(galleryPathVolumaThumbnail);
        // The constructor reads patientAiqImages immediately before it reads the flag byte, so
        // nothing may be written between this line and the flag.
        dest.writeString(patientAiqImages);
        // writeLong takes a primitive, and unboxing a null Long would throw NullPointerException,
        // so a presence byte is written instead of the value.
        if (resonseCode == null) {
            dest.writeByte((byte) 0);
        } else {
            // Flag 1 tells the constructor to read a long next.
            dest.writeByte((byte) 1);
            // Unboxes the non-null Long into a primitive long in the Parcel.
            dest.writeLong(resonseCode);
        }
        // The 21 strings after the flag must stay in this order to line up with the constructor's
        // reads from userImages onward.
        dest.writeString(userImages);
        dest.writeString(webServicesPath);
        dest.writeString(galleryPathBodyContouring);
        dest.writeString(galleryPathBodyContouringAfterFront);
        dest.writeString(galleryPathBodyContouringAfterLeft);
        dest.writeString(galleryPathBodyContouringAfterRight);
        dest.writeString(galleryPathBodyContouringBeforeFront);
        dest.writeString(galleryPathBodyContouringBeforeLeft);
        dest.writeString(galleryPathBodyContouringBeforeRight);
        dest.writeString(galleryPathBodyContouringThumbnail);
        dest.writeString(galleryClinicPathBodyContouring);
        dest.writeString(galleryClinicPathBodyContouringAfterFront);
        dest.writeString(galleryClinicPathBodyContouringAfterLeft);
        dest.writeString(galleryClinicPathBodyContouringAfterRight);
        dest.writeString(galleryClinicPathBodyContouringBeforeFront);
        dest.writeString(galleryClinicPathBodyContouringBeforeLeft);
        dest.writeString(galleryClinicPathBodyContouringBeforeRight);
        dest.writeString(galleryClinicPathBodyContouringThumbnail);
        dest.writeString(vlcc_center_images);
        dest.writeString(vlcc_center_images_thumbnails);
        // The last value written, matching the constructor's final read of media_documents_path.
        dest.writeString(media_documents_path);
    }

    /**
     * Returns 0 because no field is a file descriptor; every value is written as a plain String or
     * long.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When Android unparcels this type it looks up a public static final field named CREATOR by
     * reflection, so this field's name, modifiers and type must stay as they are.
     */
    public static final Creator<DomainParcel> CREATOR = new Creator<DomainParcel>() {
        // Delegates to the protected Parcel constructor, which reads from the Parcel's current
        // position. The caller must have positioned in at the first String that writeToParcel
        // wrote.
        @Override
        public DomainParcel createFromParcel(Parcel in) {
            return new DomainParcel(in);
        }

        @Override
        public DomainParcel[] newArray(int size) {
            return new DomainParcel[size];
        }
    };
}
