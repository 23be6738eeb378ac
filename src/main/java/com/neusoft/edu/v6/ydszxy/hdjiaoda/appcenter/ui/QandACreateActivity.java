/*
 * Builds a question addressed to one or more departments. The department tree is fetched once on
 * first use and flattened into a multi-choice list in a panel, and the rows checked there become
 * selectedItems. The submit listener passes those to submit(), which joins their ids and sends
 * them to QandAPublishTask with the title, the description, the real-name flag and the optional
 * image path. Back closes the panel before it leaves the screen, and a successful publish finishes
 * with RESULT_OK.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QandAPublishTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.UnitTreeTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;
import com.orgtree.model.UnitNode;
import com.orgtree.model.UnitTree;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 向部门提问：从组织机构树选部门（弹出面板，可多选），填写问题和描述，选择实名(左)或匿名(右)，
 * 可从图库附一张图片，提交。没有选部门时不提交；提交成功后带 RESULT_OK 关闭。
 */
public class QandACreateActivity extends BaseActivity {
    RadioButton leftTagButton;
    RadioButton rightTagButton;

    /** 0 实名（左），1 匿名（右） */
    int selectedTag = 0;

    /** 选中的部门（UnitNode） */
    List selectedItems = new ArrayList();

    /** 附加图片的文件路径，没有为 null */
    String imagePath;

    private UserInfo userInfo;
    private Title titleBar;
    private TextView unitText;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView imageText;
    private RadioGroup tagGroup;
    private View panelLayout;
    private ListView unitList;

