/*
 * Declares three onDataPass overloads, each taking an object, a boolean and an int position; the
 * first argument's static type selects the overload, so passing a bare null will not compile.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces;

import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;

public interface ActivityCommunicator {
    void onDataPass(Form formData, boolean isForm, int formPosition);
    void onDataPass(FormDetailsParcel clickedFormDetailsParcel, boolean isPreviousForm, int formPosition);
    void onDataPass(QuestionParcel clickedQuestionParcel, boolean isPreviousDisabled, int formPosition);
}
