/*
 * Runs one task form in three modes chosen by the int extra "flag": 0 creates a task, 1 edits the
 * TaskInfo passed as the serializable extra "info", and 2 shows that task read-only and turns the
 * title-bar action into delete. viewInit binds the views, sets up the icon picker and applies the
 * mode, and setViewData copies an existing task into the fields. The toggle helpers keep the
 * fields taskType, isRemind, isAhead and isImageOpen in step with what is shown, and judgeInput
 * reads those fields, not the views, when saving. Saves and deletes go through the DBManager
 * singleton, and on success intentCallBack returns result code 4113 and closes the screen.
 */
package com.example.moduleeasyjob.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.applibrary.base.BaseActivity;
import com.example.applibrary.dialog.MyDialogTwoButton;
import com.example.applibrary.dialog.interfac.DialogOnClick;
import com.example.applibrary.utils.DateUtils;
import com.example.applibrary.utils.PermissionUtils;
import com.example.moduleeasyjob.MyApplication;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.adapter.AdapterImages;
import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.ImageInfo;
import com.example.moduleeasyjob.entity.TaskInfo;

public class AddActivity extends BaseActivity {

    ImageView action_title_goback;
    TextView action_title_text;
    TextView action_title_other;
    ImageView addactivity_image;
    EditText addactivity_name;
    RelativeLayout addactivity_imagesrl;
    RecyclerView addactivity_recyclerview;
    TextView addactivity_everyday;
    TextView addactivity_workday;
    TextView addactivity_weekend;
    EditText addactivity_duration;
    EditText addactivity_explain;
    TextView addactivity_remind;
    RelativeLayout addactivity_remindtime;
    EditText addactivity_remindtimeh;
    EditText addactivity_remindtimem;
    TextView addactivity_ahead;
    RelativeLayout addactivity_aheadrl;
    EditText addactivity_aheadtime;


    int flag = 0;  // 0：添加任务，1：修改任务，2：任务详情


    MyDialogTwoButton myDialogTwoButton;
    /**
     * Time of the last save that got past validation, used by the 5000 ms guard in judgeInput; it
     * is reset to 0 after a duplicate-name failure so a corrected retry is not blocked.
     */
    long mLastClick;
    /**
     * Loaded from the intent in setViewData for modes 1 and 2; in mode 0 it stays null until
     * judgeInput builds a new one after validation.
     */
    TaskInfo taskInfo;
    AdapterImages adapterImages;
    /**
     * Passed to DBManager.updataTaskInfo with the edited task, so it must hold the state from
     * before any edit.
     */
    boolean isBeforeRemind = false;  // 修改任务时，旧的任务是否提醒

    boolean isRemind = false;
    boolean isAhead = false;
    int taskType = 0; // 任务类型 0：每天 1：工作日 2：周末


    boolean isImageOpen = false;
    /**
     * Icon used for a new task until the picker chooses another; in modes 1 and 2 the task keeps
     * its stored image because the icon view is disabled.
     */
    int imageId = R.mipmap.easyjob_02;



    @Override
    protected int getLayoutId() {
        return R.layout.layout_addactivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActionBar(this,R.id.action_linear_bar);

        viewInit();
        viewListener();
    }

