/*
 * Shows a two-column grid of three menu tiles and opens the screen that matches the tapped tile.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.adapter.MainMenuAdapter;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.bean.MenuItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The question manager's menu: the question list, a new question and the sequence order.
 */
public class AiqFormManagerMenu extends BaseToolbarActivity implements MainMenuAdapter.ItemClickListener {

    /**
     * Indexed by the tapped position, so it must list screens in the same order as the tiles added
     * in onCreate: position 0 opens AiqQuestions, 1 opens AddQuestion and 2 opens
     * QuestionsChronologyOrder.
     */
    private Class<?>[] screens = {AiqQuestions.class, AddQuestion.class, QuestionsChronologyOrder.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administration_menu);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        ((TextView) findViewById(R.id.mainmenuHTV)).setText("Question Manager");

        List<MenuItemBean> items = new ArrayList<>();
        items.add(new MenuItemBean("Questions", R.drawable.form));
        items.add(new MenuItemBean("New Question", R.drawable.form));
        items.add(new MenuItemBean("Sequence Order", R.drawable.form));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MainMenuAdapter adapter = new MainMenuAdapter(this, items);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, screens[position]);
        // CLEAR_TOP closes any screens above an existing instance of the target in this task
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
