/*
 * Shows the media library screen: a spinner of video categories read from the local
 * category_master table, and a list of enabled media_file_master rows for the chosen category.
 * Picking a category stores category_id and category_name and rebuilds the list through
 * LoadDataintoView, which reads rows via MediaDBUtil. syncLibrary sends the user, clinic and
 * device ids with index 10101, the module number that MediaDecodeUtil.decode handles, and reloads
 * the list when the reply carries flag 1. A tap on a row opens a document, video, audio or image
 * screen chosen by the row's file type.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.AsyncProgressDialog;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.media.Adapter.LibraryRecyclerAdapter;
import com.bellebex.rejuvanatenext.vlcc.media.bean.LibraryParcel;
import com.bellebex.rejuvanatenext.vlcc.media.bean.MediaCategoryMaster;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;
import com.bellebex.rejuvanatenext.vlcc.util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Library extends BaseToolbarActivity {

   /**
    * Read from the database before each sync and sent as request parameters; device_id is also the
    * gate that decides whether a sync may run.
    */
   private String  user_id, clinic_id, device_id;

    SQLiteDatabase db;
    /**
     * Taken from the "Requested_module" intent extra and left at 0 when the extra is absent; only
     * the value 10101 changes anything below.
     */
    int Requested_module;
     Button syncDoc;
    ImageView backIV;
    TextView infoTV, titleTV;
    /**
     * file_type stays null unless the screen was opened for module 10101, and is handed unchanged
     * to every LibraryRecyclerAdapter built in LoadDataintoView.
     */
    String file_type = null;ArrayList<MediaCategoryMaster> clist;
    ArrayAdapter<MediaCategoryMaster> category;
    String category_name;
    RecyclerView recyclerView;
    /**
     * Holds the rows of the current list; the tap handler reads it by adapter position, which
     * works because this same list object is what the adapter displays.
     */
    ArrayList<LibraryParcel> resourceDataAL = null;
    LibraryParcel rp;
    int REQ_RESOURCE = 348;
    String resource_type = null;
    AsyncProgressDialog asyncProgressDialog = null;
    RequestHandlerImpl asynk = null;
    int index;
    int moduleId;
    Uri url;
    /**
     * Filter for LoadDataintoView, set only by a spinner selection, so it is null until the
     * spinner reports its first item.
     */
    String category_id;
