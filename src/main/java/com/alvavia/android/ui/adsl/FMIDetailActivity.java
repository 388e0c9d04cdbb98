/*
 * Shows one list row per EFIM constant, with its description as the title and a value taken from a
 * detail result that arrives later. onCreate first finds the list, then reads the task result from
 * the intent extra "object" and builds the adapter with no detail yet, then starts an
 * FMIInfoHelper query keyed by that batch number. A message with what == 1 on the handler stores
 * the returned detail, hands it to the adapter and refreshes the rows.
 */
package com.alvavia.android.ui.adsl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.diagn.adsl.FMIInfoHelper;
import com.alvavia.android.serverinterface.model.adsl.EFIM;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestDetailResultVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestDetailVO;
import com.alvavia.android.serverinterface.model.adsl.QueryADSLHighTestTaskResultVO;
import com.alvavia.android.ui.BaseActivity;
import com.alvavia.android.ui.setting.BaseSettingActivity;

import java.util.Arrays;
import java.util.List;

/*
 * FMI 详情界面
 */
public class FMIDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backOffBtn;
    private ImageButton settingBtn;
    private ListView parent;
    private AdapterFillData adapter;
    private QueryADSLHighTestTaskResultVO vo;
    private QueryADSLHighTestDetailResultVO queryADSLHighTestDetailResultVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fmi_detail);

        // The order matters: loadData needs the ListView found by loadControl, and requestData
        // needs vo from loadData for the batch number.
        loadControl();
        loadData();
        requestData();
    }

    /**
     * The handler is created during construction on the thread running onCreate, so its messages
     * are handled on that thread, where views may be touched. Only what == 1 is used, and its obj
     * is cast to the detail result; a null obj leaves the rows as they were.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    queryADSLHighTestDetailResultVO = (QueryADSLHighTestDetailResultVO) msg.obj;
                    if (queryADSLHighTestDetailResultVO != null) {
                        adapter.setQueryADSLHighTestDetailResultVO(queryADSLHighTestDetailResultVO);
                        // The adapter only keeps the reference; this call makes the ListView
                        // rebuild its visible rows with the new values.
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 发送请求FMI检测详情
     */
    private void requestData() {
        QueryADSLHighTestDetailVO queryADSLHighTestDetailVO = new QueryADSLHighTestDetailVO();
        // Without the "object" extra, the query goes out with no batch number set.
        if (vo != null) {
            queryADSLHighTestDetailVO.setBatchNo(vo.getBatchNo());
        }
        // The handler is passed to the helper; case 1 of the handler is where a detail result is
        // consumed.
        FMIInfoHelper helper = new FMIInfoHelper(this, handler, queryADSLHighTestDetailVO);
        helper.queryADSLHighTestDetail();
    }

    private void loadControl() {
        // 后退按钮
        backOffBtn = (ImageButton) findViewById(R.id.fmi_detail_title_back);
        backOffBtn.setOnClickListener(this);

        // 设置按钮
        settingBtn = (ImageButton) findViewById(R.id.fmi_detail_title_setting);
        settingBtn.setOnClickListener(this);
        parent = (ListView) findViewById(R.id.parent);
    }

    private void loadData() {
        vo = (QueryADSLHighTestTaskResultVO) getIntent().getSerializableExtra("object");
        // EFIM.values() fixes the row order to the declaration order. The detail field is still
        // null at this point, so only the titles show until the handler delivers a result.
        adapter = new AdapterFillData(this, Arrays.asList(EFIM.values()), queryADSLHighTestDetailResultVO);
        parent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fmi_detail_title_back:
                finish();
                break;
            case R.id.fmi_detail_title_setting:
                Intent intent = new Intent(this, BaseSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    private class AdapterFillData extends BaseAdapter {

        private QueryADSLHighTestDetailResultVO vo;
        /**
         * Uses the enclosing activity's inflater, so rows inflate with the activity's theme.
         */
        private LayoutInflater inflater = getLayoutInflater();
        private Context ctx;
        private List<EFIM> list;

        public AdapterFillData(Context ctx, List<EFIM> list, QueryADSLHighTestDetailResultVO vo) {
            this.ctx = ctx;
            this.list = list;
            this.vo = vo;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled row views keep their ViewHolder in the tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fmi_detail_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //设置背景色，奇偶行交替
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.rgb(232, 232, 232));
            } else {
                convertView.setBackgroundColor(Color.rgb(247, 247, 247));
            }
            EFIM fim = list.get(position);
            viewHolder.title.setText(fim.getDescription());
            String code = fim.getCode();
            // With no detail yet, the content text is not set at all. Once detail exists, each
            // EFIM code is matched by string equality against one constant, and the matching
            // getter fills the content; a code matching none of the branches leaves the content
            // unchanged.
            if (vo != null) {
                if (code.equals(EFIM._lineResult.getCode())) {//线路结果
                    viewHolder.content.setText(vo.getLineResult());
                } else if (code.equals(EFIM._batchNo.getCode())) {//检测批次
                    viewHolder.content.setText(vo.getBatchNo());
                } else if (code.equals(EFIM._devName.getCode())) {//设备
                    viewHolder.content.setText(vo.getDevName());
                } else if (code.equals(EFIM._port.getCode())) {//端口
                    viewHolder.content.setText(vo.getPort());
                } else if (code.equals(EFIM._portState.getCode())) {//端口状态
                    viewHolder.content.setText(vo.getPortState());
                } else if (code.equals(EFIM._collectTime.getCode())) {//采集时间
                    viewHolder.content.setText(vo.getCollectTime());
                } else if (code.equals(EFIM._currAttainableRateUp.getCode())) {//当前可达上行速率
                    viewHolder.content.setText(vo.getCurrAttainableRateUp());
                } else if (code.equals(EFIM._currAttainableRateDn.getCode())) {//当前可达下行速率
                    viewHolder.content.setText(vo.getCurrAttainableRateDn());
                } else if (code.equals(EFIM._currRateUp.getCode())) {//当前上行速率
                    viewHolder.content.setText(vo.getCurrRateUp());
                } else if (code.equals(EFIM._currRateDn.getCode())) {//当前下行速率
                    viewHolder.content.setText(vo.getCurrRateDn());
                } else if (code.equals(EFIM._currNsemgnUp.getCode())) {//当前上行噪声容量
                    viewHolder.content.setText(vo.getCurrNsemgnUp());
                } else if (code.equals(EFIM._currNsemgnDn.getCode())) {//当前下行噪声容量
                    viewHolder.content.setText(vo.getCurrNsemgnDn());
                } else if (code.equals(EFIM._insertTime.getCode())) {//入库时间
                    viewHolder.content.setText(vo.getInsertTime());
                }
            }
            return convertView;
        }

        /**
         * Setting the detail alone does not redraw the list; the caller must also call
         * notifyDataSetChanged, as the handler does.
         */
        public void setQueryADSLHighTestDetailResultVO(QueryADSLHighTestDetailResultVO vo) {
            this.vo = vo;
        }

        private class ViewHolder {
            public TextView title;
            public TextView content;
        }

    }

}