    private void viewInit(){
        findViewById(R.id.action_title_bg).setBackgroundColor(Color.parseColor("#0000CD"));
        action_title_goback = findViewById(R.id.action_title_goback);
        action_title_text = findViewById(R.id.action_title_text);
        action_title_other = findViewById(R.id.action_title_other);

        action_title_goback.setVisibility(View.VISIBLE);
        action_title_other.setVisibility(View.VISIBLE);
        action_title_other.setText("保存");
        action_title_text.setTextColor(Color.parseColor("#FFFFFF"));
        action_title_other.setTextColor(Color.parseColor("#FFFFFF"));

        addactivity_image = findViewById(R.id.addactivity_image);
        addactivity_name = findViewById(R.id.addactivity_name);
        addactivity_imagesrl = findViewById(R.id.addactivity_imagesrl);
        addactivity_recyclerview = findViewById(R.id.addactivity_recyclerview);
        addactivity_everyday = findViewById(R.id.addactivity_everyday);
        addactivity_workday = findViewById(R.id.addactivity_workday);
        addactivity_weekend = findViewById(R.id.addactivity_weekend);
        addactivity_duration = findViewById(R.id.addactivity_duration);
        addactivity_explain = findViewById(R.id.addactivity_explain);
        addactivity_remind = findViewById(R.id.addactivity_remind);
        addactivity_remindtime = findViewById(R.id.addactivity_remindtime);
        addactivity_remindtimeh = findViewById(R.id.addactivity_remindtimeh);
        addactivity_remindtimem = findViewById(R.id.addactivity_remindtimem);
        addactivity_ahead = findViewById(R.id.addactivity_ahead);
        addactivity_aheadrl = findViewById(R.id.addactivity_aheadrl);
        addactivity_aheadtime = findViewById(R.id.addactivity_aheadtime);

        // Icon picker grid with 24 columns per row.
        addactivity_recyclerview.setLayoutManager(new GridLayoutManager(this,24));
        adapterImages = new AdapterImages(new AdapterImages.OnChooseClick() {
            @Override
            public void onClick(ImageInfo imageInfo) {
                // Store the chosen resource id for a new task, show it, then close the picker.
                imageId = imageInfo.getImageId();
                addactivity_image.setImageResource(imageId);
                openImage(false);
            }
        });
        addactivity_recyclerview.setAdapter(adapterImages);
        adapterImages.setDataList(MyApplication.getImages());

        // A missing extra defaults to 0, which is add mode.
        flag = getIntent().getIntExtra("flag",0);
        switch (flag){
            case 0:
                // In add mode the reminder-time and ahead rows are hidden directly; aheadOnOff is
                // not called, so isAhead keeps its initial false.
                addactivity_remindtime.setVisibility(View.GONE);
                addactivity_aheadrl.setVisibility(View.GONE);
                action_title_text.setText("添加任务");
                setTextViewChecked(0);
                remindOnOff(false);
                break;
            case 1:
                action_title_text.setText("修改任务");
                // Image and name are locked when editing because judgeInput only writes them to
                // the task when flag is 0.
                addactivity_image.setEnabled(false);
                addactivity_name.setEnabled(false);

                setViewData();
                break;
            case 2:
                // Detail mode disables every input, and the same title-bar button now opens the
                // delete dialog instead of saving.
                action_title_other.setText("删除");
                action_title_text.setText("任务详情");
                addactivity_image.setEnabled(false);
                addactivity_name.setEnabled(false);
                addactivity_everyday.setEnabled(false);
                addactivity_workday.setEnabled(false);
                addactivity_weekend.setEnabled(false);
                addactivity_duration.setEnabled(false);
                addactivity_explain.setEnabled(false);
                addactivity_remind.setEnabled(false);
                addactivity_remindtimeh.setEnabled(false);
                addactivity_remindtimem.setEnabled(false);
                addactivity_ahead.setEnabled(false);
                addactivity_aheadtime.setEnabled(false);

                setViewData();
                break;
        }
    }


    private void viewListener(){
        action_title_goback.setOnClickListener(onClickListener);
        action_title_other.setOnClickListener(onClickListener);
        // All clickable views share one listener that dispatches on view id; icon picks go through
        // the adapter callback instead.
        addactivity_image.setOnClickListener(onClickListener);
        addactivity_everyday.setOnClickListener(onClickListener);
        addactivity_workday.setOnClickListener(onClickListener);
        addactivity_weekend.setOnClickListener(onClickListener);
        addactivity_remind.setOnClickListener(onClickListener);
        addactivity_ahead.setOnClickListener(onClickListener);
    }



    private void setViewData(){
        // Precondition for modes 1 and 2: the extras must carry a TaskInfo under "info".
        Bundle bundle = getIntent().getExtras();
        taskInfo = (TaskInfo) bundle.getSerializable("info");
        // Captured before the user can change anything, so the later update can compare the old
        // reminder state with the new one.
        isBeforeRemind = taskInfo.isRemind();

        addactivity_image.setImageResource(taskInfo.getImage());
        addactivity_name.setText(taskInfo.getName());
        setTextViewChecked(taskInfo.getTaskType());
        addactivity_duration.setText(taskInfo.getPlanTime());
        addactivity_explain.setText(taskInfo.getExplain());
        // remindOnOff and aheadOnOff also set the rows' visibility, so a stored task shows its
        // time rows only when those options are on.
        remindOnOff(taskInfo.isRemind());
        addactivity_remindtimeh.setText(taskInfo.getRemindHour());
        addactivity_remindtimem.setText(taskInfo.getRemindMinute());
        aheadOnOff(taskInfo.isAhead());
        // The int is turned into a string first, because TextView.setText(int) would treat the
        // number as a string resource id.
        addactivity_aheadtime.setText(""+taskInfo.getAheadTime());
    }