Toolbar toolbar;

    Spinner category_spinner;
    LinearLayout progressBarLL;
    View ChildView;
    int RecyclerViewItemPosition;
    String CategorySpinner;
    String file_path;
    /**
     * Kept in a field so the next LoadDataintoView can remove it before attaching a new one.
     */
    RecyclerTouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_library);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            toolbar= (Toolbar) findViewById(R.id.toolbar);
            setToolbar(R.id.toolbar, R.drawable.vlcc_rejuvv, R.drawable.backbtn);
            progressBarLL = (LinearLayout) findViewById(R.id.progressBarLL);
            infoTV = (TextView) findViewById(R.id.infoTV);
            backIV=(ImageView)findViewById(R.id.backIV);
            category_spinner=(Spinner)findViewById(R.id.category_spinner);

            // One database handle shared by the category query, the sync parameters and the media
            // list query.
            db = DatabaseHandler.getInstance(this);
            user_id = DBUtil.getInstance().getUserID(db);
            resource_type = "All";

            Intent i = getIntent();
            if (i.hasExtra("Requested_module")) {
                Requested_module = i.getIntExtra("Requested_module", 0);
                System.out.println("REQ_MOD in resources:"+Requested_module);
            }

            // Returns to the main menu with CLEAR_TOP and finishes, so this screen is not left on
            // the back stack.
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Library.this, MainMenuNewStyle.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            });

            // Categories come from the local database, so the spinner is filled even when the sync
            // below finds no network.
            setcategrordata();



            // With module 10101 the adapter is told the list holds videos; resource_type is only
            // printed in syncLibrary.
            if(Requested_module == 10101)
                {
                resource_type = "media";
                file_type = "video";
            }


            // Starts a sync right away; the list itself is first filled by the spinner's selection
            // callback, and again after a successful sync.
            syncLibrary();

            syncDoc = (Button)findViewById(R.id.syncOnlineDoc);
            // Vibrates for 100 ms as feedback, then runs the same sync as the toolbar's Sync item.
            syncDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Sync btn in lib:" + syncDoc);
                    Vibrator vibrator = (Vibrator) getSystemService(
                            VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    syncLibrary();

                }

            });


    }



    /**
     * Fetches media data for this user, clinic and device in the background. Without a network
     * only a toast is shown; without a stored device id the user is sent to IMEICheckFailed and
     * this screen closes. The request is built from fresh database reads each time, so a changed
     * user or clinic is picked up on the next call.
     */
    public void syncLibrary() {
        if (isNetworkAvailable()) {

            device_id = DBUtil.getIMEINumberFromDB(db);
            if(device_id==null)
            {
                Intent i=new Intent(Library.this,IMEICheckFailed.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return;
            }
            user_id = DBUtil.getInstance().getUserID(db);
            clinic_id = DBUtil.getInstance().getClinicId(db,user_id);
            Map<String, String> params = new HashMap<>();

            // Fixed request identifiers: index 10101 and module 1010 are sent both as parameters
            // and to the RequestHandlerImpl constructor.
            index = 10101;
            moduleId = 1010;

            // Shown here and hidden in onPostExecute only after a Bundle reply arrives.
            progressBarLL.setVisibility(View.VISIBLE);

            params.put("index", String.valueOf(index));
            params.put("moduleIndex", String.valueOf(moduleId));
            params.put("user_id", user_id);
            params.put("device_id", device_id);
            params.put("clinic_id", clinic_id);

            System.out.println("index in res:" + index);
            System.out.println("res_type in resources:" + resource_type);
            System.out.println("file_type in resources:" + file_type);

            asynk = new RequestHandlerImpl(this, moduleId, index, Request.Priority.IMMEDIATE, params) {
                @Override
                public void onPostExecute(Object response) {

                    System.out.println("15");
                    System.out.println("Response: ");

                    if (asyncProgressDialog != null) asyncProgressDialog.closeProgressDialog();

                    System.out.println("16:" + response);

                    if (response != null && response instanceof Bundle) {

                        Bundle bundle = ((Bundle) response);
                        System.out.println("17");
                        // A missing flag reads as -1. Flag 1 reloads the list from the database
                        // for the current category and then shows msg; any other flag only shows
                        // msg when it is non-empty.
                        int flag = bundle.getInt("flag", -1);
                        String msg = bundle.getString("msg");

                        if (flag == 1) {
                            LoadDataintoView();
                            Toast.makeText(Library.this, msg, Toast.LENGTH_LONG).show();
                            System.out.println("sent msg in lib:" + msg);
                        } else if (msg != null && msg.length() > 0) {
                            Toast.makeText(Library.this, msg, Toast.LENGTH_LONG).show();
                        }

                        progressBarLL.setVisibility(View.GONE);
                        System.out.println("18");
                    }
                }

            };

            asynk.start();
        } else
            Toast.makeText(Library.this, "Please enable internet connection.", Toast.LENGTH_LONG).show();

    }

    /**
     * Rebuilds the list for category_id from enabled media_file_master rows. A non-empty result
     * gets a new adapter, layout manager and tap listener; a null or empty result shows infoTV and
     * leaves the list without an adapter. Any exception thrown while loading is printed and the
     * screen stays as it was after the adapter was cleared.
     */
    private void LoadDataintoView() {
        try {

            // Clearing the adapter first means an empty or failed load shows no rows left over
            // from the previous category.
            recyclerView.setAdapter(null);

            resourceDataAL = MediaDBUtil.getInstance().getAllMediaVideoFilenames(db,category_id);
            System.out.println("resourceDataAL in library:"+ resourceDataAL);
            if (resourceDataAL != null && resourceDataAL.size() > 0) {
                infoTV.setVisibility(View.GONE);
                LibraryRecyclerAdapter adapter = new LibraryRecyclerAdapter(resourceDataAL, file_type, Library.this,category_name);
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(llm);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                // The listener of the previous load is taken off, so one tap opens one screen.
                recyclerView.removeOnItemTouchListener(touchListener);
                recyclerView.addOnItemTouchListener(touchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // The file type is the row's media_type: document, video, audio or images.
                        String resourceType  = resourceDataAL.get(position).getFile_type();
                        System.out.println("type in library:"+resourceType);
                        if (resourceType.equalsIgnoreCase("document")) {

                            String doc_url = resourceDataAL.get(position).getPath();
                            String doc_name=resourceDataAL.get(position).getResource_name();
                            // Only the part after the last '/' is passed on:
                            // "media/docs/guide.pdf" gives index 10 and "guide.pdf"; a path with
                            // no '/' gives -1, so substring(0) keeps the whole string.
                            int indx = doc_url.lastIndexOf('/');
                            String doc_path = doc_url.substring(indx + 1);

                            Intent intent=new Intent(Library.this,DocumentStreaming.class);
                            intent.putExtra("doc_url",doc_path);
                            intent.putExtra("doc_name",doc_name);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            System.out.println("doc_name in doc:"+doc_path);
                            startActivity(intent);

                        } else if(resourceType.equalsIgnoreCase("video")){

                            // Unlike the other three types, the video screen receives the full
                            // stored path, not just its last segment.
                            Intent i = new Intent(Library.this, VideoStreaming.class);

                            String name=resourceDataAL.get(position).getResource_name();
                            String url=resourceDataAL.get(position).getPath();
                            int indx_url = url.lastIndexOf('/');
                            String url_path = url.substring(indx_url + 1);
                            System.out.println("video URl in Item Click: "+url);
                            i.putExtra("video_path",url);
                            i.putExtra("video_name",name);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           startActivity(i);

                        } else if(resourceType.equalsIgnoreCase("audio")){

                            System.out.println("AUDIO FILES:"+resourceType);
                            // Audio reuses the "video_path" and "video_name" extra keys, but with
                            // only the last path segment.
                            Intent i1 = new Intent(Library.this, VideoAudioStreaming.class);
                            String url_audio=resourceDataAL.get(position).getPath();
                            String name=resourceDataAL.get(position).getResource_name();
                            int indx_url_audio = url_audio.lastIndexOf('/');
                            String url_path_audio = url_audio.substring(indx_url_audio + 1);
                            i1.putExtra("video_path",url_path_audio);
                            i1.putExtra("video_name",name);
                            i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           startActivity(i1);

                        }else if(resourceType.equalsIgnoreCase("images")){

                            Intent i = new Intent(Library.this, ImageStreaming.class);

                            String img_name=resourceDataAL.get(position).getResource_name();
                            String img_url=resourceDataAL.get(position).getPath();
                            int indx = img_url.lastIndexOf('/');
                            String img_path = img_url.substring(indx + 1);
                            i.putExtra("img_url",img_path);
                            i.putExtra("img_name",img_name);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                        }

                        // The confirmation toast appears only when AppUtil's mag status is "yes"
                        // in any letter case; a type matching none of the four branches opens
                        // nothing but can still show this toast.
                        if (AppUtil.getInstance().getMagStatus().equalsIgnoreCase("yes"))
                            Toast.makeText(getApplicationContext(), resourceType + " is selected!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
            }

            else {

                System.out.println("IN no details found ..");
                infoTV.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time the system prepares it, so the Sync item reflects nothing
        // cached between showings.
        prepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    private void prepareOptionsMenu(Menu menu) {

        if (menu != null) {
            // Clearing first keeps repeated prepare calls from stacking up several Sync items.
            menu.clear();
        }

        ModuleStatusUtil.getInstance();

        SubMenu menuSubMenu = menu.addSubMenu("Sync");
        MenuItem item3 = menuSubMenu.getItem();
        item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item3.setIcon(R.drawable.refresh_icon);
        item3.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Same sync as the on-screen button; returning false lets the normal menu item
                // handling continue.
                syncLibrary();
                return false;
            }
        });

    }

    /**
     * Turns each category_master row of type 'Video' into a MediaCategoryMaster, using column 0 as
     * id and column 1 as name. A null query result gives an empty list, so callers always get a
     * list.
     */
    public ArrayList<MediaCategoryMaster> getCategories(SQLiteDatabase db)
    {
        ArrayList<MediaCategoryMaster> clist = new ArrayList<>();
        ArrayList<List<String>>   res= DatabaseHandler.getDetails(db, "SELECT category_id,category_name FROM category_master WHERE category_type='Video'");
        System.out.println("getCategoryDate : "+ "SELECT category_id,category_name FROM category_master WHERE category_type='Video'" +"\t Res: " + res);
        if (res!= null) {

            for (List<String> row :res )
            {
                    MediaCategoryMaster c = new MediaCategoryMaster();
                    String category_id =row.get(0);
                    String category_name =row.get(1);

                    c.setmCategoryId(category_id);
                    c.setmCategoryName(category_name);

                clist.add(c);
            }
        }
        return clist;
    }

    /**
     * Fills the category spinner. With categories, the selection listener drives every list
     * reload; with none, the spinner gets an empty adapter and no listener, so the list can only
     * be loaded through a successful sync.
     */
    public void setcategrordata()
    {

                clist=getCategories(db);

                if(clist!= null && clist.size()>0) {


                category = new ArrayAdapter<MediaCategoryMaster>(Library.this, R.layout.support_simple_spinner_dropdown_item, clist);
                category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The adapter shows each MediaCategoryMaster by its toString() value.
                category_spinner.setAdapter(category);

                category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Name and id are both taken from the selected item before the reload, since
                    // LoadDataintoView reads category_id for the query and category_name for the
                    // adapter.
                    category_name = (category.getItem(position).toString() == "") ? "" : category.getItem(position).getmCategoryName();
                    category_id = (category.getItem(position).toString() == "") ? "" : category.getItem(position).getmCategoryId();
                    LoadDataintoView();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            }
                );
                }
                else
                {
                    // Empty category list: the spinner shows nothing and category_id stays null.
                    category = new ArrayAdapter<MediaCategoryMaster>(Library.this, R.layout.support_simple_spinner_dropdown_item, clist);
                    category.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    category_spinner.setAdapter(category);
                }


            }
    }
