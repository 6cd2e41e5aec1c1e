/*
 * Binds a list of AIQImageParcel items to thumbnail image views in a RecyclerView. For each
 * position, onBindViewHolder looks for the thumbnail in the gallery thumbnails folder and, when
 * the file is present, Glide loads it from disk. Otherwise Glide loads it from a URL built through
 * DBUtil from the item's category and the clinic type, and the downloaded bitmap is handed to
 * MediaUtil.storeBAImage with the local path. Taps on a thumbnail go to an optional ImageClick
 * listener together with the whole list and the position.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.AIQImageParcel;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.util.ArrayList;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.MyViewHolder> {


    Context context;
    String Category;
    ArrayList<AIQImageParcel> horizontalList;
    int row_index;
    ImageClick imgClick;
    String type;
    /**
     * Database handle obtained once in the constructor and reused for every URL lookup during
     * binding.
     */
    SQLiteDatabase db;

    public ThumbnailsAdapter(ArrayList<AIQImageParcel> horizontalList, String category,Context ctx,String type_colinic) {
        this.horizontalList = horizontalList;
        Category = category;
        context = ctx;
        type = type_colinic;
        db = DatabaseHandler.getInstance(ctx);
    }
    public void setClickListener(ImageClick imageClickListener) {
        this.imgClick = imageClickListener;
    }
    /**
     * Receives the tapped ImageView, the adapter's own item list (the same reference, not a copy),
     * the holder and its adapter position.
     */
    public interface ImageClick {
        void onImageClick(ImageView view, ArrayList<AIQImageParcel> pos,MyViewHolder viewHolder,int index);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;
        LinearLayout imageLL;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            imageLL = (LinearLayout)itemView.findViewById(R.id.imageLL);
            imageView.setOnClickListener(this);

        }

        public ImageView getImageView()
        {
            return imageView;
        }

        @Override
        public void onClick(View v) {
            // Clicks arriving before setClickListener is called are ignored. getAdapterPosition
            // returns RecyclerView.NO_POSITION (-1) while the holder is being removed, and the
            // listener receives that value as is.
            if (imgClick != null) {

                imgClick.onImageClick(imageView,horizontalList,MyViewHolder.this,getAdapterPosition());
            }
        }
    }



    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View customView = inflater.inflate(R.layout.vertical_menu, parent, false);

        return new MyViewHolder(customView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        String imageid = horizontalList.get(position).getmImageId();
        String category = horizontalList.get(position).getmCategory();
        String path = horizontalList.get(position).getmThumbnailPath();




        // Both types keep their thumbnails in the same folder.
        String tn_path = AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder()+ "/" +path;
        // The thumbnail name joins the local folder with a "/" but is appended to the server base
        // with no separator. For path "a.jpg", the local file is folder + "/a.jpg", while any
        // separator in the URL has to come from the string getURLs returns.
        String server_path =DBUtil.getInstance().getURLs(db,category,"thumbnail","",type)+ path;
        //from external storage

        final String finalTn_path = tn_path;

        File q = new File(finalTn_path);
        System.out.println("in tn_path:"+tn_path+"::"+q);
        // A local file takes priority over the server copy. With Glide's disk and memory caches
        // both disabled, each bind reads the file or URL afresh.
        if(q.exists())
        {
            Uri uri = Uri.fromFile(q);
            System.out.println("in uri:"+uri);
            // preload(150, 150) fetches without a target view. The listener is what puts the
            // bitmap onto holder.imageView, and returning false lets Glide finish its normal
            // handling.
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.no_image)
                    .listener(new RequestListener<Uri, GlideDrawable>()
                    {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource)
                        {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Bitmap bitmapimg =null;
                            bitmapimg = MediaUtil.getInstance().drawableToBitmap(resource);
                            holder.imageView.setImageBitmap(bitmapimg);
                            return false;   // return false if you want Glide to handle everything else.
                        }
                    })
                    .preload(150, 150);

        }
        // from server source
        else
        {
            Glide.with(context)
                    .load(server_path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.no_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                        {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            Bitmap  bitmapimg = null;
                            bitmapimg = MediaUtil.getInstance().drawableToBitmap(resource);
                            holder.imageView.setImageBitmap(bitmapimg);
                            // Writes the fetched bitmap to the same local path that the exists()
                            // check above tests on later binds.
                            MediaUtil.getInstance().storeBAImage(bitmapimg,finalTn_path);
                            return false;   // return false if you want Glide to handle everything else.
                        }
                    })
                    .preload(150, 150);
        }


    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    /**
     * Ids equal positions, so they identify an item only while the list order stays the same.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
