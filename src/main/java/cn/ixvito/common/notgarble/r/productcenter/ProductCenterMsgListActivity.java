/*
 * Shows a product's leave messages handed over by the launching activity rather than loaded over
 * the network. initView sets the count label from the "Count" string extra. It then inflates one
 * row per entry of the "LeaveMsgList" extra into a vertical container. The request, reload,
 * success and click hooks are empty.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;

import java.util.List;

/**
 * 产品的全部留言：留言人、问题、回复、日期，以及留言总数
 */
public class ProductCenterMsgListActivity extends BaseHttpTitleActivity
{

    @Override
    protected int getContentView()
    {
        return R.layout.productcenter_msglist;
    }

    @Override
    protected String getTitleString()
    {
        return getString(R.string.productcenter_messages);
    }

    @Override
    protected boolean isReturn()
    {
        return false;
    }

    @Override
    protected void initView(View view)
    {
        ((TextView)view.findViewById(R.id.productcenter_msgcount)).setText(
            getString(R.string.productcenter_msgcount, getIntent().getStringExtra("Count")));
        LinearLayout rows = (LinearLayout)view.findViewById(R.id.productcenter_msgrows);
        // The launching intent must carry this extra as a serializable List of MessageLeaveList,
        // and the for-each loop below needs it to be non-null.
        List<MessageLeaveList> msgs = (List<MessageLeaveList>)getIntent().getSerializableExtra("LeaveMsgList");
        for (MessageLeaveList msg : msgs)
        {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params without adding it, so addView below adds each row exactly once.
            View row = inflater.inflate(R.layout.productcenter_msg_item, rows, false);
            ((TextView)row.findViewById(R.id.productcenter_msg_name)).setText(msg.createByName);
            ((TextView)row.findViewById(R.id.productcenter_msg_question)).setText(msg.content);
            ((TextView)row.findViewById(R.id.productcenter_msg_reply)).setText(msg.replyContent);
            // A null or empty reply hides the whole reply block instead of leaving a blank reply
            // line.
            row.findViewById(R.id.productcenter_msg_replylayout).setVisibility(
                TextUtils.isEmpty(msg.replyContent) ? View.GONE : View.VISIBLE);
            ((TextView)row.findViewById(R.id.productcenter_msg_date)).setText(msg.createDate);
            rows.addView(row);
        }
    }

    @Override
    protected void request()
    {
    }

    @Override
    protected void reLoad()
    {
    }

    @Override
    protected void onSuccess(String result, int requestId)
    {
    }

    @Override
    public void onClick(View v)
    {
    }
}
