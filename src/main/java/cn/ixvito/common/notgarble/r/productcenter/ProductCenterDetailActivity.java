/*
 * Shows one product passed in through the launching intent: an image banner, name, description,
 * attribute rows and up to two recent customer messages with a total count, plus actions to
 * consult, leave a message, dial, open the full message list and open rich details. getContentView
 * reads the product, then initView binds views, fills them from the product with setData, wires
 * clicks and posts the first message-list request. Three requests share one endpoint and onSuccess
 * tells them apart by id: 1222 refreshes the count and rows from the server, 1111 follows a newly
 * left message, and 1188 decides whether to open the list screen. The product object is shared
 * state: getCountNumber writes the server count into it and prepends new messages to its list, and
 * the 1188 branch later passes that list to the list screen.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveListResult;
import cn.ixvito.common.notgarble.unr.bean.ProductDataList;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品中心的具体信息展示页
 */
public class ProductCenterDetailActivity extends BaseHttpTitleActivity {

	public static String EXTRASEARCHRESULT="extrasearchresult";
	public static String CLICKPOSITION="clickposition";
	public static final String ITEMPRODUCTDATA = "ItemProductData";
	/**
	 * Message total shown as "(" + count + count_strip + ")"; setData, setCountData and
	 * getCountNumber all write it.
	 */
	private TextView tv_productcenter_detailmsgcount;
	
	/**
	 * Threshold for filling both message rows: a count of 2 or more fills two rows, while a count
	 * of 1 fills only the first.
	 */
	private int maxCount=2;
	
	private TextView detailtitle;
	private LinearLayout consult;
	private LinearLayout leavemsg;
	private LinearLayout call;
	private AdvertisingView2D advertisingView2D;
	/**
	 * Product on display, set from the intent in getContentView; every view method reads it, and
	 * getCountNumber changes its showArea count and message list.
	 */
	ProductList productList;

	private TextView tv_productcenter_detailleavemsgtitle1;
	private TextView tv_productcenter_detailleavemsgquestion1;
	private TextView tv_productcenter_detailleavemsgreply1;
	private TextView tv_productcenter_detailleavemsgdate1;
	
	private TextView tv_productcenter_detailleavemsgtitle2;
	private TextView tv_productcenter_detailleavemsgquestion2;
	private TextView tv_productcenter_detailleavemsgreply2;
	private TextView tv_productcenter_detailleavemsgdate2;
	
	private LinearLayout ll_productcenter_material;
	
	private RelativeLayout watchmsglist;
	
	private RelativeLayout rl_productcenter_enterintodetail;
	
	private TextView tv_productcenter_descriptioncontent;
	
	
	private LinearLayout ll_productcenter_container;
	
	private View v_productcenter_crossline;
	
	
	private LinearLayout ll_productcenter_productdetailsmsg1;
	private LinearLayout ll_productcenter_productdetailsmsg2;
	
	private LinearLayout ll_productcenter_multifunctionbar;
	
	private LinearLayout ll_productcenter_descriptioncontent;
		
	private View ll_productcenter_reply_layout1;
	private View ll_productcenter_reply_layout2;
	
	/**
	 * Last successful reply to request 1222. The 1111 and 1188 branches declare locals of the same
	 * name and leave this field unchanged.
	 */
	private MessageLeaveListResult bean;
	/**
	 * Message returned by ProductLeaveMsgActivity, kept here until the 1111 reply arrives, when
	 * getCountNumber shows it and prepends it to the product's list.
	 */
	private MessageLeaveList messageLeaveList;
	
	private int position;
	
