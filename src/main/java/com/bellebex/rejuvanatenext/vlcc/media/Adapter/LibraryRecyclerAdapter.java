/*
 * Binds a list of LibraryParcel items to rows of a RecyclerView. Each row gets the item's name,
 * its description and one category label shared by every row, then a thumbnail chosen by the
 * adapter-wide file_type. For "video", a PNG stored locally under the resource name is loaded if
 * it exists; otherwise the thumbnail is fetched from the server and written to that local path, so
 * later binds use the local file. Images load from the server scaled to 96 by 96, and documents
 * and audio get fixed drawables. Each row's ImageView is tagged with its item so that late Glide
 * callbacks skip rows that have been rebound.
 */
package com.bellebex.rejuvanatenext.vlcc.media.Adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.media.MediaDBUtil;
import com.bellebex.rejuvanatenext.vlcc.media.bean.LibraryParcel;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class LibraryRecyclerAdapter extends RecyclerView.Adapter<LibraryRecyclerAdapter.MyViewHolder> {

    Context context;
    List<LibraryParcel> resourceList;
    /**
     * One type for the whole list, compared against "video", "document", "images" and "audio"; any
     * other value sets no thumbnail at all.
     */
    String file_type;
    /**
     * Maps an adapter position to a downloaded bitmap; only ThumbnailDownloaderTask.onPostExecute
     * writes to it.
     */
    HashMap<Integer, Bitmap> thumbnails;
    /**
     * The same text is shown in every row's catTV.
     */
    String category;

    public LibraryRecyclerAdapter(List<LibraryParcel> resourceList, String file_type, Context context,String category) {
        // The list is kept as the same reference, so getItemCount and onBindViewHolder read the
        // caller's current contents.
        this.resourceList = resourceList;
        this.file_type = file_type;
        this.context = context;
        thumbnails = new HashMap<>();
        this.category=category;
        System.out.println("resource_list in adp:"+resourceList);

    }

    @Override
    public LibraryRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_recycler_item, parent, false);
        return new LibraryRecyclerAdapter.MyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(LibraryRecyclerAdapter.MyViewHolder holder, int position) {
        final LibraryParcel lp = resourceList.get(position);
        System.out.println("Rp val: "+lp);
        // Needed only so AppUtil.getAppDomain can supply the "DOMAIN_VLCC" base that is put in
        // front of the relative server paths.
        SQLiteDatabase db = DatabaseHandler.getInstance(context);
        holder.rname.setText(lp.getResource_name());
        holder.length.setText(lp.getDescription());
        holder.catTV.setText(category);

        System.out.println("resource :"+lp.getResource_type());

        if ("video".equals(file_type)) {

            // The local cache name is the resource name plus ".png", for example "Intro" becomes
            // "Intro.png", so two items with the same name share one cached file.
            String video_path = lp.getResource_name()+".png";
            String thumb_url = AppUtil.getAppDomain(db, "DOMAIN_VLCC")+lp.getVideo_thumbnail_path();
            System.out.println("video url : "+thumb_url);

            // The placeholder and tag are set before any load starts, so a recycled row first
            // drops its old image and records which item it now belongs to.
            holder.thumbnailIV.setImageResource(R.drawable.no_image);
            holder.thumbnailIV.setTag(R.id.thumbnailIV, lp);
            final String key_Value = "";
            AppUtil.getInstance().createVideoThumbnailsFolder();
            File path;
            try {
                final String finalTn_path =  AppUtil.getInstance().getVideoThumbailPath(key_Value)+"/"+video_path;
                path = new File(finalTn_path);
                System.out.println("in tn_path:"+finalTn_path+"::"+path);
                if (path.exists()) {
                    // Thumbnail already cached locally
                    Uri thumbnail = Uri.fromFile(path);
                    System.out.println("in uri:"+thumbnail);
                    // preload() is used instead of into(), so Glide never sets the view itself and
                    // the listener applies the bitmap by hand. Memory and disk caching are off, so
                    // the file is decoded again on each bind.
                    Glide.with(context)
                            .load(thumbnail)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.no_image)
                            .listener(new RequestListener<Uri, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide go on with its normal failure
                                    // handling, so the row keeps no_image.
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    Bitmap bm = MediaUtil.getInstance().drawableToBitmap(resource);
                                    // Identity comparison: if the holder was rebound to another
                                    // item while loading, the tag no longer equals lp and the
                                    // bitmap is dropped.
                                    if (holder.thumbnailIV.getTag(R.id.thumbnailIV) == lp) {
                                        holder.thumbnailIV.setImageBitmap(bm);
                                    }
                                    return false;
                                }
                            })
                            .preload();
                } else {
                    // Load from server and cache the thumbnail locally
                    Glide.with(context)
                            .load(thumb_url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.no_image)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // The downloaded drawable is turned into a Bitmap so it can
                                    // both be shown and written to disk.
                                    Bitmap bm = MediaUtil.getInstance().drawableToBitmap(resource);
                                    if (holder.thumbnailIV.getTag(R.id.thumbnailIV) == lp) {
                                        holder.thumbnailIV.setImageBitmap(bm);
                                    }
                                    // The file is stored even when the row was rebound, so the
                                    // next bind of this item takes the local-file branch.
                                    MediaUtil.getInstance().storeBAImage(bm, finalTn_path);
                                    return false;
                                }
                            })
                            .preload();
                }
            } catch (Throwable e) {
                // A failure while building the path or starting the load is only printed, and the
                // row keeps no_image.
                e.printStackTrace();
            }

        } else if ("document".equals(file_type)) {
            holder.thumbnailIV.setImageResource(R.drawable.document_thumb);
        }
        else if ("images".equals(file_type)) {
            // Like the video URL, this is the configured domain followed by the item's relative
            // path.
            String img_path =AppUtil.getAppDomain(db, "DOMAIN_VLCC")+lp.getPath();
            try {
                // The bitmap is cut down to 96 by 96. A failed load shows the picture drawable
                // instead.
                Glide.with(context)
                        .load(img_path)
                        .asBitmap()
                        .override(96, 96)
                        .centerCrop()
                        .error(R.drawable.picture)
                        .into(holder.thumbnailIV);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        else if ("audio".equals(file_type)) {
            holder.thumbnailIV.setImageResource(R.drawable.audio_thumb);
        }

    }

    @Override
    public int getItemCount() {
        System.out.println("REsource Size:"+resourceList.size());
        // The row count is the size of the held list on each call.
        return resourceList.size();
    }

    /**
     * Holds the four views of library_recycler_item. The view called length shows the item's
     * description, not a duration.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView rname,length,catTV;
        public ImageView thumbnailIV;
        public MyViewHolder(View row) {
            super(row);
            rname = (TextView) row.findViewById(R.id.recTV);
            length = (TextView) row.findViewById(R.id.videoLength);
            thumbnailIV = (ImageView) row.findViewById(R.id.thumbnailIV);
            catTV = (TextView) row.findViewById(R.id.catTV);
        }
    }

    /**
     * Fetches one bitmap from a URL off the main thread, then sets it on the given ImageView or
     * falls back to the video_thumb drawable.
     */
    class ThumbnailDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        int possition;
        ImageView thumbnailIV;
        String path;

        public ThumbnailDownloaderTask(ImageView thumbnailIV, int possition, String path){
            this.thumbnailIV = thumbnailIV;
            this.possition = possition;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                System.out.println("videoPath : "+path);
                bitmap = MediaDBUtil.getBitmapFromURL(path);
            }
            catch(Throwable e){
                // Any failure, including an Error, leaves bitmap null, which onPostExecute treats
                // as a miss.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task is handled like a failed download, so it shows the fallback
            // drawable.
            if (isCancelled()) {
                bitmap = null;
            }
            if (bitmap != null) {
                // A hit is stored under its position and stretched with FIT_XY; the fallback
                // drawable is centred with FIT_CENTER instead.
                thumbnails.put(possition, bitmap);
                    thumbnailIV.setImageBitmap(bitmap);
                    thumbnailIV.requestLayout();
                    thumbnailIV.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                thumbnailIV.setImageResource(R.drawable.video_thumb);
                thumbnailIV.requestLayout();
                thumbnailIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }
}
