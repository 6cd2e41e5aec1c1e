/*
 * Shows the questions and answers of one filled form as a RecyclerView list, with one row for each
 * entry in the form's question list. The constructor adds a face drawing question and a body
 * drawing question to that list when the form has none of that type, so those rows come after the
 * form's own questions. Binding picks one section of the shared row layout by question type.
 * Drawing rows show the patient's face or body picture, either read from a local file or fetched
 * with Glide from the folder named in the domain_master table and then handed to MediaUtil. Image
 * selection rows show their options in a two-column grid, and other rows, except information ones,
 * list their options as an HTML ordered list.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.VLccFormQuestionsSubAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.customViews.htmltextview.HtmlTextView;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every row uses the single ViewHolder declared below, whatever its view type, and the holder is
 * cast to it in every branch of onBindViewHolder.
 */
public class AIQQnsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, start Glide loads, open the database and show the full-screen image.
     */
    Context context;
    private LayoutInflater inflater;
    HashMap<String, VLCCFormQuestionpojo> map;
    /**
     * The form being shown. Its question list sets the rows, and its form part supplies the face
     * and body image paths.
     */
    private FormDetailsParcel mDataset;

    /**
     * The form must not be null, since getQuestions() is called on it at once. If getQuestions()
     * returns null, nothing is added and the adapter shows no rows.
     */
    public AIQQnsViewAdapter(Context context, FormDetailsParcel mDataset){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mDataset = mDataset;
        System.out.println("mDataset:"+mDataset);

        // Made-up question with id 15 that stands for the face drawing. It has no options, and
        // onBindViewHolder handles it by its type alone.
        QuestionParcel questionParcel_face = new QuestionParcel();
        questionParcel_face.setQuestionId("15");
        questionParcel_face.setQuestion("Please circle the area(s) of your interest in the face");
        questionParcel_face.setQuestionType("face_drawing");

        QuestionParcel questionParcel_body = new QuestionParcel();
        questionParcel_body.setQuestionId("16");
        questionParcel_body.setQuestion("Please circle the area(s) of your interest in the whole body");
        questionParcel_body.setQuestionType("body_drawing");

        // Append the face and body drawing questions when the form lacks them
        if(this.mDataset.getQuestions() != null) {
            // The two checks are separate, so a form that already holds a face drawing still gets
            // the body one. When both are missing, face is added before body.
            if (!isFaceQuestionAvailble(this.mDataset.getQuestions())) {
                this.mDataset.getQuestions().add(questionParcel_face);
            }

            if (!isBodyQuestionAvailble(this.mDataset.getQuestions())) {
                this.mDataset.getQuestions().add(questionParcel_body);
            }
        }
        System.out.println("in mDs in afg1:"+this.mDataset);

    }

    /**
     * Returns true at the first question whose type equals face_drawing, ignoring case. A null
     * list or an empty list gives false.
     */
    public boolean isFaceQuestionAvailble(ArrayList<QuestionParcel> questions){
        boolean faceQuesAvail = false;
        for(int i=0; questions != null && i<questions.size(); i++){
            String qsType = questions.get(i).getQuestionType();
            if(qsType.equalsIgnoreCase("face_drawing")){
                faceQuesAvail = true;
                break;
            }
        }
        return faceQuesAvail;
    }

    /**
     * Same scan as isFaceQuestionAvailble, but for the body_drawing type.
     */
    public boolean isBodyQuestionAvailble(ArrayList<QuestionParcel> questions){
        boolean faceQuesAvail = false;
        for(int i=0; questions != null && i<questions.size(); i++){
            String qsType = questions.get(i).getQuestionType();
            if(qsType.equalsIgnoreCase("body_drawing")){
                faceQuesAvail = true;
                break;
            }
        }
        return faceQuesAvail;
    }


    @Override
    public int getItemCount() {
        // A null question list means zero rows, which matches the constructor adding nothing in
        // that case.
        if(mDataset.getQuestions() != null)
        {
            return mDataset.getQuestions().size();
        }else return 0;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView only reuses a holder for a row of
        // the same type. So a holder keeps the visibility and listeners set for its one row, and a
        // list of n questions can create up to n separate holders.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, and onBindViewHolder then shows one of its
        // sections.
        View view = inflater.inflate(R.layout.activity_aiq_qns_view_item,parent, false);
        return new AIQQnsViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        System.out.println("holder.getItemViewType() : "+holder.getItemViewType());
        System.out.println("position : "+position);
        System.out.println("mDataset:"+mDataset.getQuestions().get(position).toString());
        // The type picks the branch: face_drawing, body_drawing, multiple_image_selection,
        // information, or anything else as a plain question, all matched ignoring case.
        // Information rows change nothing and keep the layout as inflated.
        String questions_type = mDataset.getQuestions().get(position).getQuestionType();
        System.out.println("questions_type:"+questions_type);
        if(questions_type.equalsIgnoreCase("face_drawing")) {
            final AIQQnsViewAdapter.ViewHolder faceImageViewHolder = (AIQQnsViewAdapter.ViewHolder) holder;
            ((AIQQnsViewAdapter.ViewHolder) holder).questionItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).newquestionItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).mediaImgItemLL.setVisibility(View.VISIBLE);
            ((AIQQnsViewAdapter.ViewHolder) holder).bodyIV.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).faceIV.setVisibility(View.VISIBLE);

            // The path comes from the form, not from the question, so every face_drawing row shows
            // the same picture.
            final String faceImagePath = mDataset.getForm().getFaceImagePath();
            String absFilePath = AppUtil.getInstance().getFilePath(faceImagePath);
            // A picture already on disk is decoded straight into faceIV and the progress bar is
            // hidden. Otherwise it is fetched, and the progress bar shows until the load ends.
            if (AppUtil.getInstance().isFileExists(absFilePath)) {
                faceImageViewHolder.progressIV.setVisibility(View.GONE);

                File imgFile = new File(absFilePath);
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                faceImageViewHolder.faceIV.setImageBitmap(bitmap);

            } else {
                downloadFaceImage(faceImageViewHolder, faceImagePath);
            }

            // Lets the user start the fetch again. downloadIV is only shown again by the loader
            // after a failed load.
            faceImageViewHolder.downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadFaceImage(faceImageViewHolder, faceImagePath);
                }
            });

            faceImageViewHolder.fullScreenIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file path is worked out again from the form when the button is clicked,
                    // not taken from the value captured at bind time.
                    String fileName = AppUtil.getInstance().getFilePath(mDataset.getForm().getFaceImagePath());
                    MediaUtil.getInstance().showFullScreenImageView(context, fileName);
                }
            });
        }else if(questions_type.equalsIgnoreCase("body_drawing")) {
            final AIQQnsViewAdapter.ViewHolder faceImageViewHolder = (AIQQnsViewAdapter.ViewHolder) holder;
            ((AIQQnsViewAdapter.ViewHolder) holder).questionItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).newquestionItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).mediaImgItemLL.setVisibility(View.VISIBLE);
            ((AIQQnsViewAdapter.ViewHolder) holder).faceIV.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).bodyIV.setVisibility(View.VISIBLE);

            // Same flow as the face branch, using the body image path, bodyIV and
            // downloadBodyImage.
            final String bodyImagePath = mDataset.getForm().getBodyImagePath();
            String absFilePath = AppUtil.getInstance().getFilePath(bodyImagePath);
            if (AppUtil.getInstance().isFileExists(absFilePath)) {
                faceImageViewHolder.progressIV.setVisibility(View.GONE);

                File imgFile = new File(absFilePath);
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                faceImageViewHolder.bodyIV.setImageBitmap(bitmap);
            } else {
                downloadBodyImage(faceImageViewHolder, bodyImagePath);
            }

            faceImageViewHolder.downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadBodyImage(faceImageViewHolder, bodyImagePath);
                }
            });

            faceImageViewHolder.fullScreenIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileName = AppUtil.getInstance().getFilePath(mDataset.getForm().getBodyImagePath());
                    MediaUtil.getInstance().showFullScreenImageView(context, fileName);
                }
            });

        }else if(questions_type.equalsIgnoreCase("multiple_image_selection")) {
            ((AIQQnsViewAdapter.ViewHolder) holder).questionItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).mediaImgItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).newquestionItemLL.setVisibility(View.VISIBLE);
            // The question text is only set when present, so a null question leaves whatever
            // newquesTV already holds.
            String question = mDataset.getQuestions().get(position).getQuestion();
            System.out.println("questions-"+question);
            if (question != null) {
                ((AIQQnsViewAdapter.ViewHolder) holder).newquesTV.setText(question);
            }

            ArrayList<AnswersParcel> options = mDataset.getQuestions().get(position).getOptions();
            System.out.println("optionsss:"+(options != null ? options.size() : 0));
            // An options list that is null or empty shows the info text instead of the grid.
            if(options != null && options.size() > 0)
            {
                System.out.println("optionsssinside:"+options.size());
                ((AIQQnsViewAdapter.ViewHolder) holder).infoTV.setVisibility(View.GONE);
                ((AIQQnsViewAdapter.ViewHolder) holder).gridRV.setVisibility(View.VISIBLE);
                // Two columns. A new layout manager and a new sub-adapter over the same options
                // list are made each time this row is bound.
                GridLayoutManager mLayoutManager=new GridLayoutManager(context, 2);
                ((AIQQnsViewAdapter.ViewHolder) holder).gridRV.setLayoutManager(mLayoutManager);
                ((AIQQnsViewAdapter.ViewHolder) holder).gridRV.setItemAnimator(new DefaultItemAnimator());
                VLccFormQuestionsSubAdapter adapter = new VLccFormQuestionsSubAdapter(context, options);
                System.out.println("in parcel preview rv:"+mDataset);

                ((AIQQnsViewAdapter.ViewHolder) holder).gridRV.setAdapter(adapter);

            }else {
                ((AIQQnsViewAdapter.ViewHolder) holder).gridRV.setVisibility(View.GONE);
                ((AIQQnsViewAdapter.ViewHolder) holder).infoTV.setVisibility(View.VISIBLE);
                ((AIQQnsViewAdapter.ViewHolder) holder).infoTV.setText("No Answers Found");
            }
        }
        else if(!questions_type.equalsIgnoreCase("information")){
            System.out.println("pos : "+position);
            ((AIQQnsViewAdapter.ViewHolder) holder).questionItemLL.setVisibility(View.VISIBLE);
            ((AIQQnsViewAdapter.ViewHolder) holder).mediaImgItemLL.setVisibility(View.GONE);
            ((AIQQnsViewAdapter.ViewHolder) holder).newquestionItemLL.setVisibility(View.GONE);
            // Plain question rows show the question in quesTV and the options in ansTV as HTML.
            String  questionId = mDataset.getQuestions().get(position).getQuestionId();
           String question = mDataset.getQuestions().get(position).getQuestion();
            if (question != null) {
              ((AIQQnsViewAdapter.ViewHolder) holder).quesTV.setText(question);
            }

            ArrayList<AnswersParcel> options = mDataset.getQuestions().get(position).getOptions();
            // Builds an HTML ordered list of the option texts. For options A and B it gives
            // <ol><li>A\n</li><li>B\n</li></ol>, and an empty list gives <ol></ol>.
            String ansStr = "<ol>";
            for(int i=0; i<options.size(); i++ ){
                ansStr += "<li>"+options.get(i).getQuestionOption()+"\n</li>";
            }
            ansStr += "</ol>";
            System.out.println("Ans - "+ansStr);
            ((AIQQnsViewAdapter.ViewHolder) holder).ansTV.setHtml(ansStr);
        }
    }

    /**
     * Shows the progress bar and hides the download button, then loads the face picture from the
     * server into faceIV.
     */
    void downloadFaceImage(final ViewHolder faceImageViewHolder, final String faceImagePath){
        faceImageViewHolder.progressIV.setVisibility(View.VISIBLE);
        faceImageViewHolder.downloadIV.setVisibility(View.GONE);
        // The relative image path from the form is appended to the server's patient images folder.
        String url = patientImagesPath() + faceImagePath;
        // Both the disk cache and the memory cache are skipped, so each call goes to the network.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.no_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        faceImageViewHolder.progressIV.setVisibility(View.GONE);
                        faceImageViewHolder.downloadIV.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Drawable drawable = resource;
                        Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(drawable);
                        MediaUtil.getInstance().storeImage(bitmap, faceImagePath);
                        faceImageViewHolder.progressIV.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(faceImageViewHolder.faceIV);
    }

    /**
     * The folder of the patients' pictures that the server's domain reply named, ending in '/'.
     */
    private String patientImagesPath() {
        // Runs the query on every call, so each download reads the table again. The first column
        // of the first row is used. A null result gives just "/". A stored value imgs with the
        // image path a.jpg gives the URL imgs/a.jpg.
        ArrayList<List<String>> rows = DatabaseHandler.getDetails(DatabaseHandler.getInstance(context),
                "SELECT patient_aiq_images FROM domain_master LIMIT 1");
        return (rows == null ? "" : rows.get(0).get(0)) + "/";
    }

    /**
     * Same as downloadFaceImage, but for the body picture and bodyIV. On success it also hides the
     * download button again before storing the bitmap.
     */
    void downloadBodyImage(final ViewHolder bodyImageViewHolder, final String bodyImagePath){
        bodyImageViewHolder.progressIV.setVisibility(View.VISIBLE);
        bodyImageViewHolder.downloadIV.setVisibility(View.GONE);
        String url = patientImagesPath() + bodyImagePath;
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.no_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        bodyImageViewHolder.progressIV.setVisibility(View.GONE);
                        bodyImageViewHolder.downloadIV.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        bodyImageViewHolder.downloadIV.setVisibility(View.GONE);
                        Drawable drawable = resource;
                        Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(drawable);
                        MediaUtil.getInstance().storeImage(bitmap, bodyImagePath);
                        bodyImageViewHolder.progressIV.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(bodyImageViewHolder.bodyIV);
    }

    /**
     * One holder for every row kind. It holds the views of the plain question, image selection and
     * picture sections of the item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HtmlTextView ansTV;
        public TextView quesTV;
        public TextView newquesTV;
        public TextView infoTV;
        public ImageView editBtn;
        public ImageView faceIV;
        public LinearLayout questionItemLL;
        public LinearLayout mediaImgItemLL;
        public LinearLayout newquestionItemLL;
        public RecyclerView gridRV;

        public ImageView bodyIV, downloadIV;
        public ProgressBar progressIV;
        public ImageView fullScreenIV;

        public ViewHolder(View v) {
            super(v);
            quesTV = (TextView) v.findViewById(R.id.quesTV);
            ansTV = (HtmlTextView)  v.findViewById(R.id.ansTV);
            faceIV = (ImageView) v.findViewById(R.id.faceIV);
            progressIV = (ProgressBar) v.findViewById(R.id.progressIV);
            // Hidden when the holder is created. A fetch started by one of the download methods
            // shows it until that load ends, and a picture found on disk keeps it hidden.
            progressIV.setVisibility(View.GONE);
            bodyIV = (ImageView) v.findViewById(R.id.bodyIV);
            downloadIV = (ImageView) v.findViewById(R.id.downloadIV);
            fullScreenIV = (ImageView) v.findViewById(R.id.fullScreenIV);
            questionItemLL = (LinearLayout) v.findViewById(R.id.questionItemLL);
            mediaImgItemLL = (LinearLayout) v.findViewById(R.id.mediaImgItemLL);
            newquestionItemLL = (LinearLayout) v.findViewById(R.id.newquestionItemLL);
            infoTV = (TextView) v.findViewById(R.id.infoTV);
            newquesTV = (TextView) v.findViewById(R.id.newquesTV);
            gridRV = (RecyclerView) v.findViewById(R.id.gridRV);
        }
    }

    /**
     * Holds the face picture, progress bar and download button views of an item layout.
     */
    public class FaceImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView faceIV, downloadIV;
        public ProgressBar progressIV;

        public FaceImageViewHolder(View v) {
            super(v);
            faceIV = (ImageView) v.findViewById(R.id.faceIV);
            progressIV = (ProgressBar) v.findViewById(R.id.progressIV);
            downloadIV = (ImageView) v.findViewById(R.id.downloadIV);
        }
    }

    /**
     * Holds the body picture, progress bar and download button views of an item layout.
     */
    public class BodyImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView bodyIV, downloadIV;
        public ProgressBar progressIV;

        public BodyImageViewHolder(View v) {
            super(v);
            bodyIV = (ImageView) v.findViewById(R.id.bodyIV);
            progressIV = (ProgressBar) v.findViewById(R.id.progressIV);
            downloadIV = (ImageView) v.findViewById(R.id.downloadIV);
        }
    }
}