	@Override
	protected int getContentView() {
		// productList must be set here, before initView runs, because setData dereferences it
		// without a null check.
		Intent intent = getIntent();
		productList = (ProductList) intent.getSerializableExtra(ITEMPRODUCTDATA);
		// The extra is unboxed to an int, so an intent without a click position throws a
		// NullPointerException here.
		position=(Integer) intent.getSerializableExtra(ProductCenterDetailActivity.CLICKPOSITION);
		return R.layout.activity_productdetail;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.productdetailtitle);
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void initView(View view) {
		advertisingView2D = (AdvertisingView2D) view
				.findViewById(R.id.article_image);
		// The banner matches its parent in width, and its height is the application's width field.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ServiceApplication.getInstance().width);
		advertisingView2D.setLayoutParams(layoutParams);
		
		detailtitle = (TextView) view.findViewById(R.id.tv_productcenter_detailtitle);
		
		consult = (LinearLayout) view.findViewById(R.id.ll_productcenter_consult);
		leavemsg = (LinearLayout) view.findViewById(R.id.ll_productcenter_leavemsg);
		call = (LinearLayout) view.findViewById(R.id.ll_productcenter_call);
		watchmsglist = (RelativeLayout) view.findViewById(R.id.rl_productcenter_watchmsglist);
		ll_productcenter_multifunctionbar=(LinearLayout) view.findViewById(R.id.ll_productcenter_multifunctionbar);
		tv_productcenter_detailmsgcount=(TextView) view.findViewById(R.id.tv_productcenter_detailmsgcount);
		rl_productcenter_enterintodetail=(RelativeLayout) view.findViewById(R.id.rl_productcenter_enterintodetail);
		
		ll_productcenter_productdetailsmsg1=(LinearLayout) view.findViewById(R.id.ll_productcenter_productdetailsmsg1);
		ll_productcenter_productdetailsmsg2=(LinearLayout) view.findViewById(R.id.ll_productcenter_productdetailsmsg2);
		this.tv_productcenter_detailleavemsgtitle1=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgtitle1);
		this.tv_productcenter_detailleavemsgtitle2=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgtitle2);
		ll_productcenter_container=(LinearLayout) view.findViewById(R.id.ll_productcenter_container);
		
		this.tv_productcenter_detailleavemsgquestion1=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgquestion1);
		this.tv_productcenter_detailleavemsgquestion2=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgquestion2);
		this.tv_productcenter_detailleavemsgreply1=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgreply1);
		this.tv_productcenter_detailleavemsgreply2=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgreply2);
		this.ll_productcenter_reply_layout1=view.findViewById(R.id.v_productcenter_reply_layout1);
		this.ll_productcenter_reply_layout2=view.findViewById(R.id.v_productcenter_reply_layout2);
		
		this.tv_productcenter_detailleavemsgdate1=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgdate1);
		this.tv_productcenter_detailleavemsgdate2=(TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgdate2);
		
		tv_productcenter_descriptioncontent=(TextView) view.findViewById(R.id.tv_productcenter_descriptioncontent);
		ll_productcenter_material=(LinearLayout) view.findViewById(R.id.ll_productcenter_material);
		
		ll_productcenter_descriptioncontent=(LinearLayout) view.findViewById(R.id.ll_productcenter_descriptioncontent);
		v_productcenter_crossline=view.findViewById(R.id.v_productcenter_crossline);
		
		// Order matters: setData needs the views bound above, and the reply to requestCountNumber
		// later overwrites the count and rows that setData drew from the intent's product.
		setData();
		setListener();
		requestCountNumber();
	}

	/**
	 * 这个请求的目的:只是请求留言的总数
	 */
	private void requestCountNumber() {
		// Sends productUUID with the inherited start and limit paging values under id 1222. A
		// JSONException is only printed, so the post still goes out with whatever keys were added.
		// The reply also refills the message rows, not just the count.
		JSONObject json = new JSONObject();
			
			try {
				json.put("productUUID", productList.uuid);
				json.put("start", start);
				json.put("limit", limit);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		post(R.string.productleavemsglist, json, 1222, true);
	}

	@Override
	protected void onSuccess(String response, int requestId) {
		// All three ids come from the same productleavemsglist endpoint. A null bean or an
		// unsuccessful result is ignored, and any exception, such as one from a product without
		// showArea, is printed and swallowed.
		if (requestId == 1111) {
			try {
				MessageLeaveListResult bean = GsonUtils.getBean(response,
						MessageLeaveListResult.class);
				if (bean == null) {
					return;
				}
				if (bean.isSuccess()) {// 这里添加成功后，要回来刷新列表
					// This path uses only bean.count from the reply; the message shown comes from
					// the messageLeaveList field set in onActivityResult.
					setData(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestId == 1222) {
			try {
				// Unlike the other two branches, this one stores the reply in the field.
				bean = GsonUtils.getBean(response,
						MessageLeaveListResult.class);
				if (bean == null) {
					return;
				}
				if (bean.isSuccess()) {
					setCountData(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestId == 1188) {
			try {
				MessageLeaveListResult bean = GsonUtils.getBean(response,
						MessageLeaveListResult.class);
				if (bean == null) {
					return;
				}
				if (bean.isSuccess()) {
					
					
					// Zero messages gives a toast instead of opening the list screen.
					if(bean.count==0){
						showToast(R.string.productdoesnotness);
					}else{
						Intent intent =new Intent();
						intent.setClass(ProductCenterDetailActivity.this, ProductCenterMsgListActivity.class);
						
						Bundle bundle =new Bundle();
						// The list screen gets the product's locally held messages, including any
						// that getCountNumber has prepended. Only the count comes from this reply,
						// and it is sent as a String, so a count of 7 becomes "7".
						bundle.putSerializable("LeaveMsgList", (Serializable)productList.showArea.messageLeaveList);
						intent.putExtras(bundle);
						intent.putExtra("Count", ""+bean.count);
						intent.putExtra("UUID", productList.uuid);
						startActivity(intent);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void request() {

	}

	private void setListener() {
		consult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(ProductCenterDetailActivity.this, ProductCenterConsultActivity.class);
					// Consulting needs no login, unlike leaving a message below.
					intent.putExtra("Productuuid", productList.uuid);
					intent.putExtra("ProductName", productList.name);
					startActivity(intent);
				
			}
		});
		leavemsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users open the message form with request code 801, and other users go
				// to login with 100. A return from login also reaches onActivityResult, which
				// reacts only to result code 800.
				if (ServiceApplication.getInstance().isLogin()) {
					Intent intent=new Intent();
					intent.setClass(ProductCenterDetailActivity.this, ProductLeaveMsgActivity.class);
					String userName=ServiceApplication.getInstance().getUserName();
					intent.putExtra("Productuuid", productList.uuid);
					intent.putExtra("Username", userName);
					startActivityForResult(intent,801);
				}else{
					startActivityForResult(new Intent(ProductCenterDetailActivity.this, LoginActivity.class), 100);
				}
			}
		});
		call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in. It needs no call
				// permission and does not place the call. A product without showArea has no number.
				if (productList.showArea == null) {
					return;
				}
				Uri uri = Uri.parse("tel:"+productList.showArea.callNumber);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
				
			}
		});
		
		watchmsglist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the server for the count again (id 1188) instead of reading the label, so
				// the list screen opens only when the server reports messages.
				getCount();
			}
		});
		
		rl_productcenter_enterintodetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without rich details a short toast replaces navigation; otherwise the whole
				// ProductList is passed as the extra.
				if (productList.details == null) {
					Toast.makeText(ProductCenterDetailActivity.this,
							getString(R.string.cannotscan), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Intent intent = new Intent(
						ProductCenterDetailActivity.this,
						ProductDetailRichTextActivity.class);
				intent.putExtra(ProductDetailRichTextActivity.EXTRADATA, productList);
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onClick(View v) {

	}

	private void setData() {
		// The banner shows the product's image urls and starts scrolling at once; the empty
		// listener makes image taps do nothing.
		advertisingView2D.setImageUrls(productList.urls);
		advertisingView2D.setDotId(R.drawable.green, R.drawable.hui);
		advertisingView2D.setDotLocation(2);
		advertisingView2D.setDotBg(0);
		advertisingView2D.startScroll();
		advertisingView2D.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int position, List<String> urls) {
			}
		});
		
		if(productList.details==null){
			
		}
		
		if(productList.showArea!=null){
			// A count of 3 gives "(3" + count_strip + ")".
			tv_productcenter_detailmsgcount.setText("("+productList.showArea.count+getString(R.string.count_strip)+")");
			
			if (productList.showArea.count == 0) {
				// INVISIBLE alone would still reserve the container's space; the zero-height
				// params also collapse it.
				ll_productcenter_container.setVisibility(View.INVISIBLE);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
				ll_productcenter_container.setLayoutParams(layoutParams);
			}
			
			// The rows read the first one or two entries of showArea.messageLeaveList, so that
			// list must hold at least min(count, 2) entries. A negative count matches no branch
			// and leaves the rows untouched.
			if(productList.showArea.count>=maxCount){
				ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
				ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);
				MessageLeaveList messageLeaveList=productList.showArea.messageLeaveList.get(0);
				MessageLeaveList messageLeaveList1=productList.showArea.messageLeaveList.get(1);
				tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
				tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
				tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
				tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
				
				tv_productcenter_detailleavemsgtitle2.setText(messageLeaveList1.createByName);
				tv_productcenter_detailleavemsgquestion2.setText(messageLeaveList1.content);
				tv_productcenter_detailleavemsgreply2.setText(messageLeaveList1.replyContent);
				tv_productcenter_detailleavemsgdate2.setText(messageLeaveList1.createDate);
				// A message without a reply hides its reply block with GONE, while an unused
				// second row stays INVISIBLE and keeps its space.
				if (TextUtils.isEmpty(messageLeaveList.replyContent)) {
					ll_productcenter_reply_layout1.setVisibility(View.GONE);
				}else{
					ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(messageLeaveList1.replyContent)) {
					ll_productcenter_reply_layout2.setVisibility(View.GONE);
				}else{
					ll_productcenter_reply_layout2.setVisibility(View.VISIBLE);
				}
			}else if(productList.showArea.count==1){
				ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
				ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);
				MessageLeaveList messageLeaveList=productList.showArea.messageLeaveList.get(0);
				tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
				tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
				tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
				tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
				if (TextUtils.isEmpty(messageLeaveList.replyContent)) {
					ll_productcenter_reply_layout1.setVisibility(View.GONE);
				}else{
					ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
				}
				
			}else if(productList.showArea.count==0){
				ll_productcenter_productdetailsmsg1.setVisibility(View.INVISIBLE);
				ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);
			}
			
		}else{
			// Without a showArea, the messages container, the list link and the divider all
			// collapse, sharing one zero-height LayoutParams object.
			ll_productcenter_container.setVisibility(View.INVISIBLE);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
			ll_productcenter_container.setLayoutParams(layoutParams);
			watchmsglist.setVisibility(View.INVISIBLE);
			watchmsglist.setLayoutParams(layoutParams);
			v_productcenter_crossline.setVisibility(View.INVISIBLE);
			v_productcenter_crossline.setLayoutParams(layoutParams);
		}
		
		if(StringUtils.isEmpty(productList.description)){
			// An empty description removes the whole description block rather than showing an
			// empty text.
			ll_productcenter_descriptioncontent.setVisibility(View.GONE);
		}else{
			tv_productcenter_descriptioncontent.setText(""+productList.description);
		}
		if(productList.name!=null){
			detailtitle.setText(""+productList.name);
		}
		if(productList.isShow){
			ll_productcenter_multifunctionbar.setVisibility(View.VISIBLE);
		}else{
			ll_productcenter_multifunctionbar.setVisibility(View.GONE);
		}
		
		// Attribute rows are added only when the list exists; an empty list adds none.
		if (productList.productDataList != null) {
			setItemNameAndValue();
		}
		
		
	}
	
	
	private void setItemNameAndValue() {
		// Each entry inflates one creatmaterialitem row and appends it. For example, itemName
		// "Weight" and itemValue "2kg" show "Weight:" and "2kg". The container is never cleared
		// first, so each call appends a full set of rows; setData calls this once.
		for (int j = 0; j < productList.productDataList.size(); j++) {
			ProductDataList productDataList = productList.productDataList
					.get(j);
			View layout = inflater.inflate(R.layout.creatmaterialitem, null);
			TextView tv_assessdescription = (TextView) layout
					.findViewById(R.id.tv_assessdescription);
			TextView tv_assessval = (TextView) layout
					.findViewById(R.id.tv_assessval);
			tv_assessdescription.setText(productDataList.itemName + ":");
			tv_assessval.setText(productDataList.itemValue);
			ll_productcenter_material.addView(layout);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any activity started from here that finishes with
		// 800 lands in this branch, and its data must then carry the MSGBEAN extra.
		if (resultCode == 800) {
			messageLeaveList = (MessageLeaveList) data
					.getSerializableExtra(ProductLeaveMsgActivity.MSGBEAN);
			addtoList(messageLeaveList);
		}
	}


	private void addtoList(MessageLeaveList messageLeaveList) {
		// The argument is not read; the new message reaches getCountNumber through the
		// messageLeaveList field when the 1111 reply arrives.
		countRequest();
	}


	private void countRequest() {
		// Same payload as requestCountNumber, but id 1111 routes the reply to
		// setData(MessageLeaveListResult) and then getCountNumber.
		JSONObject json = new JSONObject();
			
			try {
				json.put("productUUID", productList.uuid);
				json.put("start", start);
				json.put("limit", limit);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		post(R.string.productleavemsglist, json, 1111, true);
	}


	private void setData(MessageLeaveListResult bean) {//将产品中心请求返回的数据展示到页面，并更新该显示区域
		// Combines the message kept from onActivityResult with only the server's count.
		getCountNumber(messageLeaveList,bean.count);
	}

	private void setCountData(MessageLeaveListResult bean) {//将产品中心请求返回的数据展示到页面，并更新该显示区域
		// The label always takes the server's count, even when the rows below are left alone.
		tv_productcenter_detailmsgcount.setText("("+bean.count+getString(R.string.count_strip)+")");
		
		// With a zero count the container is collapsed, but the rows inside it keep their previous
		// content. A count above zero opens it again where the product has a message section.
		if (bean.count > 0 && productList.showArea != null) {
			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (bean.count == 0) {// 全部隐藏
			ll_productcenter_container.setVisibility(View.INVISIBLE);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
			ll_productcenter_container.setLayoutParams(layoutParams);
		}else if (bean.count == 1) {//隐藏第二行
			// Row one comes from the reply's own list, which must hold at least one entry. With a
			// count of 1, row two's reply block keeps its previous visibility but the whole row is
			// hidden.
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);
			MessageLeaveList messageLeaveList=bean.messageLeaveList.get(0);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
			if (TextUtils.isEmpty(messageLeaveList.replyContent)) {
				ll_productcenter_reply_layout1.setVisibility(View.GONE);
			}else{
				ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
			}
		}else if (bean.count>=2) {//全部显示
			// Both rows come from the first two entries of the reply's list, so the list must hold
			// at least two; a shorter list throws and onSuccess swallows the exception.
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);
			MessageLeaveList messageLeaveList1=bean.messageLeaveList.get(0);
			MessageLeaveList messageLeaveList2=bean.messageLeaveList.get(1);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList1.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList1.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList1.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList1.createDate);
			
			tv_productcenter_detailleavemsgtitle2.setText(messageLeaveList2.createByName);
			tv_productcenter_detailleavemsgquestion2.setText(messageLeaveList2.content);
			tv_productcenter_detailleavemsgreply2.setText(messageLeaveList2.replyContent);
			tv_productcenter_detailleavemsgdate2.setText(messageLeaveList2.createDate);
			
			if (TextUtils.isEmpty(messageLeaveList1.replyContent)) {
				ll_productcenter_reply_layout1.setVisibility(View.GONE);
			}else{
				ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(messageLeaveList2.replyContent)) {
				ll_productcenter_reply_layout2.setVisibility(View.GONE);
			}else{
				ll_productcenter_reply_layout2.setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	
	private void getCountNumber(MessageLeaveList messageLeaveList,int count) {
		// Requires showArea; without it this throws, and the catch in onSuccess swallows the
		// exception before the label changes.
		productList.showArea.count=count;
		tv_productcenter_detailmsgcount.setText("("+count+getString(R.string.count_strip)+")");
		// With no message shown before it, the new message fills row one alone, whatever count the
		// server reports, and the container collapsed for a zero count opens again.
		if (productList.showArea.messageLeaveList.isEmpty()) {
			ll_productcenter_reply_layout1.setVisibility(View.INVISIBLE);
			ll_productcenter_reply_layout2.setVisibility(View.INVISIBLE);
			
			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
			ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);
		}else if (productList.showArea.count == 1) {
			// Row one shows the new message and row two shows the message that was at the head of
			// the list.
			MessageLeaveList messageLeaveList1=productList.showArea.messageLeaveList.get(0);
			
			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			// In both non-empty branches the new message's reply block is made INVISIBLE, so it
			// keeps its space. Only the empty-list branch restores the container's WRAP_CONTENT
			// height; these branches set it VISIBLE but keep its current height.
			ll_productcenter_reply_layout1.setVisibility(View.INVISIBLE);
			ll_productcenter_reply_layout2.setVisibility(TextUtils.isEmpty(messageLeaveList1.replyContent) ? View.GONE : View.VISIBLE);
			
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
			ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);
			tv_productcenter_detailleavemsgtitle2.setText(messageLeaveList1.createByName);
			tv_productcenter_detailleavemsgquestion2.setText(messageLeaveList1.content);
			tv_productcenter_detailleavemsgreply2.setText(messageLeaveList1.replyContent);
			tv_productcenter_detailleavemsgdate2.setText(messageLeaveList1.createDate);
		}else if (productList.showArea.count >= 2) {//第一个指向最新添加进来的，第二个指向从第一个中每次add(0，messageleaveList)操作添加到脚标为0的位置
			ll_productcenter_reply_layout1.setVisibility(View.INVISIBLE);
			
			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
			
			
			MessageLeaveList messageLeaveList1=productList.showArea.messageLeaveList.get(0);
			tv_productcenter_detailleavemsgtitle2.setText(messageLeaveList1.createByName);
			tv_productcenter_detailleavemsgquestion2.setText(messageLeaveList1.content);
			tv_productcenter_detailleavemsgreply2.setText(messageLeaveList1.replyContent);
			tv_productcenter_detailleavemsgdate2.setText(messageLeaveList1.createDate);
			ll_productcenter_reply_layout2.setVisibility(TextUtils.isEmpty(messageLeaveList1.replyContent) ? View.GONE : View.VISIBLE);
		}
		// Prepending makes this message the next call's source for row two. Example: list [A], new
		// B with count 2 gives B over A and list [B, A]; then C with count 3 gives C over B and
		// list [C, B, A]. With a non-empty list and a count of 0 or below, only the label changes
		// before this insert.
		productList.showArea.messageLeaveList.add(0, messageLeaveList);
	}
	
	protected void getCount() {
		// Same payload as the other two requests under id 1188, but it passes false as the last
		// post argument where they pass true.
		JSONObject json = new JSONObject();
			
			try {
				json.put("productUUID", productList.uuid);
				json.put("start", start);
				json.put("limit", limit);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		post(R.string.productleavemsglist, json, 1188, false);
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, and its
	 * handleMessage ignores every message.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};
}
