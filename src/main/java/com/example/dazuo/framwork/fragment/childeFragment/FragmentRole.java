/*
 * Shows role categories as a vertical list whose rows each hold a horizontal list of tags loaded
 * from the server. initView finds the list and initdata starts a background request with code 100.
 * The success callback parses the reply with Gson into Role and posts 1044736. The error callback
 * posts 1044752 for the network-error code or 16715777 for any other failure of request 100.
 * handler then rebuilds datas from Role.data.list and sets a new MyAdapter, or shows a toast.
 * Tapping a row's fourth tag opens ActivityVideoMore with that row's entry.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivityVideoMore;
import com.example.dazuo.adapter.HorizonListviewAdapter;
import com.example.dazuo.adapter.chldeAdapter.y_Adpater_fragment_role;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.GOODS;
import com.example.dazuo.message.childe_m_shc_listview.y_Role_list_adpater;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.listview.HorizontalListView;
import com.example.dazuo.view.listview.MyListview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:角色 adapter 显示主界面
 */
public class FragmentRole extends BaseFragment{

    public MyListview list;

    public y_Adpater_fragment_role adpater;

    private MyListview roleListView;
    private MyAdapter adapter;
    /**
     * Passed by reference to each MyAdapter the handler creates; row i here matches
     * Role.data.list[i].
     */
    private List<GOODS> datas = new ArrayList<GOODS>();

    /**
     * Holds the parsed reply; the row click handler reads it again later, so it must still be the
     * answer the rows were built from.
     */
    public y_Role_list_adpater Role;

    @Override
    protected void setDeafaultMessage() {
        setContentView(R.layout.y_activityrole_list);
    }

    @Override
    protected void initView() {
        roleListView = (MyListview) findViewById(R.id.list_role);
        // 初始化我的ListView数据
        this.initdata();
    }

    @Override
    protected void setAfterMessage() {

    }

    @Override
    protected void setEndMessage() {

    }

    @Override
    protected void myOnClick(View v) {

    }

    /**
     * Binds datas to rows; getItem returns the item and getItemId its position.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<GOODS> datas;
        private LayoutInflater inflater = null;

        public MyAdapter(Context context, List<GOODS> datas) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.datas.size();
        }

        @Override
        public Object getItem(int pos) {
            return datas.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and builds a new tag adapter for that item;
            // convertView is not reused.
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.y_activityrole_item_adpater,
                    null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);

            name.setText(datas.get(pos).getTitle());

            final TextView num = (TextView) view.findViewById(R.id.text_num);
            // num shows the row's index as text, and the click handler below parses it back; for
            // the third row it reads "2".
            num.setText(datas.get(pos).getNum());

            // 初始化横向的listView
            HorizontalListView mListView = (HorizontalListView) view
                    .findViewById(R.id.horizontal_listview);
            HorizonListviewAdapter mAdapter = new HorizonListviewAdapter(
                    context, datas.get(pos).getTags());
            mListView.setAdapter(mAdapter);

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // 获取屏幕的宽
            params.width = Screen_Height.getScreenWidth(context);
            mListView.setLayoutParams(params);

            mListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // 第4项进入更多视频页
                            if (position == 3) {
                                // Tapping the fourth tag in the third row parses "2" and sends
                                // Role.data.list[2] under key lists; text that is not a number
                                // would throw NumberFormatException.
                                int row = Integer.parseInt(num.getText().toString());

                                Intent intent = new Intent(context, ActivityVideoMore.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("lists", Role.data.list[row]);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                    });

            return view;

        }

    }

    private ArrayList<String> arraylist = new ArrayList<String>();

    // 初始化我的ListView数据
    private void initdata() {
        // The request runs off the calling thread; its answer reaches the views only through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getInstace().getPostHttp(true, false, context, 100, DataHttpConnation.getInstace().js_bq_qq, createMap(), sucess, error);

            }
        }).start();
    }

    private HashMap<String, String> createMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        return map;
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // This class opens no dialog itself; whatever dialog is showing is closed on every
            // message.
            if (dialog != null)
                if (dialog.isShowing())
                    dialog.dismiss();

            switch (message.what) {
                case 1044736:
                    // Each list entry becomes one row whose num is its index as a string. A further
                    // response replaces the rows of an earlier one instead of adding a second set.
                    datas.clear();
                    for (int i = 0; i < Role.data.list.length; i++) {
                        GOODS goods = new GOODS();
                        goods.setNum(i + "");
                        goods.setTitle(Role.data.list[i].videType);
                        goods.setTags(Role.data.list[i].tags);
                        datas.add(goods);
                    }
                    adapter = new MyAdapter(context, datas);
                    roleListView.setAdapter(adapter);
                    break;
                // Sent for a failed request 100 whose result is not the network-error code, a null
                // result included.
                case 16715777:
                    Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1044752:        // 网络超时
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
            }

            return false;
        }
    });

    //=========================accounts=============================

    HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
        @Override
        public void sucessListener(int requestCode, String result) {
            Gson gson = new Gson();

            // Other request codes are ignored; Role is assigned before the message is posted, so
            // handler sees the new reply.
            if (requestCode == 100) {
                Role = gson.fromJson(result, y_Role_list_adpater.class);
                handler.sendEmptyMessage(1044736);

            }
        }
    };
    HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
        @Override
        public void errorListener(int requestCode, String result) {
            // 网络错误码
            if (result != null && result.equals("0xff100")) {
                handler.sendEmptyMessage(1044752);
            } else {
                if (requestCode == 100) {
                    handler.sendEmptyMessage(16715777);
                }
            }
        }
    };
}
