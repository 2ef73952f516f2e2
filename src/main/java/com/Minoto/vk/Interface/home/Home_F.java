/*
 * Shows a home screen fragment with a two-item product grid and a local video that has play and
 * stop buttons. onCreateView inflates the layout, then initView looks up the views and sets the
 * grid click handler, then setListener wires the video buttons, and last it fills the grid through
 * the inner adapter. The adapter and the click handler both rely on the list order built in
 * onCreateView, so the item at position 0 opens the detail activity and the one at position 1
 * shows a toast.
 */
package com.Minoto.vk.Interface.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.Minoto.vk.R;
import com.Minoto.vk.entity.MyGrid;

import java.util.ArrayList;

public class Home_F extends Fragment{
    String userId;
    String userStatus;
    private GridView gridview;
    /**
     * Gates only the first grid cell: with any value other than 1, tapping that cell does nothing.
     */
    public int productId = 1;
    //---------视频操作------
    private VideoView mVideoView;
    private ImageView play;
    private ImageView stop;
    private ImageView imageView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = LayoutInflater.from(getActivity()).inflate(R.layout.home_f,null);
        initView(view);
        // Must run after initView, because it calls methods on play and stop, which stay null
        // until initView assigns them.
        setListener();

        // 填充gridview的两个商品
        ArrayList<MyGrid> myGrids = new ArrayList<MyGrid>();
        myGrids.add(new MyGrid("Vince Klein卫裤(男)", R.drawable.nankuan));
        myGrids.add(new MyGrid("Vince Klein卫裤(女)", R.drawable.nvkuan));
        MyGridViewAdapter adapter = new MyGridViewAdapter(
                getContext(), R.layout.adapter_grid_hot_home, myGrids);
        gridview.setAdapter(adapter);

        return view;
    }

    private void initView(View view) {
        gridview = (GridView) view.findViewById(R.id.my_gridview_hot);
        // A transparent selector removes the default highlight when a cell is pressed.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        play = (ImageView) view.findViewById(R.id.play);
        stop = (ImageView) view.findViewById(R.id.stop);
        imageView = (ImageView) view.findViewById(R.id.image);
        mVideoView = (VideoView) view.findViewById(R.id.videoView);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of myGrids in onCreateView, so adding, removing or
                // reordering items there changes what each case reacts to.
                switch (position) {
                    case 0:
                        if (productId == 1) {
                            Intent intent = new Intent(getActivity(),BabyActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        Toast.makeText(getActivity(), "该商品尚未上架，敬请期待！！",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });


    }


    private void setListener() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI names the app package and a raw resource id. Because it is set again on
                // every play click, the video source is reloaded each time rather than continuing
                // straight from the stop button's pause.
                mVideoView.setVideoURI(Uri.parse("android.resource://com.Minoto.vk/" + R.raw.qiandubai));
                mVideoView.requestFocus();
                // 在缓存视频图片的时候显示预览图片
                imageView.setVisibility(View.VISIBLE);
                mVideoView.start();
                imageView.setVisibility(View.GONE);
                // Play and stop swap visibility so only one control shows at a time; the stop
                // handler swaps them back.
                play.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);

            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.pause();
                stop.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Kept as an inner class, not a static one, so getView can call the fragment's getActivity to
     * read the screen width.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<MyGrid> list;
        private int layout;
        private Context context;

        public MyGridViewAdapter(Context context, int layout,
                                 ArrayList<MyGrid> list) {
            super();
            this.context = context;
            this.layout = layout;
            this.list = list;
            // 得到系统xml文件的服务
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes straight from the passed list, so the grid shows exactly the two
            // items added in onCreateView.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView skips inflation. Every bound field is set again below, so a
            // reused cell never keeps the previous item's picture or name.
            if (convertView == null) {
                convertView = inflater.inflate(layout, null);
            }
            ImageView imageIcon = (ImageView) convertView
                    .findViewById(R.id.iv_adapter_grid_pic);
            TextView name = (TextView) convertView
                    .findViewById(R.id.tv_adapter_name);
            MyGrid dto = list.get(position);
            imageIcon.setImageResource(dto.getImageIcon());
            name.setText(dto.getName());
            // This needs the fragment to be attached, since getActivity would otherwise return
            // null.
            WindowManager wm = getActivity().getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // Each cell is a square half the screen wide, for example 540 by 540 pixels on a
            // 1080-pixel-wide screen, so two cells fill one row.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    width / 2, width / 2);
            convertView.setLayoutParams(layoutParams);
            return convertView;
        }
    }
}
