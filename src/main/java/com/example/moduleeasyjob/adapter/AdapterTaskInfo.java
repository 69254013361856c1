/*
 * Shows TaskInfo items as rows of the item_task layout with image, name and plan minutes. The row
 * background reflects the task's check flag. The row, its start icon and its edit icon each get a
 * listener holding that row's task, which routes the tap by view id to details, start or edit on
 * the callback given to the constructor.
 */
package com.example.moduleeasyjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.applibrary.custom.myrecycleradapter.BaseRecyclerAdapter;
import com.example.applibrary.custom.myrecycleradapter.CommonHolder;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.entity.TaskInfo;

public class AdapterTaskInfo extends BaseRecyclerAdapter<TaskInfo> {

    OnChooseClick onChooseClick;

    public AdapterTaskInfo(OnChooseClick onChooseClick) {
        this.onChooseClick = onChooseClick;
    }

    @Override
    public CommonHolder<TaskInfo> setViewHolder(ViewGroup parent) {
        return new TaskInfoHolder(parent.getContext(), parent);
    }

    /**
     * One method per tap target. Each receives the task of the row that was tapped.
     */
    public interface OnChooseClick {
        void start(TaskInfo taskInfo);

        void edit(TaskInfo taskInfo);

        void details(TaskInfo taskInfo);
    }

    class TaskInfoHolder extends CommonHolder<TaskInfo> {
        RelativeLayout item_task_rl;
        ImageView item_task_image;
        TextView item_task_name;
        TextView item_task_time;
        ImageView item_task_start;
        ImageView item_task_edit;

        public TaskInfoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_task);
            item_task_rl = itemView.findViewById(R.id.item_task_rl);
            item_task_image = itemView.findViewById(R.id.item_task_image);
            item_task_name = itemView.findViewById(R.id.item_task_name);
            item_task_time = itemView.findViewById(R.id.item_task_time);
            item_task_start = itemView.findViewById(R.id.item_task_start);
            item_task_edit = itemView.findViewById(R.id.item_task_edit);
        }

        @Override
        public void bindData(TaskInfo taskInfo) {
            item_task_image.setImageResource(taskInfo.getImage());
            item_task_name.setText(taskInfo.getName());
            item_task_time.setText(taskInfo.getPlanTime() + " 分钟");
            // Checked tasks get the bg_rw background, and all others get bg_rwn.
            item_task_rl.setBackgroundResource(taskInfo.isCheck() ? R.drawable.bg_rw : R.drawable.bg_rwn);
            // Listeners are replaced on every bind so each holds the task currently shown, even
            // when the holder is recycled.
            item_task_rl.setOnClickListener(new ClickListener(taskInfo));
            item_task_start.setOnClickListener(new ClickListener(taskInfo));
            item_task_edit.setOnClickListener(new ClickListener(taskInfo));
        }

        class ClickListener implements View.OnClickListener {

            TaskInfo taskInfo;

            public ClickListener(TaskInfo taskInfo) {
                this.taskInfo = taskInfo;
            }

            @Override
            public void onClick(View view) {
                // Chooses the callback by the clicked view's id. Any other id is ignored.
                if (view.getId() == R.id.item_task_rl) {
                    onChooseClick.details(taskInfo);
                } else if (view.getId() == R.id.item_task_start) {
                    onChooseClick.start(taskInfo);
                } else if (view.getId() == R.id.item_task_edit) {
                    onChooseClick.edit(taskInfo);
                }
            }
        }

    }

}
