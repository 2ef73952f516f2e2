/*
 * Shows a fixed sample tree of FileBean nodes in a ListView. onCreate builds the flat node list
 * with initDatas and hands it, together with the ListView, to SimpleTreeListViewAdapter. The back
 * image only closes the screen.
 */
package com.Minoto.vk.Interface.team;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.Minoto.vk.Interface.team.Bean.FileBean;
import com.Minoto.vk.Interface.team.Utils.SimpleTreeListViewAdapter;
import com.Minoto.vk.R;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends Activity {


    private ImageView iv_back;
    private SimpleTreeListViewAdapter<FileBean> mAdapter;
    private ListView mTree;
    private List<FileBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamactivity);
        mTree = (ListView) findViewById(R.id.listview);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamActivity.this.finish();
            }
        });

        // Must run before the adapter is built, because mDatas is passed straight into the
        // adapter's constructor.
        initDatas();
        // The adapter constructor declares reflection errors. These are only printed, so on
        // failure no adapter is set and the list stays empty.
        try {
            /**
             * listview  需要的都初始化好，包括生成树的数据
             */

            mAdapter = new SimpleTreeListViewAdapter<FileBean>(mTree,TeamActivity.this,mDatas,1);
            mTree.setAdapter(mAdapter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    private void initDatas()
    {
        // A pId of 0 marks a root. The nodes form four roots, with 7 and 5 under root 1 and 6
        // under 5, which gives three levels. Children are listed after their parents here, but the
        // list order alone does not build the hierarchy; each node's pId does.
        mDatas = new ArrayList<FileBean>();
        mDatas.add(new FileBean(1, 0, "根目录1"));
        mDatas.add(new FileBean(2, 0, "根目录2"));
        mDatas.add(new FileBean(3, 0, "根目录3"));
        mDatas.add(new FileBean(4, 0, "根目录4"));

        mDatas.add(new FileBean(7, 1, "根目录1-1"));

        mDatas.add(new FileBean(5, 1, "根目录1-2"));

        mDatas.add(new FileBean(6, 5, "根目录1-2-1"));

    }
}
