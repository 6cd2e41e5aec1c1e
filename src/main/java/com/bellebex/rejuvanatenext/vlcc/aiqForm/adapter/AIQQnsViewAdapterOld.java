/*
 * Shows a filled-in form's questions in a RecyclerView, one row per question. The constructor
 * appends a face-drawing and a body-drawing question to the end of the form's own question list
 * when no question of that type is present. Binding picks a part of the row by question type.
 * Drawing rows show an image read from local storage or, when the file is missing, fetched over
 * the network and then saved through MediaUtil. Other rows, except the information type, show the
 * question text and its options as an HTML ordered list. All rows use one item layout and the
 * ViewHolder that wraps it.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.bellebex.rejuvanatenext.vlcc.customViews.htmltextview.HtmlTextView;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.util.ArrayList;

public class AIQQnsViewAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater inflater;
    /**
     * The form whose question list is both read and changed: the constructor adds to it, and every
     * count and bind reads from it.
     */
    private FormDetailsParcel mDataset;

    /**
     * Needs a dataset that is not null; a null question list is left alone, and the adapter then
     * shows no rows.
     */
    public AIQQnsViewAdapterOld(Context context, FormDetailsParcel mDataset) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mDataset = mDataset;
        System.out.println("mDataset:"+mDataset);

        // Placeholder questions for the face and body drawings
        QuestionParcel addFaceImage=new QuestionParcel();
        addFaceImage.setQuestionId("15");//tmp question obj
        addFaceImage.setQuestion("Please circle the area(s) of your interest in the face");//tmp question obj
        addFaceImage.setQuestionType("face_drawing");

        QuestionParcel addBodyImage=new QuestionParcel();
        addBodyImage.setQuestionId("16");//tmp question obj
        addBodyImage.setQuestion("Please circle the area(s) of your interest in the whole body");//tmp question obj
        addBodyImage.setQuestionType("body_drawing");


        // Appends face first, then body, and only when the list exists and holds no question of
        // that type. An empty list gains both; a list that already has a face drawing gains only
        // the body one. The list object belongs to the caller, so the caller's form also sees the
        // added questions.
        if(this.mDataset.getQuestions()!=null && !isFaceQuestionAvailble(this.mDataset.getQuestions())){
            this.mDataset.getQuestions().add(addFaceImage);
        }
        if(this.mDataset.getQuestions()!=null && !isBodyQuestionAvailble(this.mDataset.getQuestions())){
            this.mDataset.getQuestions().add(addBodyImage);
        }

        System.out.println("in mDs in afg1:"+mDataset);
    }

    /**
     * Returns on the first match compared without case, so "FACE_DRAWING" counts too; a null list
     * gives false.
     */
    public boolean isFaceQuestionAvailble(ArrayList<QuestionParcel> questions){
        // checks whether the questions already contain a face drawing
        for(int i=0;questions!=null && i<questions.size();i++){
            if(questions.get(i).getQuestionType().equalsIgnoreCase("face_drawing")){
                return  true;
            }
        }
        return false;
    }
    /**
     * Same scan as isFaceQuestionAvailble, matching "body_drawing" without case.
     */
    public boolean isBodyQuestionAvailble(ArrayList<QuestionParcel> questions){
        // checks whether the questions already contain a body drawing
        for(int i=0;questions!=null && i<questions.size();i++){
            if(questions.get(i).getQuestionType().equalsIgnoreCase("body_drawing")){
                return  true;
            }
        }
        return false;
    }



    @Override
    public int getItemCount() {
        // With no question list the adapter shows nothing.
        if(this.mDataset.getQuestions()!=null){
            return this.mDataset.getQuestions().size();
        }else return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        // Every row type uses the same layout; binding hides either the question part or the image
        // part.
        v =inflater.inflate(R.layout.activity_aiq_qns_view_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView keeps a separate pool per position
        // and a holder is only rebound to the same position, never to a question of another type.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Drawing questions show the stored image (downloading it if missing); other questions list their options
        System.out.println("holder.getItemViewType() : "+holder.getItemViewType());
        System.out.println("position : "+position);
        System.out.println("mDataset:"+mDataset.getQuestions().get(position).toString());
        String questions_type=mDataset.getQuestions().get(position).getQuestionType();
        System.out.println("questions_type:"+questions_type);
        // Type names are compared without case; a drawing row hides the question text and shows
        // only the face image view.
        if(questions_type.equalsIgnoreCase("face_drawing")){
            final  ViewHolder holderForFaceImage=(ViewHolder) holder;
            holderForFaceImage.questionItemLL.setVisibility(View.GONE);
            holderForFaceImage.mediaImgItemLL.setVisibility(View.VISIBLE);
            holderForFaceImage.bodyIV.setVisibility(View.GONE);
            holderForFaceImage.faceIV.setVisibility(View.VISIBLE);

            final String faceImagePath=mDataset.getForm().getFaceImagePath();
            // A local copy found here is decoded straight into the view and the progress bar is
            // hidden. Otherwise a download starts at once, and the download icon lets the user
            // start it again later.
            final String faceImageFilePathStorage=AppUtil.getInstance().getFilePath(faceImagePath);
            if(AppUtil.getInstance().isFileExists(faceImageFilePathStorage)) {
                holderForFaceImage.progressIV.setVisibility(View.GONE);
                File imgFile = new  File(faceImageFilePathStorage);
                // The file is decoded at full size, with no sampling.
                Bitmap myBitmap=BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holderForFaceImage.faceIV.setImageBitmap(myBitmap);
            }
            else{
                downloadFaceImage(holderForFaceImage,faceImagePath);
            }

            holderForFaceImage.downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  downloadFaceImage(holderForFaceImage,faceImagePath);
                }
            });
            holderForFaceImage.fullScreenIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is read again at click time, so it follows the form's current face
                    // image path.
                    MediaUtil.getInstance().showFullScreenImageView(context,AppUtil.getInstance().getFilePath(
                            mDataset.getForm().getFaceImagePath()));
                }
            });
        }
        else if(questions_type.equalsIgnoreCase("body_drawing")){
            // Mirrors the face branch, using the body image path and bodyIV.
            final  ViewHolder holderForBodyImage=(ViewHolder) holder;
            holderForBodyImage.questionItemLL.setVisibility(View.GONE);
            holderForBodyImage.mediaImgItemLL.setVisibility(View.VISIBLE);
            holderForBodyImage.faceIV.setVisibility(View.GONE);
            holderForBodyImage.bodyIV.setVisibility(View.VISIBLE);

            final String bodyImagePath=mDataset.getForm().getBodyImagePath();
            final String bodyImageFilePathStorage=AppUtil.getInstance().getFilePath(bodyImagePath);
            if(AppUtil.getInstance().isFileExists(bodyImageFilePathStorage)) {
                holderForBodyImage.progressIV.setVisibility(View.GONE);
                File imgFile = new  File(bodyImageFilePathStorage);
                Bitmap myBitmap=BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holderForBodyImage.bodyIV.setImageBitmap(myBitmap);
            }
            else{
                downloadBodyImage(holderForBodyImage,bodyImagePath);
            }

            holderForBodyImage.downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadBodyImage(holderForBodyImage,bodyImagePath);
                }
            });
            holderForBodyImage.fullScreenIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtil.getInstance().showFullScreenImageView(context,AppUtil.getInstance().getFilePath(
                            mDataset.getForm().getBodyImagePath()));
                }
            });
        }
        else {
            // Information questions get no binding here, so the holder keeps its state as
            // inflated.
            if(!questions_type.equalsIgnoreCase("information")){

                System.out.println("pos : "+position);
                ViewHolder holderWithOutImage=(ViewHolder) holder;
                holderWithOutImage.questionItemLL.setVisibility(View.VISIBLE);
                holderWithOutImage.mediaImgItemLL.setVisibility(View.GONE);
                String ques_id1=mDataset.getQuestions().get(position).getQuestionId();
                String question = mDataset.getQuestions().get(position).getQuestion();
                if (question != null) {
                    holderWithOutImage.quesTV.setText(question);
                }
                ArrayList<AnswersParcel> Qnsoptionarry = mDataset.getQuestions().get(position).getOptions();
                // Builds an HTML ordered list: options "Yes" and "No" give
                // <ol><li>Yes\n</li><li>No\n</li></ol>, and null or empty options give <ol></ol>.
                String future = "";
                future = future + "<ol>";
                for (int ii = 0; Qnsoptionarry != null && ii < Qnsoptionarry.size(); ii++) {
                    String keyInfo= Qnsoptionarry.get(ii).getQuestionOption() ;
                    future = future + "<li>" + keyInfo + "\n" + "</li>";
                }
                future = future + "</ol>";
                System.out.println("Ans - " + future);
                holderWithOutImage.ansTV.setHtml(future);
            }
        }

    }

    /**
     * Shows the progress bar and hides the download icon, then asks Glide for the image at a fixed
     * base URL plus the given path. Both the disk and the memory cache are bypassed, so each call
     * goes to the network. A failure swaps back to the download icon so the user can try again. A
     * success converts the drawable to a bitmap and stores it through MediaUtil under the same
     * path, so later binds can read it locally.
     */
    void downloadFaceImage(final ViewHolder faceImageViewHolder,final String faceImagePath){
        faceImageViewHolder.progressIV.setVisibility(View.VISIBLE);
        faceImageViewHolder.downloadIV.setVisibility(View.GONE);
        Glide.with(context).load("https://clinic.example/media/uploadedFiles/patient_aiq_images/"+faceImagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                faceImageViewHolder.progressIV.setVisibility(View.GONE);
                faceImageViewHolder.downloadIV.setVisibility(View.VISIBLE);
                // Returning false leaves Glide's own failure handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Bitmap b = MediaUtil.getInstance().drawableToBitmap(resource);
                MediaUtil.getInstance().storeImage(b,faceImagePath);
                faceImageViewHolder.progressIV.setVisibility(View.GONE);
                // Returning false lets Glide still put the drawable into faceIV after it has been
                // saved.
                return false;
            }
        }).into(faceImageViewHolder.faceIV);
    }

    /**
     * Same flow as downloadFaceImage, loading into bodyIV; on success it also hides the download
     * icon again.
     */
    void downloadBodyImage(final ViewHolder bodyImageViewHolder,final String bodyImagePath){
        bodyImageViewHolder.progressIV.setVisibility(View.VISIBLE);
        bodyImageViewHolder.downloadIV.setVisibility(View.GONE);
        Glide.with(context).load("https://clinic.example/media/uploadedFiles/patient_aiq_images/"+bodyImagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                bodyImageViewHolder.progressIV.setVisibility(View.GONE);
                bodyImageViewHolder.downloadIV.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                bodyImageViewHolder.downloadIV.setVisibility(View.GONE);
                Bitmap b = MediaUtil.getInstance().drawableToBitmap(resource);
                MediaUtil.getInstance().storeImage(b,bodyImagePath);
                bodyImageViewHolder.progressIV.setVisibility(View.GONE);
                return false;
            }
        }).into(bodyImageViewHolder.bodyIV);
    }

    // ViewHolder for an item in activity_aiq_qns_view_item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView quesTV;
        public HtmlTextView ansTV;
        public ImageView faceIV;
        public ProgressBar progressIV;
        public ImageView bodyIV;
        public ImageView editBtn;
        public ImageView downloadIV;
        public ImageView fullScreenIV;
        public LinearLayout newquestionItemLL;
        public LinearLayout questionItemLL;
        public LinearLayout mediaImgItemLL;
        /**
         * Looks up every view of the shared item layout once, so binding can switch parts on and
         * off without further lookups.
         */
        public ViewHolder(View v) {
            super(v);


            quesTV = (TextView) v.findViewById(R.id.quesTV);
            ansTV = (HtmlTextView) v.findViewById(R.id.ansTV);

            faceIV=(ImageView) v.findViewById(R.id.faceIV);
            progressIV=(ProgressBar) v.findViewById(R.id.progressIV);
            // The progress bar starts hidden and is shown only while a download runs.
            progressIV.setVisibility(View.GONE);
            bodyIV=(ImageView) v.findViewById(R.id.bodyIV);
            downloadIV=(ImageView) v.findViewById(R.id.downloadIV);
            fullScreenIV=(ImageView) v.findViewById(R.id.fullScreenIV);
            questionItemLL=(LinearLayout)v.findViewById(R.id.questionItemLL);
            mediaImgItemLL=(LinearLayout)v.findViewById(R.id.mediaImgItemLL);

        }
    }
    // ViewHolder for a face image in activity_aiq_qns_view_item
    public class FaceImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView faceIV;
        public ProgressBar progressIV;
        public ImageView downloadIV;
        /**
         * Looks up only the face image, progress and download views of the item layout.
         */
        public FaceImageViewHolder(View v) {
            super(v);
            faceIV=(ImageView) v.findViewById(R.id.faceIV);
            progressIV=(ProgressBar) v.findViewById(R.id.progressIV);
            downloadIV=(ImageView) v.findViewById(R.id.downloadIV);
        }
    }
    // ViewHolder for a body image in activity_aiq_qns_view_item
    public class BodyImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView bodyIV;
        public ProgressBar progressIV;
        public ImageView downloadIV;
        /**
         * Looks up only the body image, progress and download views of the item layout.
         */
        public BodyImageViewHolder(View v) {
            super(v);
            bodyIV=(ImageView) v.findViewById(R.id.bodyIV);
            progressIV=(ProgressBar) v.findViewById(R.id.progressIV);
            downloadIV=(ImageView) v.findViewById(R.id.downloadIV);
        }
    }
}
