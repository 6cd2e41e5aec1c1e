/*
 * Plain holder for a question id, a completion flag, an int resource id and a colour string, with
 * getters, setters and a debugging toString. One shared instance is created eagerly and returned
 * by getInstance, so setters called through it are seen by every caller using getInstance.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo;

public class QuestionNumPojo {
    private static final QuestionNumPojo ourInstance = new QuestionNumPojo();
     String questionID;
     /**
      * Boxed Boolean, so it is null until setCompleted is called and getCompleted can return null.
      */
     Boolean isCompleted;
     int  resID;
     String colorID;

    static QuestionNumPojo getInstance() {
        return ourInstance;
    }

    @Override
    public String toString() {
        return "QuestionNumPojo{" +
                "questionID='" + questionID + '\'' +
                ", isCompleted=" + isCompleted +
                ", resID=" + resID +
                ", colorID=" + colorID +
                '}';
    }

    public String getColorID() {
        return colorID;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public Boolean getCompleted() {
        return isCompleted;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }
}
