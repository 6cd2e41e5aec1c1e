/*
 * Runs a multi-page form through a handshake between this activity and its page fragments. Next
 * calls passToPage for the current position, which hands the shared FormDetailsParcel to that
 * page's communicator. The page answers through onDataPass, which stores the returned parcel and,
 * if the page accepted it, moves the pager forward or opens AIQFormSubmission after position 15.
 * The communicator fields are set by the pages themselves, so a position's communicator must be
 * registered before Next is pressed there.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.bellebex.base.BaseFragmentActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.SpringIndicatorLayout.viewpager.ScrollerViewPager;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.BodyImageChangeCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.DataLoader;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.FaceImageChangeCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form10Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form11Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form12Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form13Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form14Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form15Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form16Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form1Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form2Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form3Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form4Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form5Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form6Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form7Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form8Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form9Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.GenderValPassListener;

/**
 * The older patient form: its 16 pages, AIQForm1 to AIQForm11, in a pager that does not swipe.
 * Next hands the form to the page shown, which checks and stores its answer and reports back
 * with its index; a valid page moves on, and after the last one the form goes to
 * AIQFormSubmission. Back returns to the page before. Every page stays alive, so the gender
 * picked on the first page reaches the face and body drawings.
 */
public class FormManager extends BaseFragmentActivity implements ActivityCommunicator, GenderValPassListener, DataLoader {

    /**
     * Number of pager positions. newPage, passToPage, the offscreen limit and the last-page test
     * in onDataPass all depend on it, so adding a page means changing each of them.
     */
    static final int PAGES = 16;

    // Each page registers itself here when it is attached.
    Form1Communicator form1Communicator;
    Form2Communicator form2Communicator;
    Form3Communicator form3Communicator;
    Form4Communicator form4Communicator;
    Form5Communicator form5Communicator;
    Form6Communicator form6Communicator;
    Form7Communicator form7Communicator;
    Form8Communicator form8Communicator;
    Form9Communicator form9Communicator;
    Form10Communicator form10Communicator;
    Form11Communicator form11Communicator;
    Form12Communicator form12Communicator;
    Form13Communicator form13Communicator;
    Form14Communicator form14Communicator;
    Form15Communicator form15Communicator;
    Form16Communicator form16Communicator;
    /**
     * Both are called by passGenderVal, so both drawing pages must be registered before a gender
     * is picked.
     */
    FaceImageChangeCommunicator faceImageChangeCommunicator;
    BodyImageChangeCommunicator bodyImageChangeCommunicator;

    ScrollerViewPager formPager;
    /**
     * The form being filled; it starts empty and is replaced by each parcel a page hands back
     * through onDataPass.
     */
    FormDetailsParcel parcel = new FormDetailsParcel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_manager);

        formPager = (ScrollerViewPager) findViewById(R.id.formPager);
        // Swiping is turned off, so the page changes only through switchToFragment.
        formPager.disableScroll(true);
        // With a limit of PAGES - 1, which is 15, the pager creates every page up front instead of
        // only the neighbours of the current one.
        formPager.setOffscreenPageLimit(PAGES - 1);
        formPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each new page gets the parcel held at that moment as its "DATA" argument; the
                // parcel a page later checks is the one passToPage gives it.
                Fragment page = newPage(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", parcel);
                page.setArguments(bundle);
                return page;
            }

            @Override
            public int getCount() {
                return PAGES;
            }
        });

        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passToPage(formPager.getCurrentItem());
            }
        });
    }

    /**
     * Maps a pager position to a new page fragment, so position 3 gives AIQForm4A; the default
     * branch covers position 15, the last page.
     */
    private Fragment newPage(int position) {
        switch (position) {
            case 0: return AIQForm1.newInstance();
            case 1: return AIQForm2.newInstance();
            case 2: return AIQForm3.newInstance();
            case 3: return AIQForm4A.newInstance();
            case 4: return AIQForm4B.newInstance();
            case 5: return AIQForm5.newInstance();
            case 6: return AIQForm6.newInstance();
            case 7: return AIQForm6A.newInstance();
            case 8: return AIQForm7.newInstance();
            case 9: return AIQForm8.newInstance();
            case 10: return AIQForm9.newInstance();
            case 11: return AIQForm9A.newInstance();
            case 12: return AIQForm9B.newInstance();
            case 13: return AIQForm9C.newInstance();
            case 14: return AIQForm10.newInstance();
            default: return AIQForm11.newInstance();
        }
    }

    /**
     * Communicator N serves position N - 1, so position 3 uses form4Communicator; the page replies
     * through onDataPass.
     */
    private void passToPage(int position) {
        switch (position) {
            case 0: form1Communicator.passDataToFragment(parcel); break;
            case 1: form2Communicator.passDataToFragment(parcel); break;
            case 2: form3Communicator.passDataToFragment(parcel); break;
            case 3: form4Communicator.passDataToFragment(parcel); break;
            case 4: form5Communicator.passDataToFragment(parcel); break;
            case 5: form6Communicator.passDataToFragment(parcel); break;
            case 6: form7Communicator.passDataToFragment(parcel); break;
            case 7: form8Communicator.passDataToFragment(parcel); break;
            case 8: form9Communicator.passDataToFragment(parcel); break;
            case 9: form10Communicator.passDataToFragment(parcel); break;
            case 10: form11Communicator.passDataToFragment(parcel); break;
            case 11: form12Communicator.passDataToFragment(parcel); break;
            case 12: form13Communicator.passDataToFragment(parcel); break;
            case 13: form14Communicator.passDataToFragment(parcel); break;
            case 14: form15Communicator.passDataToFragment(parcel); break;
            default: form16Communicator.passDataToFragment(parcel); break;
        }
    }

    @Override
    public void switchToFragment(int index) {
        formPager.setCurrentItem(index);
    }

    @Override
    public void onDataPass(FormDetailsParcel clickedFormDetailsParcel, boolean isPreviousForm, int formPosition) {
        // The page's parcel is stored before the flag is checked, so it replaces the held parcel
        // whether or not the page accepted it.
        parcel = clickedFormDetailsParcel;
        if (!isPreviousForm) {
            return;
        }
        // Positions 0 to 14 move on to the next page; position 15 opens AIQFormSubmission with the
        // parcel, and this activity stays in the stack beneath it.
        if (formPosition < PAGES - 1) {
            switchToFragment(formPosition + 1);
        } else {
            Intent intent = new Intent(this, AIQFormSubmission.class);
            intent.putExtra("parcel", (Parcelable) parcel);
            startActivity(intent);
        }
    }

    @Override
    public void onDataPass(Form formData, boolean isForm, int formPosition) {
    }

    @Override
    public void onDataPass(QuestionParcel clickedQuestionParcel, boolean isPreviousDisabled, int formPosition) {
    }

    @Override
    public void passGenderVal(String selectedMaleFemaleLayout) {
        // The value picked on the first page is passed unchanged to both drawing pages.
        faceImageChangeCommunicator.changeFaceImage(selectedMaleFemaleLayout);
        bodyImageChangeCommunicator.changeBodyImage(selectedMaleFemaleLayout);
    }

    @Override
    public void onDataLoad(Boolean isKeyFound) {
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page; only on the first page does it leave the activity.
        if (formPager.getCurrentItem() > 0) {
            switchToFragment(formPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
