/*
 * Renders RecordInfo items through the item_record layout in one of two forms chosen by flagType.
 * The brief form shows image, name and used time. The detailed form adds a status badge and
 * background, plan minutes, start and end timestamps, and used time. getTime turns used seconds
 * into hour, minute and second text, and getStartEndTime formats timestamps as "MM/dd HH:mm".
 */
package com.example.moduleeasyjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.applibrary.custom.myrecycleradapter.BaseRecyclerAdapter;
import com.example.applibrary.custom.myrecycleradapter.CommonHolder;
import com.example.applibrary.utils.DateUtils;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.entity.RecordInfo;

public class AdapterRecordInfo extends BaseRecyclerAdapter<RecordInfo> {

    /**
     * Fixed for the adapter's lifetime, so every row uses the same form.
     */
    int flagType; // 0 显示简要布局   其他 显示详细布局

    public AdapterRecordInfo(int flagType) {
        this.flagType = flagType;
    }

    @Override
    public CommonHolder<RecordInfo> setViewHolder(ViewGroup parent) {
        return new RecordInfoHolder(parent.getContext(), parent);
    }

    class RecordInfoHolder extends CommonHolder<RecordInfo> {
        LinearLayout item_record_llh;
        ImageView item_record_imageh;
        TextView item_record_nameh, item_record_timeh;

        LinearLayout item_record_ll;
        ImageView item_record_image;
        TextView item_record_name, item_record_status, item_record_tasktimecont,
                item_record_starttimecont, item_record_endtimecont, item_record_realitytimecont;

        public RecordInfoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_record);
            item_record_llh = itemView.findViewById(R.id.item_record_llh);
            item_record_imageh = itemView.findViewById(R.id.item_record_imageh);
            item_record_nameh = itemView.findViewById(R.id.item_record_nameh);
            item_record_timeh = itemView.findViewById(R.id.item_record_timeh);

            item_record_ll = itemView.findViewById(R.id.item_record_ll);
            item_record_image = itemView.findViewById(R.id.item_record_image);
            item_record_name = itemView.findViewById(R.id.item_record_name);
            item_record_status = itemView.findViewById(R.id.item_record_status);
            item_record_tasktimecont = itemView.findViewById(R.id.item_record_tasktimecont);
            item_record_starttimecont = itemView.findViewById(R.id.item_record_starttimecont);
            item_record_endtimecont = itemView.findViewById(R.id.item_record_endtimecont);
            item_record_realitytimecont = itemView.findViewById(R.id.item_record_realitytimecont);
            // Visibility is set once when the holder is created. This is safe because flagType
            // never changes, so bindData only fills the visible form.
            if (flagType == 0) {
                item_record_llh.setVisibility(View.VISIBLE);
                item_record_ll.setVisibility(View.GONE);
            } else {
                item_record_llh.setVisibility(View.GONE);
                item_record_ll.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bindData(final RecordInfo recordInfo) {
            if (flagType == 0) {
                item_record_imageh.setImageResource(recordInfo.getImage());
                item_record_nameh.setText(recordInfo.getName());
                item_record_timeh.setText(getTime(recordInfo.getRealityTime()));
            } else {
                item_record_image.setImageResource(recordInfo.getImage());
                item_record_name.setText(recordInfo.getName());
                // 0 and 1 get their own label and blue or orange backgrounds. Any other value
                // falls to the third label with green backgrounds.
                int status = recordInfo.getStatus();
                String statuStr;
                if (status == 0) {
                    statuStr = "正常";
                    item_record_status.setBackgroundResource(R.drawable.bg_r_lan);
                    item_record_ll.setBackgroundResource(R.drawable.bg_lsjl_lan);
                } else if (status == 1) {
                    statuStr = "提早";
                    item_record_status.setBackgroundResource(R.drawable.bg_r_cheng);
                    item_record_ll.setBackgroundResource(R.drawable.bg_lsjl_cheng);
                } else {
                    statuStr = "完美";
                    item_record_status.setBackgroundResource(R.drawable.bg_r_lv);
                    item_record_ll.setBackgroundResource(R.drawable.bg_lsjl_lv);
                }
                item_record_status.setText(statuStr);

                // Plan time is shown as stored, in minutes, followed by a unit.
                item_record_tasktimecont.setText(recordInfo.getPlanTime() + " 分钟");
                // Start and end times are read as long timestamps and formatted by DateUtils.
                item_record_starttimecont.setText(getStartEndTime(recordInfo.getStartTime()));
                item_record_endtimecont.setText(getStartEndTime(recordInfo.getEndTime()));
                item_record_realitytimecont.setText(getTime(recordInfo.getRealityTime()));
            }
        }
    }


    /**
     * time is in seconds. Example: 3725 gives h 1, remainder 125, m 2, sec 5, so "1时2分5秒". 3600
     * gives "1时0分". 0 or less stays "0".
     */
    private String getTime(long time) {
        // 单位   s
        String result = "0";
        long h = time / (60 * 60); // 小时
        time = time % (60 * 60);

        long m = time / 60; // 分钟
        time = time % 60;

        long sec = time;    // 秒

        // With hours present, minutes always show, even when zero. Seconds are added only when
        // nonzero, in every branch.
        if (h > 0) {
            result = h + "时" + m + "分";
            if (sec > 0) {
                result = result + sec + "秒";
            }
        } else if (m > 0) {
            result = m + "分";
            if (sec > 0) {
                result = result + sec + "秒";
            }
        } else if (sec > 0) {
            result = sec + "秒";
        }
        return result;
    }

    /**
     * Converts an epoch timestamp to month/day hour:minute text.
     */
    private String getStartEndTime(long time) {
        return DateUtils.getLongToStringDate(time, "MM/dd HH:mm");
    }

}
