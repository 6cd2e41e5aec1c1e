package com.bellebex.rejuvanatenext.vlcc.profile;

import com.bellebex.rejuvanatenext.vlcc.R;

/**
 * The clinic update of UpdateClinicDetails (name, address, phone and logo, saved to the server and
 * the logo uploaded), shown in the card layout of the newer profile screen.
 */
public class UpdateClinicDetailsNew extends UpdateClinicDetails {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_update_clinic_details_new);
    }
}
