/*
 * Plain holder that pairs a clinic id with its image count, kept as a string;
 * AllClinicImagesAdapter reads both to build each row.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.pojo;

public class ClinicImageCountParcel {

    private String clinicId;

    private String imgCount;

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }
}
