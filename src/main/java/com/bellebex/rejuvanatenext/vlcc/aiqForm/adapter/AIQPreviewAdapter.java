/*
 * Renders a read-only preview of a filled form as a RecyclerView list, with one row for each entry
 * in formIDPojos. Every row inflates the same layout, and the row's form type decides which inner
 * container is shown. Face and body drawing rows decode a saved image from disk and open it full
 * screen on tap. Multiple-image-selection rows show their options in a nested two-column grid, and
 * other rows list the options as an HTML ordered list. Question data is read from mDataset's
 * question list at the row's own position, so that list must line up index for index with
 * formIDPojos. Row taps go to an optional ItemClickListener.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.VLccFormQuestionsSubAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.FormIDPojo;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.customViews.htmltextview.HtmlTextView;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are driven by two parallel sources: formIDPojos gives each row's type and the row count,
 * and mDataset supplies the images, questions and options for that same position.
 */
public class AIQPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FormDetailsParcel mDataset;
    Boolean isFaceImageDisplayed;
    Boolean isBodyImageDisplayed;
    private ArrayList<FormIDPojo> formIDPojos;
    private LayoutInflater inflater;
    private ItemClickListener mClickListener;
    HashMap<String, VLCCFormQuestionpojo> map;
    private Context context;

    // data is passed into the constructor
    public AIQPreviewAdapter(Context context, FormDetailsParcel formDetailsParcel,
                             ArrayList<FormIDPojo> formIDPojos) {
        // The inflater is created once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.mDataset = formDetailsParcel;
        this.formIDPojos = formIDPojos;
        this.context = context;
        isFaceImageDisplayed = isBodyImageDisplayed = false;
        System.out.println("in mDs in afg1:" + mDataset);
        System.out.println("formVal :" + formIDPojos);
    }

    /**
     * Optional; while no listener is set, row taps are ignored by the holders' onClick methods.
     */
    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }


    /**
     * Each position gets its own view type, so a recycled holder is only reused at the position it
     * was created for, and rows of different form types never share a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not consulted; every row gets the same layout and the branches in
        // onBindViewHolder hide the parts it does not need. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.activity_preview_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder != null) {
            // position is below getItemCount, which is formIDPojos.size(), so this lookup is in
            // range; the form type must not be null, since equalsIgnoreCase is called on it.
            String formVal = formIDPojos.get(position).getFormType();
            System.out.println("formVal onBindViewHolder:" + formVal);

            // Matching ignores case, so "FACE_DRAWING" takes this branch too.
            if (formVal.equalsIgnoreCase("face_drawing")) {
                ViewHolder faceImageViewHolder = (ViewHolder) holder;
                faceImageViewHolder.questionItemLL.setVisibility(View.GONE);
                faceImageViewHolder.mediaImgItemLL.setVisibility(View.VISIBLE);
                faceImageViewHolder.newquestionItemLL.setVisibility(View.GONE);
                faceImageViewHolder.bodyIV.setVisibility(View.GONE);
                faceImageViewHolder.faceIV.setVisibility(View.VISIBLE);
                String path = mDataset.getForm().getFaceImagePath();
                // The stored path is resolved to a file path first; if no file exists there,
                // faceIV is left showing whatever image it already had.
                String itemFilePath = AppUtil.getInstance().getFilePath(path);
                boolean isExists = AppUtil.getInstance().isFileExists(itemFilePath);
                if (isExists) {
                    File imageFile1 = new File(itemFilePath);
                    Bitmap bmpBg1 = BitmapFactory.decodeFile(imageFile1.getAbsolutePath());
                    faceImageViewHolder.faceIV.setImageBitmap(bmpBg1);
                }

                // The listener reads the path again when tapped, so it opens the dataset's path as
                // it is at tap time, not as it was at bind time.
                faceImageViewHolder.fullScreenIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String faceImage = AppUtil.getInstance().getFilePath(mDataset.getForm().getFaceImagePath());
                        MediaUtil.getInstance().showFullScreenImageView(context, faceImage);
                    }
                });

            } else if (formVal.equalsIgnoreCase("body_drawing")) {

                ViewHolder bodyImageViewHolder = (ViewHolder) holder;
                bodyImageViewHolder.questionItemLL.setVisibility(View.GONE);
                bodyImageViewHolder.newquestionItemLL.setVisibility(View.GONE);
                bodyImageViewHolder.mediaImgItemLL.setVisibility(View.VISIBLE);
                bodyImageViewHolder.faceIV.setVisibility(View.GONE);
                bodyImageViewHolder.bodyIV.setVisibility(View.VISIBLE);
                String path = mDataset.getForm().getBodyImagePath();
                // Same flow as the face branch, but with the body path and bodyIV; faceIV is
                // hidden so only one image shows in the media container.
                String itemFilePath = AppUtil.getInstance().getFilePath(path);
                boolean isExists = AppUtil.getInstance().isFileExists(itemFilePath);
                if (isExists) {
                    File imageFile1 = new File(itemFilePath);
                    Bitmap bmpBg1 = BitmapFactory.decodeFile(imageFile1.getAbsolutePath());
                    bodyImageViewHolder.bodyIV.setImageBitmap(bmpBg1);
                }

                bodyImageViewHolder.fullScreenIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bodyImagePath = AppUtil.getInstance().getFilePath(mDataset.getForm().getBodyImagePath());
                        MediaUtil.getInstance().showFullScreenImageView(context, bodyImagePath);
                    }
                });

            } else if (formVal.equalsIgnoreCase("information")) {
                // Hides the question, new-question and media containers and only sets a fixed
                // heading text.
                ViewHolder currentItemViewHolder = (ViewHolder) holder;
                currentItemViewHolder.questionItemLL.setVisibility(View.GONE);
                currentItemViewHolder.newquestionItemLL.setVisibility(View.GONE);
                currentItemViewHolder.mediaImgItemLL.setVisibility(View.GONE);
                currentItemViewHolder.quesTV.setText("Patient Information");
            } else if (formVal.equalsIgnoreCase("multiple_image_selection")) {
                map = new HashMap<>();
                // The map is loaded from the database again on every bind of this row type,
                // replacing the previous one.
                map = DBUtil.getInstance().generatenewQuestionchoice();
                ViewHolder currentItemViewHolder = (ViewHolder) holder;
                currentItemViewHolder.questionItemLL.setVisibility(View.GONE);
                currentItemViewHolder.newquestionItemLL.setVisibility(View.VISIBLE);
                currentItemViewHolder.mediaImgItemLL.setVisibility(View.GONE);
                // Question
                String question = mDataset.getQuestions().get(position).getQuestion();
                System.out.println("questions-" + question);
                if (question != null) {
                    currentItemViewHolder.newquesTV.setText(question);
                }
                ArrayList<AnswersParcel> optionsList = mDataset.getQuestions().get(position).getOptions();
                System.out.println("optionsss:" + (optionsList != null ? optionsList.size() : 0));
                // A null or empty option list hides the grid and shows the "No Answers Found"
                // message instead.
                if (optionsList != null && optionsList.size()>0) {
                    System.out.println("optionsssinside:" + optionsList.size());
                    currentItemViewHolder.infoTV.setVisibility(View.GONE);
                    currentItemViewHolder.gridRV.setVisibility(View.VISIBLE);
                    // A new two-column layout manager and a new sub-adapter are attached on every
                    // bind, so the grid always reflects the current option list.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                    currentItemViewHolder.gridRV.setLayoutManager(layoutManager);

                    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                    currentItemViewHolder.gridRV.setItemAnimator(itemAnimator);

                    VLccFormQuestionsSubAdapter choiceGridItemAdapter = new VLccFormQuestionsSubAdapter(context, optionsList);
                    System.out.println("in parcel preview rv:" + mDataset);
                    currentItemViewHolder.gridRV.setAdapter(choiceGridItemAdapter);
                } else {
                    currentItemViewHolder.gridRV.setVisibility(View.GONE);
                    currentItemViewHolder.infoTV.setVisibility(View.VISIBLE);
                    currentItemViewHolder.infoTV.setText("No Answers Found");
                }


            } else {
                ViewHolder currentItemViewHolder = (ViewHolder) holder;
                // Any form type not matched above falls through to this plain question-and-answer
                // layout.
                currentItemViewHolder.questionItemLL.setVisibility(View.VISIBLE);
                currentItemViewHolder.mediaImgItemLL.setVisibility(View.GONE);
                currentItemViewHolder.newquestionItemLL.setVisibility(View.GONE);
                // Question
                String question = mDataset.getQuestions().get(position).getQuestion();
                System.out.println("questions-" + question);
                if (question != null) {
                    currentItemViewHolder.quesTV.setText(question);
                }
                // Answers
                ArrayList<AnswersParcel> answersParcels = mDataset.getQuestions().get(position).getOptions();
                // Answers are rendered as an HTML ordered list: <ol> opens it, </ol> closes it
                String html = "<ol>";
                // The null check in the loop condition means missing options produce "<ol></ol>".
                // For example, options "A" and "B" give "<ol><li>A\n</li><li>B\n</li></ol>".
                for (int i = 0; answersParcels != null && i < answersParcels.size(); i++) {
                    html = html + "<li>" + answersParcels.get(i).getQuestionOption() + "\n" + "</li>";
                }
                html = html + "</ol>";
                System.out.println("Ans - " + html);
                currentItemViewHolder.ansTV.setHtml(html);
            }


        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from formIDPojos, not from the question list.
        return formIDPojos.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView bodyIV;
        public ImageView faceIV;
        public ImageView fullScreenIV;
        public ProgressBar progressIV;
        public ImageView editBtn;
        public TextView quesTV;
        public HtmlTextView ansTV;
        public LinearLayout questionItemLL;
        public LinearLayout mediaImgItemLL;
        public LinearLayout newquestionItemLL;
        public TextView newquesTV;
        public ImageView newtreatmentImageIV;
        public HtmlTextView newansTV;
        public ImageView neweditBtn;
        public RecyclerView gridRV;
        public TextView infoTV;

        /**
         * Looks up every view the row layout can show, so one holder type serves every branch in
         * onBindViewHolder; the progress bar is hidden from the start.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            quesTV = itemView.findViewById(R.id.quesTV);
            ansTV = itemView.findViewById(R.id.ansTV);
            editBtn = itemView.findViewById(R.id.editBtn);
            faceIV = itemView.findViewById(R.id.faceIV);
            progressIV = itemView.findViewById(R.id.progressIV);
            fullScreenIV = itemView.findViewById(R.id.fullScreenIV);
            progressIV.setVisibility(View.GONE);
            bodyIV = itemView.findViewById(R.id.bodyIV);
            questionItemLL = itemView.findViewById(R.id.questionItemLL);
            mediaImgItemLL = itemView.findViewById(R.id.mediaImgItemLL);
            gridRV = itemView.findViewById(R.id.gridRV);
            newquestionItemLL = itemView.findViewById(R.id.newquestionItemLL);
            neweditBtn = itemView.findViewById(R.id.neweditBtn);
            infoTV = itemView.findViewById(R.id.infoTV);
            newquesTV = itemView.findViewById(R.id.newquesTV);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position is read at tap time, so it matches the row's current adapter
                // position rather than the one it had at bind time.
                int position = getAdapterPosition();
                FormIDPojo altFormType = formIDPojos.get(position);
                // The listener gets the whole dataset along with the row's FormIDPojo, so it can
                // look up the tapped row's data itself.
                mClickListener.onItemClick(view, mDataset, altFormType, position);
            }
        }
    }


    // For Face Image view Holder
    public class FaceImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView faceIV;
        public ProgressBar progressIV;

        /**
         * Like ViewHolder, but it only finds the face image and progress bar, hiding the bar at
         * creation.
         */
        public FaceImageViewHolder(View itemView) {
            super(itemView);
            faceIV = itemView.findViewById(R.id.faceIV);
            progressIV = itemView.findViewById(R.id.progressIV);
            progressIV.setVisibility(View.GONE);
            // call the onClick in the OnClickListener
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                int position = getAdapterPosition();
                FormIDPojo altFormType = formIDPojos.get(position);
                // Same forwarding as ViewHolder.onClick, passing the adapter position read when
                // tapped.
                mClickListener.onItemClick(view, mDataset, altFormType, getAdapterPosition());
            }
        }
    }


    // For Body Image view Holder
    public class BodyImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView bodyIV;
        public ProgressBar progressIV;

        /**
         * Mirrors FaceImageViewHolder, using the body image view instead.
         */
        public BodyImageViewHolder(View itemView) {
            super(itemView);
            bodyIV = itemView.findViewById(R.id.bodyIV);
            progressIV = itemView.findViewById(R.id.progressIV);
            progressIV.setVisibility(View.GONE);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                int position = getAdapterPosition();
                FormIDPojo altFormType = formIDPojos.get(position);
                mClickListener.onItemClick(view, mDataset, altFormType, getAdapterPosition());
            }
        }
    }

    // Equal spacing between the items of a grid
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spacing is in pixels; includeEdge chooses whether the outer edges of the grid get
         * spacing too.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division rounds down. With spacing 9 and spanCount 2, column 0's right
                // is 4 and column 1's left is 9 - 4 = 5, so the gap still adds up to 9.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so each gap
                // between rows is counted once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get 0. With spanCount 2 and spacing 10, column 0
                // is left 0 and right 5, and column 1 is left 5 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Top spacing goes on every row except the first, so there is none above the grid
                // or below it.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Implemented by the host to react to a row tap; it gets the tapped view, the full form data,
     * the row's FormIDPojo and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, FormDetailsParcel formDetailsParcel, FormIDPojo altFormType, int position);
    }

}
