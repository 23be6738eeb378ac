/*
 * Shows one notice in two stages. onCreate fills the header at once from the launching intent's
 * extras. NoticeDetailTask then fetches the full PimDetail, and onDetailLoaded overwrites the
 * header when the server sent a title, sets the HTML body and builds one tappable row per
 * attachment. Attachments open through openAffix, which resolves relative paths against the
 * ApiContext base address.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.pim.Affix;
import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.NoticeDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * One notice: title, source, date, content and attachments, loaded through
 * PimService.getPimDetail (which also marks it read on the server).
 * <p>
 * Extras (String): resource_id, title, source (absent when the notice has no unit), pubdate,
 * unitlogo. The caller's onActivityResult reloads its list whatever the result.
 */
public class NoticeDetailActivity extends BaseActivity {

    private Title titleBar;
    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private TextView contentView;
    private TextView affixLabel;
    private LinearLayout affixLayout;
    private String resourceId;
    /**
     * The initial object is replaced in onCreate by the application's session user before any use.
     */
    private UserInfo userInfo = new UserInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail);
        userInfo = ((MyApplication) getApplication()).getUserInfo();

        titleBar = (Title) findViewById(R.id.title_layout);
        titleBar.setTitleText("通知详情");
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonVisibility(View.INVISIBLE);

        titleView = (TextView) findViewById(R.id.txt_notice_title);
        sourceView = (TextView) findViewById(R.id.txt_notice_source);
        dateView = (TextView) findViewById(R.id.txt_notice_date);
        contentView = (TextView) findViewById(R.id.txt_notice_content);
        // LinkMovementMethod makes links inside the HTML body respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        affixLabel = (TextView) findViewById(R.id.txt_affix_label);
        affixLayout = (LinearLayout) findViewById(R.id.layout_affix_list);

        Intent intent = getIntent();
        resourceId = intent.getStringExtra("resource_id");
        showHeader(intent.getStringExtra("title"), intent.getStringExtra("source"),
                intent.getStringExtra("pubdate"));
        // The result is set before loading, so leaving the screen reports RESULT_OK whether or not
        // the load worked.
        setResult(RESULT_OK);

        if (isNetworkAvailable(this)) {
            showProgressDialog();
            // The task receives the notice id, the user id and the token, and answers through
            // onDetailLoaded.
            new NoticeDetailTask().execute(this, resourceId, userInfo.userId, userInfo.token);
        } else {
            // Offline, only the header built from the extras is shown.
            showNetworkErrorDialog();
        }
    }

    private void showHeader(String title, String source, String date) {
        titleView.setText(title != null ? title : "");
        // A null or empty source hides the line instead of showing an empty label.
        if (source != null && source.length() > 0) {
            sourceView.setText(getString(R.string.views_notice_source, source));
            sourceView.setVisibility(View.VISIBLE);
        } else {
            sourceView.setVisibility(View.GONE);
        }
        // A null date becomes empty text.
        dateView.setText(date != null ? date : "");
    }

    public final void onDetailLoaded(boolean success, PimDetail detail) {
        closeProgressDialog();
        // On failure the header from the extras stays, and no body or attachments are set.
        if (!success) {
            Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The header is replaced only when the server title is non-empty. An absent createDate
        // then keeps the date already shown, and an absent or empty unitName hides the source
        // line.
        if (detail.title != null && detail.title.length() > 0) {
            showHeader(detail.title, detail.unitName,
                    detail.createDate != null ? detail.createDate : dateView.getText().toString());
        }
        // CONTENT is the original text; PIM_CONTENT stands in when it is empty.
        String content = detail.content;
        if (content == null || content.length() == 0) {
            content = detail.pimContent;
        }
        // If both content fields are null, the body is set to empty text.
        contentView.setText(content != null ? Html.fromHtml(content) : "");
        showAffixes(detail);
    }

    private void showAffixes(PimDetail detail) {
        // Rows are cleared first, so a second load does not duplicate them.
        affixLayout.removeAllViews();
        // With no list, or an empty one, both the label and the container are hidden.
        if (detail.affixList == null || detail.affixList.size() == 0) {
            affixLabel.setVisibility(View.GONE);
            affixLayout.setVisibility(View.GONE);
            return;
        }
        affixLabel.setVisibility(View.VISIBLE);
        affixLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < detail.affixList.size(); i++) {
            // Declared final so that the click handler captures this iteration's attachment.
            final Affix affix = (Affix) detail.affixList.get(i);
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.notice_affix_item,
                    affixLayout, false);
            // A missing name shows the url instead.
            item.setText(affix.name != null ? affix.name : affix.url);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openAffix(affix);
                }
            });
            affixLayout.addView(item);
        }
    }

    /** Opens an attachment in the viewer the system offers; a path is taken from the server. */
    private void openAffix(Affix affix) {
        // An attachment without a url does nothing when tapped.
        if (affix.url == null || affix.url.length() == 0) {
            return;
        }
        String url = affix.url;
        // A relative path gets the base address in front, with a slash added only when the path
        // lacks one. For a base B, both "files/a.doc" and "/files/a.doc" give B + "/files/a.doc".
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ((MyApplication) getApplication()).getApiContext().baseUrl
                    + (url.startsWith("/") ? "" : "/") + url;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(this, affix.name, Toast.LENGTH_SHORT).show();
        }
    }
}
