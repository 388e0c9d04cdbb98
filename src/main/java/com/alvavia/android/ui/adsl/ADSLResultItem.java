/*
 * A list row for the broadband check detail screen. It inflates adsl_detail_item into itself and
 * exposes a title, a status text, an optional button panel and button, a red failure colour, and
 * an attached DiagnItem. Setting the title or the status also sets that view's layout weight to
 * its text length, so the two texts share the row width in proportion to their lengths.
 */
package com.alvavia.android.ui.adsl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.android.R;
import com.alvavia.android.diagn.flow.DiagnItem;

/*
 * 宽带检测详情界面列表项的封装类
 */
public class ADSLResultItem extends LinearLayout {

    private TextView adslSummaryItemText;
    private TextView adslSummaryItemStatusText;
    private LinearLayout adslButtonLayout;
    private Button btnADSLSummaryItemButton;
    // 列表项关联的DiagnItem对象
    private DiagnItem diagnItem = null;
    // 项的文本内容
    private String itemText = "";
    // 项的状态内容
    private String statusText = "";

    public ADSLResultItem(Context context) {
        super(context);
        // The layout is inflated with this view as parent, so the findViewById calls below search
        // the inflated children; any id missing from the layout leaves a null field and a later
        // setter throws.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.adsl_detail_item, this);
        // 列表项文本
        adslSummaryItemText = (TextView) findViewById(R.id.adslSummaryItemText);
        adslSummaryItemStatusText = (TextView) findViewById(R.id.adslSummaryItemStatusText);
        btnADSLSummaryItemButton = (Button) findViewById(R.id.btnADSLSummaryItemButton);
        adslButtonLayout = (LinearLayout) findViewById(R.id.adslButtonLayout);
    }

    /*
     * 设置项的显示文本
     */
    public void setItemText(String itemText) {
        // Passing an empty status leaves the status weight untouched, so only the title's share
        // changes.
        setTextViewWeight(itemText, "");
        adslSummaryItemText.setText(itemText);
    }

    /*
     * 取项的显示文本
     */
    public String getItemText() {
        return adslSummaryItemText.getText().toString();
    }

    /*
     * 设置按钮面板的可见性
     */
    public void setButtonLayoutVisible(boolean bVisible) {
        if (!bVisible) {
            // GONE frees the space the panel took, unlike INVISIBLE, which would keep it.
            adslButtonLayout.setVisibility(View.GONE);
        }
        else {
            adslButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 设置列表项标题项文字的颜色为红色(用于表现检测没有通过)
     */
    public void setItemColorRed() {
        // Nothing in this class sets the title colour back, so a row stays red once marked.
        adslSummaryItemText.setTextColor(getResources().getColor(R.color.red));
    }

    /*
     * 设置项的状态文本
     */
    public void setItemStatustext(String itemStatusText) {
        // The empty title argument leaves the title weight as it was, and only the status weight
        // changes.
        setTextViewWeight("", itemStatusText);
        adslSummaryItemStatusText.setText(itemStatusText);
    }

    /*
     * 设置项状态文本的显示和隐藏
     */
    public void setItemStatusVisible(boolean bVisble) {
        if (bVisble) {
            adslSummaryItemStatusText.setVisibility(View.VISIBLE);
        }
        else {
            adslSummaryItemStatusText.setVisibility(View.GONE);
        }
    }

    public void setButtonVisible(boolean bVisble) {
        if (bVisble) {
            btnADSLSummaryItemButton.setVisibility(View.VISIBLE);
        }
        else {
            btnADSLSummaryItemButton.setVisibility(View.GONE);
        }
    }

    public void setButtonText(String buttonText) {
        btnADSLSummaryItemButton.setText(buttonText);
    }

    public Button getButton() {
        return btnADSLSummaryItemButton;
    }

    /*
     * 设置列表项关联的DiagnItem对象
     */
    public void setDiagnItem(DiagnItem diagnItem) {
        this.diagnItem = diagnItem;
    }

    /*
     * 取得列表项关联的DiagnItem对象
     */
    public DiagnItem getDiagnItem() {
        // Returns null until setDiagnItem has been called.
        return diagnItem;
    }

    /**
     * Each weight equals the character count. For example, a 10-character title and a 2-character
     * status split the row's free space about 10:2. A null or empty string skips its view, so its
     * earlier weight stays. The cast to LinearLayout.LayoutParams relies on both text views
     * sitting inside a LinearLayout.
     */
    private void setTextViewWeight(String itemText, String statusText) {
        if (itemText != null && !"".equalsIgnoreCase(itemText)) {
            LayoutParams p = (LayoutParams) adslSummaryItemText.getLayoutParams();
            p.weight = itemText.length();
            adslSummaryItemText.setLayoutParams(p);
        }
        if (statusText != null && !"".equalsIgnoreCase(statusText)) {
            LayoutParams p2 = (LayoutParams) adslSummaryItemStatusText.getLayoutParams();
            p2.weight = statusText.length();
            adslSummaryItemStatusText.setLayoutParams(p2);
        }
    }

}