    /**
     * Type 0, 1 or 2 highlights one of the three buttons; any other value highlights none but is
     * still kept in taskType and saved.
     */
    private void setTextViewChecked(int type){
        taskType = type;
        addactivity_everyday.setBackgroundResource(type==0?R.drawable.bg_rw:R.drawable.bg_rwn);
        addactivity_workday.setBackgroundResource(type==1?R.drawable.bg_rw:R.drawable.bg_rwn);
        addactivity_weekend.setBackgroundResource(type==2?R.drawable.bg_rw:R.drawable.bg_rwn);
        addactivity_everyday.setTextColor(Color.parseColor(type==0?"#483D8B":"#808080"));
        addactivity_workday.setTextColor(Color.parseColor(type==1?"#483D8B":"#808080"));
        addactivity_weekend.setTextColor(Color.parseColor(type==2?"#483D8B":"#808080"));
    }


    /**
     * isRemind decides whether judgeInput reads and checks the hour and minute fields.
     */
    private void remindOnOff(boolean isOpen){
        isRemind = isOpen;
        addactivity_remind.setText(isOpen?"开启":"关闭");
        addactivity_remind.setTextColor(Color.parseColor(isOpen?"#FFFFFF":"#C0C0C0"));
        addactivity_remind.setBackgroundResource(isOpen?R.drawable.bg_choosey:R.drawable.bg_rwn);
        addactivity_remindtime.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    private void aheadOnOff(boolean isOpen){
        isAhead = isOpen;
        addactivity_ahead.setText(isOpen?"开启":"关闭");
        addactivity_ahead.setTextColor(Color.parseColor(isOpen?"#FFFFFF":"#C0C0C0"));
        addactivity_ahead.setBackgroundResource(isOpen?R.drawable.bg_choosey:R.drawable.bg_rwn);
        addactivity_aheadrl.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    private void openImage(boolean isOpen){
        isImageOpen = isOpen;
        addactivity_imagesrl.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.action_title_goback){
                finish();
            }else if(v.getId() == R.id.action_title_other){
                if(flag==2){
                    delectDialog();
                }else{
                    dataSave();
                }
            }else if(v.getId() == R.id.addactivity_image){//选择图片
                if(isImageOpen){
                    openImage(false);
                }else{
                    openImage(true);
                }
            }else if(v.getId() == R.id.addactivity_everyday){//任务类型-每天
                setTextViewChecked(0);
            }else if(v.getId() == R.id.addactivity_workday){//任务类型-工作日
                setTextViewChecked(1);
            }else if(v.getId() == R.id.addactivity_weekend){//任务类型-周末
                setTextViewChecked(2);
            }else if(v.getId() == R.id.addactivity_remind){//选择提醒
                // Without the permission that PermissionUtils reports, the toggle cannot be
                // switched either on or off; the user only gets a toast.
                if(!PermissionUtils.readWritePermission(getContext())){
                    toast("请到设置中开启允许权限");
                    return;
                }
                if(isRemind){
                    remindOnOff(false);
                }else{
                    remindOnOff(true);
                }
            }else if(v.getId() == R.id.addactivity_ahead){//提前开关
                if(isAhead){
                    aheadOnOff(false);
                }else{
                    aheadOnOff(true);
                }
            }
        }

    };

    private void delectDialog(){
        // The dialog is built once and reused; its callback returns a result only if DBManager
        // reports that the delete succeeded.
        if(myDialogTwoButton == null){
            myDialogTwoButton = new MyDialogTwoButton(AddActivity.this,"您是否要删除当前任务？",new DialogOnClick(){

                @Override
                public void operate() {
                    if(DBManager.getDbManager().delectTaskInfo(taskInfo)){
                        intentCallBack();
                    }
                }
            });
        }
        myDialogTwoButton.show();
    }

    private void dataSave(){
        //判断输入内容
        judgeInput();
    }

