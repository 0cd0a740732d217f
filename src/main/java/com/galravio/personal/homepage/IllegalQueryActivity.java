/*
 * Queries traffic violations for a plate in a chosen city and lists the results. init restores the
 * saved plate, engine and frame numbers and the last cached answer, parses the city table, and
 * registers the activity as a text watcher so each city edit reruns initView. initView filters the
 * table by the typed name, and when exactly one city matches it records cityId and shows, hides or
 * relabels the engine and frame rows from that city's entry. onQuery checks the fields in order,
 * saves them and calls requestIllegal, whose answer passes through bindInfo into listIllegal and
 * then the list or the empty-result view.
 */
package com.galravio.personal.homepage;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.api.TrackingRequest;
import com.galravio.application.Resource;
import com.galravio.application.TrackingApiConfig;
import com.galravio.cloud_ps.R;
import com.galravio.main.BaseActivity;
import com.galravio.personal.main.fragment.HomePageFragment;
import com.galravio.util.CommonUtil;
import com.galravio.util.IllegalQueryInfo;
import com.galravio.util.ToastUtil;
import com.galravio.widget.ImmersedStatusbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 违章查询页面
 */
@ContentView(R.layout.activity_illegalquery)
public class  IllegalQueryActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.activity_illegalquery_city)
    AutoCompleteTextView city;
    @ViewInject(R.id.activity_illegalquery_car_head)
    EditText mEtCarHead;
    @ViewInject(R.id.activity_illegalquery_enginenumber)
    EditText enginenumber;
    @ViewInject(R.id.activity_illegalquery_framenumber)
    EditText framenumber;
    @ViewInject(R.id.illegal_query_btn)
    Button illegalquery;
    @ViewInject(R.id.activity_illegalquery_frame_linear)
    LinearLayout frame_linear;
    @ViewInject(R.id.activity_illegalquery_engine_linear)
    LinearLayout engine_linear;
    @ViewInject(R.id.activity_illegal_query_ll)
    ListView mLvQuery;
    @ViewInject(R.id.activity_illegal_query_no_result_ll)
    LinearLayout mLlNoResult;
    @ViewInject(R.id.activity_illegal_select_part_ll)
    LinearLayout mLlSelect;
    
    /**
     * City table parsed from IllegalQueryInfo.content; initView reads it on every call, so it must
     * be set before the first one.
     */
    private JSONArray jsonArray = null;
    /**
     * Cities whose name contains the typed text; onQuery sends a request only when it holds
     * exactly one entry.
     */
    private List<Object> list = new ArrayList<Object>();
    /**
     * Every city name in table order, rebuilt by each initView call and fed to the autocomplete
     * adapter.
     */
    private String[] cityQuerys;
    /**
     * city_id of the last single match; several or no matches leave the previous value in place.
     */
    private String cityId;

    /**
     * Rows of the last parsed answer, one map of five strings per record, read by IllegalAdapter.
     */
    private List<Map<String, String>> listIllegal = new ArrayList<Map<String, String>>();
    private ViewHolder viewHolder;
    /**
     * True until the first query is sent; while it is true, bindInfo shows no toasts and no
     * empty-result view, so the cached answer loaded at start appears quietly.
     */
    private boolean isFirst = true;

    @ViewInject(R.id.activity_illegalquery_linear)
    LinearLayout linear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersedStatusbarUtils.initAfterSetContentView(this, linear);
        }
        super.init(true, "违章查询", null, null);
        init();
    }

    public void init() {
    	ToastUtil.showShort("数据来源免费接口,仅作参考!");
        // The delete key clears the whole city at once and is consumed; other keys return false
        // and get the default handling.
        city.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean isBackSpacing = false;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    city.setText("");
                    isBackSpacing = true;
                }
                return isBackSpacing;
            }
        });
        // Fields are restored from what onQuery saved after its last passed validation.
        mEtCarHead.setText((String)CommonUtil.getPreference("car_number", String.class));
        enginenumber.setText((String)CommonUtil.getPreference("engine_number", String.class));
        framenumber.setText((String)CommonUtil.getPreference("class_number", String.class));
        
        // Shows the last saved server answer before any query; isFirst is still true here.
        bindInfo((String)CommonUtil.getPreference("illegal_info", String.class));
        try {
        	//解析城市信息表中的数据
        	jsonArray = new JSONArray(IllegalQueryInfo.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The text watcher is added only after this setText, so initView runs once below rather
        // than also from afterTextChanged.
        city.setText(HomePageFragment.cityname);
        city.addTextChangedListener(this);
        //初始化相关view
        initView(HomePageFragment.cityname);//选择城市等
        
        // Must come after initView, which fills cityQuerys; setThreshold(1) shows suggestions from
        // the first typed character.
        city.setAdapter(new ArrayAdapter<String>(IllegalQueryActivity.this,
                R.layout.item_illegal_query_auto_compte,R.id.item_illegal_query_auto_tv,
                cityQuerys));
        city.setThreshold(1);
    }

    /**
     *功能描述:网络请求--获取违章信息
     */
    private void requestIllegal() {
    	showProgressBar();
    	Map<String, String>mMap = new HashMap<String, String>();
    	mMap.put("uid", String.valueOf(Resource.VehID));
    	mMap.put("token", Resource.Token);
    	mMap.put("hphm", mEtCarHead.getText().toString().trim());
    	mMap.put("classno", framenumber.getText().toString().trim());
    	mMap.put("engineno", enginenumber.getText().toString().trim());
    	// cityId is that of the one city matched in initView, which onQuery requires.
    	mMap.put("city_id", cityId);
    	TrackingRequest.sendRecordRequest(this, TrackingApiConfig.TRACKING_COMMON_URL, "Illegal", mMap, 
    			new TrackingRequest.SuccessResponseListener() {
					
					@Override
					public void onResponse(String obj) {
						// A successful answer is bound and then cached raw, so init shows it again
						// on the next visit.
						disMissProgressBar();
						bindInfo(obj);
						CommonUtil.setPreferences("illegal_info", obj);
					}
				}, new TrackingRequest.ErrorResponseListener() {
					
					@Override
					public void onErrorResponse(String obj) {
						// Errors hide both the list and the empty-result view, leaving only the
						// toast with the returned text.
						disMissProgressBar();
						ToastUtil.showShort(obj);
						mLlNoResult.setVisibility(View.GONE);
						mLvQuery.setVisibility(View.GONE);
					}
				});
    	
    	
	}

    @Event(R.id.illegal_query_btn)
    private void onQuery(View v){
        // Checks run in this order, so a non-empty city that matches none or several cities
        // reports "not supported" before any field check.
        if (list.size() != 1 && !TextUtils.isEmpty(city.getText().toString())) {
            ToastUtil.showShort("当前城市暂不支持违章查询");
        } else if (TextUtils.isEmpty(city.getText())) {
            ToastUtil.showShort("请输入城市");
        } else if (TextUtils.isEmpty(mEtCarHead.getText())){
        	ToastUtil.showShort("请输入车牌号");
        } else if (engine_linear.getVisibility() == View.VISIBLE
                & TextUtils.isEmpty(enginenumber.getText())) {
            ToastUtil.showShort("请输入发动机号");
        } else if (frame_linear.getVisibility() == View.VISIBLE
                & TextUtils.isEmpty(framenumber.getText())) {
            ToastUtil.showShort("请输入车架号");
        } else {
        	// Entered values are saved before the request is sent, whatever its outcome.
        	CommonUtil.setPreferences("car_number", mEtCarHead.getText().toString());
        	CommonUtil.setPreferences("engine_number", enginenumber.getText().toString());
        	CommonUtil.setPreferences("class_number", framenumber.getText().toString());
        	requestIllegal();
        	// Cleared after the request is sent, so answers bound from then on can show toasts and
        	// the empty-result view.
        	isFirst = false;
        }
    }
    
    /**
     *功能描述:根据服务器数据绑定相关信息
     * @param info
     */
    private void bindInfo(String info) {
    	// Cleared first, so each answer replaces the previous rows instead of adding to them.
    	listIllegal.clear();

		try {
			// A plain record array has no "ErrorCode" text; any answer containing it is parsed as
			// a status object instead.
			if(!info.contains("ErrorCode")){
				JSONArray array = new JSONArray(info);
				for (int i = 0; i < array.length(); i++) {
					Map<String, String>mMap = new HashMap<String, String>();
					// Each record needs all five keys; a missing key throws and the answer is dropped.
					JSONObject jObject = (JSONObject) array.get(i);
					mMap.put("city_name", jObject.getString("city_name"));
					mMap.put("fen", jObject.getString("fen"));
					mMap.put("info", jObject.getString("info"));
					mMap.put("occur_area", jObject.getString("occur_area"));
					mMap.put("occur_date", jObject.getString("occur_date"));
					listIllegal.add(mMap);
				}
			}else{
				JSONObject jsonObject = new JSONObject(info);
				// Code 0 shows the server's Detail text and hides both views; any other code falls
				// through with an empty list. For example, {"ErrorCode":1} after a query leaves
				// listIllegal at size 0, so the empty-result view is shown.
				if(jsonObject.getInt("ErrorCode") == 0){
					if(!isFirst){
						ToastUtil.showShort(jsonObject.getString("Detail"));
					}
					mLlNoResult.setVisibility(View.GONE);
					mLvQuery.setVisibility(View.GONE);
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any parse error, in an array or a status object, hides both views and returns before
			// the list can be shown.
			if(!isFirst){
				ToastUtil.showShort("数据解析失败,请稍后重试");
			}
			mLlNoResult.setVisibility(View.GONE);
			mLvQuery.setVisibility(View.GONE);
			return;
		}

		if(listIllegal.size()>0){
			mLlNoResult.setVisibility(View.GONE);
			mLvQuery.setVisibility(View.VISIBLE);
			// A new adapter makes the list read the refreshed listIllegal.
			mLvQuery.setAdapter(new IllegalAdapter());
		}else{
			if(isFirst){
				mLlNoResult.setVisibility(View.GONE);
				mLvQuery.setVisibility(View.GONE);
			}else{
				mLlNoResult.setVisibility(View.VISIBLE);
				mLvQuery.setVisibility(View.GONE);
			}
		}

    }


    /**
     *功能描述:根据城市判断该城市是否存在违章查询,以及展示其不同的界面
     */
    private void initView(String cityStr) {
        // Matches are rebuilt from scratch on every call.
        if (list != null && list.size() > 0) {
            list.clear();
        }
        cityQuerys =new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject= jsonArray.optJSONObject(i);
            cityQuerys[i]=jsonObject.optString("city_name");
            // 市 is dropped before matching, so "北京市" matches any name containing "北京"; an empty
            // string matches every city and leads to the final else branch.
            if (jsonObject.optString("city_name")
                    .contains(cityStr.replace("市", ""))) {
                list.add(jsonObject);
            }
        }
        String tempCity = city.getText().toString();
        // The red suffixed text fires afterTextChanged and re-enters this method; the contains
        // check stops a second append when that nested call also finds no match.
        if (list.size() == 0 && !TextUtils.isEmpty(tempCity) && !tempCity.contains("当前城市不能违章查询")) {
            tempCity += "(当前城市不能违章查询)";
            city.setText(tempCity);
            city.setTextColor(getResources().getColor(R.color.red));
            city.setSelection(city.getText().toString().length());
        } else if (list.size() == 1) {
            city.setTextColor(getResources().getColor(R.color.text));
            JSONObject jsonObject = (JSONObject)list.get(0);
            // Both rows are made visible again before the entry's engineno and classno hide or
            // relabel them.
            cityId = jsonObject.optString("city_id");
            engine_linear.setVisibility(View.VISIBLE);
            frame_linear.setVisibility(View.VISIBLE);
            // engineno and classno describe the required field: -1 and the other listed values
            // pick a hint, 0 hides the row; other values leave the hint unchanged.
            if (jsonObject.optInt("engineno") == -1) {
                enginenumber.setHint(R.string.engineno);
            } else if (jsonObject.optInt("engineno") == 0) {
                engine_linear.setVisibility(View.GONE);
            } else if (jsonObject.optInt("engineno") == 4) {
                enginenumber.setHint(R.string.engineno4);
            } else if (jsonObject.optInt("engineno") == 6) {
                enginenumber.setHint(R.string.engineno6);
            }
            if (jsonObject.optInt("classno") == -1) {
                framenumber.setHint(R.string.classno);
            } else if (jsonObject.optInt("classno") == 0) {
                frame_linear.setVisibility(View.GONE);
            } else if (jsonObject.optInt("classno") == 4) {
                framenumber.setHint(R.string.classno4);
            } else if (jsonObject.optInt("classno") == 6) {
                framenumber.setHint(R.string.classno6);
            } else if (jsonObject.optInt("classno") == 3) {
                framenumber.setHint(R.string.classno3);
            } else if (jsonObject.optInt("classno") == 7) {
                framenumber.setHint(R.string.classno7);
            }
        } else {
            // Several matches, or an empty field, restore the normal color and show both rows
            // without changing cityId.
            city.setTextColor(getResources().getColor(R.color.text));
            engine_linear.setVisibility(View.VISIBLE);
            frame_linear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, typed or set in code, filters the city table again.
        initView(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    class IllegalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listIllegal.size();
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
        	// Recycled rows keep their holder from the tag, but all five views are still looked up
        	// again on each call.
        	viewHolder = new ViewHolder();

			if (convertView == null) {
				convertView = LayoutInflater.from(IllegalQueryActivity.this)
						.inflate(R.layout.item_illegal_query_list, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.time = convertView
					.findViewById(R.id.item_illegal_query_time_tv);
			viewHolder.value = convertView
					.findViewById(R.id.item_illegal_query_value_tv);
			viewHolder.detail = convertView
					.findViewById(R.id.item_illegal_query_detail_tv);
			viewHolder.city = convertView
					.findViewById(R.id.item_illegal_query_city_tv);
			viewHolder.address = convertView
					.findViewById(R.id.item_illegal_query_address_tv);

			viewHolder.time.setText(listIllegal.get(position).get("occur_date"));
			// The fen value is shown with 分 appended, so "3" displays as "3分".
			viewHolder.value.setText(listIllegal.get(position).get("fen") + "分");
			viewHolder.detail.setText(listIllegal.get(position).get("info"));
			viewHolder.city.setText(listIllegal.get(position).get("city_name"));
			viewHolder.address.setText(listIllegal.get(position).get("occur_area"));

			return convertView;
        }

    }

    /**
     * Holds the five text views of one violation row.
     */
    class ViewHolder {
    	TextView time;
    	TextView value;
    	TextView detail;
    	TextView city;
    	TextView address;
    }

}