    /** 组织机构树展开后的单位（UnitNode），与 unitList 的行一一对应 */
    private List units;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qanda_create);
        userInfo = ((MyApplication) getApplication()).getUserInfo();

        titleBar = (Title) findViewById(R.id.title_layout);
        titleBar.setTitleText("我要提问");
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonText("提交");
        titleBar.setRightButtonListener(new QandACreateSubmitListener(this));

        unitText = (TextView) findViewById(R.id.txt_unit);
        titleEdit = (EditText) findViewById(R.id.edit_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        unitText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openPanel();
            }
        });
        imageText = (TextView) findViewById(R.id.txt_image);
        imageText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });

        ColorStateList selectedColor = getResources().getColorStateList(R.color.white);
        ColorStateList normalColor = getResources().getColorStateList(R.color.bottom_menu_hover);
        tagGroup = (RadioGroup) findViewById(R.id.tag_group);
        leftTagButton = (RadioButton) findViewById(R.id.tag_left);
        rightTagButton = (RadioButton) findViewById(R.id.tag_right);
        QandACreateCheckListener checkListener = new QandACreateCheckListener(this, selectedColor, normalColor);
        // The group is checked before the listener is attached, so the listener is run once by
        // hand to put the initial left (real-name) choice through the same code as later changes.
        tagGroup.check(leftTagButton.getId());
        checkListener.onCheckedChanged(tagGroup, leftTagButton.getId());
        tagGroup.setOnCheckedChangeListener(checkListener);

        panelLayout = findViewById(R.id.panel_layout);
        panelLayout.setVisibility(View.GONE);
        panelLayout.setOnTouchListener(new QandACreateTouchListener(this));
        panelLayout.setOnKeyListener(new QandACreateBackKeyListener(this));
        unitList = (ListView) findViewById(R.id.unit_list);
        // Multiple choice lets several departments be checked. pickUnits reads the checked
        // positions back by row index.
        unitList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        unitList.setOnKeyListener(new QandACreateKeyListener(this));
        Button okButton = (Button) findViewById(R.id.panel_ok);
        okButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pickUnits();
            }
        });
    }

    /** 打开选部门面板；第一次先读取组织机构树 */
    final void openPanel() {
        // units stays null until a tree load succeeds, so a failed or offline attempt is retried
        // on the next tap instead of opening an empty panel.
        if (units == null) {
            if (isNetworkAvailable(this)) {
                new UnitTreeTask().execute(this);
                showProgressDialog();
            } else {
                showNetworkErrorDialog();
            }
            // On first use the panel is not opened here. onUnitTreeLoaded opens it once the data
            // arrives.
            return;
        }
        panelLayout.setVisibility(View.VISIBLE);
        panelLayout.requestFocus();
    }

    /** 关闭选部门面板 */
    final void closePanel() {
        panelLayout.setVisibility(View.GONE);
    }

    public final void onUnitTreeLoaded(boolean success, UnitTree result) {
        closeProgressDialog();
        if (!success) {
            Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // units is rebuilt before flatten because flatten appends to this field. List row i and
        // units.get(i) stay paired because each node is added to both lists in the same step.
        units = new ArrayList();
        List names = new ArrayList();
        flatten(result.units, 0, names);
        unitList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, names));
        panelLayout.setVisibility(View.VISIBLE);
        panelLayout.requestFocus();
    }

    /** 深度优先展开组织机构树，下级单位按层缩进 */
    private void flatten(List nodes, int depth, List names) {
        // A null children list ends the recursion for that branch.
        if (nodes == null) {
            return;
        }
        // The tree is walked depth-first, each node listed before its children. For example, a
        // root unit at depth 0 has no prefix, its sub-unit at depth 1 gets one full-width space,
        // and a grandchild gets two.
        for (int i = 0; i < nodes.size(); i++) {
            UnitNode node = (UnitNode) nodes.get(i);
            units.add(node);
            String indent = "";
            for (int d = 0; d < depth; d++) {
                indent = indent + "　";
            }
            names.add(indent + node.name);
            flatten(node.children, depth + 1, names);
        }
    }

    /** 记下面板中勾选的部门并关闭面板 */
    final void pickUnits() {
        // The selection is replaced, not merged, each time OK is pressed, so unchecking a row
        // removes that department.
        selectedItems = new ArrayList();
        String names = "";
        SparseBooleanArray checked = unitList.getCheckedItemPositions();
        for (int i = 0; units != null && i < units.size(); i++) {
            // Checked positions are row indexes, which map straight onto units because both were
            // filled in flatten's order.
            if (checked != null && checked.get(i)) {
                UnitNode node = (UnitNode) units.get(i);
                selectedItems.add(node);
                // Names are comma-joined with no leading comma: checking units A and B gives
                // "A,B".
                names = names.equals("") ? node.name : names + "," + node.name;
            }
        }
        unitText.setText(names);
        closePanel();
    }

    /** 提交问题，items 是选中的部门 */
    final void submit(List items) {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // Only the title is checked here. Focus moves to the title field so the user can type
        // straight away.
        if (DateFormatter.isEmpty(title)) {
            titleEdit.requestFocus();
            Toast.makeText(this, "请输入问题！", Toast.LENGTH_SHORT).show();
            return;
        }
        String unitIds = "";
        for (int i = 0; i < items.size(); i++) {
            String id = ((UnitNode) items.get(i)).id;
            // Ids are joined the same way as the names: units with ids 3 and 7 give "3,7", and no
            // items gives "".
            unitIds = unitIds.equals("") ? id : unitIds + "," + id;
        }
        // The flag is the inverse of selectedTag: tag 0 (real name, left) sends "1" and tag 1
        // (anonymous, right) sends "0". imagePath is null when no picture was chosen.
        new QandAPublishTask().execute(this, userInfo.token, userInfo.userId, userInfo.userName,
                userInfo.unitName, userInfo.unitId, title, content, unitIds,
                selectedTag == 0 ? "1" : "0", imagePath);
        showProgressDialog(false);
    }

    public final void onPublishResult(boolean success, boolean published) {
        closeProgressDialog();
        // success means the request went through and published means the server accepted it. A
        // request that went through but was refused keeps the form filled for another try.
        if (success && published) {
            Toast.makeText(this, "提问成功！", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else if (success) {
            Toast.makeText(this, "提问失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** 从图库选回的图片：记下它的文件路径 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick started from the image field. A cancelled pick, or
        // one without data, leaves any earlier image in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // uri.getPath() is kept as is for file URIs. For content URIs it is only a fallback,
            // replaced by the DATA column when the media store returns a row.
            imagePath = uri.getPath();
            if (!"file".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri,
                        new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    imagePath = cursor.getString(0);
                }
                if (cursor != null) {
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
            // Only the file name is shown, so a path ending in /DCIM/a.jpg shows a.jpg.
            imageText.setText(new File(imagePath).getName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open department panel, and it leaves the screen only when the panel
        // is already hidden.
        if (panelLayout.getVisibility() == View.VISIBLE) {
            closePanel();
        } else {
            super.onBackPressed();
        }
    }
}