    /**
     * Checks run in order (duration, reminder time, ahead time, then name for new tasks), and the
     * first failure shows a toast and returns before taskInfo is changed.
     */
    private void judgeInput(){
        String duration = addactivity_duration.getText().toString();
        if(duration.length()<=0){
            toast("请输入工作时长");
            return;
        }
        // The duration field is parsed as an int; text too large for an int is refused.
        int intDuration;
        try {
            intDuration = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            toast("请正确输入工作时长");
            return;
        }
        // For example "0" or "-5" parse but are refused here.
        if(intDuration<=0){
            toast("您的工作时长太短");
            return;
        }

        String remindHour = "";
        String remindMinute = "";
        if(isRemind){
            remindHour = addactivity_remindtimeh.getText().toString();
            remindMinute = addactivity_remindtimem.getText().toString();
            // When the reminder is off, hour and minute are saved as empty strings.
            if(remindHour.length()<=0 || remindMinute.length()<=0){
                toast("请输入提醒时间");
                return;
            }
            int h, m;
            try {
                h = Integer.parseInt(remindHour);
                m = Integer.parseInt(remindMinute);
            } catch (NumberFormatException e) {
                toast("请正确输入提醒时间");
                return;
            }
            // Hours above 23 or minutes above 59 are refused.
            if(h>23||m>59){
                toast("请正确输入提醒时间");
                return;
            }
            // Single-digit values are padded to two digits, for example an hour typed as "7" is
            // stored as "07".
            if(h<10){
                remindHour = "0"+h;
            }
            if(m<10){
                remindMinute = "0"+m;
            }
        }

        int aheadTime = 0;
        if(isAhead){
            String aheadtime = addactivity_aheadtime.getText().toString();
            // An empty field counts as 0; when the ahead option is off, aheadTime stays 0 whatever
            // the field holds.
            if(aheadtime.length()<=0){
                aheadtime = "0";
            }
            try {
                aheadTime = Integer.parseInt(aheadtime);
            } catch (NumberFormatException e) {
                toast("请正确输入提醒时间");
                return;
            }
        }

        String explain = addactivity_explain.getText().toString();


        if(flag==0){
            String name = addactivity_name.getText().toString();
            // Only space characters are stripped for this check, so a name like "   " is refused.
            if(name.replace(" ","").equals("")){
                toast("名称不能为空或空格");
                return;
            }
            // Only a new task gets a fresh TaskInfo; in edit mode the loaded object is changed in
            // place.
            taskInfo = new TaskInfo();
            taskInfo.setImage(imageId);
            taskInfo.setName(name);
        }

        //防止连点
        if (System.currentTimeMillis() - mLastClick <= 5000) {
            return ;
        }
        mLastClick = System.currentTimeMillis();

        taskInfo.setTaskType(taskType);
        // Duration is stored as the typed text; the parsed int was only used for checking.
        taskInfo.setPlanTime(duration);
        taskInfo.setExplain(explain);
        taskInfo.setRemind(isRemind);
        taskInfo.setRemindHour(remindHour);
        taskInfo.setRemindMinute(remindMinute);
        taskInfo.setAhead(isAhead);
        taskInfo.setAheadTime(aheadTime);
        // The update date is stamped with today's date formatted as yyyy-MM-dd.
        String today = DateUtils.getNowDateTime("yyyy-MM-dd");
        taskInfo.setUpdataDate(today);


        if(flag==0){
            // A false result is reported as a duplicate name, and mLastClick is cleared so the
            // user can rename and save at once.
            if(DBManager.getDbManager().addTaskInfo(taskInfo)){
                toast("添加成功！");
                intentCallBack();
            }else{
                toast("该任务名称已存在");
                mLastClick = 0;
            }
        }else if(flag==1){
            // If the update returns false nothing is shown and mLastClick is not cleared, so
            // another save must wait out the 5 seconds.
            if(DBManager.getDbManager().updataTaskInfo(taskInfo,isBeforeRemind)){
                toast("修改成功！");
                intentCallBack();
            }
        }

    }

    //设置返回结果并关闭当前页面
    private void intentCallBack(){
        // The intent carries no data; the caller can only tell from result code 4113 that
        // something changed.
        Intent intent = new Intent();
        setResult(4113,intent);
        finish();
    }
}
